// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/** Creates players. */
public final class ExoPlayerFactory {

  private ExoPlayerFactory() {}

  /** The stand-in player has fixed renderers and selects no tracks, so both arguments go unused. */
  public static SimpleExoPlayer newSimpleInstance(Context context,
      MappingTrackSelector trackSelector) {
    return new SimpleExoPlayer();
  }
}
