/*
 * Shows a game's player statistics on a screen of its own. onCreate reads the game id from the
 * launching intent before the base activity's setup runs. populateViews then sets the layout and,
 * unless the fragment manager already holds the tagged players fragment, adds a
 * BoxPlayersTabFragment for that id to the container. The same id doubles as the analytics minor
 * string.
 */
package com.belravel.nba.mobile.gamestats.player;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.fragment.BoxPlayersTabFragment;

/**
 * A game's player statistics on a screen of their own (opened from the box score's player stats
 * button): hosts the players tab of the game given in {@link GameStatsActivity#EXTRA_GAME_ID}.
 */
public class GamePlayerFragmentActivity extends YinzMenuActivity {

    /**
     * Null when the intent has no game id; then no fragment is added and getAnalyticsMinorString
     * returns null.
     */
    private String mGameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, whose setup calls populateViews.
        mGameId = getIntent().getStringExtra(GameStatsActivity.EXTRA_GAME_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.activity_nbahome);
        // Without a game id there is nothing to show and the container stays empty.
        if (mGameId != null && savedInstanceStateIsFresh()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag written here is the one savedInstanceStateIsFresh looks up, so the two
            // strings must stay equal.
            transaction.replace(R.id.fragment_container, BoxPlayersTabFragment.newInstance(mGameId), "GAME_PLAYERS_FRAGMENT");
            transaction.commit();
        }
        super.populateViews();
    }

    /** True unless the fragment is already there (restored with the activity). */
    private boolean savedInstanceStateIsFresh() {
        return getSupportFragmentManager().findFragmentByTag("GAME_PLAYERS_FRAGMENT") == null;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_player;
    }

    @Override
    public String getAnalyticsMinorString() {
        return mGameId;
    }
}
