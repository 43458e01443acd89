/*
 * A StatsTable of Standing rows whose two adapters, for the frozen column and the data columns,
 * are both StandingsTableAdapter instances given the same divider position.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.view.ViewGroup;

import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.statistics.StatsTable;

import java.util.List;

/**
 * A standings table: the frozen-column stats table styled by StandingsTableAdapter (tier colours,
 * logo cell, own-team highlight), with an optional divider after one row.
 */
public class StandingsStatsTable extends StatsTable<Standing>
{
	/**
	 * Copied into each adapter when that adapter is created, so a later change does not reach
	 * adapters that already exist.
	 */
	private int mDividerIndex = -1;

	public StandingsStatsTable(Context context, ViewGroup parentView)
	{
		super(context, parentView);
	}

	/** The row after which a divider is drawn; -1 draws none. Applies to the next populate. */
	public void setDividerIndex(int index)
	{
		mDividerIndex = index;
	}

	@Override
	public StandingsTableAdapter createPrimaryTableAdapter(Context context, List<Standing> data)
	{
		// The two adapters differ only in the last constructor flag: true here and false for the
		// data table. Both get the same divider index, so the divider falls after the same row in
		// both parts.
		StandingsTableAdapter adapter = new StandingsTableAdapter(context, data, true, true);
		adapter.setDividerIndex(mDividerIndex);
		return adapter;
	}

	@Override
	public StandingsTableAdapter createDataTableAdapter(Context context, List<Standing> data)
	{
		StandingsTableAdapter adapter = new StandingsTableAdapter(context, data, true, false);
		adapter.setDividerIndex(mDividerIndex);
		return adapter;
	}
}
