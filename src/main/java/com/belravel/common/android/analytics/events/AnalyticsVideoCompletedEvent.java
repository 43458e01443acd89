/*
 * Records, for analytics, that a video finished, either by name and live flag or by MediaItem; the
 * unused form's fields stay null or false, and timestamp is the creation time in epoch
 * milliseconds.
 */
package com.belravel.common.android.analytics.events;

import com.belravel.common.android.model.MediaItem;

public class AnalyticsVideoCompletedEvent {
    public final String videoName;
    public boolean isLive; // whether this is a live video
    public final long timestamp; // timestamp when the event was created
    public final MediaItem mediaItem;

    public AnalyticsVideoCompletedEvent(String videoName, boolean isLive) {
        this.videoName = videoName;
        this.isLive = isLive;
        timestamp = System.currentTimeMillis();
        this.mediaItem = null;
    }

    public AnalyticsVideoCompletedEvent(MediaItem mediaItem) {
        this.videoName = null;
        this.isLive = false;
        timestamp = System.currentTimeMillis();
        this.mediaItem = mediaItem;
    }
}
