/*
 * Caches playoffs data parsed from a loaded XML node and passes it to registered listeners.
 * Registering adds a listener once and either calls it at once with the cached data or starts a
 * load. When the load's XML callback runs, it stores the parsed PlayoffsData and notifies every
 * registered listener.
 */
package com.belravel.nba.mobile.playoffs;

import android.app.Application;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class PlayoffsDataCache {
	
	ArrayList<PlayoffsDataListener> listeners;
	
	PlayoffsData data;
	
	Application application;
	
	DataSupportLoader loader;
	
	public PlayoffsDataCache(Application application){

		listeners = new ArrayList<PlayoffsDataListener>();
		this.application = application;
	}
	
	public interface PlayoffsDataListener {
		public void onPlayoffsDataReceived(PlayoffsData data);		
	}
	
	/**
	 * While data is still null, each registration builds and dispatches a new loader, even if an
	 * earlier load is pending.
	 */
	public void registerForPlayoffsDataCallback(PlayoffsDataListener l){

		DLog.v("PLAYOFFS", "in registerForPlayoffsDataCallback");
		if(listeners.contains(l)==false)
			listeners.add(l);
		if(this.data != null)
			l.onPlayoffsDataReceived(data);
		else {
			loadPlayoffsData();
		}
	}
	
	public void clearListeners() {
		listeners.clear();
	}
	
	private void loadPlayoffsData(){
		DLog.v("PLAYOFFS", "in loadPlayoffsData");

		loader = new DataSupportLoader(2, application) {

			@Override
			protected boolean loadRequired() {
				// The loader treats a load as needed only while nothing has been cached.
				return PlayoffsDataCache.this.data == null;
			}

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_PLAYOFFS;
			}
		};

		loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {

			@Override
			public void loadCallback(Node xml) {
				// Listeners registered after this point are answered from the cache in
				// registerForPlayoffsDataCallback.
				data = new PlayoffsData(xml);
				for(PlayoffsDataListener l : listeners)
					l.onPlayoffsDataReceived(data);
			}

			// Only the XML callback fills the cache; the JSON and populate callbacks do nothing.
			@Override
			public void loadJSONCallback(String json) {
			}

			@Override
			public void populateCallback() {
			}

		}, false);
	}
	
}
