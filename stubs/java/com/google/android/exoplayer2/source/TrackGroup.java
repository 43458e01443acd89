// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** A group of tracks of the same content (for example one language at several bitrates). */
public final class TrackGroup {

  public final int length;
  private final Format[] mFormats;

  public TrackGroup(Format... formats) {
    // Zero formats are accepted here; ExoPlayer's constructor rejects them.
    mFormats = formats;
    length = formats.length;
  }

  public Format getFormat(int index) {
    return mFormats[index];
  }
}
