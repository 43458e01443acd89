// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.mediacontroller;

import android.view.LayoutInflater;
import android.view.View;

import com.brightcove.player.view.BaseVideoView;

/** Media controls: inflates the given controller layout over the video view. */
public class BrightcoveMediaController {

  private final BaseVideoView mVideoView;
  private final View mControlsView;

  public BrightcoveMediaController(BaseVideoView videoView, int layoutId) {
    mVideoView = videoView;
    mControlsView = LayoutInflater.from(videoView.getContext()).inflate(layoutId, videoView, false);
    // The controls are only added to the view; unlike the SDK's controller, none of them is wired
    // to playback.
    videoView.addView(mControlsView);
  }

  @Override
  public String toString() {
    return "BrightcoveMediaController(" + mControlsView.getClass().getSimpleName() + ")";
  }
}
