/*
 * Shows a scores list: loadWithNode turns a node into ScoresData, and populate flattens it into
 * header and game rows for a HomeListAdapter. As the image cache delivers team logos, they are
 * placed into the visible rows, and tapping a game row opens a game screen. populate reads the
 * data that loadWithNode sets, so it must run after it. getAdapter registers this activity, with
 * mainHandler, as the adapter's image cache listener, which is how onImageRetreived receives
 * logos.
 */
package com.belravel.nba.mobile.gamestats.scores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.HomeListAdapter;
import com.belravel.nba.mobile.home.HomeRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class ScoresActivity extends ListLoadingActivity<HomeRow> implements ImageCache.ImageCacheListener
{
	/**
	 * Set by loadWithNode and null until then, so populate would fail if it ran first.
	 */
	private ScoresData data;
	private ArrayList<HomeRow> scoresRows;
	
	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_SCORES;
	}
	
	@Override
	protected void loadWithNode(Node node)
	{
		data = new ScoresData(node);
	}
	
	@Override
	protected void populate()
	{
		// Each day adds one header row holding its name, then one row per game, so a day with
		// three games adds four rows in that order.
		scoresRows = new ArrayList<>();
		
		for(ScoresDay day : data)
		{
			scoresRows.add(new HomeRow(day.name));
			for(ScoresGame game : day)
				scoresRows.add(new HomeRow(game));
		}
		
		// The rows are replaced as a whole; invalidateViews redraws rows already on screen so they
		// show the new items.
		listAdapter.setItems(scoresRows);
		list.invalidateViews();
	}
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		setTitle("DRAW");
	}
	
	@Override
	public void onImageRetreived(String url, Bitmap img, Object obj)
	{
		// A logo is matched to its row by the view tag equal to the game id; if no view has that
		// tag or the image is null, the logo is dropped.
		if(obj instanceof ScoresGame)
		{
			ScoresGame game = (ScoresGame) obj;
			View gameView = list.findViewWithTag(game.game_id);
			if(gameView != null && img != null)
			{
				int id = R.id.schedule_item_logo_right;
				// The away team's logo goes to the left slot and any other logo to the right.
				if(url.equals(LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT)))
					id = R.id.schedule_item_logo_left;
				
				format.formatImageView(gameView, id, img);
				format.setViewVisibility(gameView, id, View.VISIBLE);
			}
		}
		else if(obj instanceof ScheduleGame)
		{
			ScheduleGame game = (ScheduleGame) obj;
			View gameView = list.findViewWithTag(game.id);
			if(gameView != null && img != null)
			{
				int id = R.id.schedule_item_logo_left;
				// Puts the home side on the right and the away side on the left: the opponent's
				// logo goes right only when the shown team is away (home false), and the team's
				// own logo goes right only when it is home.
				if(url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)) ? !game.home : game.home)
					id = R.id.schedule_item_logo_right;
				
				format.formatImageView(gameView, id, img);
				format.setViewVisibility(gameView, id, View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		HomeRow row = listAdapter.itemAtIndex(position);
		Intent intent;
		
		switch(row.type)
		{
		case SCHEDULE:
		case SCORES_GAME:
			// Apps matching any of these configs open the tabbed stats screen by the schedule game
			// id at tab 0; all others open the box score by the scores game id, so each branch
			// relies on a different field of the row being set.
			if(Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp() || Config.isAHLApp())
			{
				intent = new Intent(this, GameStatsTabActivity.class);
				// The extra keys are plain strings that the target activity must read back
				// exactly.
				intent.putExtra("Game stats tab activity extra game id", row.game.id);
				intent.putExtra("Game stats tab activity extra selected type", 0);
			}
			else
			{
				intent = new Intent(this, BoxScoreActivity.class);
				intent.putExtra("Gametracker activity extra game id", row.scoresGame.game_id);
			}
			super.startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected ArrayListAdapter<HomeRow> getAdapter()
	{
		HomeListAdapter adapter = new HomeListAdapter(this, new ArrayList<HomeRow>());
		adapter.setCacheListener(this, mainHandler);
		return adapter;
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_gs_sched;
	}
}
