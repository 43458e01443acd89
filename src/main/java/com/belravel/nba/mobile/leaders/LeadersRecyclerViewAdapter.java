/*
 * Binds LeaderPlayer rows into a list and loads each headshot with Picasso, using a fallback
 * image. A tap goes one of two ways. With a click listener, the adapter moves the highlight to the
 * tapped row and reports the player id. Without one, it opens AflPlayerPagerActivity with every
 * row's id and the tapped one. The list is empty until setPlayersData is called, and that call
 * also builds the id array sent to the pager.
 */
package com.belravel.nba.mobile.leaders;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.player.AflPlayerPagerActivity;
import com.belravel.nba.mobileapp.databinding.LeadersPlayerViewBinding;

import java.util.ArrayList;

public class LeadersRecyclerViewAdapter extends RecyclerView.Adapter<LeadersRecyclerViewAdapter.LeadersRecyclerViewHolder> {

    ArrayList<LeaderPlayer> playersData;
    private Context context;
    ImageView headshot;
    /**
     * Index of the highlighted row; it starts at 0, so the first tap clears row 0's flag before
     * setting the new one.
     */
    private int selectedId;
    private LeadersFragment.OnPlayerClickedInterface onPlayerClickedInterface;
    /**
     * Player ids in list order, rebuilt on each setPlayersData call so they line up with row
     * positions.
     */
    private String[] playerIds;

    public void setPlayersData(ArrayList<LeaderPlayer> playersData) {
        this.playersData = playersData;
        playerIds = new String[playersData.size()];
        for (int i = 0; i < this.playersData.size(); i++) {
            playerIds[i] = this.playersData.get(i).id;
        }
    }



    public LeadersRecyclerViewAdapter(Context context) {
        this(context,null);
    }

    public LeadersRecyclerViewAdapter(Context context, LeadersFragment.OnPlayerClickedInterface onPlayerClickedInterface) {
        this.context = context;
        this.onPlayerClickedInterface = onPlayerClickedInterface;
    }

    @Override
    public LeadersRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaders_player_view, parent, false);

        LeadersRecyclerViewHolder viewHolder = new LeadersRecyclerViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LeadersRecyclerViewHolder holder, final int position) {
        holder.binding.setPlayer(playersData.get(position));
        String playerImageUrl = playersData.get(position).imageUrl;
        // load into the headshot of the row being bound, not the last created one
        ImageView holderHeadshot = holder.view.findViewById(R.id.headshot);
        Picasso.get().load(playerImageUrl).error(R.drawable.player_missing_female).placeholder(R.drawable.player_missing_female).into(holderHeadshot);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPlayerClickedInterface != null) {

                    // The bounds check keeps an old index from failing after the list has been
                    // replaced with a shorter one.
                    if (selectedId >= 0 && selectedId < playersData.size()) {
                        playersData.get(selectedId).isSelected = false;
                        notifyItemChanged(selectedId);
                    }
                    // Both the old and the new row are redrawn, so the highlight moves from one to
                    // the other.
                    playersData.get(position).isSelected = true;
                    selectedId = position;
                    notifyItemChanged(position);
                    onPlayerClickedInterface.onPlayerClicked(playersData.get(position).id);
                } else {

                    if (context != null) {
                        Intent intent = new Intent(context, AflPlayerPagerActivity.class);
                        // Passes every row's id in list order, along with the tapped id.
                        intent.putExtra("AflPlayerPagerActivity Player Id Array", playerIds);
                        intent.putExtra("AflPlayerPagerActivity Current Player Id", playersData.get(position).id);
                        context.startActivity(intent);
                    }
                }



            }
        });

    }

    @Override
    public int getItemCount() {
        return playersData == null ? 0 : playersData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only recycled back into the same
        // position.
        return position;
    }

    class LeadersRecyclerViewHolder extends RecyclerView.ViewHolder {

        LeadersPlayerViewBinding binding;
        View view;

        public LeadersRecyclerViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            binding = LeadersPlayerViewBinding.bind(view);
            headshot = this.view.findViewById(R.id.headshot);

        }
    }
}
