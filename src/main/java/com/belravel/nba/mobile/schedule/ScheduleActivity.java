/*
 * Lists scheduled games as section header rows, each followed by its game rows. When a Team extra
 * is passed the list is for that team; otherwise the id is empty and the title is generic. The
 * base loading activity fetches XML keyed by getLoadingId and getLoadingPath, loadWithNode parses
 * it into ScheduleData, and populate flattens it into the adapter created by getAdapter.
 * Lifecycle, back, configuration and activity-result events are also forwarded to the application
 * object whenever it implements YinzLifecycleCallbacks.
 */
package com.belravel.nba.mobile.schedule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.schedule.data.GameSection;
import com.belravel.nba.mobile.schedule.data.ScheduleData;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.schedule.list.ScheduleListAdapter;
import com.belravel.nba.mobile.schedule.list.ScheduleRow;

import java.util.ArrayList;
import java.util.Iterator;

public class ScheduleActivity extends ListLoadingActivity<ScheduleRow>
{
	public static final String EXTRA_TEAM = "ScheduleActivity team data";

	private ScheduleData data;
	private Team team;
	/**
	 * Empty rather than null, so getLoadingId and the analytics calls get a blank id when no team
	 * is passed.
	 */
	private String teamId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// read parameters
		Intent intent = getIntent();
		// The team is read before super.onCreate so teamId is already set when the base class's
		// creation runs.
		if (intent.hasExtra(EXTRA_TEAM)) {
			team = (Team) intent.getSerializableExtra(EXTRA_TEAM);
			teamId = team.id;
		}

		super.onCreate(savedInstanceState);

		if(getApplicationContext() instanceof YinzLifecycleCallbacks){
			((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
		}

	}

	@Override
	public void onDestroy(){
		// Adapter subscriptions are dropped before the base teardown so they do not outlive the
		// activity.
		if(listAdapter != null && listAdapter instanceof ScheduleListAdapter){
			((ScheduleListAdapter) listAdapter).removeSubscriptions();
		}
		super.onDestroy();
	}


	@Override
	protected void loadWithNode(Node node) 
	{
		data = new ScheduleData(node);
	}


	@Override
	protected String getLoadingId() {
		return teamId;
	}


	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		// Set after super so the team name or the fallback replaces any title the base class
		// applied.
		titlebar.setCenterTitle(team == null ? "SCHEDULE" : team.name);
	}


	@Override
	protected void populate() 
	{
		String appId = getResources().getString(R.string.app_id);

		ArrayList<ScheduleRow> rows = new ArrayList<ScheduleRow>();

		// Each section adds a header row and then one row per game, so two sections of 3 and 2
		// games give 7 rows in that order. The positions used by onItemClick index into this flat
		// list.
		Iterator<GameSection> groups_iter = data.iterator();
		while (groups_iter.hasNext())
		{
			GameSection group = groups_iter.next();

			ScheduleRow group_row = new ScheduleRow(group);
			rows.add(group_row);

			Iterator<ScheduleGame> it = group.iterator();
			while (it.hasNext())
			{
				ScheduleGame game = it.next();

				ScheduleRow row = new ScheduleRow(game);
				rows.add(row);
			}
		}

		listAdapter.setItems(rows);	
		if (listAdapter instanceof ScheduleListAdapter) {
			((ScheduleListAdapter)listAdapter).setTeam(data.team);
		}
		// Forces the visible rows to rebind with the new items.
		list.invalidateViews();
	}


	@Override
	protected ArrayListAdapter<ScheduleRow> getAdapter() 
	{
		// Starts empty; populate replaces the rows once the data has loaded.
		return new ScheduleListAdapter(this, new ArrayList<ScheduleRow>(), mainHandler, getAnalyticsMajorString());
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		ScheduleRow row = listAdapter.itemAtIndex(position);

		// Only game rows open the game stats screen; section header rows ignore taps.
		switch (row.type)
		{
		case GAME:
			Intent intent = new Intent(this, GameStatsTabActivity.class);
			intent.putExtra("Game stats tab activity extra game id", row.game.id);
			intent.putExtra("Game stats tab activity extra selected type", 3);

			super.startActivity(intent);
			break;
		default:
			break;
		}
	}


	@Override
	protected int getAnalyticsMajorResource() 
	{
		if (teamId != null && teamId.length() > 0) {
			return R.string.analytics_res_major_league_schedule;
		} else {
			return R.string.analytics_res_major_team_schedule;
		}
	}


	@Override
	public String getAnalyticsMinorString() 
	{
		return teamId;
	}

	@Override
	protected int getLoadingPath() 
	{
		return R.string.LOADING_PATH_GAME_LIST;
	}

	@Override
	public void onBackPressed(){
		// The back press is consumed when the application callbacks return true; otherwise, or
		// when there are no callbacks, the default back handling runs.
		if(getApplicationContext() instanceof YinzLifecycleCallbacks){
			if(getApplicationContext() instanceof YinzLifecycleCallbacks){
				if(!((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this)){
					super.onBackPressed();
				}
			}else{
				super.onBackPressed();
			}
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		if(getApplicationContext() instanceof YinzLifecycleCallbacks){
			((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(getApplicationContext() instanceof YinzLifecycleCallbacks){
			((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
		}

	}
}
