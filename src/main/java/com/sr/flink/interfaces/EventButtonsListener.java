/*
 * Callback for an event item's button tap, passing position, data and int type.
 */
package com.sr.flink.interfaces;

import com.sr.flink.model.EventsData;

public interface EventButtonsListener {
    void onClickButtons(int pos, EventsData.Data data, int types);
}
