/*
 * Binds StatisticsRow items to list cells, choosing the cell kind from each row's type. Player
 * rows get a StatGroupStatCell showing name and number. PlayerHeader rows get a
 * StatGroupHeaderCell showing the section heading and wired to the listener given at construction.
 * View types come from the Type enum's ordinals, which keeps recycled views matched to their row
 * kind; only Player rows report as enabled.
 */
package com.belravel.nba.mobile.statistics.list;

import android.content.Context;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;

public class StatisticsAdapter extends ArrayListAdapter<StatisticsRow>
{
    private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;
    /**
     * Only changes the player row background between a stateful and a blank drawable.
     */
    private boolean rowsAreClickable;

    public StatisticsAdapter(Context context, StatGroupHeaderCell.StatsGroupHeaderCellListener listener, boolean rowsAreClickable)
    {
        super(context);
        this.listener = listener;
        this.rowsAreClickable = rowsAreClickable;
    }

    @Override
    public int getViewTypeCount()
    {
        // One view type per Type constant, so every ordinal from getItemViewType lies in 0 to
        // count-1.
        return StatisticsRow.Type.values().length;
    }

    @Override
    public int getItemViewType(StatisticsRow row)
    {
        return row.type.ordinal();
    }


    @Override
    public boolean isEnabled(StatisticsRow row)
    {
        // Header and team rows return false so the list treats them as non-selectable.
        switch (row.type)
        {
            case Player: return true;
            case PlayerHeader: return false;
            case Team: return false;
            default: return false;
        }
    }

    @Override
    protected View getView(View view, StatisticsRow row, int position)
    {
        switch (row.type)
        {
            case Team: return getTeamView(view, row);
            case PlayerHeader: return getPlayerHeaderView(view, row);
            case Player: return getPlayerView(view, row);
            default: return view;
        }
    }

    private View getPlayerView(View view, StatisticsRow row)
    {
        // The cast below relies on recycling by view type: a non-null view here was created for a
        // Player row.
        if (view == null) view = new StatGroupStatCell(this.context);
        StatGroupStatCell tv = (StatGroupStatCell)view;


        // Background, padding and visibility are set on every bind because a recycled cell keeps
        // whatever its previous row set.
        tv.row_view.setBackgroundResource(this.rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_item_blank);
        tv.name.setText(row.player.name);
        tv.name.setPadding(5,0,0,0);
        tv.number.setText(row.player.number);
        tv.number.setVisibility(View.VISIBLE);

        return view;
    }

    private View getPlayerHeaderView(View view, StatisticsRow row)
    {
        if (view == null) view = new StatGroupHeaderCell(context);
        StatGroupHeaderCell tv = (StatGroupHeaderCell)view;
        tv.header.setText(row.section.heading);
        // Listener and section are reattached on each bind so callbacks from a recycled header
        // refer to the section now shown.
        tv.listener = this.listener;
        tv.object = row.section;
        return view;
    }

    private View getTeamView(View view, StatisticsRow row)
    {
        return view;
    }
}
