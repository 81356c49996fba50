/* Stand-in for Google Maps' LatLngBounds (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest, northeast;

    LatLngBounds(LatLng sw, LatLng ne) {
        southwest = sw;
        northeast = ne;
    }

    /** Grows a box around every included point. */
    public static final class Builder {
        private LatLng sw, ne;

        public Builder include(LatLng p) {
            sw = sw == null ? p : new LatLng(Math.min(sw.latitude, p.latitude), Math.min(sw.longitude, p.longitude));
            ne = ne == null ? p : new LatLng(Math.max(ne.latitude, p.latitude), Math.max(ne.longitude, p.longitude));
            return this;
        }

        /** @throws IllegalStateException if no point was included */
        public LatLngBounds build() {
            if (sw == null) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(sw, ne);
        }
    }
}
