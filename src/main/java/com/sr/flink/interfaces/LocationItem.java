package com.sr.flink.interfaces;

import com.google.android.gms.maps.model.LatLng;

/**
 * Anything placeable on a map as a LatLng; EstablishmentData.Data implements it.
 */
public interface LocationItem {
    public LatLng getPosition();
}
