package com.belravel.nba.mobile.video;

import com.belravel.common.android.model.MediaItem;

/** A video player placed in a host screen (the auto-player's video fragment). */
public interface VideoPlayerClientInterface {

    /** Plays the given item in place of the current one. */
    void playMedia(MediaItem item);

    /** Stops playback and releases the player before the client is removed. */
    void cleanup();
}
