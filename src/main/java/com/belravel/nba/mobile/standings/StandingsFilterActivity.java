/*
 * A screen that hosts the filtered standings fragment under a fixed title and reports itself to
 * analytics as the standings major resource.
 */
package com.belravel.nba.mobile.standings;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.standings.fragment.StandingsFilterFragment;

/**
 * The standings screen with year and season filters: hosts a {@link StandingsFilterFragment}.
 */
public class StandingsFilterActivity extends YinzMenuActivity {

    @Override
    protected void populateViews() {
        setContentView(R.layout.standings_filter_activity);
        // The fragment is added only when the container is empty. A recreated activity therefore
        // keeps the fragment that the fragment manager restored instead of stacking a second one
        // on top.
        if (getSupportFragmentManager().findFragmentById(R.id.standings_filter_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.standings_filter_container, StandingsFilterFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle(getString(R.string.standings));
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_standings;
    }
}
