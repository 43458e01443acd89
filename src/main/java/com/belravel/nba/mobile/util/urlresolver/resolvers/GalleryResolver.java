/*
 * Builds and resolves GALLERY links: buildURLFromMediaItem turns a gallery item into a link, and
 * resolve turns such a link into an Intent for PhotoThumbsActivity in MEDIA mode with the
 * gallery's id, name and date.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;

/**
 * Handles GALLERY (id, title, date): the thumbnails of a photo gallery.
 */
public class GalleryResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "GALLERY" };
    }

    /** The GALLERY link of a photo gallery item, e.g. yc://feature/GALLERY?id=12&title=Round%201. */
    public static String buildURLFromMediaItem(MediaItem item)
    {
        // Uri.encode escapes each value, so the title "Round 1" becomes Round%201; id is always
        // written, title and date only when they are non-empty.
        StringBuilder url = new StringBuilder("yc://feature/GALLERY?id=").append(Uri.encode(item.id));
        if (!TextUtils.isEmpty(item.title)) url.append("&title=").append(Uri.encode(item.title));
        if (!TextUtils.isEmpty(item.date)) url.append("&date=").append(Uri.encode(item.date));
        return url.toString();
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        // The inherited id and title fields below are read after this call.
        parseYCUrl(ycUrl);

        Intent intent = new Intent(context, PhotoThumbsActivity.class);
        intent.putExtra("Photo thumbs activity extra gallery type", PhotoThumbsActivity.GalleryType.MEDIA.toString());
        intent.putExtra("Photo thumbs activity extra gallery id", id);
        // The date comes straight from the link's query rather than from a field.
        intent.putExtra("Photo thumbs activity extra date", ycUrl.getQueryParameter("date"));
        intent.putExtra("Photo thumbs activity extra name", title);
        return intent;
    }
}
