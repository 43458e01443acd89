/*
 * Builds and fills a game box score screen from a parsed XML node. It shows either a schedule card
 * (in preview) or a period-by-period score grid, plus a bar graph of team stats, lists of scoring
 * and penalty plays, and a player stats button. Loading stores a BoxScoreData in dataBoxScore. The
 * populate methods then read that data into the views that populateViews looked up, so those views
 * must be found before any populate runs. Team logos come from ThumbnailCache when cached,
 * otherwise they load in the background and arrive through onImageRetreived. The titlebar's two
 * segments switch between this screen and IcetrackerActivity by replacing the top activity.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.icetracker.IcetrackerActivity;
import com.belravel.nba.mobile.gamestats.player.GamePlayerFragmentActivity;
import com.belravel.nba.mobile.util.LogoFactory;

/**
 * Listens for clicks on the titlebar segments and the player stats button. It also receives
 * finished logo downloads, because each retreiveImage call passes this activity as the listener.
 */
public class NHLBoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
	/**
	 * Kept invisible until populate has filled everything, so a half-built screen is never shown;
	 * if populate returns early it stays invisible.
	 */
	private View rootView;
	private View playerStatsButton;
	
	/**
	 * Cleared and refilled on every graph pass, so repeated populate calls do not stack duplicate
	 * bars.
	 */
	private LinearLayout graphFrame;
	
	/**
	 * scoreGridView and scheduleItemView take the same slot: populate shows exactly one and sets
	 * the other to GONE, depending on whether the game is in preview.
	 */
	private View scoreGridView;
	private View teamsHeaderView;
	private View scheduleItemView;
		
	@Override
	protected int getCannedLoadingId( )
	{
		// Uses the first resource id in the list that canned_resources holds for this game id.
		return canned_resources.get(this.gameId).get(0);
	}
	
	@Override
	protected void loadWithNode(Node node)
	{
		// The parsed data is stored before delegating, so it is already in place when the base
		// implementation continues.
		this.dataBoxScore = new BoxScoreData( node, this.gameId );
		super.loadWithNode(node);
	}
	
	@Override
	protected boolean loadRequired( )
	{
		// Once a BoxScoreData has been parsed, later checks report no load needed.
		return this.dataBoxScore == null;
	}
	
	@Override
	protected void populateTitlebar( )
	{
		// The native title is hidden because the segmented view below takes the centre of the
		// titlebar.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View v = inflate.inflate( R.layout.nhl_box_score_titlebar_segmented, null );
		this.titlebar.setCenterView( v );
		this.titlebarButtonLeft = (TextView)v.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_left);
		this.titlebarButtonLeft.setText( getResources().getString(R.string.box_score) );
		this.titlebarButtonLeft.setOnClickListener(this);
		// Both segments start disabled; populate enables them through enableTitlebarButtons only
		// after content is visible, so no switch can happen before data is shown.
		this.titlebarButtonLeft.setEnabled(false);
		this.titlebarButtonRight = (TextView)v.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
		this.titlebarButtonRight.setText( getResources().getString(R.string.play_by_play) );
		this.titlebarButtonRight.setOnClickListener(this);
		this.titlebarButtonRight.setEnabled(false);
		// getType is always BOX here, so the box score segment is marked as the current one.
		setSegButtons( getType() );
	}
	
	@Override
	protected void populateViews( )
	{
		super.populateViews();
		// Every view field below comes from this layout, which is why populate must not run before
		// this method.
		this.setContentView( R.layout.nhl_box_score_activity );
		this.rootView = this.findViewById(R.id.root);
		// INVISIBLE rather than GONE keeps the layout measured while the screen waits for data.
		this.rootView.setVisibility( View.INVISIBLE );
		
		this.graphFrame = (LinearLayout)this.findViewById( R.id.graph_frame );
		
		this.scoreGridView = this.findViewById(R.id.box_score_row_score_full);
		this.teamsHeaderView = this.findViewById( R.id.box_score_row_teams_header );
		
		this.scheduleItemView = this.findViewById(R.id.box_score_schedule_item_view);
		
		this.playerStatsButton = this.findViewById( R.id.box_score_row_player_stats_button );
		this.playerStatsButton.setOnClickListener(this);
	}
	
	@Override
	protected void populate( )
	{
		super.populate( );
		
		// Returning here leaves the root invisible and the titlebar segments disabled.
		if ( this.dataBoxScore == null ) { return; }
		
		if ( this.dataBoxScore.boxData == null ) { return ;}
		
		// In preview the schedule card replaces the score grid; every other state shows the grid.
		if ( this.dataBoxScore.box_state == BoxScoreData.BoxState.PREVIEW )
		{
			populateScheduleView();
			scheduleItemView.setVisibility(View.VISIBLE);
			scoreGridView.setVisibility(View.GONE);
		}
		else
		{
			populateScoreGrid( scoreGridView, this.dataBoxScore );
			scheduleItemView.setVisibility(View.GONE);
			scoreGridView.setVisibility(View.VISIBLE);
		}
		
		//graph
		populateGraph();
		
		populateScoring();
		
		populatePenalties( );
		
		//player stats
		playerStatsButton.setVisibility(this.dataBoxScore.box_state != BoxScoreData.BoxState.PREVIEW ? View.VISIBLE : View.GONE);
		
		//set header strings
		FontTextView headingText = (FontTextView)this.teamsHeaderView.findViewById( R.id.header_in_page_text_left );
		// The left header gets the away tri-code and the right one the home tri-code, matching
		// the graph colors and the schedule card.
		headingText.setText( this.dataBoxScore.awayTeam.triCode );
		headingText = (FontTextView)this.teamsHeaderView.findViewById( R.id.header_in_page_text_right );
		headingText.setText( this.dataBoxScore.homeTeam.triCode );
		
		
		// Revealed only after every section has been filled, undoing the INVISIBLE set in
		// populateViews.
		this.rootView.setVisibility( View.VISIBLE );
		this.enableTitlebarButtons( );
		
	}
	
	private void populateScheduleView( )
	{
		// Away team data goes on the left and home team data on the right, the same sides the
		// graph colours and header tri-codes use.
		this.format.formatTextView( this.scheduleItemView, R.id.schedule_item_left_team, this.dataBoxScore.awayTeam.name );
		this.format.formatTextView( this.scheduleItemView, R.id.schedule_item_left_team_record, this.dataBoxScore.awayTeam.record );
		this.format.formatTextView( this.scheduleItemView, R.id.schedule_item_left_time, this.dataBoxScore.date_formatted_dow );
		
		this.scheduleItemView.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);
		
		this.format.formatTextView( this.scheduleItemView, R.id.schedule_item_right_team, this.dataBoxScore.homeTeam.name );
		this.format.formatTextView( this.scheduleItemView, R.id.schedule_item_right_team_record, this.dataBoxScore.homeTeam.record );
		this.format.formatTextView( this.scheduleItemView, R.id.schedule_item_right_time, this.dataBoxScore.time_formatted );
		
		String awayLogoUrl = LogoFactory.logoUrl(this.dataBoxScore.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
		String homeLogoUrl = LogoFactory.logoUrl(this.dataBoxScore.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);	
		// On a cache hit the logo is set at once. On a miss the view is hidden, and the ImageView
		// itself is passed as the tag so onImageRetreived can set the bitmap and show it.
		if ( ThumbnailCache.containsImageForUrl(awayLogoUrl) )
		{
			this.format.formatImageView( this.scheduleItemView, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(awayLogoUrl) );
		}
		else
		{
			this.format.setViewVisibility( scheduleItemView, R.id.schedule_item_logo_left, View.INVISIBLE );
			ThumbnailCache.retreiveImage( this.mainHandler, awayLogoUrl, this, this.scheduleItemView.findViewById( R.id.schedule_item_logo_left ) );
		}
		
		if ( ThumbnailCache.containsImageForUrl(homeLogoUrl) )
		{
			this.format.formatImageView( this.scheduleItemView, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(homeLogoUrl) );
		}
		else
		{
			this.format.setViewVisibility( scheduleItemView, R.id.schedule_item_logo_right, View.INVISIBLE );
			ThumbnailCache.retreiveImage( this.mainHandler, homeLogoUrl, this, scheduleItemView.findViewById( R.id.schedule_item_logo_right ) );
		}
	}
	
	private void populateGraph( )
	{
		if ( this.dataBoxScore == null ) { return; }
		if ( this.dataBoxScore.statsSections == null ) { return; }
		
		// Old bars and spacers are removed first so that a second populate pass rebuilds the graph
		// instead of appending to it.
		this.graphFrame.removeAllViews();
		
		// Away colour on the left, home colour on the right of each bar.
		int colorLeft = LogoFactory.primaryColorIntForTriCode(this.dataBoxScore.awayTeam.triCode);
		int colorRight = LogoFactory.primaryColorIntForTriCode(this.dataBoxScore.homeTeam.triCode);
		
		// Each stat adds one bar; for example, three sections of two stats give six bars plus two
		// spacers.
		for ( int i = 0; i < this.dataBoxScore.statsSections.size(); i++ )
		{
			for ( BoxScoreStat stat : this.dataBoxScore.statsSections.get(i).stats )
			{
				LinearGraphStatView linearView = new LinearGraphStatView( this );
				linearView.setColors( colorLeft, colorRight );
				linearView.setValue( stat, LinearGraphStatView.Type.BOX_SCORE );
				this.graphFrame.addView(linearView);
			}
			
			// spacer between sections, not after the last one
			if (i < this.dataBoxScore.statsSections.size() - 1 )
			{
				View v = inflate.inflate( R.layout.box_graph_space, null );
				this.graphFrame.addView( v );
			}
		}
	}
	
	/**
	 * Fills the grid's team codes, period columns and state text from the box data, branching on
	 * the box's own state field.
	 */
	private void populateScoreGrid( View scoreGridView, BoxScoreData data )
	{
		this.format.formatTextView( scoreGridView, R.id.box_score_row_score_away_team, data.awayTeam.triCode );
		this.format.formatTextView( scoreGridView, R.id.box_score_row_score_home_team, data.homeTeam.triCode );
				
		LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
		
		BoxScoreBoxData box = this.dataBoxScore.boxData;
		
		// Only PREVIEW, CURRENT and FINAL have branches; any other state leaves the grid's texts
		// as they were.
		switch ( box.box_state )
		{  
			case PREVIEW:
				// Preview shows date and time in the state cell, fixed column labels, blank period
				// cells, dash totals and no overtime column.
				this.format.formatTextView(scoreGridView, R.id.box_score_row_score_state, data.date_formatted + ", " + data.time_formatted );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_one, "1" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_two, "2" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_three, "3" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_four, "4" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_total, "T" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_one_away, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_two_away, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_three_away, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_four_away, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_total_away, "--" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_one_home, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_two_home, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_three_home, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_four_home, "" );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_total_home, "--");
				this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_label_ot_frame, View.GONE );
				this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_period_ot_away_frame, View.GONE );
				this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_period_ot_home_frame, View.GONE );
				break;
				
			case CURRENT:
			case FINAL:
				// Entries ONE, TWO, THREE and TOTAL must all be in the map, since their fields are
				// read without a null check.
				BoxScoreBoxPeriod one = box.periods.get(BoxScoreBoxPeriod.Column.ONE);
				BoxScoreBoxPeriod two = box.periods.get(BoxScoreBoxPeriod.Column.TWO);
				BoxScoreBoxPeriod three = box.periods.get(BoxScoreBoxPeriod.Column.THREE);
				BoxScoreBoxPeriod total = box.periods.get(BoxScoreBoxPeriod.Column.TOTAL);
				
				// In play or final, the state cell shows box.state and each column label comes
				// from its period's name.
				this.format.formatTextView(scoreGridView, R.id.box_score_row_score_state, box.state );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_one, one.name );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_two, two.name );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_three, three.name );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_total, total.name );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_one_away, one.away );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_two_away, two.away );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_three_away, three.away );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_total_away, total.away );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_one_home, one.home );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_two_home, two.home );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_three_home, three.home );
				this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_total_home, total.home );
				
				
				// The three OT frames are shown only when hasOT is set and hidden otherwise, so
				// the grid collapses back to regulation columns.
				if ( box.hasOT )
				{
					BoxScoreBoxPeriod ot = box.periods.get(BoxScoreBoxPeriod.Column.OT);
					this.format.formatTextView( scoreGridView, R.id.box_score_row_score_label_ot, ot.name );
					this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_ot_away, ot.away);
					this.format.formatTextView( scoreGridView, R.id.box_score_row_score_period_ot_home, ot.home );
					this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_label_ot_frame, View.VISIBLE );
					this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE );
					this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE );
				}
				else
				{
					this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_label_ot_frame, View.GONE );
					this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_period_ot_away_frame, View.GONE );
					this.format.setViewVisibility( scoreGridView, R.id.box_score_row_score_period_ot_home_frame, View.GONE );
				}
				break;
		}
	}
	
	private void populateScoring()
	{
		// Looked up and cleared on each call, so repeated populate passes rebuild the list rather
		// than append to it.
		LinearLayout scoringFrame = (LinearLayout)this.findViewById(R.id.box_score_row_scoring_rows);
		scoringFrame.removeAllViews();
		
		// Each period adds one heading row and then one row per play; two periods with three and
		// one plays give six rows.
		for ( BoxScoreScoringPeriod period : this.dataBoxScore.scoringPeriods )
		{
			View heading = inflate.inflate(R.layout.header_in_page_lr, null );
			// View.setPadding takes raw pixels, so this inset does not scale with screen density.
			heading.setPadding( 5, 0, 5, 0 );
			
			this.format.formatTextView( heading, R.id.header_in_page_text_left, period.mainHeading );
			this.format.formatTextView( heading, R.id.header_in_page_text_right, period.subHeading );
			scoringFrame.addView( heading );
			
			for ( BoxScoreScoringPlay play : period )
			{
				View scoringPlayView = inflate.inflate(R.layout.box_score_row_scoring_play, null );
				
				DLog.v( play.time + " : " + play.title + ", " + play.description );
				this.format.formatTextView( scoringPlayView, R.id.box_score_row_play_time, play.time );
				this.format.formatTextView( scoringPlayView, R.id.box_score_row_play_title, play.title );
				this.format.formatTextView( scoringPlayView, R.id.box_score_row_play_description, play.description );
								
				// The logo is chosen per play from the play's team code, so rows for both teams
				// can share one cached image URL.
				String logoUrl = LogoFactory.logoUrl(play.team, LogoFactory.BackgroundType.LIGHT);
				if ( ThumbnailCache.containsImageForUrl(logoUrl) )
				{
					this.format.formatImageView( scoringPlayView, R.id.box_score_row_play_team_logo, ThumbnailCache.cachedImageForUrl(logoUrl) );
					
				}
				else
				{
					// The view is hidden until its logo arrives, then shown by onImageRetreived
					// through the tag passed below.
					ImageView teamLogoView = (ImageView)(scoringPlayView.findViewById( R.id.box_score_row_play_team_logo ) );
					this.format.setViewVisibility( scoringPlayView, R.id.box_score_row_play_team_logo, View.INVISIBLE );
					ThumbnailCache.retreiveImage( this.mainHandler, logoUrl, this, teamLogoView );
				}
				
				scoringFrame.addView( scoringPlayView );
			}
		}
	}
	
	private void populatePenalties()
	{
		// Built the same way as the scoring list, reusing the scoring play row layout and the same
		// period and play types for penalties.
		LinearLayout penaltyFrame = (LinearLayout)this.findViewById(R.id.box_score_row_penalty_rows);
		penaltyFrame.removeAllViews();
		
		for ( BoxScoreScoringPeriod period : this.dataBoxScore.penaltyPeriods )
		{
			View heading = inflate.inflate(R.layout.header_in_page_lr, null );
			heading.setPadding( 5, 0, 5, 0 );
						
			this.format.formatTextView( heading, R.id.header_in_page_text_left, period.mainHeading );
			this.format.formatTextView( heading, R.id.header_in_page_text_right, period.subHeading );
			penaltyFrame.addView( heading );
			
			for ( BoxScoreScoringPlay play : period )
			{
				View penaltyPlayView = inflate.inflate(R.layout.box_score_row_scoring_play, null );
				
				DLog.v( play.time + " : " + play.title + ", " + play.description );
				this.format.formatTextView( penaltyPlayView, R.id.box_score_row_play_time, play.time );
				this.format.formatTextView( penaltyPlayView, R.id.box_score_row_play_title, play.title );
				this.format.formatTextView( penaltyPlayView, R.id.box_score_row_play_description, play.description );
								
				String logoUrl = LogoFactory.logoUrl(play.team, LogoFactory.BackgroundType.LIGHT);
				if ( ThumbnailCache.containsImageForUrl(logoUrl) )
				{
					this.format.formatImageView( penaltyPlayView, R.id.box_score_row_play_team_logo, ThumbnailCache.cachedImageForUrl(logoUrl) );
					
				}
				else
				{
					ImageView teamLogoView = (ImageView)(penaltyPlayView.findViewById( R.id.box_score_row_play_team_logo ) );
					this.format.setViewVisibility( penaltyPlayView, R.id.box_score_row_play_team_logo, View.INVISIBLE );
					ThumbnailCache.retreiveImage( this.mainHandler, logoUrl, this, teamLogoView );
				}
				
				penaltyFrame.addView( penaltyPlayView );
			}
		}
	}
	
	@Override
	protected GameStatsActivityType getType( )
	{
		// onClick compares this value with each segment's own type so that tapping the current
		// segment does not relaunch it.
		return GameStatsActivityType.BOX;
	}
	
	@Override
	public void onClick(View v)
	{
		final GameStatsActivityType type=getType();
		
		
		// This check is separate from the segment checks below, so a player stats tap is not
		// routed through them.
		if ( v.equals(this.playerStatsButton ) )
		{
			Intent intent = new Intent( this, GamePlayerFragmentActivity.class );
			// The player screen receives the current game id under this literal extra key.
			intent.putExtra( "Gametracker activity extra game id", gameId);
			super.startActivity(intent);
		}
		
		// getType here is always BOX, so this test never passes; only the right segment navigates
		// away.
		if (v.equals(this.titlebarButtonLeft) && type!=GameStatsActivityType.BOX )
		{
			this.setSegButtons( GameStatsActivityType.BOX );
			Intent segActivityInt = new Intent(this, NHLBoxScoreActivity.class );
			this.writeState( segActivityInt );
			// writeState copies this screen's state into the intent, and the new activity replaces
			// this one on the stack instead of being pushed above it.
			NavigationManager.replaceTopActivity( this, segActivityInt);
		}
		else if (v.equals(this.titlebarButtonRight) && type!=GameStatsActivityType.TRACKER )
		{
			this.setSegButtons( GameStatsActivityType.TRACKER );
			Intent segActivityInt = new Intent(this, IcetrackerActivity.class );
			this.writeState( segActivityInt );
			NavigationManager.replaceTopActivity( this, segActivityInt);
		}
	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag)
	{
		// Only ImageView tags are handled, matching the views passed to retreiveImage; the URL
		// argument is not used.
		if ( tag instanceof ImageView )
		{
			ImageView v = (ImageView)tag;
			if ( v != null )
			{
				v.setImageBitmap(image);
				// Shows the view again, undoing the INVISIBLE set while the logo was missing from
				// the cache.
				v.setVisibility( View.VISIBLE );
			}
		}
	}

	@Override
	protected int getLoadingPath( )
	{
		return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
	}

	@Override
	protected int getAnalyticsMajorResource( )
	{
		return R.string.analytics_res_major_gs_box;
	}

	@Override
	public String getAnalyticsMinorString( )
	{
		// Analytics events are tagged with the current game id.
		return this.gameId;
	}
}
