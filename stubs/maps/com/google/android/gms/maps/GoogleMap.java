/* Stand-in for Google Maps' GoogleMap (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps;

import android.widget.TextView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows each marker in its MapView as a TextView (title, icon on the left, tag = the Marker).
 * A tap calls the marker listener, then the info-window one unless the first returned true.
 */
public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    private OnMarkerClickListener markerClick;
    private OnInfoWindowClickListener infoClick;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        TextView tv = new TextView(view.getContext());
        tv.setText(m.getTitle());
        tv.setCompoundDrawablesWithIntrinsicBounds(m.getIcon() == null ? 0 : m.getIcon().resourceId, 0, 0, 0);
        tv.setTag(m);
        tv.setOnClickListener(v -> {
            if ((markerClick == null || !markerClick.onMarkerClick(m)) && infoClick != null) {
                infoClick.onInfoWindowClick(m);
            }
        });
        view.markers.addView(tv);
        return m;
    }

    public void clear() {
        view.markers.removeAllViews();
    }

    /** No map is drawn, so there is no camera to move. */
    public void animateCamera(CameraUpdate update) {}

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoClick = l; }
}
