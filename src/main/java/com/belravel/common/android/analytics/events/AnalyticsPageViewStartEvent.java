/*
 * Immutable bus message with the major and minor of a page view that has just started, stamped
 * with the wall-clock time at which it was built.
 */
package com.belravel.common.android.analytics.events;

/**
 * A page view started; posted by AnalyticsManager.startPageView with the page's resource major
 * and minor as given (either may be null).
 */
public class AnalyticsPageViewStartEvent {
    public final String major;
    public final String minor;
    public final long timestamp; // timestamp when the event was created

    public AnalyticsPageViewStartEvent(String major, String minor) {
        this.major = major;
        this.minor = minor;
        timestamp = System.currentTimeMillis();
    }
}
