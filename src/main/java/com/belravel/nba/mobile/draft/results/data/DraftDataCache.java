/*
 * Keeps one HomeDraftData shared by all registered listeners. Registering a listener delivers the
 * cached data at once if there is any, and otherwise starts a load. When a load finishes, the
 * parsed data is cached and pushed to every listener registered at that moment.
 */
package com.belravel.nba.mobile.draft.results.data;

import android.app.Application;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class DraftDataCache {

    public interface HomeDraftDataListener {

        void onDraftDataReceived(HomeDraftData data);

    }

    private Application application;
    private ArrayList<HomeDraftDataListener> listeners = new ArrayList<>();
    private HomeDraftData data;

    public DraftDataCache(Application application) {
        this.application = application;
    }

    /**
     * A listener is stored at most once, but it is called back on every registration. Each call
     * made while data is still null starts another load.
     */
    public void registerForHomeDraftDataCallback(HomeDraftDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        if (data != null) {
            listener.onDraftDataReceived(data);
        } else {
            loadDraftData();
        }

    }

    public void unregisterForHomeDraftDataCallback(HomeDraftDataListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    private void loadDraftData() {
        DataSupportLoader loader = new DataSupportLoader(19, application) {
            @Override
            protected boolean loadRequired() {
                // Once data is set, the loader reports that no load is needed.
                return DraftDataCache.this.data == null;
            }

            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_DRAFT_TEAM;
            }
        };

        loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                // Replaces the cached data with a new parse of the "Picks" child before notifying
                // the listeners.
                data = new HomeDraftData(node.getChildWithName("Picks"));
                for (HomeDraftDataListener listener : listeners) {
                    listener.onDraftDataReceived(data);
                }
            }

            @Override
            public void loadJSONCallback(String json) {

            }

            @Override
            public void populateCallback() {

            }
        }, false);
    }

}
