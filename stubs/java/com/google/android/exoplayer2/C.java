// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2;

/** Constants. */
public final class C {

  /** A time or duration that is not known. */
  public static final long TIME_UNSET = Long.MIN_VALUE + 1;

  public static final int TRACK_TYPE_AUDIO = 1;
  public static final int TRACK_TYPE_VIDEO = 2;
  public static final int TRACK_TYPE_TEXT = 3;

  private C() {}
}
