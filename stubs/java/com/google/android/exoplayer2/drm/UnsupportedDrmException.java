// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.drm;

/** Thrown when a DRM scheme cannot be used. */
public final class UnsupportedDrmException extends Exception {

  /** The DRM scheme is not supported. */
  public static final int REASON_UNSUPPORTED_SCHEME = 1;

  public final int reason;

  public UnsupportedDrmException(int reason) {
    super("Unsupported DRM scheme (reason " + reason + ")");
    this.reason = reason;
  }
}
