/*
 * Carries, for analytics, the MediaItem whose playback resumed, and nothing else.
 */
package com.belravel.common.android.analytics.events;

import com.belravel.common.android.model.MediaItem;

public class AnalyticsVideoResumeEvent {
    public final MediaItem mediaItem;

    public AnalyticsVideoResumeEvent(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }
}
