/*
 * Loads two data sets for one game, a box score and drive stats, through two loaders, and tells
 * the listener once both have arrived. initLoaders builds the loaders with the game id and league
 * parameter, and dispatchLoaders starts both. Each callback stores its parsed data and sets its
 * flag; whichever result arrives second finds allLoaded true and calls onGameStatsLoaded. refresh
 * clears both flags before loading again.
 */
package com.belravel.nba.mobile.gamestats.football;

import android.app.Application;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;

@SuppressWarnings("unused")
public class FootballStatsCardData extends GameStatsCardData {
	
	public DriveStatsData driveStatsData;
	
	private DataSupportLoader boxScoreLoader, driveStatsLoader;
	/**
	 * Both flags must be true before the listener is told; refresh resets them.
	 */
	private boolean boxDataLoaded, driveDataLoaded;

    /**
     * Passed as the first constructor argument of the matching loader.
     */
    private int LOADING_TYPE_DRIVE = 1;
    private int LOADING_TYPE_BOX = 2;

	public FootballStatsCardData(String id, Application application,
			GameStatsCache.GameStatsListener listener) {
		super(id, application, listener, "NFL");
	}

	@Override
	protected void initLoaders() {
		
		boxScoreLoader = new DataSupportLoader(LOADING_TYPE_BOX, application) {
			@Override
			protected String getLoadingId() {
				return FootballStatsCardData.this.id;
			}
			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
			}
			@Override
			protected String getLoadingUrl() {
				return null;
			}
		};
		// Both loaders use the same game id and league parameter and report location parameters.
		boxScoreLoader.setLeagueParam(leagueParam);
		boxScoreLoader.reportLocationParameters(true);
		
		driveStatsLoader = new DataSupportLoader(LOADING_TYPE_DRIVE, application) {
			@Override
			protected String getLoadingId() {
				return FootballStatsCardData.this.id;
			}
			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_GAMESTATS_DRIVE;
			}
		};
		driveStatsLoader.setLeagueParam(leagueParam);
		driveStatsLoader.reportLocationParameters(true);
	}

	@Override
	protected void dispatchLoaders() {
		boxScoreLoader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
			@Override
			public void loadCallback(Node results) {
				// boxScoreData is inherited; the drive callback fills this class's own
				// driveStatsData field.
				boxScoreData = new BoxScoreData(results, id);
				boxDataLoaded = true;
				// The flag is set before the check, so the later of the two callbacks is the one
				// that notifies.
				if(allLoaded()) {
					listener.onGameStatsLoaded(id, FootballStatsCardData.this);
				}
			}
			@Override
			public void loadJSONCallback(String results) { }
			@Override
			public void populateCallback() { }
		}, false);
		driveStatsLoader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
			@Override
			public void loadCallback(Node results) {
				driveStatsData = new DriveStatsData(results, id);
				driveDataLoaded = true;
				if(allLoaded()) {
					listener.onGameStatsLoaded(id, FootballStatsCardData.this);
				}
			}
			@Override
			public void loadJSONCallback(String results) { }
			@Override
			public void populateCallback() { }
		}, false);
	}

	@Override
	public boolean allLoaded() {
		return boxDataLoaded && (driveDataLoaded);
	}

	@Override
	public void refresh() {
		// Clearing both flags first means the listener waits for two fresh results, not one fresh
		// and one stale.
		boxDataLoaded = false;
		driveDataLoaded = false;
		dispatchLoaders();
	}
}
