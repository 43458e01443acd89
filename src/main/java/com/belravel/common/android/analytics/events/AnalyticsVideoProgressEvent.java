/*
 * Immutable progress message. Its values are stored as given, with no check that the position
 * stays within the duration.
 */
package com.belravel.common.android.analytics.events;

/**
 * Progress of a (live) video: its id, the playhead and the duration in seconds (0 when unknown,
 * as for a live stream).
 */
public class AnalyticsVideoProgressEvent {
    public final String id;
    public final int position;
    public final int duration;
    public final long timestamp; // timestamp when the event was created

    public AnalyticsVideoProgressEvent(String id, int position, int duration) {
        this.id = id;
        this.position = position;
        this.duration = duration;
        timestamp = System.currentTimeMillis();
    }
}
