// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api.player;

/** A playhead position and duration in milliseconds. */
public class VideoProgressUpdate {

  /** The time is not known yet. */
  public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

  private final long mCurrentTimeMs;
  private final long mDurationMs;

  public VideoProgressUpdate(long currentTimeMs, long durationMs) {
    mCurrentTimeMs = currentTimeMs;
    mDurationMs = durationMs;
  }

  @Override
  public String toString() {
    return "VideoProgressUpdate(" + mCurrentTimeMs + " of " + mDurationMs + ")";
  }
}
