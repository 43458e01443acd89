/*
 * Creates the tablet subclass with the same game id arguments as the base fragment; loading,
 * period and scoring filters and related media are all inherited unchanged.
 */
package com.belravel.nba.mobile.gamestats.plays;

import androidx.fragment.app.Fragment;

/**
 * The play-by-play tab of tablet builds (other than AFL): the same period and scoring filters as
 * {@link PlayByPlayFragment}, on the wider screen.
 */
public class TabletPlayByPlayFragment extends PlayByPlayFragment {

    public static Fragment newInstance(String gameId) {
        TabletPlayByPlayFragment fragment = new TabletPlayByPlayFragment();
        fragment.setArguments(arguments(gameId));
        return fragment;
    }
}
