/*
 * Side-menu entry holding a title and an int icon, set together by the two-argument constructor.
 */
package com.sr.flink.model;

public class LeftMenuData {
    public String title;
    public int icon;

    public LeftMenuData() {

    }

    public LeftMenuData(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
