// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.edge;

import android.util.Log;

import com.brightcove.player.model.Video;

/** Receives the answer of a {@link Catalog} lookup. */
public abstract class VideoListener {

  private static final String TAG = VideoListener.class.getSimpleName();

  public abstract void onVideo(Video video);

  /** Called instead of onVideo when the lookup fails; logs the error unless overridden. */
  public void onError(String error) {
    Log.e(TAG, error);
  }
}
