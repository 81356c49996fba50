/* Stand-in for Google Maps' BitmapDescriptorFactory (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId); }
}
