/*
 * Loads one team's stats page and fills the screen from it. The overrides give LoadingActivity the
 * request path and id, whether a fetch is needed and how to parse the reply into teamData, and
 * populate fills the views, hiding each section that has no data. Roster and Schedule open their
 * screens with the same team id.
 */
package com.belravel.nba.mobile.application.teams;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.RedesignedSortRosterActivity;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;
import com.belravel.nba.mobile.util.LogoFactory;
import com.squareup.picasso.Picasso;

/**
 * Team page of the net-league apps (AFLW/WAFL): logo, name and division, affiliate team, team info
 * (HTML), the stat sections in a grid, the team's standings and Roster/Schedule buttons. The team
 * id comes in EXTRA_TEAM_ID; the page is LOADING_PATH_TEAM_STATS + id.
 */
public class NetLeagueTeamActivity extends LoadingActivity
{
	public static final String EXTRA_TEAM_ID = "net_league_team_id_extra";

	ImageView teamLogo;
	ImageView teamLogoAffiliate;
	TextView teamNameAffiliate;
	TextView teamName;
	TextView teamDivision;
	CardView mTeamInfoCardView;
	WebView mTeamInfoWebView;
	GridLayout mTeamStatsGridLayout;
	CardView mStandingsCard;
	ViewGroup teamStandings;

	/**
	 * Null when the extra is missing; then getLoadingId returns null, and Roster and Schedule pass
	 * null on.
	 */
	private String teamId;
	/**
	 * Null until loadWithNode stores parsed data; loadRequired and populate both depend on it.
	 */
	private NetLeagueTeamData teamData;
	private StandingsStatsTable mStandingsStatsTable;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate, which may already ask for the loading id.
		teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.net_league_team_activity);
		ButterKnife.bind(this);
		// Built after bind because it takes teamStandings.
		mStandingsStatsTable = new StandingsStatsTable(this, teamStandings);
	}

	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_TEAM_STATS;
	}

	/** "/" + the team id (the path has no trailing slash); no id without a team. */
	@Override
	protected String getLoadingId()
	{
		// Team id 42 gives /42.
		return teamId == null ? null : "/" + teamId;
	}

	@Override
	protected boolean loadRequired()
	{
		return teamData == null;
	}

	@Override
	protected void loadWithNode(Node node)
	{
		teamData = new NetLeagueTeamData(node);
	}

	@Override
	protected void populate()
	{
		// Nothing is filled before data arrives; the views keep their layout defaults.
		if (teamData == null) return;

		setTitle(teamData.team.fullName);
		// Falls back to teamData.name: an empty fullName with name Hawks shows Hawks.
		teamName.setText(TextUtils.isEmpty(teamData.team.fullName) ? teamData.name : teamData.team.fullName);
		if (teamData.division != null && !TextUtils.isEmpty(teamData.division.heading)) {
			teamDivision.setText(teamData.division.heading);
			teamDivision.setVisibility(View.VISIBLE);
		} else {
			teamDivision.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(teamData.tricode)) {
			// Without a tricode no logo is requested, and the image view keeps what it had.
			Picasso.get().load(LogoFactory.logoUrl(teamData.tricode, LogoFactory.BackgroundType.LIGHT)).into(teamLogo);
		}

		// The affiliate row shows only when the team has an AffiliateTeam.
		boolean hasAffiliate = !TextUtils.isEmpty(teamData.affiliateName);
		teamNameAffiliate.setVisibility(hasAffiliate ? View.VISIBLE : View.GONE);
		teamLogoAffiliate.setVisibility(hasAffiliate ? View.VISIBLE : View.GONE);
		// The affiliate logo loads only when it has a URL, so the name can show without a logo.
		if (hasAffiliate) {
			teamNameAffiliate.setText(teamData.affiliateName);
			if (!TextUtils.isEmpty(teamData.affiliateLogoUrl))
				Picasso.get().load(teamData.affiliateLogoUrl).into(teamLogoAffiliate);
		}

		if (TextUtils.isEmpty(teamData.teamInfo)) {
			mTeamInfoCardView.setVisibility(View.GONE);
		} else {
			mTeamInfoCardView.setVisibility(View.VISIBLE);
			// The HTML is loaded as inline UTF-8 data with no base URL.
			mTeamInfoWebView.loadDataWithBaseURL(null, teamData.teamInfo, "text/html", "UTF-8", null);
		}

		populateStats();

		// Standings show only for a division holding at least one entry and one team; the isEmpty
		// check keeps get(0) in range.
		if (teamData.division == null || teamData.division.isEmpty() || teamData.division.teams.isEmpty()) {
			mStandingsCard.setVisibility(View.GONE);
		} else {
			mStandingsCard.setVisibility(View.VISIBLE);
			mStandingsStatsTable.populateData_NEW(teamData.division.get(0), teamData.division.teams, false);
		}
	}

	/** One name/value pair of cells per Stat of every Section, two pairs a row. */
	private void populateStats()
	{
		// Cleared first so that a repeat populate does not add a second set of cells.
		mTeamStatsGridLayout.removeAllViews();
		mTeamStatsGridLayout.setColumnCount(2);
		for (Node section : teamData.statSections) {
			for (Node stat : section.getChildrenWithName("Stat")) {
				// Inflated against the grid but not attached, so the layout params set below are
				// the ones used.
				View cell = inflate.inflate(R.layout.net_league_team_stat_cell, mTeamStatsGridLayout, false);
				String name = stat.getAttributeWithName("Name");
				String value = stat.getAttributeWithName("Value");
				((TextView) cell.findViewById(R.id.team_stat_name)).setText(name != null ? name : stat.getTextForChild("Name"));
				((TextView) cell.findViewById(R.id.team_stat_value)).setText(value != null ? value : stat.getTextForChild("Value"));
				// Width 0 with column weight 1 makes both columns share the grid's width equally.
				GridLayout.LayoutParams params = new GridLayout.LayoutParams(
						GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
				params.width = 0;
				mTeamStatsGridLayout.addView(cell, params);
			}
		}
		// The grid hides when no section held a Stat.
		mTeamStatsGridLayout.setVisibility(mTeamStatsGridLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	void rosterClick()
	{
		Intent intent = new Intent(this, RedesignedSortRosterActivity.class);
		intent.putExtra(RedesignedSortRosterActivity.EXTRA_TEAM_ID, teamId);
		startActivity(intent);
	}

	void scheduleClick()
	{
		Intent intent = new Intent(this, NetLeagueTeamSchedule.class);
		intent.putExtra(NetLeagueTeamSchedule.EXTRA_TEAM_ID, teamId);
		startActivity(intent);
	}
}
