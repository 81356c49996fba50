/* Stand-in for Google Maps' LatLng (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps.model;

/** A point in degrees; equal when both coordinates are. */
public final class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng l && Double.compare(latitude, l.latitude) == 0
                && Double.compare(longitude, l.longitude) == 0;
    }

    @Override
    public int hashCode() { return 31 * Double.hashCode(latitude) + Double.hashCode(longitude); }

    @Override
    public String toString() { return "lat/lng: (" + latitude + "," + longitude + ")"; }
}
