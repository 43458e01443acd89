// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2;

/** The format of one track. Unknown values are {@link #NO_VALUE} (or null). */
public final class Format {

  public static final int NO_VALUE = -1;

  public final String id;
  public final String codecs;
  public final int bitrate;
  public final int width;
  public final int height;
  public final float frameRate;
  public final String language;

  public Format(String id, String codecs, int bitrate, int width, int height, float frameRate,
      String language) {
    this.id = id;
    this.codecs = codecs;
    this.bitrate = bitrate;
    this.width = width;
    this.height = height;
    this.frameRate = frameRate;
    this.language = language;
  }
}
