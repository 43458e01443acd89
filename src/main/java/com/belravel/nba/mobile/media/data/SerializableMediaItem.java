/*
 * Copies six string fields from the item when constructed, so later reassignments on the item are
 * not seen; the item's date is kept under the name timestamp.
 */
package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;

import java.io.Serializable;

/**
 * The plain fields of a media item that a player screen needs, copied so they can travel in an
 * Intent without the item's links to other items. {@link #timestamp} is the item's date as the
 * feed sent it (ISO 8601).
 */
public class SerializableMediaItem implements Serializable {

    /**
     * Fixed so that serialized copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String description;
    public String url;
    public String thumbUrl;
    public String timestamp;

    public SerializableMediaItem(MediaItem item) {
        id = item.id;
        title = item.title;
        description = item.description;
        url = item.url;
        thumbUrl = item.thumbUrl;
        timestamp = item.date;
    }
}
