/*
 * Binds each MediaRow to a view by its type: a header title, a fixed no-media view, an ad image,
 * or a media item in a small or large layout. getItemViewType gives each layout its own recycling
 * slot, so a recycled rowView always has the layout its row expects. An item row first shows a
 * generic icon for its media type, which the thumbnail then replaces. The thumbnail comes from
 * Picasso, from ImageCache at once when cached, or later through the cache listener.
 * setCacheListener chooses between these paths for the rows bound after it is called.
 */
package com.belravel.nba.mobile.media.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * List adapter of media rows (MediaActivity's list layout, the cheerleader media list). Item rows
 * show the thumbnail, title, date and kind; each item row's view is tagged with the item id.
 * Thumbnails load with Picasso, or through ImageCache when a cache listener is set (the listener
 * then receives the item as the callback data and places the bitmap itself).
 */
public class MediaListAdapter extends ArrayListAdapter<MediaRow> {

    /**
     * When set, thumbnails go through ImageCache instead of Picasso.
     */
    private ImageCache.ImageCacheListener cacheListener;
    /**
     * Passed to ImageCache.retreiveImage together with the listener.
     */
    private Handler handler;

    public MediaListAdapter(Context context, ArrayList<MediaRow> rows) {
        super(context, rows);
    }

    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    @Override
    protected View getView(View rowView, MediaRow row, int position) {
        switch (row.type) {
            case HEADER:
                if (rowView == null)
                    rowView = inflate.inflate(R.layout.media_list_header, null);
                format.formatTextView(rowView, R.id.media_header_title, row.group.name);
                return rowView;
            case NO_MEDIA:
                if (rowView == null)
                    rowView = inflate.inflate(R.layout.media_list_no_media, null);
                return rowView;
            case INLINE_AD:
                if (rowView == null)
                    rowView = inflate.inflate(R.layout.media_list_inline_ad, null);
                ImageView adImage = (ImageView) rowView.findViewById(R.id.media_inline_ad_image);
                // An ad without an image URL starts no load.
                if (!TextUtils.isEmpty(row.ad.image_url))
                    Picasso.get().load(row.ad.image_url).into(adImage);
                return rowView;
            default:
                if (rowView == null)
                    rowView = inflate.inflate(row.isLarge() ? R.layout.media_list_item_large : R.layout.media_list_item, null);
                // Separate view types for large and small items make a recycled view match
                // row.isLarge().
                return getItemView(rowView, row.item);
        }
    }

    private View getItemView(View rowView, MediaItem item) {
        // Set on every bind, since a recycled view still carries the previous item's tag.
        rowView.setTag(item.id);
        format.formatTextView(rowView, R.id.media_item_title, item.title);
        format.formatTextView(rowView, R.id.media_item_date, item.date_string);
        format.formatTextView(rowView, R.id.media_item_type, MediaItem.Type.toReadableType(item.type));

        ImageView image = (ImageView) rowView.findViewById(R.id.media_item_image);
        // The generic icon is set first, so a recycled view does not show the previous item's
        // thumbnail while the new one loads.
        image.setImageBitmap(MediaIconFactory.getGenericBitmap(context, item.type));
        if (!TextUtils.isEmpty(item.thumbUrl)) {
            if (cacheListener != null) {
                // A cached bitmap is applied during binding. Otherwise a fetch starts with the
                // item as callback data, and the row keeps the generic icon until the listener
                // places the image.
                if (ImageCache.containsImageForUrl(item.thumbUrl))
                    format.formatImageView(rowView, R.id.media_item_image, ImageCache.cachedImageForUrl(item.thumbUrl));
                else
                    ImageCache.retreiveImage(handler, item.thumbUrl, cacheListener, item);
            } else {
                Picasso.get().load(item.thumbUrl).into(image);
            }
        }
        return rowView;
    }

    @Override
    public int getItemViewType(MediaRow row) {
        if (row.type == MediaRow.Type.HEADER) return 0;
        if (row.type == MediaRow.Type.NO_MEDIA) return 1;
        if (row.type == MediaRow.Type.INLINE_AD) return 2;
        // Large item rows get type 4 and small ones type 3, so they recycle separately; every
        // value stays below getViewTypeCount's 5.
        return row.isLarge() ? 4 : 3;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public boolean isEnabled(MediaRow row) {
        // Only media rows open something; the screens' click handlers read row.item.
        return row.item != null;
    }
}
