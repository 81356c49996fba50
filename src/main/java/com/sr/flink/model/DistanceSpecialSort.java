/*
 * Orders specials by their nested establishment's parsed distance; a missing establishment or
 * distance throws.
 */
package com.sr.flink.model;

import java.util.Comparator;

public class DistanceSpecialSort implements Comparator<SpecialData.Data> {

    @Override
    public int compare(SpecialData.Data lhs, SpecialData.Data rhs) {
        return Double.valueOf(lhs.establishments_details.distance).compareTo(Double.valueOf(rhs.establishments_details.distance));
    }
}
