// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Video analytics of the newer API. It keeps the last value of every playback metric, the player
 * and content info and the last error on the device; nothing is reported anywhere.
 */
public class ConvivaVideoAnalytics extends ConvivaExperienceAnalytics {

  private final Map<String, Object[]> mPlaybackMetrics = new HashMap<>();
  private final Map<String, Object> mPlayerInfo = new HashMap<>();
  private final Map<String, Object> mContentInfo = new HashMap<>();
  private String mLastError;

  public ConvivaVideoAnalytics(Context context) {
  }

  /** Records a metric (for example "Conviva.playback_state") with its values. */
  public void reportPlaybackMetric(String key, Object... values) {
    mPlaybackMetrics.put(key, values);
  }

  public void setPlayerInfo(Map<String, Object> playerInfo) {
    mPlayerInfo.putAll(playerInfo);
  }

  public void setContentInfo(Map<String, Object> contentInfo) {
    mContentInfo.putAll(contentInfo);
  }

  public void reportPlaybackError(String errorMessage, ConvivaSdkConstants.ErrorSeverity severity) {
    mLastError = severity + ": " + errorMessage;
  }

  @Override
  public String toString() {
    StringBuilder metrics = new StringBuilder();
    for (Map.Entry<String, Object[]> metric : mPlaybackMetrics.entrySet()) {
      metrics.append(metric.getKey()).append('=').append(Arrays.toString(metric.getValue()))
          .append(' ');
    }
    return "ConvivaVideoAnalytics(" + metrics + "player " + mPlayerInfo + ", content "
        + mContentInfo + (mLastError != null ? ", error " + mLastError : "") + ")";
  }
}
