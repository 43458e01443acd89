package com.belravel.nba.mobile.gamestats.player.list;

import android.content.Context;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;

/**
 * Adapter for the Player List view.
 * Takes {@link GamePlayerRow} as input.
 */
public class GamePlayerAdapter extends ArrayListAdapter<GamePlayerRow> {

    /**
     * Fixed at construction. It decides both the row background and whether PLAYER rows report as
     * enabled.
     */
    private boolean rowsAreClickable;
    private StatGroupHeaderCell.StatsGroupHeaderCellListener listener = null;


    public GamePlayerAdapter(Context context, boolean rowsAreClickable) {
        super(context);
        this.rowsAreClickable = rowsAreClickable;
    }

    /**
     * Obtain a view based on the {@link GamePlayerRow}'s type.
     * @param retrieve The retrieved View. Could be null. Reuse or discard as necessary
     * @param item The data for this position
     * @param position The position of retrieve
     * @return The filled-in view
     */
    @Override
    protected View getView(View retrieve, GamePlayerRow item, int position) {

        // A type with no case here makes getView return null.
        switch(item.type) {
            case HEADER:
                return getHeaderView(retrieve, item);
            case PLAYER:
                return getPlayerView(retrieve, item);

        }
        return null;
    }

    /**
     * Generates a view for a {@link GamePlayerRow} of type {@link GamePlayerRow.Type#HEADER}
     * @param retrieve The retrieved View. Could be null. Reuse or discard as necessary
     * @param item The data for this position, of type {@link GamePlayerRow.Type#HEADER}
     */
    private View getHeaderView(View retrieve, GamePlayerRow item) {
        // If necessary, construct a new View
        if (retrieve == null) {
            retrieve = new StatGroupHeaderCell(context);
        }

        // This cast holds because getItemViewType returns the type's ordinal, so a recycled view
        // always comes from a row of the same type.
        StatGroupHeaderCell cell = (StatGroupHeaderCell) retrieve;
        cell.header.setText(item.section.heading);
        // Listener and section are set again on every bind because a recycled header cell still
        // holds the previous row's values.
        cell.listener = this.listener;
        cell.object = item.section;
        return retrieve;
    }

    /**
     * Generates a view for a {@link GamePlayerRow} of type {@link GamePlayerRow.Type#PLAYER}
     * @param retrieve The retrieved View. Could be null. Reuse or discard as necessary
     * @param item The data for this position, of type {@link GamePlayerRow.Type#PLAYER}
     */
    private View getPlayerView(View retrieve, GamePlayerRow item) {
        // If necessary, construct a new View
        if (retrieve == null) {
            retrieve = new StatGroupStatCell(context);
        }
        StatGroupStatCell cell = (StatGroupStatCell) retrieve;

        // The background is set on every bind so a reused cell never keeps a style from another
        // adapter setting.
        if (this.rowsAreClickable) {
            cell.row_view.setBackgroundResource(R.drawable.list_item_state);
        } else {
            cell.row_view.setBackgroundResource(R.drawable.list_item_blank);
        }

        cell.name.setText(item.player.name);
        cell.number.setText(item.player.number);
        // Visibility is set explicitly on every bind instead of relying on the cell's initial
        // state.
        cell.number.setVisibility(View.VISIBLE);
        return retrieve;
    }

    /**
     * Is the player's cell clickable?
     * @param item The row to check
     * @return If it's a clickable cell, return true.
     */
    @Override
    public boolean isEnabled(GamePlayerRow item) {
        switch(item.type) {
            case PLAYER:
                return rowsAreClickable; // only clickable if rowsAreClickable is true
            default:
                return false;
        }
    }

    /**
     * @return How many types of view (header, etc.)
     */
    @Override
    public int getViewTypeCount() {
        // This must be larger than every ordinal that getItemViewType returns. Using
        // values().length keeps it correct if a Type is added.
        return GamePlayerRow.Type.values().length;
    }

    /**
     * @return the {@link GamePlayerRow.Type}'s Ordinal
     */
    @Override
    public int getItemViewType(GamePlayerRow item) {
        // The ordinal lies in 0..values().length-1, which is the range getViewTypeCount declares.
        return item.type.ordinal();
    }
}
