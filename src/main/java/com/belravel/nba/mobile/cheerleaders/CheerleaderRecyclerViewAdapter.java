/*
 * Binds each roster entry's name and thumbnail into an inflated grid cell and, on tap, starts the
 * slideshow with a copy of the whole roster, the tapped index, a fixed title and the roster
 * gallery type.
 */
package com.belravel.nba.mobile.cheerleaders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;

import java.util.ArrayList;

/**
 * The cheerleader roster grid: one cell per cheerleader (photo and name). A tap opens the roster
 * slideshow at that cheerleader, each page titled with her name. A null roster shows no cells.
 */
public class CheerleaderRecyclerViewAdapter extends RecyclerView.Adapter<CheerleaderRecyclerViewAdapter.ViewHolder> {

    /**
     * Must be able to start activities, since the slideshow intent carries no new-task flag.
     */
    private final Context mContext;
    private final CheerleaderRosterData mRoster;

    public CheerleaderRecyclerViewAdapter(Context context, CheerleaderRosterData roster) {
        mContext = context;
        mRoster = roster;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cheerleader_roster_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Binding only happens for positions below getItemCount, so the roster is not null here.
        CheerleaderRosterPhoto photo = mRoster.get(position);
        holder.name.setText(photo.name);
        if (!TextUtils.isEmpty(photo.thumbUrl)) {
            Picasso.get().load(photo.thumbUrl).into(holder.image);
        } else {
            // Clears a recycled cell's old picture when this entry has no thumbnail.
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right after items move;
                // NO_POSITION, for a cell being removed, makes the tap do nothing.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, PhotoSlideshowActivity.class);
                // A copy of the roster as it is at tap time goes to the slideshow as an ArrayList
                // extra.
                intent.putExtra(PhotoSlideshowActivity.EXTRA_PHOTOS, new ArrayList<>(mRoster));
                intent.putExtra(PhotoSlideshowActivity.EXTRA_TITLE, "Cheerleaders");
                intent.putExtra(PhotoSlideshowActivity.EXTRA_START_INDEX, index);
                // The type travels as its string name.
                intent.putExtra(PhotoSlideshowActivity.EXTRA_SLIDESHOW_TYPE,
                        PhotoThumbsActivity.GalleryType.CHEER_ROSTER.toString());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRoster == null ? 0 : mRoster.size();
    }

    /**
     * Looks up the cell's views once when it is inflated, so binding does no view search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cheerleader_roster_item_image);
            name = itemView.findViewById(R.id.cheerleader_roster_item_name);
        }
    }
}
