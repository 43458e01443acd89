/*
 * Handles media item action links by handing them to the base media item resolver, so the Intent
 * returned is whatever the parent builds.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.VelmenixLauncherInterface;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MediaItemActionResolver;

public class AflMediaItemActionResolver extends MediaItemActionResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        // Reads MediaActivity's static launcher interface; the value itself is not used
        VelmenixLauncherInterface ml = MediaActivity.velmenixLauncherInterface;
        // Both arguments are passed on unchanged, so a null Intent or an exception can only come
        // from the parent.
        return super.resolve(url, context);
    }
}
