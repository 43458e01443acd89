package com.belravel.nba.mobile.gamestats.fragment;

/** A parent fragment that hears when one of its child sections has shown its data. */
public interface LoadingCompleteListener {
    /** @param tag the name of the child section that finished */
    void onLoadingComplete(String tag);
}
