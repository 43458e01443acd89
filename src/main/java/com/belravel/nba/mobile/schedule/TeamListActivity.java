/*
 * Shows the league's teams from a locally stored config rather than a network load, and opens the
 * team screen for the tapped row. Team logos arrive asynchronously through onImageRetreived and
 * are written into whichever visible row is tagged with that team's id. In a non-standalone CFL
 * app the titlebar carries two segmented buttons, teams on the right and scores on the left.
 * Choosing scores replaces this activity with ScoresActivity.
 */
package com.belravel.nba.mobile.schedule;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.schedule.data.TeamData;
import com.belravel.nba.mobile.schedule.list.TeamListAdapter;
import com.belravel.nba.mobile.schedule.list.TeamRow;
import com.belravel.nba.mobile.scores.ScoresActivity;
import com.belravel.nba.mobile.statistics.team.TeamActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Iterator;

public class TeamListActivity extends YinzMenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{
	private ListView list;
	private TeamListAdapter listAdapter;
	private View titlebarButtonLeft;
	private View titlebarButtonRight;

	@Override
	protected void populateTitlebar()
	{	
		super.populateTitlebar();
		Node app_config  = ConfigLoader.retrieveConfig("scores_config");
		boolean standalone = app_config.getBooleanChildWithName("Standalone");
		// The segmented buttons are created only in this branch, so titlebarButtonLeft and
		// titlebarButtonRight stay null otherwise, and setSegButtons must only be called after
		// this runs.
		if( Config.isCFLApp() && !standalone ) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			View titlebarBtns = inflate.inflate(R.layout.cfl_schedule_titlebar_buttons, null);
			titlebar.setCenterView(titlebarBtns);
			titlebarButtonLeft = titlebarBtns.findViewById(R.id.button_segmented_left);
			titlebarButtonLeft.setOnClickListener(TeamListActivity.this);
			titlebarButtonRight = titlebarBtns.findViewById(R.id.button_segmented_right);
			titlebarButtonRight.setOnClickListener(TeamListActivity.this);
			// The right button starts selected because this screen is the teams side.
			setSegButtons(Titlebar.Position.RIGHT);
		} else {
			setTitle("TEAMS");
		}
	}

	private void setSegButtons(Titlebar.Position pos){
		switch(pos){
			case RIGHT:
				titlebarButtonLeft.setSelected(false);
				titlebarButtonRight.setSelected(true);
				break;
			case LEFT:
				titlebarButtonLeft.setSelected(true);
				titlebarButtonRight.setSelected(false);
				break;
		}
	}

	@Override
	protected void populateViews()
	{
		this.setContentView(R.layout.list_loading_activity);
		list = (ListView)findViewById(R.id.list);
		// This activity is also passed as the image listener, so logo loads started by the adapter
		// report back here.
		listAdapter = new TeamListAdapter(this, mainHandler, this);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);

		String team_file_name = getString(R.string.league_teams_config_name);
		Node league_team_config_node = ConfigLoader.retrieveConfig(team_file_name);

		TeamData teams = new TeamData(league_team_config_node);
		ArrayList<TeamRow> rows = new ArrayList<TeamRow>();
		Iterator<Team> it = teams.iterator();
		while (it.hasNext())
		{
			Team team = it.next();
			TeamRow row = new TeamRow(team);
			rows.add(row);
		}
		listAdapter.setItems(rows);
		list.invalidateViews();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// The team id comes from the clicked view's tag rather than from the position, so each row
		// view must be tagged with its team id.
		String teamId = (String) view.getTag();

		Intent intent = new Intent(this, TeamActivity.class);
		intent.putExtra(TeamActivity.EXTRA_ID, teamId);
		startActivity(intent);
	}

	@Override
	public void onClick(View clickedView) {
		if(clickedView.equals(titlebarButtonLeft)) {
			setSegButtons(Titlebar.Position.LEFT);
			NavigationManager.replaceTopActivity(TeamListActivity.this, new Intent(TeamListActivity.this, ScoresActivity.class));
		}
		// Every click, including the left-button one, is also passed to the base handler.
		super.onClick(clickedView);
	}

	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object tag) 
	{
		// The tag is expected to be the Team that was passed when the logo was requested.
		Team team = (Team)tag;
		View view = list.findViewWithTag(team.id);
		// A null view means the row is not currently on screen, so the logo is dropped.
		if (view != null) {
			format.formatImageView(view, R.id.schedule_team_row_logo, bitmap).setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_teams;
	}

}
