/*
 * Shows archive entries in a RecyclerView. Each entry is drawn either as an ad tile or as a game
 * line, chosen by whether its ad field is set. setGamesList takes the caller's list itself,
 * without copying it. setHomeTeam sets the name that prefixes every game line. Both setters
 * refresh the whole list.
 */
package com.belravel.nba.mobile.schedulearchive;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.schedulearchive.model.GamesData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists archived games ("vs"/"@" opponent, date, venue, score and result from the home team's
 * side) with inline ad slots among them; an ad shows its image and opens its click-through link.
 * The list is held by reference, so callers that change it call notifyDataSetChanged.
 */
public class ScheduleArchiveGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GAME = 0;
    private static final int TYPE_AD = 1;

    /**
     * Starts empty, so getItemCount is 0 before setGamesList is called.
     */
    private ArrayList<GamesData.Game> games = new ArrayList<>();
    private String homeTeam = "";

    public void setHomeTeam(String homeTeam) {
        // A null name becomes "", so game lines never start with "null".
        this.homeTeam = homeTeam == null ? "" : homeTeam;
        notifyDataSetChanged();
    }

    public void setGamesList(ArrayList<GamesData.Game> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows from the entry alone. onCreateViewHolder and onBindViewHolder rely
        // on an ad entry always getting the ad layout.
        return games.get(position).ad != null ? TYPE_AD : TYPE_GAME;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_AD ? R.layout.schedulearchive_ad_item : R.layout.schedulearchive_game_item;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Views are
        // looked up by id in onBindViewHolder.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GamesData.Game game = games.get(position);
        View v = holder.itemView;
        if (game.ad != null) {
            ImageView image = v.findViewById(R.id.schedulearchive_ad_image);
            // The image loads only for a non-empty URL.
            if (!TextUtils.isEmpty(game.ad.image_url))
                Picasso.get().load(game.ad.image_url).into(image);
            // The link is read on click, not at bind time.
            v.setOnClickListener(view -> {
                // An ad without a click-through URL ignores taps.
                if (!TextUtils.isEmpty(game.ad.clickthrough_url))
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.ad.clickthrough_url)));
            });
            // Stops here because the ad layout has none of the game text views set below.
            return;
        }
        ((TextView) v.findViewById(R.id.schedulearchive_game_teams)).setText(
                homeTeam + (game.home ? " vs " : " @ ") + game.opponent);
        ((TextView) v.findViewById(R.id.schedulearchive_game_date)).setText(
                TextUtils.isEmpty(game.venue) ? game.date : game.date + " | " + game.venue);
        ((TextView) v.findViewById(R.id.schedulearchive_game_result)).setText(
                TextUtils.isEmpty(game.result) ? game.score : game.result + " " + game.score);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
