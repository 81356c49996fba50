/* Stand-in for Google Maps' BitmapDescriptor (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps.model;

/** A marker icon: a drawable resource id. */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
