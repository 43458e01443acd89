/*
 * Requests sensor landscape before the parent's onCreate builds the layout and the player
 * fragment. Everything else is inherited.
 */
package com.belravel.nba.mobile.video.ima;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The full-screen player opened from an inline (card) video: the IMA player, held in landscape.
 */
public class FullScreenImaVideoPlayerActivity extends ImaVideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
