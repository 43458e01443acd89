/*
 * Supplies the play-by-play tab's fragment through a static behaviour that can be replaced.
 * createFragment forwards the whole box score, and the default keeps only its gameId. A behaviour
 * set with setCreateFragmentBehavior applies to every fragment created after it.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.plays.PlayByPlayFragment;

/**
 * Builds the match centre's play-by-play tab from the game's box score. By default it is
 * {@link PlayByPlayFragment} for the game; a league app may set its own behaviour at start-up.
 */
public class PlayByPlayFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(BoxScoreData data);
    }

    private static CreateFragmentBehavior sBehavior = new CreateFragmentBehavior() {
        @Override
        public Fragment createFragment(BoxScoreData data) {
            // data must be non-null here, because gameId is read from it directly.
            return PlayByPlayFragment.newInstance(data.gameId);
        }
    };

    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        sBehavior = behavior;
    }

    public static Fragment createFragment(BoxScoreData data) {
        return sBehavior.createFragment(data);
    }
}
