/*
 * Records, for analytics, a video pause identified by a string id or by a MediaItem, the other
 * left null, with its creation time in epoch milliseconds.
 */
package com.belravel.common.android.analytics.events;

import com.belravel.common.android.model.MediaItem;

public class AnalyticsVideoPauseEvent {
    public final String id;
    public final long timestammp;
    public final MediaItem mediaItem;


    public AnalyticsVideoPauseEvent(String id) {
        this.id = id;
        timestammp = System.currentTimeMillis();
        this.mediaItem = null;
    }


    public AnalyticsVideoPauseEvent(MediaItem mediaItem) {
        this.id = null;
        timestammp = System.currentTimeMillis();
        this.mediaItem = mediaItem;
    }
}
