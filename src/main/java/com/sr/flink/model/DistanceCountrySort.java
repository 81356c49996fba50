/*
 * Orders countries nearest first by parsing distance; null or non-numeric values throw.
 */
package com.sr.flink.model;

import java.util.Comparator;

public class DistanceCountrySort implements Comparator<CountryListData.Data>{

    @Override
    public int compare(CountryListData.Data one, CountryListData.Data two) {

        return Double.valueOf(one.distance).compareTo(Double.valueOf(two.distance));
    }
}
