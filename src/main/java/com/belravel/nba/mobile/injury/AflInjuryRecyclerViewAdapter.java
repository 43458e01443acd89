/*
 * Shows a list of injured players in RecyclerView rows, inflating one row layout per holder and
 * passing each Player to a generated data-binding class. setPlayers only stores the list; this
 * adapter does not notify the RecyclerView of the change itself.
 */
package com.belravel.nba.mobile.injury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobileapp.databinding.AflTeamInjuryPlayerBinding;

import java.util.ArrayList;

public class AflInjuryRecyclerViewAdapter extends RecyclerView.Adapter<AflInjuryRecyclerViewAdapter.InjuryPlayerHolder> {
    private ArrayList<AflInjuryData.Player> players;

    public AflInjuryRecyclerViewAdapter() {
    }

    public void setPlayers(ArrayList<AflInjuryData.Player> players)
    {
        this.players = players;
    }

    @Override
    public InjuryPlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.afl_team_injury_player, parent, false);
        return new InjuryPlayerHolder(view);
    }

    @Override
    public void onBindViewHolder(InjuryPlayerHolder viewHolder, int position) {
        // players must be non-null here. When it is null, getItemCount returns 0, so no position
        // is bound.
        AflInjuryData.Player player = players.get(position);
        viewHolder.binding.setPlayer(player);
    }

    @Override
    public int getItemCount() {
        if (players != null) {
            return players.size();
        }
        return 0;
    }

    class InjuryPlayerHolder extends RecyclerView.ViewHolder {

        View view;

        private final AflTeamInjuryPlayerBinding binding;

        public InjuryPlayerHolder(View view) {
            super(view);
            this.view = view;
            // The binding is created once per holder and reused every time the holder is rebound.
            binding = AflTeamInjuryPlayerBinding.bind(view);
        }
    }
}
