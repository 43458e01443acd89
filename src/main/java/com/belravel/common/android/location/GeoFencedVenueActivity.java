/*
 * Decides venue access by sending a location fix to a server and storing its verdict in one static
 * flag shared by every screen. venueCheck picks the fix: the fresh cached one, or a new network
 * fix from YinzGeoDispatcher guarded by a 30-second timeout. It passes the fix to checkLocation,
 * which runs CheckLocationThread and records the answer. Exactly one call to the listener ends
 * each check, through a guard shared by the fix callbacks and the timeout.
 */
package com.belravel.common.android.location;

import android.location.Location;
import android.text.TextUtils;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;

import java.util.Calendar;

/**
 * A loading screen whose content is only for users inside the venue. A venue check sends a
 * location fix (the cached one while it is fresh, else a new one) to {@link #LOC_CHECK_URL}; the
 * server's YinzNode answer (InVenue) decides. The answer is shared by all screens: a user is in
 * the venue only once a checked fix (or a feed's YinzNode) says so.
 */
public class GeoFencedVenueActivity extends LoadingActivity {

    private static final String TAG = "GeoCheck";
    /** How long a venue check waits for a position fix. */
    private static final long FIX_TIMEOUT_MILLIS = 30 * 1000L;

    /** Told when a venue check is over: updated when the server answered, fromCache when the cached fix was checked. */
    public interface LocationUpdateListener {
        void onLocationUpdated(boolean updated, boolean fromCache);
    }

    /**
     * The server's answer to a checked fix: the HTTP code (or a CheckLocationThread code), the
     * document (null when none) and the fix that was checked.
     */
    public interface CheckLocationCallback {
        void onCheckLocationComplete(int responseCode, Node responseNode, double latitude, double longitude,
                                     double accuracy, Calendar fixTime);
    }

    /** The venue check URL, set by the app's config. */
    public static String LOC_CHECK_URL;

    /**
     * Volatile because check threads write it while the main thread reads it.
     */
    private static volatile boolean sInVenue = false;

    /** Whether the last venue answer put the user inside the venue. */
    public static boolean userIsInVenue() {
        return sInVenue;
    }

    /** Same as {@link #userIsInVenue()}. */
    public static boolean inVenue() {
        return sInVenue;
    }

    /** Records the server's venue answer (a venue check, or a feed's YinzNode InVenue). */
    public static void setInVenue(boolean inVenue) {
        sInVenue = inVenue;
    }

    /** The venue status, for logs. */
    protected String venueStatus() {
        return sInVenue ? "IN_VENUE" : "NOT_IN_VENUE";
    }

    /**
     * Checks whether the user is in the venue and then tells the listener (from any thread).
     * Unless forced, a cached fix younger than CACHE_EXPIRATION_MILLIS is checked; otherwise a new
     * network fix is asked for, after checking (with showLbsPopup, asking the user to turn on)
     * location services. showSpinner shows the location spinner meanwhile. Without a fix the user's
     * venue status stays as it was.
     */
    protected void venueCheck(boolean showLbsPopup, final boolean showSpinner, final LocationUpdateListener listener, boolean force) {
        // Without a URL no check is possible; the listener is told at once, on the calling thread.
        if (TextUtils.isEmpty(LOC_CHECK_URL)) {
            DLog.v(TAG, "No venue check URL");
            listener.onLocationUpdated(false, false);
            return;
        }
        // The cached path skips the location-services check and the dispatcher, and reports
        // fromCache as true.
        if (!force && !LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS)) {
            Location cached = LocationCache.retrieve(this);
            if (cached != null) {
                if (showSpinner) postShowGeoFixingSpinner();
                checkLocation(cached, true, showSpinner, listener);
                return;
            }
        }
        // The popup is asked for only when the caller wants it and the user has not already
        // dismissed it.
        if (!checkLbsSettings(YinzLocationManager.Provider.NETWORK, showLbsPopup && !userCanceledLbsDialog())) {
            listener.onLocationUpdated(false, false);
            return;
        }
        if (showSpinner) postShowGeoFixingSpinner();
        // A one-shot flag shared by the fix, unauthorized and timeout callbacks, which may run on
        // different threads; whichever claims it first answers the listener, and the others
        // return.
        final boolean[] answered = new boolean[1];
        YinzGeoFenceListener fixListener = new YinzGeoFenceListener() {
            @Override
            public void onAcceptiblePositionFix(Location location, YinzLocationManager.GeoFixRequest request) {
                synchronized (answered) {
                    if (answered[0]) return;
                    answered[0] = true;
                }
                checkLocation(location, false, showSpinner, listener);
            }

            @Override
            public void onUnauthorizedLocation(YinzLocationManager.GeoFixRequest request) {
                synchronized (answered) {
                    if (answered[0]) return;
                    answered[0] = true;
                }
                if (showSpinner) postHideGeoFixingSpinner();
                listener.onLocationUpdated(false, false);
            }

            @Override
            public void onEnteringRadius() {
            }

            @Override
            public void onLeavingRadius() {
            }
        };
        // The dispatcher's use types name features (radio); the venue check is none of them.
        final String requestId = YinzGeoDispatcher.getInstance().requestSingleFix(null,
                new YinzLocationManager.Params(CACHE_EXPIRATION_MILLIS, Double.MAX_VALUE), fixListener,
                YinzLocationManager.Provider.NETWORK, force);
        // The timeout answers only if the dispatcher still held the request; when the cancel
        // fails, the request had already ended and its own callback answers.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!YinzGeoDispatcher.getInstance().cancelSingleFixRequest(requestId)) return;
                synchronized (answered) {
                    if (answered[0]) return;
                    answered[0] = true;
                }
                DLog.v(TAG, "No position fix for the venue check");
                if (showSpinner) postHideGeoFixingSpinner();
                listener.onLocationUpdated(false, false);
            }
        }, FIX_TIMEOUT_MILLIS);
    }

    private void checkLocation(final Location location, final boolean fromCache, final boolean showSpinner,
                               final LocationUpdateListener listener) {
        logDebugVenueDistance(location);
        new CheckLocationThread(LOC_CHECK_URL, location, new CheckLocationCallback() {
            @Override
            public void onCheckLocationComplete(int responseCode, Node responseNode, double latitude, double longitude,
                                                double accuracy, Calendar fixTime) {
                // Only a 200 with a document changes anything; every other code, including
                // CheckLocationThread's -1 and -2, leaves the venue status and the best location
                // as they were.
                boolean updated = responseCode == 200 && responseNode != null;
                if (updated) {
                    // The answer's root may be the YinzNode itself or hold it as a child; a
                    // missing node or attribute counts as not in the venue.
                    Node yinzNode = "YinzNode".equals(responseNode.getName()) ? responseNode : responseNode.getChildWithName("YinzNode");
                    setInVenue(yinzNode != null && yinzNode.getBooleanAttributeWithName("InVenue"));
                    BaseConfig.updateBestLocation(latitude, longitude, accuracy, fixTime);
                }
                DLog.v(TAG, "Venue check answered " + responseCode + ": " + venueStatus());
                if (showSpinner) postHideGeoFixingSpinner();
                // Called on the check thread, after the spinner hide has been posted.
                listener.onLocationUpdated(updated, fromCache);
            }
        }).start();
    }
}
