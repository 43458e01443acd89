/*
 * Builds a vertical stack of standings tables for one grouping of a StandingsData object.
 * newInstance stores the grouping Type and the data as serializable arguments, and onCreate reads
 * both back. onCreateView picks the matching list from the data (divisions, conferences, playoffs,
 * leagues or competitions), inflates one team_standings layout per entry, fills it through a
 * StandingsStatsTable and appends it to the layout's container. Each table receives the entry's
 * divider index only when the hosting activity's app customizations turn the standings divider on,
 * and -1 otherwise.
 */
package com.belravel.nba.mobile.standings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.nba.mobile.standings.data.Competition;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Playoff;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;

/*
 A Fragment displaying a linear list of Stats tables describing competitive standings data
 */
public class StandingsTabFragment extends YinzSupportFragment {

	/**
	 * Selects which list in StandingsData the fragment renders; each constant maps to one case in
	 * onCreateView.
	 */
	public enum Type {

		DIVISION,
		CONFERENCE,
		PLAYOFFS,
		LEAGUE,
		COMPETITIONS,
	}

	/**
	 * Bundle keys shared by newInstance and onCreate; both sides must use the same key for the
	 * arguments to round-trip.
	 */
	public static final String ARG_TYPE = "Standings Tab Fragment Type";
	public static final String ARG_DATA = "Standings Tab Fragment Data";

	private Type type;
	private StandingsData data;

	private LinearLayout container;

	/*
	 Constructs an instance of StandingsTabFragment for a given Type and standings data
	 */
	public static StandingsTabFragment newInstance (Type type, StandingsData data) {

		// Keeping type and data in the arguments lets the framework hand them back when it
		// recreates the fragment.
		Bundle args = new Bundle();
		args.putSerializable(ARG_TYPE, type);
		args.putSerializable(ARG_DATA, data);

		StandingsTabFragment fragment = new StandingsTabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the fragment was built through newInstance; a fragment with no arguments gets
		// null here and fails on the next line.
		Bundle args = getArguments();
		type = (Type) args.getSerializable(ARG_TYPE);
		data = (StandingsData) args.getSerializable(ARG_DATA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.standings_tab_fragment, root, false);
		LinearLayout container = v.findViewById(R.id.standings_tab_fragment_container);
		FragmentActivity activity = getActivity();
		// StandingsStatsTable and the customization lookup both need the activity, so when the
		// fragment is detached the inflated layout is returned with no tables.
		if (activity == null) {
			return v;
		}

		switch (type) {

			case DIVISION :

				for (Division division : data.divisions) {

					ViewGroup team_standings = (ViewGroup) inflater.inflate(R.layout.team_standings, container, false);

					StandingsStatsTable table_wrapper = new StandingsStatsTable(activity, team_standings);
					// With useStandingsDivider true and a division whose dividerIndex is 8, the
					// table receives 8; with it false the table receives -1 whatever the division
					// holds.
					table_wrapper.setDividerIndex(((YinzActivity)getActivity()).getAppCustomizations().useStandingsDivider() ? division.dividerIndex : -1);
					// DIVISION and CONFERENCE fill the table through populateData_NEW with false
					// as the third argument, while PLAYOFFS, LEAGUE and COMPETITIONS use the
					// two-argument populateData.
					table_wrapper.populateData_NEW(division.get(0), division.teams, false);

					// Inflated with attachToRoot false so layout params come from container, then
					// added explicitly; tables appear in the same order as data.divisions.
					container.addView(team_standings);
				}


				break;

			case CONFERENCE :

				for (Conference conference : data.conferences) {

					ViewGroup team_standings = (ViewGroup) inflater.inflate(R.layout.team_standings, container, false);
					StandingsStatsTable table_wrapper = new StandingsStatsTable(activity, team_standings);
					table_wrapper.setDividerIndex(((YinzActivity)getActivity()).getAppCustomizations().useStandingsDivider() ? conference.dividerIndex : -1);
					table_wrapper.populateData_NEW(conference.get(0), conference.conf_teams, false);

					container.addView(team_standings);
				}


				break;

			case PLAYOFFS :

				for ( Playoff playoff : data.playoffs ) {

					ViewGroup team_standings = (ViewGroup) inflater.inflate(R.layout.team_standings, container, false);
					StandingsStatsTable table_wrapper = new StandingsStatsTable(activity, team_standings);
					table_wrapper.setDividerIndex(((YinzActivity)getActivity()).getAppCustomizations().useStandingsDivider() ? playoff.dividerIndex : -1);
					table_wrapper.populateData(playoff.get(0), playoff.playoff_teams);

					container.addView(team_standings);
				}

				break;

			case LEAGUE :

				for ( League league : data.leagues ) {

					ViewGroup team_standings = (ViewGroup) inflater.inflate(R.layout.team_standings, container, false);
					StandingsStatsTable table_wrapper = new StandingsStatsTable(activity, team_standings);
					table_wrapper.setDividerIndex(((YinzActivity)getActivity()).getAppCustomizations().useStandingsDivider() ? league.dividerIndex : -1);
					table_wrapper.populateData(league.get(0), league.teams);

					container.addView(team_standings);
				}

				break;
			case COMPETITIONS:
				for ( Competition competition : data.competitions) {

					ViewGroup team_standings = (ViewGroup) inflater.inflate(R.layout.team_standings, container, false);
					StandingsStatsTable table_wrapper = new StandingsStatsTable(activity, team_standings);
					table_wrapper.setDividerIndex(((YinzActivity)getActivity()).getAppCustomizations().useStandingsDivider() ? competition.dividerIndex : -1);
					table_wrapper.populateData(competition.get(0), competition.comp_teams);

					container.addView(team_standings);
				}
				break;
		}

		return v;
	}

	/**
	 * Returns the grouping read in onCreate, which is null until onCreate has run.
	 */
	public Type getType () { return this.type; }

}
