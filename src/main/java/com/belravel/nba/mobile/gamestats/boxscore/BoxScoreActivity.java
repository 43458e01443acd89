/*
 * Shows the box score for one game, picked by gameId. loadWithNode parses a feed node into
 * dataBoxScore, and loadRequired asks for a load only while that field is null. populateViews
 * inflates the layout, looks up the views and wires the two navigation buttons. populate then
 * fills either the schedule card or the score grid, according to the league from Config and the
 * game's state, rebuilds the stat graph and reveals the root view; it reads the fields
 * populateViews sets, so populateViews must run first. Team logos missing from ThumbnailCache are
 * fetched asynchronously and come back through onImageRetreived, with the target ImageView as the
 * tag.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.gameflow.GameFlowActivity;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

/**
 *
 * This class represents a Box Score Tab Activity. It is used to show details for one particular match.
 *
 */
public class BoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
	
	/**
	 * Looked up in populateViews and read later by populate and its helpers, so they stay null
	 * until populateViews has run.
	 */
	private View rootView,
				buttonGroup,
				scheduleItemView,
				scoreGridView;
	
	/**
	 * Holds the stat graph rows; populateGraph empties and refills it on every call.
	 */
	private LinearLayout graphFrame;
	
	/**
	 * Assigned only when the button group is kept. For NRL, Big East, NHL and AHL they stay null,
	 * and populate uses that null buttonLeft to keep the group hidden.
	 */
	private View buttonLeft, 
	   			 buttonRight;
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		// Major analytics tag for the box score tab; getAnalyticsMinorString adds the game id to
		// it.
		return R.string.analytics_res_major_gs_box;
	}
	
	@Override
	public String getAnalyticsMinorString()
	{
		// The game id alone serves as the minor analytics string, so each game is tracked
		// separately.
		return this.gameId;
	}
	
	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
	}

	@Override
	protected int getCannedLoadingId()
	{
		// Uses the first id in the list that canned_resources holds under this game's id, unboxed
		// to an int.
		return canned_resources.get(this.gameId).get(0).intValue();
	}

	@Override
	protected void loadWithNode(Node n)
	{
		// dataBoxScore is set from the node before the superclass hook is called, so the field
		// already holds this game's parsed data when super.loadWithNode runs.
		dataBoxScore = new BoxScoreData(n,gameId);
		super.loadWithNode(n);
	}

	@Override
	protected boolean loadRequired()
	{
		// A load is needed only while no box score has been parsed; once loadWithNode has set
		// dataBoxScore, later checks skip the reload.
		return dataBoxScore == null;
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.box_score_activity);
		
		this.rootView = findViewById(R.id.root);
		// The root stays invisible while views are half filled; populate makes it visible only
		// after the schedule or grid and the graph are done.
		rootView.setVisibility(View.INVISIBLE);
		
		graphFrame = (LinearLayout)findViewById(R.id.graph_frame);
    	
		scoreGridView = findViewById(R.id.box_score_row_score_full);
		buttonGroup = findViewById(R.id.box_button_group);
		scheduleItemView = findViewById(R.id.box_score_schedule_item_view);
		
		// These four leagues drop the button group entirely; buttonLeft and buttonRight are never
		// assigned, which populate relies on.
		if(Config.isNRLApp() || Config.isBigEastApp() || Config.isNHLApp() || Config.isAHLApp()) //hide the whole button group for these apps
		{
	    	buttonGroup.setVisibility(View.GONE);
		}
		else
		{
			buttonLeft = findViewById(R.id.box_button_left);
	    	((ImageView)buttonLeft.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_game_flow);
	    	// The content description comes from resources for accessibility, while the visible
	    	// label on the next lines is a hard-coded string.
	    	buttonLeft.setContentDescription(this.getString(R.string.acc_button_item_box_game_flow));
	    	((TextView)buttonLeft.findViewById(R.id.button_item_box_text)).setText("GAME FLOW");
	    	// Both buttons share this activity as listener; onClick tells them apart by comparing
	    	// against the stored button views.
	    	buttonLeft.setOnClickListener(this);
	    	
	    	
			buttonRight = findViewById(R.id.box_button_right);
			buttonRight.setContentDescription(this.getString(R.string.acc_button_item_box_play_by_play));
			((ImageView)buttonRight.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_play_by_play);
	    	((TextView)buttonRight.findViewById(R.id.button_item_box_text)).setText("PLAY-BY-PLAY");
	    	buttonRight.setOnClickListener(this);
		}
	}

	@Override
	protected void populate()
	{
		// NRL and Big East fill both the schedule card and the score grid whatever the game state,
		// and leave their visibility and the button group as the layout and populateViews set
		// them.
		if(Config.isNRLApp() || Config.isBigEastApp())
		{
			populateScheduleView();
			populateScoreGrid(scoreGridView, dataBoxScore);
		}
		else
		{
			// Other leagues show exactly one of the two: the schedule card for a preview, the
			// score grid once the game has started or finished.
			if (dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW)
			{
				populateScheduleView();
				scheduleItemView.setVisibility(View.VISIBLE);
				scoreGridView.setVisibility(View.GONE);
			}
			else
			{
				populateScoreGrid(scoreGridView, dataBoxScore);
				scheduleItemView.setVisibility(View.GONE);
				scoreGridView.setVisibility(View.VISIBLE);
			}
			// The buttons show only if populateViews wired them and the game is past preview; for
			// NHL and AHL buttonLeft is null, so the group stays GONE.
			buttonGroup.setVisibility((buttonLeft != null && dataBoxScore.box_state != BoxScoreData.BoxState.PREVIEW) ? View.VISIBLE : View.GONE);
		}
		
		// Runs for every league after the grid or card is filled; it returns early by itself if
		// there are no stat sections.
		populateGraph();
		
		rootView.setVisibility(View.VISIBLE);
		// Title bar buttons are enabled only at the end, once all content is in place.
		enableTitlebarButtons();
	}
	
	/**
	 * Fills the schedule card with team names, records, date, time and TV info, and loads both
	 * logos from cache or network.
	 */
	private void populateScheduleView()
	{
		String logoUrl_left, logoUrl_right;
		
		if(Config.isNRLApp())
		{
			// NRL puts the home team on the left and the away team on the right, the reverse of
			// the other leagues below.
			format.formatTextView(scheduleItemView, R.id.schedule_item_left_team, dataBoxScore.homeTeam.name);
			format.formatTextView(scheduleItemView, R.id.schedule_item_left_team_record, dataBoxScore.homeTeam.record);
		
			format.formatTextView(scheduleItemView, R.id.schedule_item_right_team, dataBoxScore.awayTeam.name);
			format.formatTextView(scheduleItemView, R.id.schedule_item_right_team_record, dataBoxScore.awayTeam.record);
			
			// Logo URLs are built from the team tricodes, using the light background variant.
			logoUrl_left = LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode,LogoFactory.BackgroundType.LIGHT);
			logoUrl_right= LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode,LogoFactory.BackgroundType.LIGHT);
			
			// NRL also sets the divider text between the logos to "v".
			format.formatTextView(scheduleItemView, R.id.schedule_item_logo_divider, "v");
		}
		else
		{			
			format.formatTextView(scheduleItemView, R.id.schedule_item_left_team, dataBoxScore.awayTeam.name);
			format.formatTextView(scheduleItemView, R.id.schedule_item_right_team, dataBoxScore.homeTeam.name);

			// Big East takes logos straight from the feed and sets no team records here.
			if(Config.isBigEastApp()) //Big East uses the logo urls from the feed
			{
				logoUrl_left = dataBoxScore.awayTeam.logoUrl;
				logoUrl_right = dataBoxScore.homeTeam.logoUrl;
			}
			else 
			{
				// Remaining leagues build logos from tricodes, away on the left, and show both
				// records.
				logoUrl_left = LogoFactory.logoUrl(dataBoxScore.awayTeam.triCode,LogoFactory.BackgroundType.LIGHT);
				logoUrl_right= LogoFactory.logoUrl(dataBoxScore.homeTeam.triCode,LogoFactory.BackgroundType.LIGHT);
				
				format.formatTextView(scheduleItemView, R.id.schedule_item_left_team_record, dataBoxScore.awayTeam.record);
				format.formatTextView(scheduleItemView, R.id.schedule_item_right_team_record, dataBoxScore.homeTeam.record);
			}
		}
		
		format.formatTextView(scheduleItemView, R.id.schedule_item_left_time, dataBoxScore.date_formatted_dow);
		// The TV view is hidden first, then formatted by the call two lines below with an extra
		// true argument.
		scheduleItemView.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);
		format.formatTextView(scheduleItemView, R.id.schedule_item_right_time, dataBoxScore.time_formatted);
		format.formatTextView(scheduleItemView, R.id.schedule_item_left_tv, dataBoxScore.tv,true);
		
		// A cached logo is shown at once. Otherwise the view is made INVISIBLE, keeping its space,
		// and a fetch is started with that ImageView as the tag; onImageRetreived sets the bitmap
		// and makes it visible.
		if(ThumbnailCache.containsImageForUrl(logoUrl_left))
			format.formatImageView(scheduleItemView, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(logoUrl_left));
		else
		{
			format.setViewVisibility(scheduleItemView, R.id.schedule_item_logo_left, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, logoUrl_left, this, scheduleItemView.findViewById(R.id.schedule_item_logo_left));
		}
		
		// Same cache-or-fetch handling for the right-hand logo.
		if(ThumbnailCache.containsImageForUrl(logoUrl_right))
			format.formatImageView(scheduleItemView, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(logoUrl_right));
		else
		{
			format.setViewVisibility(scheduleItemView, R.id.schedule_item_logo_right, View.INVISIBLE);
			ThumbnailCache.retreiveImage(mainHandler, logoUrl_right, this, scheduleItemView.findViewById(R.id.schedule_item_logo_right));
		}
	}
	
	/**
	 * Rebuilds the comparison graph: a row of team tricode labels, then one bar view per stat,
	 * section by section.
	 */
	private void populateGraph()
	{
		// With no data or no stat sections the frame is left untouched, so any earlier graph stays
		// on screen.
		if(dataBoxScore == null || dataBoxScore.statsSections == null)
			return;
		
		// Cleared first so that a repeated populate does not stack a second copy of every row.
		graphFrame.removeAllViews();
		
		RelativeLayout tricodeLabelsView = (RelativeLayout)inflate.inflate(R.layout.box_graph_labels, null);
		int leftColor, rightColor;
		// The label views always get away and home tricodes, but NRL colours the left side with
		// the home team and the right side with the away team.
		if(Config.isNRLApp())
		{
			((TextView)tricodeLabelsView.findViewById(R.id.box_score_graph_away_team)).setText(dataBoxScore.awayTeam.triCode.toUpperCase());
			((TextView)tricodeLabelsView.findViewById(R.id.box_score_graph_home_team)).setText(dataBoxScore.homeTeam.triCode.toUpperCase());
			
			leftColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
			rightColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
		}
		else
		{
			DLog.v("left tri = " + dataBoxScore.awayTeam.triCode);
			DLog.v("right tri = " + dataBoxScore.homeTeam.triCode);
			
			((TextView)tricodeLabelsView.findViewById(R.id.box_score_graph_away_team)).setText(dataBoxScore.awayTeam.triCode.toUpperCase());
			((TextView)tricodeLabelsView.findViewById(R.id.box_score_graph_home_team)).setText(dataBoxScore.homeTeam.triCode.toUpperCase());

			
			//NBL puts the home team color first
			if(Config.isNBLApp())
			{
				rightColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
				leftColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
			}
			else
			{
				leftColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.awayTeam.triCode);
				rightColor = LogoFactory.primaryColorIntForTriCode(dataBoxScore.homeTeam.triCode);
			}
		}
		// The tricode label row is added before any stat rows, so it sits at the top of the frame.
		graphFrame.addView(tricodeLabelsView);
		
		// Each stat in a section gets one LinearGraphStatView coloured with the same left and
		// right pair.
		for(int i = 0; i < dataBoxScore.statsSections.size(); i++)
		{
			for(BoxScoreStat stat : dataBoxScore.statsSections.get(i).stats)
			{
				LinearGraphStatView statView = new LinearGraphStatView(this);
				statView.setColors(leftColor, rightColor);
				statView.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
				graphFrame.addView(statView);
			}
			
			// A spacer goes between sections but not after the last one; three sections give two
			// spacers.
			if(i < dataBoxScore.statsSections.size() - 1)
			{
				graphFrame.addView(inflate.inflate(R.layout.box_graph_space, null));
			}
		}
	}

	/**
	 * Writes period labels, team names and per-period scores into the grid views, driven by
	 * boxData.box_state rather than the state populate checks.
	 */
	private void populateScoreGrid(View scoreGridView, BoxScoreData data)
	{
		// A missing box score, or missing box data inside it, leaves the grid as it is.
		if(data == null)
			return;
		
		BoxScoreBoxData boxData = data.boxData;
		if(boxData == null)
			return;
		
		switch(boxData.box_state)
    	{
    	case FINAL:
    	case CURRENT:
    		// Each column is looked up separately; only ONE is checked for null, so every other
    		// lookup used below is assumed present.
    		BoxScoreBoxPeriod boxPeriodOne = boxData.periods.get(BoxScoreBoxPeriod.Column.ONE);
    		BoxScoreBoxPeriod boxPeriodTwo = boxData.periods.get(BoxScoreBoxPeriod.Column.TWO);
    		BoxScoreBoxPeriod boxPeriodThree = boxData.periods.get(BoxScoreBoxPeriod.Column.THREE);
    		BoxScoreBoxPeriod boxPeriodFour = boxData.periods.get(BoxScoreBoxPeriod.Column.FOUR);
    		BoxScoreBoxPeriod boxPeriodTotal = boxData.periods.get(BoxScoreBoxPeriod.Column.TOTAL);
    		
    		// With no first period there is nothing to show, so the grid is hidden and the switch
    		// ends.
    		if(boxPeriodOne == null)
    		{
    			scoreGridView.setVisibility(View.GONE);
    			break;
    		}
		
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_state, boxData.state);
    		
    		// NRL and Big East have two periods, written into label columns three and four;
    		// columns one and two are left unchanged.
    		if(Config.isNRLApp() || Config.isBigEastApp())
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_label_three, boxPeriodOne.name);
	    		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_four, boxPeriodTwo.name);
    		}
    		else
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_label_one, boxPeriodOne.name);
	    		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_two, boxPeriodTwo.name);
	    		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_three, boxPeriodThree.name);
	    		// The fourth period is optional; when absent, its label keeps whatever text it
	    		// already had.
	    		if(boxPeriodFour != null)
				{
	    			format.formatTextView(scoreGridView, R.id.box_score_row_score_label_four, boxPeriodFour.name);
				}
    		}
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_total, boxPeriodTotal.name);

    		// NBL fills the top row, whose views are named away, with the home team and its
    		// scores.
    		if(Config.isNBLApp())
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_away_team, boxData.homeTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_one_away, boxPeriodOne.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_two_away, boxPeriodTwo.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_away, boxPeriodThree.home);
        		if(boxPeriodFour != null)
    			{
        			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_away, boxPeriodFour.home);
    			}
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_away, boxPeriodTotal.home);
    		}
    		else if(!(Config.isNRLApp() || Config.isBigEastApp()))
    		{
    			// Leagues other than NBL, NRL and Big East keep the away team in the top row
    			// across all four periods.
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_away_team, boxData.awayTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_one_away, boxPeriodOne.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_two_away, boxPeriodTwo.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_away, boxPeriodThree.away);
        		if(boxPeriodFour != null)
    			{
        			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_away, boxPeriodFour.away);
    			}
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_away, boxPeriodTotal.away);
    		}
    		else if(Config.isNRLApp())
    		{
    			// NRL also puts the home team on top, but only in columns three, four and total.
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_away_team, boxData.homeTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_away, boxPeriodOne.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_away, boxPeriodTwo.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_away, boxPeriodTotal.home);
    		}
    		else
    		{
    			// Big East keeps the away team on top, using columns three, four and total.
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_away_team, boxData.awayTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_away, boxPeriodOne.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_away, boxPeriodTwo.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_away, boxPeriodTotal.away);
    		}
    		
    		// The bottom row mirrors the top row: NBL and NRL put the away team here, the other
    		// leagues the home team.
    		if(Config.isNBLApp())
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_home_team, boxData.awayTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_one_home, boxPeriodOne.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_two_home, boxPeriodTwo.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_home, boxPeriodThree.away);
        		if(boxPeriodFour != null)
    			{
        			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_home, boxPeriodFour.away);
    			}
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_home, boxPeriodTotal.away);
    		}
    		else if(!(Config.isNRLApp() || Config.isBigEastApp()))
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_home_team, boxData.homeTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_one_home, boxPeriodOne.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_two_home, boxPeriodTwo.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_home, boxPeriodThree.home);
        		if(boxPeriodFour != null)
    			{
        			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_home, boxPeriodFour.home);
    			}
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_home, boxPeriodTotal.home);
    		}
    		else if(Config.isNRLApp())
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_home_team, boxData.awayTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_home, boxPeriodOne.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_home, boxPeriodTwo.away);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_home, boxPeriodTotal.away);
    		}
    		else
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_home_team, boxData.homeTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_home, boxPeriodOne.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_home, boxPeriodTwo.home);
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_home, boxPeriodTotal.home);
    		}
    		
    		// The overtime column is shown only when hasOT is set. Both branches set its frames
    		// explicitly, so a grid reused across updates never keeps a stale overtime column.
    		if(boxData.hasOT)
    		{
    			// The OT period is read without a null check, so hasOT is relied on to mean that
    			// period exists.
    			BoxScoreBoxPeriod boxOvertime = boxData.periods.get(BoxScoreBoxPeriod.Column.OT);
    			
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_label_ot, boxOvertime.name);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_ot_away, boxOvertime.away);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_period_ot_home, boxOvertime.home);
    			
    			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
    			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
    			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);
    		}
    		else
    		{
    			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_label_ot_frame, View.GONE);
    			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
    			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
    		}
    		break;
    	// Before the game the state cell shows date and time joined by ", ", period labels are the
    	// placeholders "1" to "4" (or "1" and "2"), and the total is "T".
    	case PREVIEW: 
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_state, data.date_formatted + ", " + data.time_formatted);
    		
    		if(Config.isNRLApp() || Config.isBigEastApp())
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_label_three, "1");
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_four, "2");
    		}
    		else
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_label_one, "1");
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_two, "2");
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_three, "3");
        		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_four, "4");
    		}
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_label_total, "T");
    		
    		// NRL and NBL put the home team name in the top row, matching their order once the
    		// game has started.
    		if(Config.isNRLApp() || Config.isNBLApp())
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_home_team, boxData.awayTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_away_team, boxData.homeTeam);
    		}
    		else
    		{
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_away_team, boxData.awayTeam);
    			format.formatTextView(scoreGridView, R.id.box_score_row_score_home_team, boxData.homeTeam);
    		}

    		// Period cells are blanked and totals show "--". The third and fourth cells are
    		// cleared only for the four-period leagues, since NRL and Big East fill columns three
    		// and four only in the started-game branch.
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_one_away, "");
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_two_away, "");
    		if(!(Config.isNRLApp() || Config.isBigEastApp()))
    		{
	    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_away, "");
	    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_away, "");
    		}
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_away, "--");
    		
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_one_home, "");
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_two_home, "");
    		if(!(Config.isNRLApp() || Config.isBigEastApp()))
    		{
	    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_three_home, "");
	    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_four_home, "");
    		}
    		format.formatTextView(scoreGridView, R.id.box_score_row_score_period_total_home, "--");
    		
    		// Overtime is never shown before the game starts.
    		format.setViewVisibility(scoreGridView, R.id.box_score_row_score_label_ot_frame, View.GONE);
			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
			format.setViewVisibility(scoreGridView, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
    		break;
    	// Any other state leaves the grid untouched.
    	default:
    	}
	}

	@Override
	protected GameStatsActivityType getType()
	{
		// Identifies this screen as the box score tab to the shared game stats base class.
		return GameStatsActivityType.BOX;
	}
	

	@Override
	public void onClick(View v)
	{
		// The view is matched against the stored buttons; for leagues without buttons both are
		// null and neither branch fires.
		if(v.equals(buttonLeft))
		{
			onLeftButtonClicked();
		}
		else if(v.equals(buttonRight))
		{
			onRightButtonClicked();
		}
		
		// The superclass always sees the click as well, whether or not it was one of these two
		// buttons.
		super.onClick(v);
	}
	
	private void onLeftButtonClicked()
	{
		Intent i = new Intent(this, GameFlowActivity.class);		
		// The game id is passed under this key string, which the game flow screen must use to read
		// it back.
		i.putExtra("game flow activity game id", gameId);
		super.startActivity(i);
	}

	private void onRightButtonClicked()
	{
		Intent i = new Intent(this, PlayByPlayActivity.class);		
		// Same for play-by-play, under its own key string.
		i.putExtra("play by play activity game id", gameId);
		super.startActivity(i);
		
	}
	
	//schedule view image retrieval
	@Override
	public void onImageRetreived(String imageId, Bitmap image, Object tag)
	{
		// Only retrievals tagged with an ImageView are handled. The bitmap is set and the view
		// made visible, undoing the INVISIBLE set in populateScheduleView.
		if(tag!=null && tag instanceof ImageView)
		{
			ImageView destinationView = (ImageView)tag;   
			destinationView.setImageBitmap(image);
			destinationView.setVisibility(View.VISIBLE);
		}

	}
}
