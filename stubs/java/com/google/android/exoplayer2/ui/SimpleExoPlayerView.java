// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** The view a player would draw into. The stand-in player draws nothing, so the view stays empty. */
public class SimpleExoPlayerView extends FrameLayout {

  private SimpleExoPlayer mPlayer;

  public SimpleExoPlayerView(Context context) {
    super(context);
  }

  public void setPlayer(SimpleExoPlayer player) {
    // Only stores the player, whereas ExoPlayer's view also routes the player's video and subtitle
    // output into itself.
    mPlayer = player;
  }
}
