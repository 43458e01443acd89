// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player.exoplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Locale;

/** Formats ExoPlayer load events for the log. */
final class EventLogger {

  private EventLogger() {}

  static String getMediaSourceInfo(DataSpec dataSpec, int dataType, int trackType,
      Format trackFormat, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
    return String.format(Locale.US,
        "uri: %s, dataType: %d, trackType: %d, bitrate: %s, mediaStartTimeMs: %d, "
            + "mediaEndTimeMs: %d, elapsedRealtimeMs: %d, ",
        dataSpec != null ? dataSpec.uri : null, dataType, trackType,
        trackFormat != null ? String.valueOf(trackFormat.bitrate) : "none", mediaStartTimeMs,
        mediaEndTimeMs, elapsedRealtimeMs);
  }
}
