/* Stand-in for Google Maps' CameraUpdate (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/** Either a position or bounds with padding in pixels; the other is null. */
public final class CameraUpdate {
    public final CameraPosition position;
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(CameraPosition p, LatLngBounds b, int padding) {
        position = p;
        bounds = b;
        this.padding = padding;
    }
}
