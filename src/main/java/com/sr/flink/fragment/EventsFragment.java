/*
 * Fills the events tab from the GET_EVENTS_DATA flow, sending the device id and the stored
 * coordinates with the town id, and lists each event's name over its date.
 */
package com.sr.flink.fragment;

import android.os.Bundle;

import com.sr.flink.model.EventsData;
import com.sr.flink.network.IFlowController;

import java.util.List;
import java.util.Map;

/**
 * Events tab: the town's events with their dates.
 */
public class EventsFragment extends TabListFragment {

    public static EventsFragment newInstance(String param1, String param2) {
        return withArguments(new EventsFragment(), param1, param2);
    }

    @Override
    int getFlowId() {
        return IFlowController.GET_EVENTS_DATA;
    }

    @Override
    void putInputData(Bundle inputData) {
        // Each value is read from preferences with an empty default, so a key that was never saved
        // is sent as an empty string.
        inputData.putString("deviceid", readString("device_id"));
        inputData.putString("current_lat", readString("LAT"));
        inputData.putString("current_long", readString("LONG"));
    }

    @Override
    void addRows(Object response, List<Map<String, String>> rows) {
        EventsData eventsData = (EventsData) response;
        // Only a success value of "true" adds rows; otherwise the empty text shows.
        if ("true".equals(eventsData.success))
            for (EventsData.Data event : eventsData.data)
                addRow(rows, event.event_name, event.only_date);
    }
}
