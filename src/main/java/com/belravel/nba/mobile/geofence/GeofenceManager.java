/*
 * Each init call only writes an info log line. No region is registered and no state is kept, so
 * repeated calls after settings changes have no further effect.
 */
package com.belravel.nba.mobile.geofence;

import android.app.Application;
import android.util.Log;

/**
 * Geofenced push: venue regions whose entry delivers the push categories the user has enabled.
 * {@link #init} is called again after every push-setting change so the monitored regions follow
 * the settings. The location service that monitors geofences is not part of this build, so no
 * region is ever registered.
 */
public class GeofenceManager {

    private static final String TAG = "GeofenceManager";

    public static void init(Application application, boolean forceRefresh) {
        Log.i(TAG, "Geofence monitoring not available in this build: no regions registered");
    }
}
