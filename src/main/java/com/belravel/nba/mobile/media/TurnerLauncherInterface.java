/*
 * Implementations only build the Intent from the item, the resource id and the live flag; the
 * fallback launcher in this package uses just the URL.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.model.MediaItem;

/**
 * Builds the Intent that plays a Turner video item (MediaActivity.getIntentToPlayMediaItem starts
 * it). Null when there is nothing to start.
 */
public interface TurnerLauncherInterface {
    Intent launchVideo(Context context, MediaItem item, String resourceId, boolean isLive);
}
