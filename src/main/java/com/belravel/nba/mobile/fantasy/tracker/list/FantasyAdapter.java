/*
 * Builds list cells for FantasyRow items, choosing a cell kind from each row's type: stat cells
 * for player and defense rows, a header cell for sections, and inflated layouts for add, remove
 * and no-players rows. Each helper reuses the incoming view when one is given, creates one only
 * when it is null, and then fills it from the row's player or section. The rowsAreClickable flag
 * is fixed at construction. It sets the player row background and is passed into every column
 * population. The header listener is handed to each header cell.
 */
package com.belravel.nba.mobile.fantasy.tracker.list;

import android.content.Context;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;

public class FantasyAdapter extends ArrayListAdapter<FantasyRow>
{
	
	/**
	 * Assigned to each header cell built in getPlayerHeaderView, along with the row's section as
	 * that cell's object.
	 */
	private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;
	private boolean rowsAreClickable = false;
	
	public FantasyAdapter(final Context context, StatGroupHeaderCell.StatsGroupHeaderCellListener listener, final boolean rowsAreClickable)
	{
		super(context);
		
		this.listener = listener;
		this.rowsAreClickable = rowsAreClickable;
	}

	@Override
	public int getViewTypeCount() 
	{
		// One view type per FantasyRow.Type value, matching getItemViewType, which returns the
		// ordinal, so every type returned lies between zero and this count minus one.
		return FantasyRow.Type.values().length;
	}
	
	@Override
	public int getItemViewType(FantasyRow row) 
	{
		return row.type.ordinal();
	}
	
	@Override
	public boolean isEnabled(FantasyRow row) 
	{
		// Only player, remove and add rows are enabled; header, defense and no-players rows, and
		// any other type, report false.
		switch (row.type)
		{
		case Player:
		case RemovePlayer:
		case AddPlayer:
			return true;
		default:
			return false;
		}
	}
	
	@Override
	protected View getView(View v, FantasyRow row, int position) 
	{
		switch (row.type)
		{
		case Header:
			return getPlayerHeaderView(v, row);
		case NoPlayers:
			return getNoPlayersView(v, row);
		case Defense:
			return getDefenseView(v, row);
		case Player:
			return getPlayerView(v, row);
		case RemovePlayer:
			return getRemovePlayerView(v, row);	
		case AddPlayer:
			return getAddPlayerView(v, row);
		}
		// Reached only for a type with no case above; the incoming view is returned unchanged,
		// which may be null.
		return v;
	}

	private View getAddPlayerView(View v, FantasyRow row)
	{
		// The add row carries no per-row data, so a reused view is returned as it is.
		if (v == null)
		{
			v = (View) inflate.inflate(R.layout.fantasy_add_player_cell, null);
		}
		return v;
	}
	
	private View getNoPlayersView(View v, FantasyRow row) 
	{
		if (v == null) 
		{
			v = inflate.inflate(R.layout.fantasy_no_players_cell, null);
		}
		return v;
	}

	private View getPlayerView(View v, FantasyRow row) 
	{
		if (v == null) 
		{
			v = new StatGroupStatCell(context);
		}
		
		StatGroupStatCell cell = (StatGroupStatCell) v;
		// The background is set on every bind because a reused cell keeps whatever background it
		// had before.
		cell.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_1line_blank);
		cell.populateColumns(row.player.currentColumn().columns, row.player.size(), rowsAreClickable);
		cell.name.setText(row.player.name);
		cell.number.setText(row.player.number);
		cell.number.setVisibility(View.VISIBLE);
		
		return v;
	}

	private View getDefenseView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = new StatGroupStatCell(context);
		}

		StatGroupStatCell cell = (StatGroupStatCell) v;
		// Defense rows always get the blank background whatever rowsAreClickable is, and they hide
		// both the number and the caret.
		cell.row_view.setBackgroundResource(R.drawable.list_1line_blank);
		cell.populateColumns(row.player.currentColumn().columns, row.player.size(), rowsAreClickable);
		cell.name.setText(row.player.name);
		cell.number.setText("99");
		cell.number.setVisibility(View.INVISIBLE);
		cell.caret.setVisibility(View.INVISIBLE);

		return v;
	}
	
	private View getPlayerHeaderView(View v, FantasyRow row)
	{
		if (v == null)
		{
			v = new StatGroupHeaderCell(context);
		}
		
		StatGroupHeaderCell cell = (StatGroupHeaderCell) v;
		// Header columns, including the currently selected column, come from the row's section
		// rather than a player.
		cell.populateColumns(row.section.currentColumn().columns, row.section.column, row.section.size(), rowsAreClickable);	
		cell.header.setText(row.section.heading);
		// The listener and section are set on every bind, so a reused header cell reports for the
		// section it now shows.
		cell.listener = this.listener;
		cell.object = row.section;
		
		return v;
	}

	private View getRemovePlayerView(View v, FantasyRow row) 
	{
		if (v == null)
		{
			v = (View) inflate.inflate(R.layout.fantasy_remove_player_cell, null);
		}
		
		// Name and number are rewritten on every call, so a reused cell shows the current row's
		// player.
		format.formatTextView(v, R.id.fantasy_remove_player_cell_name, row.player.name);
		format.formatTextView(v, R.id.fantasy_remove_player_cell_number, row.player.number);
		
		return v;
	}
	
}
