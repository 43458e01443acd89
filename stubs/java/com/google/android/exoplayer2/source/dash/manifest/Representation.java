// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.Format;

/** One encoding of an adaptation set. */
public class Representation {

  public final Format format;

  public Representation(Format format) {
    this.format = format;
  }
}
