/*
 * Loads a media item by id and hands it to MediaActivity.playMediaItem. The id comes from the
 * launching intent and serves as the loading id, and loading runs only while no item is held. Once
 * the fetched node is turned into an item, populate starts playback and arms finishOnStop, so the
 * screen closes the next time it stops.
 */
package com.belravel.nba.mobile.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.MediaActivity;

public class VideoLookupActivity extends LoadingActivity {
    public static final String EXTRA_MEDIA_ID = "Video lookup activity media id";

    private String videoId;
    private MediaItem item;

    boolean finishOnStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        // Set before super.onCreate so that getLoadingId already returns it if the base class asks
        // for it during creation.
        videoId = i.getStringExtra(EXTRA_MEDIA_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (finishOnStop) {
            finish();
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.bright_cove_player);

    }

    @Override
    protected void populateTitlebar() {
        titlebar.setVisibility(View.GONE);
    }

    @Override
    protected String getLoadingId() {
        return videoId;
    }

    @Override
    protected boolean loadRequired() {
        return item == null;
    }

    @Override
    public void loadWithNode(Node map) {
        // The item is built from the node's child named Item, which ends loadRequired.
        item = new MediaItem(map.getChildWithName("Item"));
    }

    @Override
    public void populate() {
        DLog.v("Got embed code " + item.video_id + " for video id " + videoId);

        showSpinner();
        // The major analytics resource depends on the item: live events use the live-play string,
        // and everything else uses the VOD string.
        MediaActivity.playMediaItem(this, item, getResources().getString(item.live_event ? R.string.analytics_res_major_video_live_play : R.string.analytics_res_major_video_vod));
        finishOnStop = true;

    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_VIDEO_LOOKUP;
    }

}
