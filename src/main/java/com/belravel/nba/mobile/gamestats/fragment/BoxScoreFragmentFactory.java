/*
 * One static behaviour serves the whole process; createFragment forwards the match id to whichever
 * behaviour was set last.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Builds the match centre's box score (players) tab. A league app sets its own behaviour at
 * start-up (AflApplication: AflBoxPlayersTabFragment); by default it is {@link BoxPlayersTabFragment}.
 */
public class BoxScoreFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(String matchId);
    }

    private static CreateFragmentBehavior sBehavior = new CreateFragmentBehavior() {
        @Override
        public Fragment createFragment(String matchId) {
            return BoxPlayersTabFragment.newInstance(matchId);
        }
    };

    /**
     * Replaces the behaviour for all later calls; it must not be null, since createFragment calls
     * it without a check.
     */
    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        sBehavior = behavior;
    }

    public static Fragment createFragment(String matchId) {
        return sBehavior.createFragment(matchId);
    }
}
