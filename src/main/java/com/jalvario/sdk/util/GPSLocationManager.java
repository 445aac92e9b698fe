/*
 * Wraps the system LocationManager as a lazily made singleton that feeds one GPSLocationListener
 * at a time. start picks GPS when it is on, otherwise the network provider, reports the last known
 * fix straight away, and registers for updates unless a one-shot request is already answered. stop
 * unregisters the current system listener; start calls it first, so a new start replaces the
 * previous registration.
 */
package com.jalvario.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Passes the device's location to a GPSLocationListener. */
public class GPSLocationManager {
    public static final int GPS_ENABLED = 1;
    public static final int GPS_DISABLED = 0;
    /**
     * getInstances is not synchronized and keeps the context of the first caller; contexts passed
     * later are ignored.
     */
    private static GPSLocationManager instance;
    private final LocationManager locationManager;
    private LocationListener locationListener;

    private GPSLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GPSLocationManager getInstances(Context context) {
        if (instance == null) {
            instance = new GPSLocationManager(context);
        }
        return instance;
    }

    /**
     * @param listener  gets the locations
     * @param isOnce    stop after the first location
     */
    @SuppressLint("MissingPermission")
    public void start(final GPSLocationListener listener, final boolean isOnce) {
        // Drops any earlier registration so two system listeners never feed callbacks at once.
        stop();
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // The cached fix may be old; for a one-shot request it ends the call without registering
        // for updates.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            listener.UpdateLocation(last);
            if (isOnce) {
                return;
            }
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.UpdateLocation(location);
                if (isOnce) {
                    // A one-shot request unregisters after the first live fix.
                    stop();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.UpdateStatus(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                // Only GPS provider changes are passed on; network provider changes are ignored.
                if (LocationManager.GPS_PROVIDER.equals(provider)) {
                    listener.UpdateGPSProviderStatus(GPS_ENABLED);
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (LocationManager.GPS_PROVIDER.equals(provider)) {
                    listener.UpdateGPSProviderStatus(GPS_DISABLED);
                }
            }
        };
        // Updates come at most every 2000 ms and only after a move of 10 m; the caller must hold
        // location permission, as the lint check is suppressed, and call from a thread with a
        // Looper.
        locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
    }

    public void stop() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }
}
