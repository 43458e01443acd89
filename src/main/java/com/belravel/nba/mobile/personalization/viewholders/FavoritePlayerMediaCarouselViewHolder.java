/*
 * Binds one favourite player's media list into a nested horizontal RecyclerView. The outer holder
 * owns a private adapter, and bind copies the list into it and switches between the carousel and
 * the empty text. Each media cell builds an action link from its item and hands it to the URL
 * resolver when tapped.
 */
package com.belravel.nba.mobile.personalization.viewholders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal carousel of a favourite player's media items (thumbnail and title); tapping an item
 * opens it through the MEDIA_ITEM action.
 */
public class FavoritePlayerMediaCarouselViewHolder extends RecyclerView.ViewHolder {

    private static final String MAJOR_RESOURCE = "FAVORITE_PLAYER_MEDIA";

    private final RecyclerView carousel;
    private final TextView emptyView;
    /**
     * There is one adapter per holder, created with it and reused across binds, and only its
     * contents change.
     */
    private final CarouselAdapter adapter = new CarouselAdapter();

    public FavoritePlayerMediaCarouselViewHolder(View itemView) {
        super(itemView);
        carousel = itemView.findViewById(R.id.media_carousel_recycler_view);
        emptyView = itemView.findViewById(R.id.media_carousel_empty_text);
        // Horizontal and not reversed, so items run from start to end in list order.
        carousel.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        carousel.setAdapter(adapter);
    }

    /**
     * Shows the given items in order; an empty list shows the empty-state text instead.
     */
    public void bind(List<MediaItem> items) {
        adapter.setItems(items);
        // Null and empty are treated alike: both hide the carousel entirely with GONE and show the
        // empty text.
        boolean empty = items == null || items.isEmpty();
        carousel.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private static class CarouselAdapter extends RecyclerView.Adapter<MediaItemViewHolder> {

        private final List<MediaItem> mItems = new ArrayList<>();

        void setItems(List<MediaItem> items) {
            // The list is copied into mItems, so later changes to the caller's list are not seen.
            mItems.clear();
            if (items != null) {
                mItems.addAll(items);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_player_media_item, parent, false);
            return new MediaItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
            holder.bind(mItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class MediaItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final TextView title;

        MediaItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.favorite_player_media_item_thumbnail);
            title = itemView.findViewById(R.id.favorite_player_media_item_title);
        }

        void bind(MediaItem item) {
            title.setText(item.title);
            // The thumbnail is cleared before loading so a recycled cell never keeps the previous
            // item's image.
            thumbnail.setImageDrawable(null);
            if (!TextUtils.isEmpty(item.thumbUrl)) {
                Picasso.get().load(item.thumbUrl).into(thumbnail);
            }
            itemView.setOnClickListener(v -> {
                // Id, url and title pass through Uri.encode so that spaces or "&" cannot break the
                // query; a title "A & B" becomes "A%20%26%20B". The type is the enum constant's
                // name, and the major resource is fixed.
                String url = "yc://action/MEDIA_ITEM?id=" + Uri.encode(item.id)
                        + "&type=" + item.type.name()
                        + "&url=" + Uri.encode(item.url)
                        + "&title=" + Uri.encode(item.title)
                        + "&majorResource=" + MAJOR_RESOURCE;
                // Opening is left to the resolver, which receives the tapped view's context.
                YCUrlResolver.get().resolveUrl(url, v.getContext());
            });
        }
    }
}
