// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.List;

/** Interchangeable representations of one track type (a {@code C.TRACK_TYPE_*} value). */
public class AdaptationSet {

  public final int type;
  public final List<Representation> representations;

  public AdaptationSet(int type, List<Representation> representations) {
    this.type = type;
    this.representations = representations;
  }
}
