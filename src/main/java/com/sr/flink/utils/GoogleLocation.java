/*
 * Gets one position fix and hands it to the registered MyLocationListener. getLocation first
 * checks the fine-location permission, then tries each provider's last known fix in
 * GPS-then-network order, and otherwise asks the first enabled provider for a single update, with
 * this object as the platform listener that forwards the result. setLocationListener must be
 * called before getLocation, because the listener is used without a check once permission is held.
 */
package com.sr.flink.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

/**
 * Finds the device's position through the platform's location providers and reports it to one
 * listener.
 */
public class GoogleLocation implements LocationListener {

    /**
     * Order sets priority: a GPS fix or GPS provider is always tried before the network one.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private Activity mActivity;
    private MyLocationListener mListener;

    public GoogleLocation(Activity activity) {
        mActivity = activity;
    }

    public void setLocationListener(MyLocationListener listener) {
        mListener = listener;
    }

    /**
     * Reports the start, then the last known fix when useLastKnown is true and there is one, or
     * else the next fresh update. Without the location permission it asks for it and reports
     * nothing.
     */
    public void getLocation(boolean useLastKnown) {
        // The request is made with code 0 and nothing here resumes after the grant, so getLocation
        // has to be called again to get a fix.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return;
        }
        mListener.onLocationOperationStarted();
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            // With useLastKnown false, location is always null and this loop falls through to a
            // fresh update.
            Location location = useLastKnown ? locationManager.getLastKnownLocation(provider) : null;
            if (location != null) {
                mListener.onLocationChanged(location);
                return;
            }
        }
        // If no provider is enabled, the start was already reported but no fix follows.
        for (String provider : PROVIDERS)
            if (locationManager.isProviderEnabled(provider)) {
                // One update only, delivered on the main thread, so onLocationChanged below runs
                // on the UI thread and no listener stays registered afterwards.
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                return;
            }
    }

    @Override
    public void onLocationChanged(Location location) {
        mListener.onLocationChanged(location);
    }

    /**
     * Left empty: only the fix itself matters; these exist to complete LocationListener.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Within one getLocation call, onLocationOperationStarted always comes before any
     * onLocationChanged.
     */
    public interface MyLocationListener {
        void onLocationOperationStarted();

        void onLocationChanged(Location location);
    }
}
