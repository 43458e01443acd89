/*
 * Same browser as WebActivity; only the media playback setting differs.
 */
package com.belravel.nba.mobile.web;

/**
 * The in-app browser for a video page (a media item whose video is a web page): a WebActivity whose
 * page may start its video without a tap, with the same extras.
 */
public class NBAVideoWebActivity extends WebActivity {

    @Override
    protected void populateViews() {
        // super runs first because it creates mWebView; media playback then no longer needs a user
        // gesture.
        super.populateViews();
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
