/*
 * Drives a vertical feed in which adapter position 0 is always an edit button and positions 1..n
 * map to mPlayers[0..n-1]. Callers set the player list, the media map and the filter data. Binding
 * looks up each player's media by id in the map. A new player row receives the filter list that is
 * current when its holder is created, and the edit button gets the listener that is set at that
 * time.
 */
package com.belravel.nba.mobile.personalization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.personalization.data.FavoritePlayerMediaFilterData;
import com.belravel.nba.mobile.personalization.interfaces.FavoritePlayerMediaFeedEditButtonClickListener;
import com.belravel.nba.mobile.personalization.viewholders.FavoritePlayerEditButton;
import com.belravel.nba.mobile.personalization.viewholders.FavoritePlayerViewHolder;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The favourite-player media feed: the edit button first, then one row per favourite player with
 * its filter pills and media carousel.
 */
public class FavoritePlayerMediaFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types are chosen by position alone and never by data, so position 0 can never hold a
     * player.
     */
    private static final int TYPE_EDIT_BUTTON = 0;
    private static final int TYPE_PLAYER = 1;

    private final Style mStyle;
    /**
     * setPlayerList copies the caller's elements in, so later changes to the caller's list do not
     * reach the feed.
     */
    private final ArrayList<StatisticsPlayer> mPlayers = new ArrayList<>();
    private HashMap<String, List<MediaItem>> mMediaMap = new HashMap<>();
    private FavoritePlayerMediaFilterData mFilterData;
    /**
     * This is read only in onCreateViewHolder, so it must be set before the edit button's holder
     * is created if it is to be passed on.
     */
    private FavoritePlayerMediaFeedEditButtonClickListener mEditButtonListener;

    public FavoritePlayerMediaFeedAdapter(Style style) {
        mStyle = style;
    }

    public void setEditButtonListener(FavoritePlayerMediaFeedEditButtonClickListener listener) {
        mEditButtonListener = listener;
    }

    public void setPlayerList(ArrayList<StatisticsPlayer> players) {
        mPlayers.clear();
        // A null list empties the feed down to the edit button alone.
        if (players != null) {
            mPlayers.addAll(players);
        }
        notifyDataSetChanged();
    }

    /**
     * Orders the players by last name, then first name (case ignored).
     */
    public void sortPlayers() {
        // Null names compare as "", so they sort before any non-empty name. Last names "smith" and
        // "Smith" tie, and the first names then decide.
        Collections.sort(mPlayers, (first, second) -> {
            int byLastName = String.CASE_INSENSITIVE_ORDER.compare(nonNull(first.lastName), nonNull(second.lastName));
            return byLastName != 0 ? byLastName
                    : String.CASE_INSENSITIVE_ORDER.compare(nonNull(first.firstName), nonNull(second.firstName));
        });
        notifyDataSetChanged();
    }

    /**
     * The media of each player by player id; players without an entry show no media.
     */
    public void setMediaMap(HashMap<String, List<MediaItem>> mediaMap) {
        // A null map is replaced by an empty one, so onBindViewHolder can call get without a null
        // check.
        mMediaMap = mediaMap != null ? mediaMap : new HashMap<>();
    }

    public void setFilterData(FavoritePlayerMediaFilterData filterData) {
        mFilterData = filterData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_EDIT_BUTTON : TYPE_PLAYER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EDIT_BUTTON) {
            View view = inflater.inflate(R.layout.favorite_player_edit_button, parent, false);
            return new FavoritePlayerEditButton(view, mEditButtonListener);
        }
        View view = inflater.inflate(R.layout.favorite_player_item, parent, false);
        // Without filter data the holder is given null filters.
        ArrayList<FavoritePlayerMediaFilterData.FilterItem> filters = mFilterData != null ? mFilterData.getFilters() : null;
        return new FavoritePlayerViewHolder(view, filters, parent.getContext(), mStyle);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavoritePlayerEditButton) {
            ((FavoritePlayerEditButton) holder).bind();
        } else {
            // Subtracting 1 undoes the edit-button offset, so position 3 binds mPlayers.get(2). A
            // player with no map entry gets null media.
            StatisticsPlayer player = mPlayers.get(position - 1);
            ((FavoritePlayerViewHolder) holder).bind(player, mMediaMap.get(player.id));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the edit button, so an empty player list still yields one row.
        return mPlayers.size() + 1;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
