/*
 * Reuses the parent player with two changes: the title view shows the stream url, and
 * onPlaybackError writes the error into that view instead of calling the parent.
 */
package com.belravel.nba.mobile.video;

import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;

/**
 * The stream test player (MediaActivity.MP_VIDEO): the plain player, every URL included (rtmp://
 * too), with the stream URL shown over the video; a stream that fails stays on screen with the
 * error rather than closing, so the tester can read it.
 */
public class VideoTestPlayerActivity extends VideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty url replaces the title.
        if (url != null && !url.isEmpty()) {
            titleView.setText(url);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPlaybackError() {
        // Without super, Popup.popupAndPop is not called, so the screen stays open showing the
        // message and url.
        spinner.setVisibility(View.GONE);
        titleView.setText(getString(R.string.video_player_error_message) + "\n" + url);
        titleView.setVisibility(View.VISIBLE);
    }
}
