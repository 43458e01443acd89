/*
 * Caches one decoded bitmap per item type in a shared map, filling it lazily on request or eagerly
 * through init.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;

import java.util.EnumMap;
import java.util.Map;

/**
 * The generic artwork shown for a media item that has no image of its own, one per kind of item.
 * The bitmaps are decoded once and shared; {@link #init(Context)} (run at start-up by Config)
 * decodes them ahead of time.
 */
public class MediaIconFactory {

    /**
     * Shared by all callers and guarded by the class lock that getGenericBitmap takes.
     */
    private static final Map<MediaItem.Type, Bitmap> sBitmaps = new EnumMap<>(MediaItem.Type.class);

    public static void init(Context context) {
        for (MediaItem.Type type : MediaItem.Type.values()) {
            // The result is dropped; the call is made only to fill the cache.
            getGenericBitmap(context, type);
        }
    }

    public static synchronized Bitmap getGenericBitmap(Context context, MediaItem.Type type) {
        if (type == null) {
            // A null type falls back to the MULTIPLE artwork.
            type = MediaItem.Type.MULTIPLE;
        }
        Bitmap bitmap = sBitmaps.get(type);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableFor(type));
            // A failed decode is not cached, so the next request tries again.
            if (bitmap != null) {
                sBitmaps.put(type, bitmap);
            }
        }
        return bitmap;
    }

    private static int drawableFor(MediaItem.Type type) {
        switch (type) {
            case NEWS:
            case BLOG:
                return R.drawable.generic_media_news;
            case VIDEO:
                return R.drawable.generic_media_video;
            case AUDIO:
                return R.drawable.generic_media_audio;
            case PHOTOS:
                return R.drawable.generic_media_photos;
            // MULTIPLE and any other type use the plain generic artwork.
            default:
                return R.drawable.generic_media;
        }
    }
}
