// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source;

/** The track groups of one renderer (or of a whole source). */
public final class TrackGroupArray {

  public final int length;
  private final TrackGroup[] mTrackGroups;

  public TrackGroupArray(TrackGroup... trackGroups) {
    mTrackGroups = trackGroups;
    length = trackGroups.length;
  }

  public TrackGroup get(int index) {
    return mTrackGroups[index];
  }
}
