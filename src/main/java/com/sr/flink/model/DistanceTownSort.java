/*
 * Orders towns nearest first by parsing distance; null or non-numeric values throw.
 */
package com.sr.flink.model;

import java.util.Comparator;

public class DistanceTownSort implements Comparator<CountryListData.TownData>{

    @Override
    public int compare(CountryListData.TownData one, CountryListData.TownData two) {

        return Double.valueOf(one.distance).compareTo(Double.valueOf(two.distance));
    }
}
