/*
 * Callbacks through which GPSLocationManager hands on locations, provider status and GPS on or off
 * changes.
 */
package com.jalvario.sdk.util;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {
    void UpdateLocation(Location location);

    void UpdateStatus(String provider, int status, Bundle extras);

    void UpdateGPSProviderStatus(int gpsStatus);
}
