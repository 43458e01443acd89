/*
 * One static behaviour serves the whole process; createFragment passes the match id to whichever
 * behaviour was set last.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Builds the match centre's injuries tab. A league app sets its own behaviour at start-up
 * (AflApplication: AflInjuriesFragment); by default it is the game's {@link AflInjuriesFragment}
 * as well, the only injuries view of a game.
 */
public class InjuriesFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(String matchId);
    }

    private static CreateFragmentBehavior sBehavior = new CreateFragmentBehavior() {
        @Override
        public Fragment createFragment(String matchId) {
            return AflInjuriesFragment.newInstance(matchId);
        }
    };

    /**
     * Replaces the behaviour for every later call across the app; passing null makes
     * createFragment fail, as it calls the behaviour unchecked.
     */
    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        sBehavior = behavior;
    }

    public static Fragment createFragment(String matchId) {
        return sBehavior.createFragment(matchId);
    }
}
