package com.belravel.common.android.location;

import android.location.Location;

/**
 * Callbacks of a location request made through the YinzGeoDispatcher.
 */
public interface YinzGeoFenceListener {

    /** The device came inside the fenced area. */
    void onEnteringRadius();

    /** The device left the fenced area. */
    void onLeavingRadius();

    /** A fix arrived for the request; the caller checks it (usually with its server). */
    void onAcceptiblePositionFix(Location location, YinzLocationManager.GeoFixRequest request);

    /** The location is not authorized for the requested feature. */
    void onUnauthorizedLocation(YinzLocationManager.GeoFixRequest request);
}
