/*
 * Gives each row a Type and holds only the data that type uses: group for headers, item for media
 * rows, ad for inline ads, and nothing for the no-media row. Media rows take their kind from the
 * item's type bitmask, plus a flag for large thumbnails.
 */
package com.belravel.nba.mobile.media.list;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.data.MediaGroup;

/**
 * One row of a media list: a group header, a media item (small or large thumbnail), an inline ad,
 * or the "no media" message.
 */
public class MediaRow {

    public enum Type {
        HEADER,
        NEWS, NEWS_LG,
        VIDEO, VIDEO_LG,
        AUDIO, AUDIO_LG,
        PHOTOS, PHOTOS_LG,
        INLINE_AD,
        NO_MEDIA
    }

    /**
     * Final, so a row never changes kind; the adapter uses it to pick the layout.
     */
    public final Type type;
    public MediaGroup group;
    public MediaItem item;
    public AdsData.Ad ad;
    public boolean topCropImage;

    public MediaRow(Type type) {
        this.type = type;
    }

    public MediaRow(MediaGroup group) {
        this.type = Type.HEADER;
        this.group = group;
    }

    public MediaRow(AdsData.Ad ad) {
        this.type = Type.INLINE_AD;
        this.ad = ad;
    }

    /**
     * A row for the item. Blogs show as news rows; an item of several kinds (MULTIPLE) shows as
     * the first kind it has, in the order news, video, audio, photos.
     */
    public MediaRow(MediaItem item, boolean largeImage, boolean topCropImage) {
        this.item = item;
        this.topCropImage = topCropImage;
        this.type = typeFor(item.type, largeImage);
    }

    private static Type typeFor(MediaItem.Type itemType, boolean large) {
        // Bits are tested in a fixed order and the first match wins: an item with both the video
        // and audio bits becomes a video row.
        int mask = itemType.getBitmask();
        if ((mask & (MediaItem.Type.NEWS.getBitmask() | MediaItem.Type.BLOG.getBitmask())) != 0) {
            return large ? Type.NEWS_LG : Type.NEWS;
        } else if ((mask & MediaItem.Type.VIDEO.getBitmask()) != 0) {
            return large ? Type.VIDEO_LG : Type.VIDEO;
        } else if ((mask & MediaItem.Type.AUDIO.getBitmask()) != 0) {
            return large ? Type.AUDIO_LG : Type.AUDIO;
        } else if ((mask & MediaItem.Type.PHOTOS.getBitmask()) != 0) {
            return large ? Type.PHOTOS_LG : Type.PHOTOS;
        }
        // A type with none of these bits falls back to a news row.
        return large ? Type.NEWS_LG : Type.NEWS;
    }

    public boolean isLarge() {
        // Only the four _LG kinds count as large.
        return type == Type.NEWS_LG || type == Type.VIDEO_LG || type == Type.AUDIO_LG || type == Type.PHOTOS_LG;
    }
}
