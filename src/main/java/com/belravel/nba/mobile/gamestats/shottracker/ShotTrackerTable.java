/*
 * Rebuilds a small shot-stat table for the away team, the home team and an optional selected
 * player from a ShotTrackerData snapshot. Each constructor and each setData call runs populate,
 * which discards the previous table, inflates a fresh one and fills it. With no data the table is
 * left empty, and with no selected player the player row is hidden.
 */
package com.belravel.nba.mobile.gamestats.shottracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerPlayer;

public class ShotTrackerTable extends RelativeLayout 
{
	private ShotTrackerData 	data;
	private ShotTrackerPlayer 	selectedPlayer;
	
	public ShotTrackerTable(Context context) 
    {
        this( context, null );
    }
    
    public ShotTrackerTable(Context context, AttributeSet attrs) 
    {
        this( context, attrs, 0 );
    }
    
    public ShotTrackerTable(Context context, AttributeSet attrs, int defaultStyle) 
    {
        super(context, attrs, defaultStyle);
        
        populate();
    }
    
    /**
     * Stores both values before populate runs, so the rebuild reads the new data and player. A
     * null data argument clears the table back to its empty state.
     */
    public void setData( ShotTrackerData data, ShotTrackerPlayer selected )
    {
    	this.data 			= data;
    	this.selectedPlayer = selected;
    	
    	populate();
    }
    
    /**
     * Starts from scratch on every call, so no values or visibility from an earlier call carry
     * over.
     */
    private void populate()
    {
    	super.removeAllViews();
    	
    	// Inflated with no parent. The view is attached only by the addView call below, so no view
    	// is added twice.
    	View statTable 	= inflate( getContext(), R.layout.shot_tracker_stat_table, null );
    	
    	super.addView( statTable );
    	
    	// The constructors always reach this point with data null, so a newly created view shows
    	// only the unfilled layout until setData is called.
    	if ( data == null )
    		return;
    	
    	ViewFormatter vf = new ViewFormatter();
    	
    	vf.formatTextView( statTable, R.id.st_table_away_team	, data.awayTeam.name 			);
    	vf.formatTextView( statTable, R.id.st_table_home_team	, data.homeTeam.name 			);
    	
    	vf.formatTextView( statTable, R.id.st_table_value_one_away	, data.awayTeam.freeThrowStat 	);
    	vf.formatTextView( statTable, R.id.st_table_value_two_away	, data.awayTeam.twoStat 		);
    	vf.formatTextView( statTable, R.id.st_table_value_three_away, data.awayTeam.threeStat 		);
    	
    	vf.formatTextView( statTable, R.id.st_table_value_one_home	, data.homeTeam.freeThrowStat 	);
    	vf.formatTextView( statTable, R.id.st_table_value_two_home	, data.homeTeam.twoStat 		);
    	vf.formatTextView( statTable, R.id.st_table_value_three_home, data.homeTeam.threeStat 		);
    	
    	// The three team rows are always filled. The player row is filled and shown only when a
    	// player was passed to setData, and is set to GONE otherwise so it takes no space.
    	if ( selectedPlayer != null )
    	{
    		DLog.v( "Setting player stats in stat table" );
    		vf.formatTextView( statTable, R.id.st_table_player_name		, this.selectedPlayer.name 			);
    		vf.formatTextView( statTable, R.id.st_table_value_one_player	, this.selectedPlayer.freeThrowStat );
    		vf.formatTextView( statTable, R.id.st_table_value_two_player	, this.selectedPlayer.twoStat 		);
    		vf.formatTextView( statTable, R.id.st_table_value_three_player, this.selectedPlayer.threeStat 		);
    		
    		vf.setViewVisibility( statTable, R.id.st_table_player_row , View.VISIBLE );
    	}
    	else
    	{
    		DLog.v( "Hiding player stats in stat table" );
    		vf.setViewVisibility( statTable, R.id.st_table_player_row , View.GONE 	 );
    	}
    	
    	super.invalidate();
    }
}
