/*
 * Records, for analytics, that a video was left, with the live flag and creation time in epoch
 * milliseconds; the MediaItem constructor also copies the item's title into videoName.
 */
package com.belravel.common.android.analytics.events;

import com.belravel.common.android.model.MediaItem;

public class AnalyticsVideoExitedEvent {
    public final String videoName;
    public boolean isLive; // whether this is a live video
    public final long timestamp; // timestamp when the event was created
    public final MediaItem mediaItem;


    public AnalyticsVideoExitedEvent(String videoName, boolean isLive) {
        this.videoName = videoName;
        this.isLive = isLive;
        timestamp = System.currentTimeMillis();
        mediaItem = null;
    }

    public AnalyticsVideoExitedEvent(MediaItem mediaItem, boolean isLive) {
        this.isLive = isLive;
        this.mediaItem = mediaItem;
        this.timestamp = System.currentTimeMillis();
        // Reads mediaItem.title, so a null item throws NullPointerException here.
        this.videoName = mediaItem.title;
    }
}
