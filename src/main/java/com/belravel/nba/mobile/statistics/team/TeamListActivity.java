/*
 * Shows a list of teams read from configuration loaded by key, and opens a detail screen for the
 * tapped team. populateViews sets the layout, wires the adapter and click listener, picks a config
 * node by app flag and fills the adapter with one row per team. The activity also receives loaded
 * logo images and puts each one into its matching visible row.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.statistics.team.data.TeamListData;
import com.belravel.nba.mobile.statistics.team.list.TeamListAdapter;
import com.belravel.nba.mobile.statistics.team.list.TeamRow;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class TeamListActivity extends YinzMenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("TEAMS");
	}

    private ListView list;
    private TeamListAdapter listAdapter;
    @Override
    protected void populateViews() {
		setContentView(R.layout.list_loading_activity);

		list = (ListView)findViewById(R.id.list);

		listAdapter = new TeamListAdapter(this, mainHandler,this);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);

		TeamListData data;
		Node teami;

		// The config key depends on the app flag, with "teams" as the fallback for every other
		// app.
		if(Config.isNBADLeagueApp())
			teami = ConfigLoader.retrieveConfig("teams_d");
		else if(Config.isNRLApp())
			teami = ConfigLoader.retrieveConfig("team_list_teams_a9");
		else
			teami = ConfigLoader.retrieveConfig("teams");

		data = new TeamListData(teami);


		ArrayList<TeamRow> rows = new ArrayList<TeamRow>();
		// Each team from the parsed config becomes one list row, in the order the data yields
		// them.
		for (Team team : data)
			rows.add(new TeamRow(team));

		listAdapter.setItems(rows);
		// Forces the visible rows to rebind after the items change.
		list.invalidateViews();

	}

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long rowId) 
	{
		// The tapped row's tag must be a Team; its id goes into the same extra for both target
		// screens.
		String id= ((Team)view.getTag()).id;

		Intent in;

		if(Config.isNRLApp()){
			in = new Intent(this, SquadActivity.class);
			in.putExtra(TeamActivity.EXTRA_ID, id);
		}
		else {
			in = new Intent(this, TeamActivity.class);
			in.putExtra(TeamActivity.EXTRA_ID, id);
		}

		startActivity(in);
	}

	public void onImageRetreived(String url, Bitmap img, Object tag) {
		Team team = (Team)tag;
		// Looks for the row tagged with this team's id. A row that is not on screen gives null,
		// and the image is not applied.
		View v = list.findViewWithTag(team.id);
		if (v!=null) {
			format.formatImageView(v,R.id.schedule_team_row_logo,img).setVisibility(View.VISIBLE);
	    }

	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_teams;
	}
}
