/*
 * Shows the team list from loaded data instead of local config. loadWithNode keeps the "Teams"
 * child of the loaded node, populateViews builds the list and its adapter, and populate turns the
 * kept data into rows, so populate relies on both having run first. Tap handling comes from a
 * static, replaceable factory, so other code can change where a tap leads.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.roster.RedesignedSortRosterActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamListData;
import com.belravel.nba.mobile.statistics.team.list.TeamListAdapter;
import com.belravel.nba.mobile.statistics.team.list.TeamRow;
import com.belravel.nba.mobile.ui.OnItemClickFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class TeamListLoadingActivity extends LoadingActivity implements View.OnClickListener{

	/**
	 * The default factory reads the team id from the tapped row's String tag and opens a screen
	 * chosen by app flag.
	 */
	private static OnItemClickFactory onItemClickFactory = new OnItemClickFactory() {
		@Override
		public AdapterView.OnItemClickListener createOnClickListener(final Context context) {
			return new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int index, long rowId) {
					String id = (String) view.getTag();

					Intent in;

					if(Config.isNRLApp()) {
						in = new Intent(context, SquadActivity.class);
					} else if (Config.isBigEastApp()) {
						in = new Intent(context, RedesignedSortRosterActivity.class);
						// This branch also stores the id under the roster screen's own key,
						// besides the shared extra that every branch adds below.
						in.putExtra(RedesignedSortRosterActivity.EXTRA_TEAM_ID, id);
					} else {
						in = new Intent(context, TeamActivity.class);
					}

					in.putExtra(TeamActivity.EXTRA_ID, id);

					context.startActivity(in);
				}
			};
		}
	};
	/**
	 * The factory is shared by all instances and is read in populateViews, so a replacement only
	 * affects lists set up after this call.
	 */
	public static void setOnItemClickFactory(OnItemClickFactory factory) {
		onItemClickFactory = factory;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("TEAMS");
	}

	TeamListData data;

	@Override
	protected void loadWithNode(Node n) {
		DLog.v("In loadWithNode");
		// Only the "Teams" child is kept; populate later iterates it.
		data = new TeamListData(n.getChildWithName("Teams"));
	}

	private ListView list;
	private TeamListAdapter listAdapter;
	@Override
	protected void populateViews() {
		setContentView(R.layout.list_loading_activity);

		list = (ListView)findViewById(R.id.list);

		listAdapter = new TeamListAdapter(this, mainHandler,null);
		list.setAdapter(listAdapter);
		// Each list gets its own listener from the current factory, built with this activity as
		// the context for starting screens.
		list.setOnItemClickListener(onItemClickFactory.createOnClickListener(this));
	}

	protected void populate()
	{
		ArrayList<TeamRow> rows = new ArrayList<TeamRow>();
		// data must already be set by loadWithNode, and listAdapter by populateViews, before this
		// loop and setItems run.
		for (Team team : data)
			rows.add(new TeamRow(team));
		listAdapter.setItems(rows);
		// Forces the visible rows to rebind to the new items.
		list.invalidateViews();
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_TEAM_LIST;
	}
}
