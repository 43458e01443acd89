/*
 * Builds a view Intent from the item's URL alone; resourceId and isLive are ignored, and the
 * caller decides whether to start it.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;

/**
 * The launcher used when no Turner player is built in: the item's URL opens in whatever app
 * handles it (the browser). An item without a URL cannot be played, so no Intent is built.
 */
public class DefaultTurnerLauncher implements TurnerLauncherInterface {

    @Override
    public Intent launchVideo(Context context, MediaItem item, String resourceId, boolean isLive) {
        // A null item or an empty URL yields null, meaning there is nothing to start.
        if (item == null || TextUtils.isEmpty(item.url)) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
    }
}
