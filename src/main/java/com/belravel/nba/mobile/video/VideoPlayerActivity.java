/*
 * onCreate reads the extras, builds the views and listeners, then starts playback through playUrl,
 * which subclasses reuse to switch streams. The started and completed flags tie the lifecycle to
 * analytics: the start event is posted once per screen, and completion posts its event and
 * finishes. An exit event is posted in onDestroy only for playback that started and did not
 * finish. resumePosition carries the position across pauses and recreation.
 */
package com.belravel.nba.mobile.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.events.AnalyticsVideoCompletedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoExitedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoStartedEvent;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;

/**
 * Full-screen player of one stream URL (the live and replay camera feeds). It takes the url, the
 * analytics major/minor strings, the title and the live flag from its extras, plays with the
 * platform VideoView (live streams without a seek bar), reports start, completion and exit on the
 * analytics bus, and closes when the video ends or cannot be played.
 */
public class VideoPlayerActivity extends YinzActivity {

    /**
     * Package-private keys, so launchers in this package can fill the intent.
     */
    static final String EXTRA_URL = "Video player activity extra url";
    static final String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";
    static final String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res";
    static final String EXTRA_VIDEO_TITLE = "Video player activity extra analytics video title";
    static final String EXTRA_IS_LIVE = "Video player activity extra boolean is live";
    private static final String ANALYTICS_BUS = "ANALYTICS_BUS";
    /**
     * Bundle key under which resumePosition survives recreation.
     */
    private static final String KEY_POSITION = "position";

    protected VideoView videoView;
    protected View spinner;
    protected TextView titleView;
    protected String url;
    protected String title;
    protected boolean isLive;
    private String analyticsMajorRes;
    private String analyticsMinorRes;
    /**
     * Milliseconds, captured in onPause and saved in onSaveInstanceState. A value of 0 means start
     * from the beginning.
     */
    private int resumePosition;
    private boolean started;
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are filled before super.onCreate, so the analytics getters already return the
        // extras should they be called during it.
        Intent i = getIntent();
        url = i.getStringExtra(EXTRA_URL);
        analyticsMajorRes = i.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = i.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
        title = i.getStringExtra(EXTRA_VIDEO_TITLE);
        isLive = i.getBooleanExtra(EXTRA_IS_LIVE, false);
        // A recreated screen picks up the saved position, which playUrl then applies.
        if (savedInstanceState != null) {
            resumePosition = savedInstanceState.getInt(KEY_POSITION, 0);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_player_activity);
        videoView = (VideoView) findViewById(R.id.video_player_view);
        spinner = findViewById(R.id.video_player_spinner);
        titleView = (TextView) findViewById(R.id.video_player_title);
        titleView.setText(title);
        // A null or empty title hides the view instead of showing an empty bar.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        // Live streams get no MediaController, so they offer no seek bar or pause control.
        if (!isLive) {
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                spinner.setVisibility(View.GONE);
                // onPrepared fires again after every setVideoURI, such as a camera switch, so the
                // flag keeps the start event to one per screen.
                if (!started) {
                    started = true;
                    RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoStartedEvent(getVideoName(), isLive));
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set before finishing so onDestroy posts no exit event for a video that ended.
                completed = true;
                RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoCompletedEvent(getVideoName(), isLive));
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DLog.v("Video error " + what + "/" + extra + " for " + url);
                onPlaybackError();
                // Returning true marks the error handled, so VideoView shows no dialog of its own
                // and does not call the completion listener.
                return true;
            }
        });

        // A missing url goes straight to the error path without touching the VideoView.
        if (TextUtils.isEmpty(url)) {
            onPlaybackError();
        } else {
            playUrl(url);
        }
    }

    /** Starts the given stream in place of the current one. */
    protected void playUrl(String streamUrl) {
        // The stored url is replaced first, so error logs and camera switches refer to the stream
        // now playing.
        url = streamUrl;
        spinner.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(streamUrl));
        // A saved position is reapplied only for non-live streams. For example, recreation at
        // 42000 ms resumes there, while a live stream starts fresh.
        if (resumePosition > 0 && !isLive) {
            videoView.seekTo(resumePosition);
        }
        videoView.start();
    }

    protected void onPlaybackError() {
        spinner.setVisibility(View.GONE);
        Popup.popupAndPop(this, getString(R.string.video_player_error_title), getString(R.string.video_player_error_message));
    }

    /** The name reported to analytics: the title, else the analytics minor id. */
    protected String getVideoName() {
        return !TextUtils.isEmpty(title) ? title : analyticsMinorRes;
    }

    @Override
    protected void onPause() {
        // The position is saved only while playing. A paused or unprepared video keeps the
        // previous value.
        if (videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing restarts before the first prepare or after completion, because the first start
        // comes from playUrl in onCreate.
        if (started && !completed) {
            if (!isLive && resumePosition > 0) {
                videoView.seekTo(resumePosition);
            }
            videoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_POSITION, resumePosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Posted only for playback that began and did not end, so closing mid-video counts as an
        // exit.
        if (started && !completed) {
            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoExitedEvent(getVideoName(), isLive));
        }
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public String getAnalyticsMajorString() {
        // Null extras become empty strings for the analytics getters.
        return analyticsMajorRes != null ? analyticsMajorRes : "";
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes != null ? analyticsMinorRes : "";
    }
}
