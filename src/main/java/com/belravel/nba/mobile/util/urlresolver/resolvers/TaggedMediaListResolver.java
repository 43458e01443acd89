/*
 * Builds a MediaActivity intent whose media path is the LOADING_PATH_FILTER_MEDIA_ITEM string
 * resource, formatted with the tag kind and the subject id. The screen title and analytics major
 * resource are copied from the parsed link.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.MediaActivity;

/**
 * Handles TAGGED_MEDIA (tag, id, title): the media list of the items tagged with one subject,
 * loaded from LOADING_PATH_FILTER_MEDIA_ITEM filled with the tag kind ("player" when absent) and
 * the subject's id ("id", else "playerId").
 */
public class TaggedMediaListResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "TAGGED_MEDIA" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        String tag = ycUrl.getQueryParameter("tag");
        // An absent or empty "tag" falls back to "player".
        if (TextUtils.isEmpty(tag)) tag = "player";
        // The parsed id wins over "playerId" even when the tag is not "player".
        String tagId = !TextUtils.isEmpty(id) ? id : ycUrl.getQueryParameter("playerId");

        Intent intent = new Intent(context, MediaActivity.class);
        // With no id at all, the intent carries no media path. For example, tag "team" with id "7"
        // fills the format with ("team", "7").
        if (!TextUtils.isEmpty(tagId)) {
            intent.putExtra(MediaActivity.EXTRA_MEDIA_PATH,
                    String.format(context.getString(R.string.LOADING_PATH_FILTER_MEDIA_ITEM), tag, tagId));
        }
        // Title and major resource become extras only when non-empty.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(MediaActivity.EXTRA_SCREEN_TITLE, title);
        }
        if (!TextUtils.isEmpty(majorResource)) {
            intent.putExtra(MediaActivity.EXTRA_ANALYTICS_MAJOR_RES, majorResource);
        }
        return intent;
    }
}
