// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

/** The selections of all renderers, by renderer index; null where a renderer has none. */
public final class TrackSelectionArray {

  public final int length;
  private final TrackSelection[] mTrackSelections;

  public TrackSelectionArray(TrackSelection... trackSelections) {
    mTrackSelections = trackSelections;
    length = trackSelections.length;
  }

  public TrackSelection get(int index) {
    return mTrackSelections[index];
  }
}
