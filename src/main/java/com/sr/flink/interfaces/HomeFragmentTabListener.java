/*
 * Callback reporting the index of the tab that was selected.
 */
package com.sr.flink.interfaces;

public interface HomeFragmentTabListener {
    public void onTabSelection(int tabPosition);
}
