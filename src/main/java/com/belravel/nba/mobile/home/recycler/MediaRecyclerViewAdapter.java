/*
 * Maps media rows onto five row layouts and binds each, in one of two modes set by whichever
 * setItems overload ran last. The array form keeps the rows as given and opens MediaActivity on a
 * tap. The list form wraps every item in a plain row, so a row's adapter position equals the
 * item's index, which is what the bus events carry. Neither setter calls notifyDataSetChanged, so
 * that is left to the caller.
 */
package com.belravel.nba.mobile.home.recycler;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.MediaOptionClickEvent;
import com.belravel.nba.mobile.media.VideoClickedEvent;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter over media rows (the media_list_* row layouts). Given rows, a tapped item
 * is played through MediaActivity. Given the up-next video list, a tapped entry posts a
 * VideoClickedEvent with its index on the "VIDEO_Q_BUS" bus, a long press posts a
 * MediaOptionClickEvent on "MEDIA_PLAYER_OPTIONS", and the entry that plays next is highlighted.
 */
public class MediaRecyclerViewAdapter extends RecyclerView.Adapter<MediaRecyclerViewAdapter.RowHolder> {

    /** Set from the config (UseCroppedMediaImages): thumbnails fill their frame, cropped. */
    public static boolean USE_CROPPED_MEDIA_IMAGES = false;

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder; large and regular items
     * get separate types so a holder inflated from one item layout is never rebound as the other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NO_MEDIA = 1;
    private static final int TYPE_INLINE_AD = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_ITEM_LARGE = 4;

    /**
     * Never null: both setters replace it with a fresh list, and a null array yields an empty one.
     */
    private List<MediaRow> mRows = new ArrayList<>();
    /**
     * True after the list overload; it turns on the playing-next highlight, the bus events and the
     * long press.
     */
    private boolean mUpNextList;

    public void setItems(MediaRow[] rows) {
        mRows = rows == null ? new ArrayList<MediaRow>() : new ArrayList<>(Arrays.asList(rows));
        mUpNextList = false;
    }

    /** The up-next video list: one small row per item, positions matching the list's indexes. */
    public void setItems(List<MediaItem> items) {
        mRows = new ArrayList<>();
        if (items != null) {
            for (MediaItem item : items) {
                // One row per item in order, so row n is item n of the given list.
                mRows.add(new MediaRow(item, false, false));
            }
        }
        mUpNextList = true;
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header, no-media and ad rows map by type; every other row is an item, split by isLarge
        // into the large or the regular layout.
        MediaRow row = mRows.get(position);
        if (row.type == MediaRow.Type.HEADER) return TYPE_HEADER;
        if (row.type == MediaRow.Type.NO_MEDIA) return TYPE_NO_MEDIA;
        if (row.type == MediaRow.Type.INLINE_AD) return TYPE_INLINE_AD;
        return row.isLarge() ? TYPE_ITEM_LARGE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_HEADER: layout = R.layout.media_list_header; break;
            case TYPE_NO_MEDIA: layout = R.layout.media_list_no_media; break;
            case TYPE_INLINE_AD: layout = R.layout.media_list_inline_ad; break;
            case TYPE_ITEM_LARGE: layout = R.layout.media_list_item_large; break;
            default: layout = R.layout.media_list_item; break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Rows size to their content inside the list.
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        final MediaRow row = mRows.get(position);
        View view = holder.itemView;

        // Headers, ads and the "no media" row span all columns of a staggered grid.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(row.item == null);
        }

        switch (row.type) {
            case HEADER:
                // A header with no group gets an empty title instead of keeping a recycled one's
                // text.
                setText(view, R.id.media_header_title, row.group != null ? row.group.name : "");
                return;
            case NO_MEDIA:
                return;
            case INLINE_AD:
                ImageView adImage = (ImageView) view.findViewById(R.id.media_inline_ad_image);
                // Cleared first so a recycled holder does not show the previous ad, either while
                // the new image loads or when this ad has no image URL.
                adImage.setImageDrawable(null);
                if (row.ad != null && !TextUtils.isEmpty(row.ad.image_url))
                    Picasso.get().load(row.ad.image_url).into(adImage);
                return;
            default:
                bindItem(holder, row);
        }
    }

    private void bindItem(final RowHolder holder, final MediaRow row) {
        final MediaItem item = row.item;
        View view = holder.itemView;
        view.setTag(item.id);
        setText(view, R.id.media_item_title, item.title);
        setText(view, R.id.media_item_date, item.date_string);
        setText(view, R.id.media_item_type, MediaItem.Type.toReadableType(item.type));

        ImageView image = (ImageView) view.findViewById(R.id.media_item_image);
        // The type's generic icon shows first; it stays when the item has no image URL and covers
        // the previous item's picture until the download arrives.
        image.setImageBitmap(MediaIconFactory.getGenericBitmap(view.getContext(), item.type));
        // Large rows prefer the full image and fall back to the thumbnail when it is empty;
        // regular rows always use the thumbnail.
        String url = row.isLarge() && !TextUtils.isEmpty(item.fullImageUrl) ? item.fullImageUrl : item.thumbUrl;
        if (!TextUtils.isEmpty(url)) {
            // fit() sizes the download to the ImageView; the flag then picks a crop anchored at
            // the top (topCropImage) or the centre, or a scale that fits wholly inside.
            RequestCreator request = Picasso.get().load(url).fit();
            if (USE_CROPPED_MEDIA_IMAGES) {
                request = request.centerCrop(row.topCropImage ? Gravity.TOP : Gravity.CENTER);
            } else {
                request = request.centerInside();
            }
            request.into(image);
        }

        // Only the queue touches the background, setting or clearing it on every bind so a
        // recycled view never keeps the highlight.
        if (mUpNextList) {
            if (item.isPlayingNext) {
                view.setBackgroundColor(view.getResources().getColor(R.color.media_playing_next_background));
            } else {
                view.setBackground(null);
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind, so it stays right after inserts
                // or moves; NO_POSITION means the row is going away and the tap is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (mUpNextList) {
                    RxBus.getNamedInstance("VIDEO_Q_BUS").post(new VideoClickedEvent(position));
                } else {
                    // Videos pass the VOD analytics resource string; other types pass null.
                    String resourceId = item.type == MediaItem.Type.VIDEO
                            ? v.getResources().getString(R.string.analytics_res_major_video_vod) : null;
                    MediaActivity.playMediaItem(v.getContext(), item, resourceId);
                }
            }
        });
        if (mUpNextList) {
            // Returning true consumes the press, so no click follows it.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RxBus.getNamedInstance("MEDIA_PLAYER_OPTIONS").post(new MediaOptionClickEvent(item));
                    return true;
                }
            });
        } else {
            // Cleared because a recycled view may still hold the queue's listener.
            view.setOnLongClickListener(null);
        }
    }

    private static void setText(View root, int id, String text) {
        TextView textView = (TextView) root.findViewById(id);
        // Views missing from a layout are skipped, so not every layout needs a date or type field.
        if (textView != null) textView.setText(text);
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
