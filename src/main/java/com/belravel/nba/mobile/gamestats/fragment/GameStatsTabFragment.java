/*
 * Subclasses supply getType; the only behaviour fixed here is returning true from
 * shouldRefreshOnResume, which the base class consults.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import com.belravel.common.android.fragment.LoadingSupportFragment;

/**
 * Base of a match-centre tab that runs its own loaders. While the game is shown the tab keeps
 * its data fresh: it refreshes whenever it comes back on screen.
 */
public abstract class GameStatsTabFragment extends LoadingSupportFragment {

    @Override
    protected boolean shouldRefreshOnResume() {
        return true;
    }

    /** The kind of tab (its loader type), telling the match centre's tabs apart. */
    public abstract int getType();
}
