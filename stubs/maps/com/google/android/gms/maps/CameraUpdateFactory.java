/* Stand-in for Google Maps' CameraUpdateFactory (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition p) { return new CameraUpdate(p, null, 0); }
    public static CameraUpdate newLatLngBounds(LatLngBounds b, int padding) { return new CameraUpdate(null, b, padding); }
}
