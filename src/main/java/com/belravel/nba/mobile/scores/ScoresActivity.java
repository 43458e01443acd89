/*
 * Shows one week of scores as a list of day header rows, each followed by its game rows. The
 * LoadingActivity base loads the week named by getLoadingId, parses it in loadWithNode and
 * displays it in populate. The previous and next buttons change weekId and refresh, and
 * scores_loading blocks more paging until populate finishes. Tapping a row opens
 * GameStatsTabActivity unless Config.CANNED is set. Team logos delivered through ImageCache are
 * placed into the list row tagged with the game's id. In CFL builds without Standalone, the
 * titlebar gets segmented buttons, and the right one switches to the team list.
 */
package com.belravel.nba.mobile.scores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.schedule.TeamListActivity;
import com.belravel.nba.mobile.scores.data.Day;
import com.belravel.nba.mobile.scores.data.Game;
import com.belravel.nba.mobile.scores.data.ScoresData;
import com.belravel.nba.mobile.scores.list.ScoreAdapter;
import com.belravel.nba.mobile.scores.list.ScoreRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class ScoresActivity extends LoadingActivity implements AdapterView.OnItemClickListener, ImageCache.ImageCacheListener{
	private ListView list;
	private ScoreAdapter listAdapter;
	
	private TextView week_label;
	private View pageLeft;
	private View pageRight;
	private View titlebarLeft;
	private View titlebarRight;
	
	/**
	 * True from a paging click until populate runs, so repeated taps don't start loads that
	 * overlap.
	 */
	private boolean scores_loading;
	
	private ScoresData data;
	/**
	 * Week id returned by getLoadingId; paging replaces it with data.weeks.previous or next.
	 */
	private String weekId = "";
	
	private boolean standalone;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Read before super.onCreate, so standalone and title are already set when the base-class
		// setup that follows runs.
		Node cflSchedTab = ConfigLoader.retrieveConfig("scores_config");
		standalone = cflSchedTab.getBooleanChildWithName("Standalone");
		title = cflSchedTab.getTextForChild("Title");
		
		super.onCreate(savedInstanceState);
	}
		
	
	@Override
	protected void populateViews()
	{
		this.setContentView(com.afl.aflw.android.R.layout.scores_activity);
		
		this.list = (ListView) this.findViewById(com.afl.aflw.android.R.id.list);
		this.listAdapter = new ScoreAdapter(this);
		this.list.setAdapter(this.listAdapter);
		this.list.setOnItemClickListener(this);
		
		this.pageLeft = this.findViewById(com.afl.aflw.android.R.id.week_selecter_prev);
		this.pageLeft.setOnClickListener(this);
		
		this.pageRight = this.findViewById(com.afl.aflw.android.R.id.week_selecter_next);
		this.pageRight.setOnClickListener(this);
		
		this.week_label = (TextView) this.findViewById(com.afl.aflw.android.R.id.week_selecter_text);
	}
	
	@Override
	protected void loadWithNode(Node result)
	{
		// Only parses the response; the rows are built later in populate.
		data = new ScoresData(result);
	}
	
	@Override
	protected String getLoadingId()
	{
		return weekId;
	}
	
	@Override
	protected boolean usesRefreshButton()
	{
		return true;
	}
		
	@Override
	public void onItemClick(AdapterView<?> adapter, View target, int pos, long id)
	{
		// In canned mode rows don't open game stats.
		if (Config.CANNED){
			return;
		}
		
		ScoreRow row = this.listAdapter.itemAtIndex(pos);
		Intent intent = new Intent(this, GameStatsTabActivity.class);
        intent.putExtra("Game stats tab activity extra game id", row.game.game_id);
        super.startActivity(intent);
	}

	@Override
	protected void populate()
	{
		DLog.v("Calling populate()");
		ArrayList<ScoreRow> rows = new ArrayList<ScoreRow>();
		
		// Example: two days holding 2 games and 1 game give five rows: day, game, game, day, game.
		for(Day nextDay : this.data){
			rows.add(new ScoreRow(nextDay));
			
			for(Game nextGame : nextDay){
				DLog.v("Adding a day");
				rows.add(new ScoreRow(nextGame));
			}
		}
		
		this.listAdapter.setItems(rows);
		this.list.invalidateViews();
		this.week_label.setText(this.data.week);
		
		// Allows paging again now that this week is on screen.
		this.scores_loading = false;
		
		super.hideSpinner();
	} 
	
	
	@Override
	public void onClick(View v)
	{
		// titlebarRight is only set in CFL non-standalone mode; otherwise equals(null) is false
		// and this branch never runs.
		if (v.equals(titlebarRight)){
			//click on cfl right titlebar button
			setSegButtons(Titlebar.Position.RIGHT);

			//launch the team list
			Intent launch_intent = new Intent(this, TeamListActivity.class);
			NavigationManager.replaceTopActivity(this, launch_intent);

		} 
		
		if (v.equals(this.pageLeft)){
			// Pages only when no load is pending and the neighbouring week id is non-empty.
			if (!this.scores_loading && this.data.weeks.previous.length() > 0){
				this.scores_loading = true;
				weekId = this.data.weeks.previous;
				
				showSpinner();
				refresh(true, false);
			}
		} else if (v.equals(this.pageRight)){
			if (!this.scores_loading && this.data.weeks.next.length() > 0){
				this.scores_loading = true;
				weekId = this.data.weeks.next;
				
				showSpinner();
				refresh(true, false);
			}
		}
		// The base class still receives the click for its own buttons.
		super.onClick(v);
	}
	
	@Override
	public boolean shouldAutoupdate()
	{
		return true;
	}
	
	@Override
	public synchronized void onImageRetreived(String url, final Bitmap image, Object param)
	{
		if (param instanceof Game){
			final Game game = (Game)param;
			
			final View row = this.list.findViewWithTag(game.game_id);

			// A URL matching the away team's light logo fills the left slot; any other URL fills
			// the right slot.
			final int id = url.equals(LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT)) ?
				com.afl.aflw.android.R.id.schedule_item_logo_left : com.afl.aflw.android.R.id.schedule_item_logo_right;
					
			runOnUiThread(new Runnable(){
				public void run()
				{
					if (row != null && image != null) {
						format.formatImageView(row, id, image);
						format.setViewVisibility(row, id, View.VISIBLE);
					}
				}
			});
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return com.afl.aflw.android.R.string.analytics_res_major_scores;
	}
	
	@Override
	protected int getLoadingPath() {
		return com.afl.aflw.android.R.string.LOADING_PATH_SCORES;
	}
	
	@Override
	protected void populateTitlebar(){
		super.populateTitlebar();

		// In CFL builds without Standalone, the title is replaced by segmented buttons with the
		// left one selected; otherwise the configured title is shown.
		if (Config.isCFLApp() && (!standalone)){
			//set the title bar
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			View v = inflate.inflate(com.afl.aflw.android.R.layout.cfl_schedule_titlebar_buttons, null);
			titlebar.setCenterView(v);

			titlebarLeft = v.findViewById(com.afl.aflw.android.R.id.button_segmented_left);
			titlebarLeft.setOnClickListener(this);
			titlebarRight = v.findViewById(com.afl.aflw.android.R.id.button_segmented_right);
			titlebarRight.setOnClickListener(this);
			
			setSegButtons(Titlebar.Position.LEFT);
		} else {
			setTitle(title);
		}
	}
	
	//helper method to update titlebar tabs.
	private void setSegButtons(Titlebar.Position position){
		// Positions other than LEFT and RIGHT leave both buttons unchanged.
		switch (position){
		case LEFT:
			titlebarLeft.setSelected(true);
			titlebarRight.setSelected(false);
			break;
		case RIGHT:
			titlebarLeft.setSelected(false);
			titlebarRight.setSelected(true);
			break;
		default:
			break;
		}
	}
}
