// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.text;

/** One caption cue. */
public class Cue {

  /** The cue text, or null. */
  public final CharSequence text;

  public Cue(CharSequence text) {
    this.text = text;
  }
}
