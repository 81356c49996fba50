/*
 * Orders establishments nearest first by parsing distance; null or non-numeric values throw.
 */
package com.sr.flink.model;

import java.util.Comparator;

public class DistanceEstablishmentSort implements Comparator<EstablishmentData.Data>{

    @Override
    public int compare(EstablishmentData.Data one, EstablishmentData.Data two) {

        return Double.valueOf(one.distance).compareTo(Double.valueOf(two.distance));
    }
}
