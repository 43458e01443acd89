/*
 * Immutable message that a video started, in one of two shapes: a bare title and live flag, or a
 * full media item whose title and live flag are copied out. Either way subscribers can read title
 * and isLive, and they can tell the shapes apart by whether video is null.
 */
package com.belravel.common.android.analytics.events;

import com.belravel.common.android.model.MediaItem;

/**
 * Built either from a title and live flag or from a MediaItem and its duration; the other form's
 * fields stay null. The MediaItem form takes the item's title and live flag.
 */
public class AnalyticsVideoStartedEvent {
    public final String title;
    public final boolean isLive;
    public final MediaItem video;
    public final String duration; // seconds, as text
    public final long timestamp; // timestamp when the event was created

    public AnalyticsVideoStartedEvent(String title, boolean isLive) {
        this.title = title;
        this.isLive = isLive;
        this.video = null;
        this.duration = null;
        timestamp = System.currentTimeMillis();
    }

    /**
     * video must be non-null here, since its title is read.
     */
    public AnalyticsVideoStartedEvent(MediaItem video, String duration) {
        this.title = video.title;
        this.isLive = video.live_event;
        this.video = video;
        this.duration = duration;
        timestamp = System.currentTimeMillis();
    }
}
