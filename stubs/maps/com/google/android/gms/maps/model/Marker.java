/* Stand-in for Google Maps' Marker (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps.model;

/** A marker made by GoogleMap.addMarker from its options. */
public final class Marker {
    private final MarkerOptions o;

    public Marker(MarkerOptions options) { o = options; }
    public LatLng getPosition() { return o.getPosition(); }
    public String getTitle() { return o.getTitle(); }
    public BitmapDescriptor getIcon() { return o.getIcon(); }
}
