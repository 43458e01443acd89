/*
 * Loads the three basketball home cards of one game (box score, game flow and shot tracker)
 * through three DataSupportLoaders that share the game id and league parameter. Each loader's
 * callback parses its node into the matching field, sets its own flag and checks whether all three
 * flags are set. The listener is called only when the last of the three answers, in whatever order
 * they arrive. refresh clears the flags and dispatches all three loads again.
 */
package com.belravel.nba.mobile.gamestats.basketball;

import android.app.Application;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;

/**
 * The basketball cards of one game: its box score, game flow and shot tracker, loaded together;
 * the listener hears once all three are back.
 */
public class BasketballStatsCardData extends GameStatsCardData {

    /**
     * Null until the flow load answers; replaced on every refresh.
     */
    public GameFlowData gameFlowData;
    public ShotTrackerData shotTrackerData;

    private DataSupportLoader boxScoreLoader, gameFlowLoader, shotTrackerLoader;
    /**
     * One flag per loader. They start false, refresh clears them, and each callback sets only its
     * own.
     */
    private boolean boxLoaded, flowLoaded, trackerLoaded;

    /** These type ids tell the three loaders apart and must stay distinct. */
    private static final int LOADING_TYPE_BOX = 1;
    private static final int LOADING_TYPE_FLOW = 2;
    private static final int LOADING_TYPE_TRACKER = 3;

    public BasketballStatsCardData(String id, Application application, GameStatsCache.GameStatsListener listener) {
        // Fixes the league parameter that every loader of this card sends.
        super(id, application, listener, "NBA");
    }

    @Override
    protected void initLoaders() {
        // Runs from the base constructor, so the loaders exist before dispatchLoaders uses them.
        boxScoreLoader = loader(LOADING_TYPE_BOX, R.string.LOADING_PATH_GAMESTATS_BOXSCORE);
        gameFlowLoader = loader(LOADING_TYPE_FLOW, R.string.LOADING_PATH_GAMESTATS_FLOW);
        shotTrackerLoader = loader(LOADING_TYPE_TRACKER, R.string.LOADING_PATH_GAMESTATS_TRACKER);
    }

    /**
     * Builds a loader whose loading id is read from the card at load time and whose path is the
     * given string resource. path is final so that the anonymous subclass can capture it.
     */
    private DataSupportLoader loader(int type, final int path) {
        DataSupportLoader loader = new DataSupportLoader(type, application) {
            @Override
            protected String getLoadingId() {
                // Reads the outer card's id and not the loader's own, so all three loaders ask for
                // the same game.
                return BasketballStatsCardData.this.id;
            }

            @Override
            protected int getLoadingPath() {
                return path;
            }
        };
        loader.setLeagueParam(leagueParam);
        return loader;
    }

    @Override
    protected void dispatchLoaders() {
        // The three loads start one after another without waiting on each other, and their answers
        // can arrive in any order.
        boxScoreLoader.dispatchLoad(new Callback() {
            @Override
            public void loadCallback(Node node) {
                // The game id is passed along so the box score document knows which game it
                // belongs to.
                boxScoreData = new BoxScoreData(node, id);
                boxLoaded = true;
                notifyIfAllLoaded();
            }
        }, false);
        gameFlowLoader.dispatchLoad(new Callback() {
            @Override
            public void loadCallback(Node node) {
                gameFlowData = new GameFlowData(node);
                flowLoaded = true;
                notifyIfAllLoaded();
            }
        }, false);
        shotTrackerLoader.dispatchLoad(new Callback() {
            @Override
            public void loadCallback(Node node) {
                shotTrackerData = new ShotTrackerData(node);
                trackerLoaded = true;
                notifyIfAllLoaded();
            }
        }, false);
    }

    /** Each callback checks all flags, so the listener fires once, after the last load. */
    private void notifyIfAllLoaded() {
        if (allLoaded()) {
            listener.onGameStatsLoaded(id, this);
        }
    }

    @Override
    public boolean allLoaded() {
        // True only when all three flags are set; a single missing answer keeps the listener
        // silent.
        return boxLoaded && flowLoaded && trackerLoaded;
    }

    @Override
    public void refresh() {
        // Clearing all three flags first means the listener hears again only after a full new
        // round of three answers.
        boxLoaded = false;
        flowLoaded = false;
        trackerLoaded = false;
        dispatchLoaders();
    }

    /**
     * Gives every callback empty JSON and populate hooks, so each anonymous callback only has to
     * handle the XML node.
     */
    private abstract static class Callback implements DataSupportLoader.LoadFunctionWrapper {
        @Override
        public void loadJSONCallback(String jsonString) {
        }

        @Override
        public void populateCallback() {
        }
    }
}
