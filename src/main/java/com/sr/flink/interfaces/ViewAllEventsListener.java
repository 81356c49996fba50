/*
 * Two callbacks: one starts a search for events, one refreshes a calendar view.
 */
package com.sr.flink.interfaces;

public interface ViewAllEventsListener {
    void onClickSearchForEvents();
    void updateCalandarView();
}
