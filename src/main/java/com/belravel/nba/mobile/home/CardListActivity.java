/*
 * Hosts one CardsListFragment in the home layout. Callers pass the path, title and analytics names
 * as intent extras under the constant keys, and subclasses read the same keys.
 */
package com.belravel.nba.mobile.home;

import android.os.Bundle;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.fragment.CardsListFragment;

/**
 * A screen of cards: the cards feed at LOADING_PATH (relative to the cards server) in a
 * CardsListFragment, titled ACTIVITY_TITLE, reporting with ANALYTICS_MAJOR/ANALYTICS_MINOR.
 */
public class CardListActivity extends YinzMenuActivity {

    public static final String LOADING_PATH = "card list activity loading path";
    public static final String ACTIVITY_TITLE = "card list activity title";
    public static final String ANALYTICS_MAJOR = "card list activity analytics major";
    public static final String ANALYTICS_MINOR = "card list activity analytics minor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_home);
        String title = getIntent().getStringExtra(ACTIVITY_TITLE);
        // A missing title extra shows an empty title rather than null.
        setTitle(title == null ? "" : title);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and replacing it here would throw that away for a fresh
        // load.
        if (savedInstanceState == null) {
            String major = getIntent().getStringExtra(ANALYTICS_MAJOR);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragment_frame, CardsListFragment.newInstance(getIntent().getStringExtra(LOADING_PATH), major))
                    .commit();
        }
    }
}
