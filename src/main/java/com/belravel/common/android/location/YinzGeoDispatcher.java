/*
 * Tracks pending single-fix requests by id in one map, guarded by the instance lock, and hands
 * each one to YinzLocationManager. A request stays in the map from the moment it is sent until its
 * fix arrives, it is cancelled, or it is sent again. Sending it again first cancels the listener
 * from the earlier attempt. YinzLocationManager removes answered ids through onRequestAnswered,
 * which can happen inside requestSingleFix itself when a stored fix answers at once.
 */
package com.belravel.common.android.location;

import android.content.Context;
import android.location.LocationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands out single location fixes to the features that need them, keeping each pending request
 * under an id so it can be cancelled.
 */
public class YinzGeoDispatcher {

    /** The feature a fix is for. */
    public enum UseType {
        RADIO
    }

    private static YinzGeoDispatcher sInstance;

    /** Pending request ids, with the listener waiting for each fix (null when none could start). */
    private final Map<String, LocationListener> mPending = new HashMap<>();

    private YinzGeoDispatcher() {
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new YinzGeoDispatcher();
        }
    }

    /**
     * Creates the instance on first use, so callers get the same instance whether or not init ran
     * first.
     */
    public static YinzGeoDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new YinzGeoDispatcher();
        }
        return sInstance;
    }

    /**
     * Asks for one fix from the provider for the use; the fix goes to the listener. A
     * user-initiated request wants a fresh fix, not a stored one. Returns the request id.
     */
    public String requestSingleFix(UseType useType, YinzLocationManager.Params params, YinzGeoFenceListener listener,
                                   YinzLocationManager.Provider provider, boolean userInitiated) {
        YinzLocationManager.GeoFixRequest request = new YinzLocationManager.GeoFixRequest(
                UUID.randomUUID().toString(), useType, params, listener, provider);
        return requestSingleFix(request, userInitiated);
    }

    /**
     * Sends a request again (e.g. with another provider); with forceUpdate its force_update is
     * set, so a stored fix no longer answers it. Returns its id.
     */
    public synchronized String requestSingleFix(YinzLocationManager.GeoFixRequest request, boolean forceUpdate) {
        if (forceUpdate) {
            request.force_update = true;
        }
        // Stops the listener from an earlier send of the same id; on a first send remove returns
        // null, which cancel ignores.
        YinzLocationManager.cancel(mPending.remove(request.id));
        // Pending until answered or cancelled, even when no provider can answer it, so the
        // caller's timeout still sees it as unanswered.
        mPending.put(request.id, null);
        LocationListener listener = YinzLocationManager.requestSingleFix(request);
        // containsKey is false when a stored fix answered synchronously and onRequestAnswered
        // already removed the id; putting it back would leave an answered request pending.
        if (listener != null && mPending.containsKey(request.id)) {
            mPending.put(request.id, listener);
        }
        return request.id;
    }

    /** Stops a request; true when it was still waiting for its fix. */
    public synchronized boolean cancelSingleFixRequest(String id) {
        if (id == null || !mPending.containsKey(id)) {
            return false;
        }
        // An id mapped to null, a request that never started, still counts as pending and returns
        // true; cancel ignores the null.
        YinzLocationManager.cancel(mPending.remove(id));
        return true;
    }

    /**
     * Called just before a fix is delivered, so the caller's callback already sees the request as
     * no longer pending.
     */
    synchronized void onRequestAnswered(String id) {
        mPending.remove(id);
    }
}
