/*
 * Shows a team's roster through RedesignedSortRosterActivity and supplies only the team id, read
 * from the launching Intent's TeamActivity.EXTRA_ID extra. getStringExtra returns null when that
 * extra is missing.
 */
package com.belravel.nba.mobile.statistics.team;

import com.belravel.nba.mobile.roster.RedesignedSortRosterActivity;

/**
 * The squad (roster) of one team for the NRL team list: the team id comes under
 * TeamActivity.EXTRA_ID.
 */
public class SquadActivity extends RedesignedSortRosterActivity
{
	@Override
	protected String getTeamId()
	{
		return getIntent().getStringExtra(TeamActivity.EXTRA_ID);
	}
}
