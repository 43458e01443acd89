// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2;

/** What a renderer can play. */
public interface RendererCapabilities {

  /** The renderer does not support the format's type. */
  int FORMAT_UNSUPPORTED_TYPE = 1;
  /** The renderer can play the format. */
  int FORMAT_HANDLED = 4;
  /** The renderer cannot switch between tracks of a group. */
  int ADAPTIVE_NOT_SUPPORTED = 0;

  int supportsFormat(Format format) throws ExoPlaybackException;
}
