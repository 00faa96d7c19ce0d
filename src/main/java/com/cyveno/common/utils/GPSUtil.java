/*
 * Reports, through the system LocationManager, whether the GPS provider is enabled; network-based
 * location is not counted.
 */
package com.cyveno.common.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtil {

    /**
     * Whether the GPS provider is switched on.
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
