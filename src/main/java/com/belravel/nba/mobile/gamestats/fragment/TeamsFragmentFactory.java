/*
 * Supplies the teams tab's fragment through a static behaviour that callers can replace.
 * createFragment passes the match id and box state straight through, and the default builds the
 * box teams fragment from both. The last behaviour set serves every later call.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * Builds the match centre's teams tab. A league app sets its own behaviour at start-up
 * (AflApplication: BoxTeamsFragment); by default it is {@link BoxTeamsFragment}.
 */
public class TeamsFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(String matchId, BoxScoreData.BoxState state);
    }

    /**
     * Static, so replacing it changes every teams tab built afterwards, for every match.
     */
    private static CreateFragmentBehavior sBehavior = new CreateFragmentBehavior() {
        @Override
        public Fragment createFragment(String matchId, BoxScoreData.BoxState state) {
            return BoxTeamsFragment.newInstance(matchId, state);
        }
    };

    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        sBehavior = behavior;
    }

    public static Fragment createFragment(String matchId, BoxScoreData.BoxState state) {
        return sBehavior.createFragment(matchId, state);
    }
}
