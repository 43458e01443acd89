/*
 * Builds a MediaItem from the link's type, id, url and title, then hands it to
 * MediaActivity.getIntentToPlayMediaItem together with majorResource. The intent it returns is
 * whatever that method produces for the item.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.MediaActivity;

import java.util.Locale;

/**
 * Handles the MEDIA_ITEM action (id, type, url, title, majorResource): plays or opens one media
 * item the way a tap on it in a media list does. An unknown type is taken as NEWS.
 */
public class MediaItemActionResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "MEDIA_ITEM" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        MediaItem.Type type = MediaItem.Type.NEWS;
        String typeName = ycUrl.getQueryParameter("type");
        if (!TextUtils.isEmpty(typeName)) {
            // Names are compared after upper-casing in Locale.US, so "news" matches NEWS on any
            // device locale. A name that matches nothing leaves the NEWS default.
            for (MediaItem.Type t : MediaItem.Type.values()) {
                if (t.name().equals(typeName.toUpperCase(Locale.US))) type = t;
            }
        }

        // A null id becomes an empty string. The url and title only overwrite the item's own
        // values when the link supplies them.
        MediaItem item = new MediaItem(id == null ? "" : id, type);
        if (url != null) item.url = url;
        if (title != null) item.title = title;
        return MediaActivity.getIntentToPlayMediaItem(context, item, majorResource);
    }
}
