/*
 * Loads a hockey game's box score through one data loader and tells the listener once it has
 * arrived. initLoaders must run before dispatchLoaders, because dispatchLoaders uses the loader it
 * builds. Each load callback parses the node into boxScoreData and sets the loaded flag, and
 * refresh clears that flag before loading again.
 */
package com.belravel.nba.mobile.gamestats.hockey;

import android.app.Application;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

public class HockeyStatsCardData extends GameStatsCardData
{
	private DataSupportLoader boxScoreLoader;

    private boolean boxLoaded;
 
    private int LOADING_TYPE_BOX = 1;

    public HockeyStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener, String leagueParam) 
    {
        // A null league parameter falls back to "NHL"; any non-null value is passed through
        // unchanged.
        super(id, application, listener, leagueParam != null  ? leagueParam : "NHL");
    }
    
    @Override
    protected void initLoaders() 
    {
	boxScoreLoader = new DataSupportLoader(LOADING_TYPE_BOX, application) 
	{	
		@Override
		protected String getLoadingId() { return HockeyStatsCardData.this.id; }
		
		@Override
		protected int getLoadingPath() { return R.string.LOADING_PATH_GAMESTATS_BOXSCORE; }
	};	
	boxScoreLoader.setLeagueParam(leagueParam);
    }

	@Override
	protected void dispatchLoaders() 
	{
		boxScoreLoader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {	
				@Override
				public void loadCallback(Node node)
				{
					boxScoreData = new BoxScoreData(node, id);
					boxLoaded = true;
					// The box score is the only data this card waits for, so every successful
					// load, including each refresh, notifies the listener.
					if (allLoaded())
					{
						HockeyStatsCardData.this.listener.onGameStatsLoaded(id, HockeyStatsCardData.this);
					}
				}

				@Override
				public void loadJSONCallback(String jsonString)
				{}
				
				@Override
				public void populateCallback() 
				{}
		}, false);
	}
	
	@Override
	public boolean allLoaded() 
	{
		return boxLoaded;
	}

	@Override
	public void refresh() {
		// Clearing the flag first makes allLoaded report false until the new load's callback runs.
		boxLoaded = false;
		dispatchLoaders();
	}
}
