/*
 * Hands out the overview tab's fragment through one static behaviour that can be replaced. Callers
 * always go through createFragment, which forwards to whichever behaviour was set last, so a
 * replacement installed early applies to every later tab. The default behaviour ignores
 * loadingVideo and builds the match fragment from the match id alone.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Builds the match centre's overview tab. A league app sets its own behaviour at start-up
 * (AflApplication: AflMatchFragment); by default it is the match overview, {@link AflMatchFragment}.
 */
public class OverviewFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(String matchId, boolean loadingVideo);
    }

    /**
     * Static, so one value serves every caller; replacing it affects only fragments built
     * afterwards, not ones already created.
     */
    private static CreateFragmentBehavior sBehavior = new CreateFragmentBehavior() {
        @Override
        public Fragment createFragment(String matchId, boolean loadingVideo) {
            return AflMatchFragment.createFragment(matchId);
        }
    };

    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        sBehavior = behavior;
    }

    /**
     * @param loadingVideo true when the overview also shows the game's player data (there is no
     *                     player tab and the game is under way or over)
     */
    public static Fragment createFragment(String matchId, boolean loadingVideo) {
        return sBehavior.createFragment(matchId, loadingVideo);
    }
}
