/*
 * Carries the tapped item in a final field set once by the constructor; nothing else travels with
 * the event.
 */
package com.belravel.nba.mobile.media;

import com.belravel.common.android.model.MediaItem;

/**
 * Posted on the "MEDIA_PLAYER_OPTIONS" bus when the options button of a media row is tapped; the
 * player then shows the options sheet for {@link #item}.
 */
public class MediaOptionClickEvent {
    public final MediaItem item;

    public MediaOptionClickEvent(MediaItem item) {
        this.item = item;
    }
}
