/*
 * Adapts a flat list of TeamListData.Player entries to a RecyclerView in which some entries are
 * team headers and the rest are player rows. getItemViewType picks the row type from isTeamHeader,
 * onCreateViewHolder inflates the matching layout, and the holder binds only that layout's data
 * binding, so onBindViewHolder must route by the same flag. Tapping a player row opens the player
 * screen for that player's id.
 */
package com.belravel.nba.mobile.gamestats.recycler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.gamestats.teams.TeamListData;
import com.belravel.nba.mobile.player.AflPlayerActivity;
import com.belravel.nba.mobileapp.databinding.BasicPlayerHeaderViewBinding;
import com.belravel.nba.mobileapp.databinding.BasicPlayerViewBinding;

import java.util.ArrayList;

public class BasicPlayerRecyclerViewAdapter extends RecyclerView.Adapter<BasicPlayerRecyclerViewAdapter.BasicPlayerRecyclerViewHolder>{

    private ArrayList<TeamListData.Player> players;
    /**
     * View type ids: 1 for header rows, 0 for player rows; onCreateViewHolder and the holder treat
     * any type other than PLAYER as a header.
     */
    private int TEAM_HEADER = 1;
    private int PLAYER = 0;

    /**
     * Replaces the list reference the adapter reads; it does not notify the RecyclerView itself.
     */
    public void setData(ArrayList<TeamListData.Player> players){
        this.players = players;
    }

    @NonNull
    @Override
    public BasicPlayerRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PLAYER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_player_view, parent, false);
            return new BasicPlayerRecyclerViewHolder(view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_player_header_view, parent, false);
            return new BasicPlayerRecyclerViewHolder(view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BasicPlayerRecyclerViewHolder holder, int position) {
        // Header holders have only headerBinding set and player holders only binding and view, so
        // this branch must agree with getItemViewType.
        if (players.get(position).isTeamHeader()) {
            holder.headerBinding.setPlayer(players.get(position));
        } else {
            holder.binding.setPlayer(players.get(position));
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), AflPlayerActivity.class);
                    // The player id travels under this literal string key, which the receiving
                    // activity must use to read it.
                    intent.putExtra("player activity player id", players.get(position).getId());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before setData is called.
        if (players != null) { return players.size(); }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (players != null && players.get(position).isTeamHeader()) { return TEAM_HEADER; }
        return PLAYER;
    }

    class BasicPlayerRecyclerViewHolder extends RecyclerView.ViewHolder {

        public BasicPlayerViewBinding binding;
        public BasicPlayerHeaderViewBinding headerBinding;
        public View view;

        public BasicPlayerRecyclerViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == PLAYER) {
                view = itemView;
                binding = BasicPlayerViewBinding.bind(itemView);
            } else {
                headerBinding = BasicPlayerHeaderViewBinding.bind(itemView);
            }
        }
    }
}
