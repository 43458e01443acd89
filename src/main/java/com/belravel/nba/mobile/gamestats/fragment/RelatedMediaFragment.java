/*
 * Reuses the news list for a single game's media by passing the game id as the loading argument
 * and turning off the list's own scrolling, so the enclosing overview does the scrolling.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;

/**
 * The media related to a match, listed inside the match overview (which scrolls): the feed
 * {@code LOADING_PATH_GAMESTATS_RELATED_MEDIA} + the game id.
 */
public class RelatedMediaFragment extends NewsFragment {

    public static Fragment createFragment(String gameId) {
        RelatedMediaFragment fragment = new RelatedMediaFragment();
        // Only the game id is given; the other two arguments of the news fragment are left null.
        fragment.setArguments(arguments(gameId, null, null));
        return fragment;
    }

    @Override
    protected boolean scrolls() {
        return false;
    }

    @Override
    protected int getDefaultLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_RELATED_MEDIA;
    }
}
