/*
 * Records, for analytics, a playback percentage for a video identified by id and title or by a
 * MediaItem, with the unused identifiers null; percent is stored as given, without a range check.
 */
package com.belravel.common.android.analytics.events;

import com.belravel.common.android.model.MediaItem;

public class AnalyticsVideoProgressPercentEvent {
    public final int percent;
    public final String id;
    public final String title;
    public final MediaItem mediaItem;

    public AnalyticsVideoProgressPercentEvent(String id, String title, int percent) {
        this.id = id;
        this.title = title;
        this.percent = percent;
        this.mediaItem = null;
    }

    public AnalyticsVideoProgressPercentEvent(MediaItem mediaItem, int percent) {
        this.id = null;
        this.title = null;
        this.percent = percent;
        this.mediaItem = mediaItem;
    }
}
