/*
 * Hosts the roster fragment for the team id in the launching intent, adding the fragment only on
 * first creation.
 */
package com.belravel.nba.mobile.roster;

import android.os.Bundle;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * Team roster screen: hosts RedesignSortRosterFragment for the team id given in EXTRA_TEAM_ID,
 * with the sort buttons shown.
 */
public class RedesignedSortRosterActivity extends YinzMenuActivity
{
	/**
	 * Aliases the fragment's key, so callers and the fragment use one extra name.
	 */
	public static final String EXTRA_TEAM_ID = RedesignSortRosterFragment.EXTRA_TEAM_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redesigned_sort_roster_activity);
		setTitle(getString(R.string.roster));

		// On re-creation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, RedesignSortRosterFragment.getInstance(getTeamId(), "", true))
					.commit();
		}
	}

	/** The team whose roster is shown. */
	protected String getTeamId()
	{
		// Returns null when the launching intent has no such extra, and that value reaches the
		// fragment unchanged.
		return getIntent().getStringExtra(EXTRA_TEAM_ID);
	}
}
