/*
 * Binds a PhotoData list to RecyclerView cells, choosing the ad or photo layout for each position
 * from Photo.isAd. The screen supplies the list through updateData and the grid or list mode
 * through setIsViewGrid. Neither method notifies the RecyclerView, so the caller has to refresh it
 * after either. Binding loads images with Picasso and, for ads, logs an inline impression under
 * the analytics names given at construction.
 */
package com.belravel.nba.mobile.media.photos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.nba.mobile.media.photos.data.Photo;
import com.belravel.nba.mobile.media.photos.data.PhotoData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The cells of a photo gallery: photo thumbnails (two to a row in grid mode; full width with the
 * description in list mode) and ads, which always take a full row. Every cell reports taps to the
 * screen's click listener, which tells photos from ads by position. An ad cell reports its
 * impression to analytics when it is shown.
 */
public class PhotoGridThumbsAdapter extends RecyclerView.Adapter<PhotoGridThumbsAdapter.ThumbViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder to pick the
     * layout.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_AD = 1;

    private final Context context;
    private final View.OnClickListener onClickListener;
    private final String analyticsMajor;
    private final String analyticsMinor;

    /**
     * Starts empty, so getItemCount is 0 before the first updateData.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    private boolean isViewGrid = true;

    public PhotoGridThumbsAdapter(Context context, View.OnClickListener onClickListener, String analyticsMajor, String analyticsMinor) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.analyticsMajor = analyticsMajor;
        this.analyticsMinor = analyticsMinor;
    }

    public void updateData(PhotoData data) {
        // The PhotoData itself is kept, not copied, so entries later added to it show on the next
        // refresh. A null argument gives an empty list.
        photos = data != null ? data : new ArrayList<Photo>();
    }

    public void setIsViewGrid(boolean isViewGrid) {
        this.isViewGrid = isViewGrid;
    }

    /**
     * The number of inline ads the screen placed among the photos; each is reported as seen once
     * (the first time its cell is shown) until the next count.
     */
    public void setNumAds(int numAds) {
        AnalyticsManager.resetVisibleSet();
    }

    @Override
    public int getItemViewType(int position) {
        return photos.get(position).isAd ? TYPE_AD : TYPE_PHOTO;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                viewType == TYPE_AD ? R.layout.photo_grid_ad_item : R.layout.photo_grid_thumb_item, parent, false);
        // Taps reach the screen's listener with only the item view, so that listener has to work
        // out the position itself.
        view.setOnClickListener(onClickListener);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {
        Photo photo = photos.get(position);
        // Ads and list mode use the full image, and only grid photos use thumbUrl. Example: a
        // photo with thumbUrl "t" and imageUrl "i" loads "t" in grid mode and "i" in list mode.
        String url = photo.isAd || !isViewGrid ? photo.imageUrl : photo.thumbUrl;
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(holder.image);
        } else {
            // Holders are recycled, so without clearing the image a cell would keep the previous
            // item's picture.
            holder.image.setImageDrawable(null);
        }
        holder.image.setContentDescription(photo.isAd ? photo.title : photo.description);
        // One holder class serves both layouts, and a layout without this id makes findViewById
        // return null, hence the check.
        if (holder.description != null) {
            holder.description.setText(photo.description);
            holder.description.setVisibility(!isViewGrid && !TextUtils.isEmpty(photo.description) ? View.VISIBLE : View.GONE);
        }
        if (photo.isAd) {
            AnalyticsManager.registerInlineImpressionEvent(analyticsMajor, analyticsMinor, photo.id, null, false);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView description;

        ThumbViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.photo_thumb_image);
            description = (TextView) itemView.findViewById(R.id.photo_thumb_description);
        }
    }
}
