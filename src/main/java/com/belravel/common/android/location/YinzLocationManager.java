/*
 * Answers one request either with a stored fix that is recent and accurate enough, or with a
 * one-shot listener on an Android provider. init must run first: it keeps the application context
 * and the system LocationManager in static fields that every other method reads. The dispatcher
 * calls requestSingleFix and cancel. It learns through onRequestAnswered when a request is
 * answered, either at once from the cache or later on the main looper. Only fixes that come from a
 * provider are stored, passed to analytics and posted on the bus.
 */
package com.belravel.common.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.bus.events.LocationUpdatedEvent;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;

/**
 * Gets single location fixes from the device's network or GPS provider. Every fix is kept in the
 * LocationCache, posted as a LocationUpdatedEvent and handed to the application when it reports
 * locations to analytics. Requests go through the YinzGeoDispatcher.
 */
public class YinzLocationManager {

    private static final String TAG = "GeoCheck";

    public enum Provider {
        NETWORK(LocationManager.NETWORK_PROVIDER),
        GPS(LocationManager.GPS_PROVIDER);

        final String androidProvider;

        Provider(String androidProvider) {
            this.androidProvider = androidProvider;
        }
    }

    /**
     * What makes a stored fix good enough: no older than maxAgeMillis and an accuracy radius no
     * larger than minAccuracy metres.
     */
    public static class Params {
        public final long maxAgeMillis;
        public final double minAccuracy;

        /**
         * Example: Params(60000, 50) accepts a stored fix taken 30 s ago with a 20 m radius, and
         * rejects one taken 90 s ago or one with an 80 m radius.
         */
        public Params(long maxAgeMillis, double minAccuracy) {
            this.maxAgeMillis = maxAgeMillis;
            this.minAccuracy = minAccuracy;
        }
    }

    /**
     * One pending fix request. The caller may change the provider and send the same request
     * again; force_update is set when a request asks for a fresh fix rather than a stored one.
     */
    public static class GeoFixRequest {
        public final String id;
        public final YinzGeoDispatcher.UseType useType;
        public final Params params;
        public final YinzGeoFenceListener listener;
        public Provider provider;
        /**
         * Once set it stays set; nothing shown here clears it, so every later resend also skips
         * the cache.
         */
        public boolean force_update;

        /**
         * Package-private: requests are made by YinzGeoDispatcher, which gives each one a random
         * UUID as its id and map key.
         */
        GeoFixRequest(String id, YinzGeoDispatcher.UseType useType, Params params, YinzGeoFenceListener listener, Provider provider) {
            this.id = id;
            this.useType = useType;
            this.params = params;
            this.listener = listener;
            this.provider = provider;
        }
    }

    /**
     * Null until init runs; requestSingleFix then returns null and cancel does nothing.
     */
    private static Context sContext;
    private static LocationManager sLocationManager;

    public static void init(Context context) {
        // The application context, so keeping it in a static field does not keep an Activity
        // alive.
        sContext = context.getApplicationContext();
        sLocationManager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts a fix for the request and returns the listener that waits for it (to cancel it), or
     * null when a stored fix answered at once or no fix can be had (no permission, provider off);
     * in that last case nothing is delivered and the request stays pending until the caller's
     * own timeout cancels it.
     */
    static LocationListener requestSingleFix(final GeoFixRequest request) {
        if (sLocationManager == null) {
            DLog.v(TAG, "YinzLocationManager used before init");
            return null;
        }
        // A forced request never looks at the cache and always goes to the provider.
        if (!request.force_update) {
            Location stored = LocationCache.retrieve(sContext);
            if (stored != null && isAcceptable(stored, request.params)) {
                // Removed from pending before the callback; a stored fix is not stored again or
                // posted again.
                YinzGeoDispatcher.getInstance().onRequestAnswered(request.id);
                request.listener.onAcceptiblePositionFix(stored, request);
                return null;
            }
        }
        if (!hasPermission(request.provider) || !sLocationManager.isProviderEnabled(request.provider.androidProvider)) {
            DLog.v(TAG, "No location available from " + request.provider);
            return null;
        }
        // One-shot: the first fix removes the listener before anything else, so no second fix
        // reaches the request.
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                sLocationManager.removeUpdates(this);
                // Pending is cleared before the fix is stored, posted and handed on, so a cancel
                // made from inside the callback returns false.
                YinzGeoDispatcher.getInstance().onRequestAnswered(request.id);
                onNewLocation(location);
                request.listener.onAcceptiblePositionFix(location, request);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Zero interval and distance ask for the first fix as soon as possible; callbacks run
            // on the main looper, whatever thread made the request.
            sLocationManager.requestLocationUpdates(request.provider.androidProvider, 0L, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // A refusal here ends like a missing permission: null is returned and the request
            // stays pending.
            DLog.v(TAG, "Location permission refused: " + e.getMessage());
            return null;
        }
        // The dispatcher keeps this listener so it can cancel it later.
        return listener;
    }

    /**
     * Accepts null so the dispatcher can pass whatever its map held, including null for a request
     * that never started.
     */
    static void cancel(LocationListener listener) {
        if (sLocationManager != null && listener != null) {
            sLocationManager.removeUpdates(listener);
        }
    }

    /**
     * The cache is written before the event is posted, so subscribers to LocationUpdatedEvent read
     * the new fix from it.
     */
    private static void onNewLocation(Location location) {
        LocationCache.store(sContext, location);
        // sContext is the application context, so this only applies when the Application class
        // implements the analytics interface.
        if (sContext instanceof ThirdPartyAnalyticsInterface) {
            ((ThirdPartyAnalyticsInterface) sContext).setLocation(location);
        }
        RxBus.getInstance().post(new LocationUpdatedEvent(location));
    }

    private static boolean isAcceptable(Location location, Params params) {
        // With no params, any stored fix is accepted, however old or inaccurate.
        if (params == null) {
            return true;
        }
        // Age is wall-clock now minus the fix time; a fix stamped in the future has a negative age
        // and passes the age test.
        long age = System.currentTimeMillis() - location.getTime();
        return age <= params.maxAgeMillis && location.getAccuracy() <= params.minAccuracy;
    }

    /**
     * GPS needs fine location; NETWORK accepts coarse, and fine location also satisfies either
     * provider.
     */
    private static boolean hasPermission(Provider provider) {
        String permission = provider == Provider.GPS
                ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
        return sContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                || sContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
