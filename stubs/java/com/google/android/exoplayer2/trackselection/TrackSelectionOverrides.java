// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

import java.util.List;

/** Forced track selections (the newer ExoPlayer API); only the single override is named. */
public final class TrackSelectionOverrides {

  private TrackSelectionOverrides() {}

  /** Forces the listed tracks of one group. */
  public static final class TrackSelectionOverride {

    public final TrackGroup trackGroup;
    public final ImmutableList<Integer> trackIndices;

    public TrackSelectionOverride(TrackGroup trackGroup, List<Integer> trackIndices) {
      this.trackGroup = trackGroup;
      this.trackIndices = ImmutableList.copyOf(trackIndices);
    }
  }
}
