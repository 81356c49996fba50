/*
 * Orders events by their nested establishment's parsed distance; a missing establishment or
 * distance throws.
 */
package com.sr.flink.model;

import java.util.Comparator;

public class DistanceEventSort implements Comparator<EventsData.Data> {

    @Override
    public int compare(EventsData.Data lhs, EventsData.Data rhs) {
        return Double.valueOf(lhs.establishments_details.distance).compareTo(Double.valueOf(rhs.establishments_details.distance));
    }
}
