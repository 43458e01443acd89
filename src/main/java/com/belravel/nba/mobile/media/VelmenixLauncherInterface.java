/*
 * Playback starts as a side effect of the call; nothing is returned, so failures are not reported
 * to the caller.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;

import com.belravel.common.android.model.MediaItem;

/**
 * Starts playback of a Velmenix video item itself (directly or through a subscription gate);
 * MediaActivity hands such items to the installed launcher.
 */
public interface VelmenixLauncherInterface {
    void launchVideo(Context context, MediaItem item, String major_id);
}
