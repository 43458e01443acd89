/*
 * Same browser as WebActivity; only the media playback setting differs.
 */
package com.belravel.nba.mobile.web;

/**
 * The in-app browser for a live stream page (live media and venue camera angles): a WebActivity
 * whose page plays its stream at once, without a tap, with the same extras.
 */
public class RtmpWebActivity extends WebActivity {

    @Override
    protected void populateViews() {
        // super runs first because it creates mWebView; media playback then no longer needs a user
        // gesture.
        super.populateViews();
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
