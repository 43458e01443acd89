/*
 * Loads the box score for one game and reports it to a GameStatsCache listener once it has
 * arrived. initLoaders builds a single loader that requests the box-score path for this card's id.
 * dispatchLoaders starts that loader, and its callback parses the response and sets the loaded
 * flag. refresh clears the flag and loads again.
 */
package com.belravel.nba.mobile.gamestats.soccer;

import android.app.Application;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

public class SoccerStatsCardData extends GameStatsCardData
{
	private int LOADING_TYPE_BOX = 1;
	
	private DataSupportLoader boxScoreLoader;
	
	private boolean boxLoaded;
	
	public SoccerStatsCardData( String id, Application app, GameStatsCache.GameStatsListener listener )
	{
		// Passes the league string to the base class along with the game id, application and
		// listener.
		super( id, app, listener, "MLS" );
	}

	@Override
	protected void initLoaders() 
	{	
		boxScoreLoader = new DataSupportLoader( LOADING_TYPE_BOX, application )
		{

			@Override
			protected String getLoadingId() 
			{
				return SoccerStatsCardData.this.id;
			}

			@Override
			protected int getLoadingPath() 
			{
				return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
			}
			
		};
		
		// Set here, right after the loader is built, so every later dispatch carries the league
		// parameter.
		boxScoreLoader.setLeagueParam( leagueParam );
		boxScoreLoader.reportLocationParameters( true );
	}

	@Override
	protected void dispatchLoaders() 
	{		
		boxScoreLoader.dispatchLoad( new DataSupportLoader.LoadFunctionWrapper()
		{
			@Override
			public void loadCallback(Node response)
			{
				// The flag is set only after the box score is parsed, so allLoaded never reports
				// true while boxScoreData still holds an earlier result.
				boxScoreData = new BoxScoreData( response, id );
				boxLoaded = true;
				// Only one loader exists, so this check passes on every successful XML response.
				if( allLoaded() )
					listener.onGameStatsLoaded( id, SoccerStatsCardData.this );		
			};
			
			@Override
			public void loadJSONCallback(String response) 
			{
				
			}
			
			@Override
			public void populateCallback()
			{
				
			};
			
		}, false);
		
	}

	@Override 
	public boolean allLoaded() 
	{
		return boxLoaded;
	}

	@Override
	public void refresh() 
	{
		// Clears the flag first, so allLoaded reports false until the new response is parsed.
		boxLoaded = false;
		dispatchLoaders();
	}
}
