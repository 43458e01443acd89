/*
 * Maps VELMENIX_VIDEO links either straight to the player or, when a mediaId is given, to
 * VideoLookupActivity, which fetches the item before playing it.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.video.VelmenixPlayerActivity;
import com.belravel.nba.mobile.video.VideoLookupActivity;

/**
 * Resolves VELMENIX_VIDEO URLs, either playing an embed code directly or looking the video up by
 * mediaId first.
 */
public class VelmenixVideoResolver extends AbstractYcUrlResolver {
    @Override
    public String[] getFeatures() {
        return new String[]{"VELMENIX_VIDEO"};
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        Intent i;
        // Runs before the inherited id and title fields are read in the direct-play branch.
        parseYCUrl(url);

        // TextUtils.isEmpty treats a missing mediaId and an empty one alike. A link ending in
        // ?mediaId=123 opens the lookup screen, while ?mediaId= or no mediaId at all plays the
        // embed code directly with the VOD major resource.
        if (TextUtils.isEmpty(url.getQueryParameter("mediaId"))) {
            i = new Intent(context, VelmenixPlayerActivity.class);
            i.putExtra("Velmenix player activity extra embed code", id);
            i.putExtra("Velmenix player activity extra title", title);
            i.putExtra("Velmenix player activity extra analytics major res", context.getString(R.string.analytics_res_major_video_vod));
            i.putExtra("Extra default button link label", context.getString(R.string.velmenix_open_link_label));
        } else {
            i = new Intent(context, VideoLookupActivity.class);
            i.putExtra(VideoLookupActivity.EXTRA_MEDIA_ID, url.getQueryParameter("mediaId"));
            i.putExtra("Extra default button link label", context.getString(R.string.velmenix_open_link_label));
        }

        return i;
    }
}
