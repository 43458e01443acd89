// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.appcompat;

import androidx.appcompat.app.AppCompatActivity;

import com.brightcove.player.view.BaseVideoView;

/** Base of player screens: the subclass sets {@link #baseVideoView} to its video view. */
public class BrightcovePlayerActivity extends AppCompatActivity {

  public static final String TAG = BrightcovePlayerActivity.class.getSimpleName();

  /**
   * Unlike the SDK's activity, this one forwards no lifecycle events to the video view.
   */
  protected BaseVideoView baseVideoView;
}
