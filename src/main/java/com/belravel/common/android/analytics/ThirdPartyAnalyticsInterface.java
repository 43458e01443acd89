package com.belravel.common.android.analytics;

import android.location.Location;

import java.util.ArrayList;

/**
 * Implemented by an Application that reports to a third-party analytics service; screens cast
 * the application context to it.
 */
public interface ThirdPartyAnalyticsInterface {

    /** A screen or state was shown. */
    void trackEvent(String name);

    /** A state with extras given as alternating keys and values. */
    void trackEventWithExtras(String name, ArrayList<String> extras);

    /** A media item started playing: its url or name, its length in seconds, title and id. */
    void startTrackingMediaItem(String mediaUrl, double duration, String mediaTitle, String mediaId);

    /** PLAY, STOP or CLOSE of the tracked item at the playhead. */
    void trackMediaEvent(String command, String mediaId, double playheadTime);

    /** A new device location is known. */
    void setLocation(Location location);
}
