/*
 * Opens MediaActivity on the live media loading path with the link's title, always flagged as
 * live; the link's IncludeLiveMedia parameter decides whether the live media segment button shows.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.MediaActivity;

public class LiveMediaResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "LIVE_MEDIA" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        // Runs before the inherited title field is read for the screen title.
        parseYCUrl(ycUrl);
        Intent mediaIntent = new Intent(context, MediaActivity.class);

        // The path comes from a string resource, so any path parameter in the link is not used
        // here.
        mediaIntent.putExtra("Media Activity extra path", context.getResources().getString(R.string.LOADING_PATH_MEDIA_LIVE));
        mediaIntent.putExtra("Media Activity screen title", title);
        mediaIntent.putExtra("Media Activity extra is live", true);
        // MediaActivity reads a boolean: any non-empty IncludeLiveMedia value turns the button on,
        // as in MediaResolver.
        mediaIntent.putExtra("Media Activity extra include live media seg button", !TextUtils.isEmpty(ycUrl.getQueryParameter("IncludeLiveMedia")));

        return mediaIntent;
    }
}
