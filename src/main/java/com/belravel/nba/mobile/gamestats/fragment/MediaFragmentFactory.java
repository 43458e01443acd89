/*
 * Keeps one replaceable static behaviour; createFragment forwards the tab, match id and box state
 * to it.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * Builds the match centre's media (news) tab. By default it is {@link NewsFragment}, on the feed
 * path that the tab's link names in its "path" parameter, else the game news feed; a league app
 * may set its own behaviour at start-up.
 */
public class MediaFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(GameStatsTabActivity.Tab tab, String matchId, BoxScoreData.BoxState state);
    }

    private static CreateFragmentBehavior sBehavior = new CreateFragmentBehavior() {
        @Override
        public Fragment createFragment(GameStatsTabActivity.Tab tab, String matchId, BoxScoreData.BoxState state) {
            // A null tab, an empty link or a link without a path parameter all fall through to the
            // default news path. Example: a tab link with path=game/videos builds
            // NewsFragment.newInstance(matchId, state, "game/videos"), which then loads that path
            // with the match id.
            if (tab != null && !TextUtils.isEmpty(tab.ycUrl)) {
                String path = new YCUrl(tab.ycUrl).getQueryParameter("path");
                if (!TextUtils.isEmpty(path)) {
                    return NewsFragment.newInstance(matchId, state, path);
                }
            }
            return NewsFragment.newInstance(matchId, state);
        }
    };

    /**
     * Replaces the behaviour for all later calls; null is not checked.
     */
    public static void setCreateFragmentBehavior(CreateFragmentBehavior behavior) {
        sBehavior = behavior;
    }

    public static Fragment createFragment(GameStatsTabActivity.Tab tab, String matchId, BoxScoreData.BoxState state) {
        return sBehavior.createFragment(tab, matchId, state);
    }
}
