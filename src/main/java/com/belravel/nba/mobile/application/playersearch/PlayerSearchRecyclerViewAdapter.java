/*
 * Shows players in a RecyclerView, binding each LeaderPlayer to a data-bound row and loading its
 * headshot with Picasso. Nothing shows until setPlayersData is called. That call stores the live
 * list, appends it to a copy that filter later rebuilds from, and records every player id in
 * order. Tapping a row does one of two things: with a click interface, it marks the row selected
 * and passes its id on; with none, it opens the player pager activity with the id array and the
 * tapped id. filter empties the live list and refills it from the copy by name prefix and team
 * code.
 */
package com.belravel.nba.mobile.application.playersearch;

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
import com.belravel.nba.mobileapp.databinding.PlayersearchPlayerViewBinding;

import java.util.ArrayList;

public class PlayerSearchRecyclerViewAdapter extends RecyclerView.Adapter<PlayerSearchRecyclerViewAdapter.PlayersRecyclerViewHolder> {

    /**
     * Unfiltered pool that filter refills the visible list from; setPlayersData appends to it
     * rather than replacing it.
     */
    ArrayList<LeaderPlayer> playersDataCopy = new ArrayList<>();
    /**
     * The caller's own list object, not a copy, so filter clears and refills it in place; null
     * until setPlayersData, which getItemCount turns into zero rows.
     */
    ArrayList<LeaderPlayer> playersData;
    /**
     * Overwritten by each holder's constructor with that row's headshot view; onBindViewHolder
     * uses a local of the same name instead.
     */
    ImageView headshot;
    /**
     * Ids in setPlayersData order; filter does not touch this, so the pager always gets the full
     * set.
     */
    private String[] playerIds;
    /**
     * Row position last selected through the click interface; it starts at the int default 0, and
     * the range check in onClick skips it once the list has shrunk below it.
     */
    private int selectedId;
    private Context context;
    private PlayerSearchFragment.OnPlayerClickedInterface onPlayerClickedInterface;

    /**
     * Keeps the given list as the live one and builds playerIds from it by index, e.g. players A,
     * B, C give ids {A.id, B.id, C.id}.
     */
    public void setPlayersData(ArrayList<LeaderPlayer> playersData) {
        this.playersData = playersData;
        this.playersDataCopy.addAll(playersData);

        playerIds = new String[this.playersData.size()];
        for(int i = 0; i < this.playersData.size(); i++) {
            playerIds[i] = this.playersData.get(i).id;
        }
    }

    public PlayerSearchRecyclerViewAdapter(Context context, PlayerSearchFragment.OnPlayerClickedInterface onPlayerClickedInterface) {
        this.context = context;
        this.onPlayerClickedInterface = onPlayerClickedInterface;
    }

    /**
     * With no click interface, row taps launch the pager activity instead of selecting rows.
     */
    public PlayerSearchRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    @Override
    public PlayersRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.playersearch_player_view, parent, false);
        return new PlayersRecyclerViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final PlayersRecyclerViewHolder holder, final int position) {
        holder.binding.setPlayerSearch(playersData.get(position));

        // Picasso shows the female placeholder drawable while loading and the same drawable if the
        // load fails.
        final String imageUrl = playersData.get(position).imageUrl;
        ImageView headshot = (ImageView) holder.view.findViewById(R.id.headshot);
        Picasso.get()
                .load(imageUrl)
                .error(R.drawable.player_missing_female)
                .placeholder(R.drawable.player_missing_female)
                .into(headshot);

        // The listener captures the bound position, so it acts on the row as it was when bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPlayerClickedInterface != null) {
                    //Deselect previously selected item
                    if(selectedId >= 0 && selectedId < playersData.size()) {
                        playersData.get(selectedId).isSelected = false;
                        notifyItemChanged(selectedId);
                    }

                    //Select new item
                    playersData.get(position).isSelected = true;
                    // Stored before the refresh so the next tap can clear this row's flag.
                    selectedId = position;
                    notifyItemChanged(position);

                    //Load player details
                    onPlayerClickedInterface.onPlayerClicked(playersData.get(position).id);
                } else {
                    // A null context makes taps in this mode do nothing.
                    if (context != null) {
                        //Load player details
                        Intent intent = new Intent(context, AflPlayerPagerActivity.class);
                        // The pager gets the full id array and the tapped id, so it can page
                        // beyond the filtered rows.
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

    /**
     * Rebuilds playersData from the copy. With team code "CD_0000", names alone decide. For text
     * "ja sm", "Jane Smith" splits to "jane"/"smith", both prefixes match, and the player is kept.
     * A single word such as "sm" matches a first-name or last-name prefix. With any other code,
     * the team id must also match, ignoring case.
     */
    public void filter(String text, String teamCode) {
        // Called before setPlayersData there is nothing to filter.
        if (playersData == null) {
            return;
        }
        playersData.clear();
        // Empty text with code "CD_0000" restores every copied player.
        if (text.isEmpty() && teamCode.equalsIgnoreCase("CD_0000")) {
            playersData.addAll(playersDataCopy);
        }
        else {
            // Lowercased and trimmed so prefix tests ignore case and outer spaces.
            text = text.toLowerCase().trim();
            teamCode = teamCode.toLowerCase();
            for (LeaderPlayer item : playersDataCopy) {
                // A single-word name is matched with an empty last name, and only the first two
                // words are matched.
                String[] PlayerNameArray = item.name.split(" ");
                String firstName = PlayerNameArray[0];
                String lastName = PlayerNameArray.length > 1 ? PlayerNameArray[1] : "";
                // Two or more words: the first two are tested against first and last name.
                if (text.split(" ").length > 1) {
                    String firstNameText = text.split(" ")[0];
                    String lastNameText = text.split(" ")[1];
                    if (teamCode.equalsIgnoreCase("CD_0000") && firstName.toLowerCase().startsWith(firstNameText) && lastName.toLowerCase().startsWith(lastNameText))
                        playersData.add(item);
                    else if (!text.trim().isEmpty() && firstName.toLowerCase().startsWith(firstNameText) && lastName.toLowerCase().startsWith(lastNameText)
                            && item.teamId.toLowerCase().equalsIgnoreCase(teamCode))
                        playersData.add(item);
                } else {
                    // One word: it may match either name. Empty text with another team code keeps
                    // every player of that team.
                    if (teamCode.equalsIgnoreCase("CD_0000")
                            && (firstName.toLowerCase().startsWith(text) || lastName.toLowerCase().startsWith(text)))
                        playersData.add(item);
                    else if (text.trim().isEmpty() && item.teamId.toLowerCase().equalsIgnoreCase(teamCode))
                        playersData.add(item);
                    else if (!text.trim().isEmpty() && (firstName.toLowerCase().startsWith(text) || lastName.toLowerCase().startsWith(text))
                            && item.teamId.toLowerCase().equalsIgnoreCase(teamCode))
                        playersData.add(item);
                }
            }

        }
        // A full refresh, since rows were both removed and added.
        notifyDataSetChanged();
    }

    class PlayersRecyclerViewHolder extends RecyclerView.ViewHolder {
        PlayersearchPlayerViewBinding binding;
        View view;

        public PlayersRecyclerViewHolder(View v) {
            super(v);
            view = v;
            binding = PlayersearchPlayerViewBinding.bind(view);
            // Sets the adapter-wide headshot field to the newest holder's view.
            headshot = (ImageView) view.findViewById(R.id.headshot);
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
