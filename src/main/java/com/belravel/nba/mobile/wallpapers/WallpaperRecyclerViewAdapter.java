/*
 * Feeds a list of Downloadable items to a RecyclerView. It inflates a row per new holder, wraps it
 * in a DownloadableViewHolder with the stored click listener, binds the item at each position, and
 * calls cleanup when a holder is recycled.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.recycler.Bindable;

import java.util.ArrayList;
import java.util.List;

class WallpaperRecyclerViewAdapter extends RecyclerView.Adapter<Bindable<Downloadable>> {

    public static final String TAG = "WallpaperRecyclerViewAdapter";

    /**
     * setItems replaces this reference directly, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    private List<Downloadable> items = new ArrayList<>();
    private WallpaperActivity mOnClickListener;

    @Override
    public Bindable<Downloadable> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpaper_item, parent, false);
        // The listener is read only when a holder is created, so setOnClickListener must run
        // before rows exist for them to receive it.
        return new DownloadableViewHolder(view, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(Bindable<Downloadable> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The id string must be a number, for example "42" gives 42. A non-numeric id makes
        // parseLong throw.
        return Long.parseLong(items.get(position).id);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Downloadable> wallpapers) {
        this.items = wallpapers;
    }

    @Override
    public void onViewRecycled(Bindable<Downloadable> holder) {
        holder.cleanup();
    }

    public void setOnClickListener(WallpaperActivity listener) {
        mOnClickListener = listener;
    }
}
