/*
 * Persists a single location in private shared preferences, all of its fields stamped together
 * with the time of storing. store writes them, retrieve rebuilds a Location from them and
 * isExpired compares the stamp with the current time. The stamp's presence marks whether a
 * location exists at all, and clear removes it along with everything else.
 */
package com.belravel.common.android.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * The last good device location, kept in shared preferences so it survives restarts. Its age is
 * the time since it was stored.
 */
public class LocationCache {

    private static final String PREFS = "YINZ_LOCATION_CACHE";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_ACCURACY = "accuracy";
    private static final String KEY_PROVIDER = "provider";
    private static final String KEY_FIX_TIME = "fix_time";
    private static final String KEY_STORED_AT = "stored_at";

    /** Keeps the location as the cached one, stamped now. */
    static void store(Context context, Location location) {
        // Coordinates are stored as strings because SharedPreferences has no double type, and a
        // float would lose precision.
        prefs(context).edit()
                .putString(KEY_LATITUDE, Double.toString(location.getLatitude()))
                .putString(KEY_LONGITUDE, Double.toString(location.getLongitude()))
                .putFloat(KEY_ACCURACY, location.getAccuracy())
                .putString(KEY_PROVIDER, location.getProvider())
                .putLong(KEY_FIX_TIME, location.getTime())
                .putLong(KEY_STORED_AT, System.currentTimeMillis())
                .apply();
    }

    /** The cached location, or null when there is none. */
    public static Location retrieve(Context context) {
        SharedPreferences prefs = prefs(context);
        // The stamp's key decides presence, so the other defaults are reached only if keys go
        // missing individually.
        if (!prefs.contains(KEY_STORED_AT)) {
            return null;
        }
        Location location = new Location(prefs.getString(KEY_PROVIDER, "cache"));
        location.setLatitude(Double.parseDouble(prefs.getString(KEY_LATITUDE, "0")));
        location.setLongitude(Double.parseDouble(prefs.getString(KEY_LONGITUDE, "0")));
        location.setAccuracy(prefs.getFloat(KEY_ACCURACY, 0f));
        location.setTime(prefs.getLong(KEY_FIX_TIME, 0L));
        return location;
    }

    /** True when there is no cached location or it was stored more than maxAgeMillis ago. */
    public static boolean isExpired(Context context, long maxAgeMillis) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_STORED_AT)) {
            return true;
        }
        // An age exactly equal to the limit still counts as fresh; for example, stored 10 minutes
        // ago with a 5-minute limit is expired.
        return System.currentTimeMillis() - prefs.getLong(KEY_STORED_AT, 0L) > maxAgeMillis;
    }

    public static void clear(Context context) {
        // Removes every key, so afterwards retrieve returns null and isExpired returns true.
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
