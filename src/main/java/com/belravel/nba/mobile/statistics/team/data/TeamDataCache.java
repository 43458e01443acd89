/*
 * Caches parsed TeamData for an application and notifies registered listeners when data arrives.
 * There are two independent slots: teamData, loaded from a fixed loading-path resource, and
 * teamDataFromPath, loaded from the base URL plus a card's path and stored together with that
 * path. Both register methods share one listener list and add a listener only once. Each then
 * either delivers the cached slot at once or starts a load, and a finished load of either kind
 * notifies every registered listener. Listeners stay registered until clearListeners is called.
 */
package com.belravel.nba.mobile.statistics.team.data;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.cards.Card;

import java.util.ArrayList;

public class TeamDataCache 
{
	/**
	 * Replaced by each load call, so only the latest loader is referenced.
	 */
	DataSupportLoader loader;
    TeamData teamData;
	ArrayList<TeamDataListener> listeners = new ArrayList<TeamDataListener>();
	
	Application application;
    TeamData teamDataFromPath;
    /**
     * Card path that produced teamDataFromPath; each card registration compares against it to
     * decide whether the cached data can be reused.
     */
    String teamDataFromPathSource;

	public TeamDataCache(Application application)
	{
		this.application = application;
	}
	
	public void clearListeners()
	{
		listeners.clear();
	}
	
	public void registerForTeamDataCallback(TeamDataListener listener)
	{
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
		// A cached result goes synchronously to this listener only; otherwise the load later
		// notifies all listeners.
		if(teamData != null)
		{
			listener.onTeamDataReceived(teamData);
		}else{
			loadTeamData();
		}

	}
	
	private void loadTeamData(){
		loader = new DataSupportLoader(1, application)
		{
			@Override
			protected boolean loadRequired()
			{
				// Tells the loader a load is needed only while nothing is cached.
				return teamData == null;
			}

			@Override
			protected int getLoadingPath()
			{
				return R.string.LOADING_PATH_TEAM_STATS;
			}
		};

		loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper()
		{
			@Override
			public void populateCallback()
			{
			}

			@Override
			public void loadCallback( Node source)
			{
				teamData = new TeamData(source);
				for(int i = 0; i < listeners.size(); i++){
					listeners.get(i).onTeamDataReceived(teamData);
				}
			}

			@Override
			public void loadJSONCallback( String source)
			{
			}
			
		}, false);
	}


    // Card Version
    public void registerForTeamDataCallback(TeamDataListener listener, Context context, Card card)
    {
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }

        // TextUtils.equals treats two nulls as equal. Example: with data cached for path /a and a
        // card for /b, the slot is cleared and reloaded.
        if( teamDataFromPath != null && TextUtils.equals( card.getParameters().getPath(), teamDataFromPathSource ) ) {
            listener.onTeamDataReceived(teamDataFromPath);
        } else {
            // Clearing first makes loadRequired in the new loader return true.
            teamDataFromPath = null;
            loadTeamData(context, card);
        }
    }

    private void loadTeamData(final Context context, final Card card)
    {
        loader = new DataSupportLoader(1, application)
        {
            @Override
            protected boolean loadRequired()
            {
                return teamDataFromPath == null;
            }

            @Override
            protected String getLoadingUrl() {
                return context.getString( R.string.base_url ) +  card.getParameters().getPath();
            }
        };

        loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper()
        {
            @Override
            public void populateCallback()
            {
            }

            @Override
            public void loadCallback( Node source)
            {
                teamDataFromPath = new TeamData(source);
                // The path is read from the card when the load completes and stored with the data,
                // so later registrations can match it.
                teamDataFromPathSource = card.getParameters().getPath();
                for(int i = 0; i < listeners.size(); i++){
                    listeners.get(i).onTeamDataReceived(teamDataFromPath);
                }
            }

            @Override
            public void loadJSONCallback( String source)
            {
            }

        }, false);
    }

	
	public interface TeamDataListener{
		public void onTeamDataReceived(TeamData teamData);
	}
	
}
