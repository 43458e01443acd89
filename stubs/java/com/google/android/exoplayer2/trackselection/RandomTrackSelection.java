// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

/** Random track selection; only its factory is named by the app. */
public final class RandomTrackSelection {

  private RandomTrackSelection() {}

  /** Marks an override as random. */
  public static final class Factory implements TrackSelection.Factory {
  }
}
