/*
 * onCreate reads the item and analytics extras, then places one VideoPlayerFragment in
 * video_container. The fragment calls back through VideoPlayerHostInterface when the video ends.
 * Keep-screen-on is added in onResume and cleared in onPause, so it holds only while the screen is
 * in front.
 */
package com.belravel.nba.mobile.video.ima;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;

/**
 * The full-screen player of one native video item (extras: the MediaItem and the analytics
 * major/minor strings): a VideoPlayerFragment, with its IMA pre-roll, fills the screen, which is
 * kept on; the screen closes when the video ends.
 */
public class ImaVideoPlayerActivity extends YinzActivity implements VideoPlayerHostInterface {

    /**
     * Holds a serializable MediaItem. When it is missing, the error popup is shown and no fragment
     * is added.
     */
    private static final String EXTRA_MEDIA_ITEM = "Video player activity extra media item";
    private static final String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";
    private static final String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res";
    private static final String VIDEO_FRAGMENT = "video fragment";

    private String analyticsMajorRes;
    private String analyticsMinorRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        MediaItem mediaItem = (MediaItem) i.getSerializableExtra(EXTRA_MEDIA_ITEM);
        analyticsMajorRes = i.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = i.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
        // Extras are read before super.onCreate, so the analytics getters already have them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ima_video_player_activity);

        if (mediaItem == null) {
            Popup.popupAndPop(this, getString(R.string.video_player_error_title), getString(R.string.video_player_error_message));
            return;
        }
        // Runs only on a first create. After recreation the fragment manager restores the fragment
        // under VIDEO_FRAGMENT, and adding it again would stack a second player.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_container, VideoPlayerFragment.newInstance(analyticsMajorRes, analyticsMinorRes, mediaItem), VIDEO_FRAGMENT)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /** A single item: nothing follows, and the screen closes. */
    @Override
    public boolean onMediaCompleted() {
        // Returning false keeps the fragment from calling onNextVideoRequested, which is therefore
        // left empty.
        finish();
        return false;
    }

    @Override
    public void onNextVideoRequested() {
    }

    @Override
    public String getAnalyticsMajorString() {
        // Null extras become empty strings.
        return analyticsMajorRes != null ? analyticsMajorRes : "";
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes != null ? analyticsMinorRes : "";
    }
}
