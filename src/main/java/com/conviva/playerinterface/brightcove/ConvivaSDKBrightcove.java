/*
 * Sends the listener's player callbacks to a ConvivaVideoAnalytics client as named playback
 * metrics and content info. The constructor registers this object as the client's callback, which
 * is how update() and update(key) can be reached. initializeModule sends framework name and
 * version plus module name and version as player info. releaseModule runs the listener cleanup and
 * drops the client, after which every report method does nothing.
 */
package com.conviva.playerinterface.brightcove;

import com.brightcove.player.view.BaseVideoView;
import com.conviva.api.Client;
import com.conviva.internal.ModuleInterface;
import com.conviva.sdk.ConvivaExperienceAnalytics;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ConvivaSDKBrightcove extends CVBrightcoveListener
    implements ConvivaExperienceAnalytics.ICallback, ModuleInterface {

  private BaseVideoView mBaseVideoview = null;
  private ConvivaVideoAnalytics mClient = null;
  public static final String version = "4.0.2.38";

  /**
   * With a null client the constructor returns early: no callback is registered, the view stays
   * null and all reports are skipped.
   */
  public ConvivaSDKBrightcove(Object video_view, ConvivaVideoAnalytics conClient) {
    super(video_view, null);
    if (conClient == null) {
      return;
    }
    mClient = conClient;
    this.mBaseVideoview = (BaseVideoView) video_view;
    if (mClient != null) {
      mClient.setCallback(this);
    }
  }

  @Override
  public void update() {
    // Delegates to the inherited updateMetrics.
    updateMetrics();
  }

  /**
   * Refreshes the metric named by the given key on request.
   *
   * @param key the metric key being requested
   */
  @Override
  public void update(String key) {
    if (key == null || key.isEmpty()) {
      return;
    }
    // Only the CDN IP key triggers work; any other key is ignored.
    if ("Conviva.playback_cdn_ip".equals(key)) {
      getCDNServerIP(); // Update CDN IP using this method
    }
  }

  @Override
  protected void updatedMetrics() {
    if (mClient != null) {
      mClient.reportPlaybackMetric("Conviva.playback_head_time", super.getPHT());
      int bufferLen = super.getBufferLength();
      // Any negative buffer length is sent as -1; for example -250 becomes -1, while 0 and
      // positive values pass through unchanged.
      mClient.reportPlaybackMetric(
          "Conviva.playback_buffer_length",
          bufferLen < 0 ? -1 : bufferLen);
    }
  }

  @Override
  public void initializeModule() {
    // Set player information
    Map<String, Object> playerInfo = new HashMap<String, Object>();
    String playerVersion = getPlayerVersion();
    String playerName = getPlayerName();
    if (playerVersion != null && !playerVersion.isEmpty())
      playerInfo.put("Conviva.frameworkVersion", playerVersion);
    if (playerName != null && !playerName.isEmpty())
      playerInfo.put("Conviva.framework", playerName);
    // Module name and version are always sent; the framework keys are added only when non-empty.
    playerInfo.put("moduleName", getClass().getSimpleName());
    playerInfo.put("moduleVersion", version);

    if (mClient != null) mClient.setPlayerInfo(playerInfo);
  }

  @Override
  public void releaseModule() {
    // Listener cleanup runs first, then the client is dropped so later callbacks report nothing.
    super.cleanup();
    mClient = null;
  }

  @Override
  protected void setPlayerState(ConvivaSdkConstants.PlayerState val) {
    if (mClient != null) {
      mClient.reportPlaybackMetric("Conviva.playback_state", val);
    }
  }

  @Override
  protected void setPlayerSeekStart(int val) {
    if (mClient != null) {
      mClient.reportPlaybackMetric("Conviva.playback_seek_started", val);
    }
  }

  @Override
  protected void setPlayerSeekEnd() {
    if (mClient != null) {
      mClient.reportPlaybackMetric("Conviva.playback_seek_ended");
    }
  }

  @Override
  protected void setDuration(int val) {
    // Only positive durations are sent, as content info rather than a playback metric.
    if (mClient != null && val > 0) {
      Map<String, Object> contentInfo = new HashMap<String, Object>();
      contentInfo.put("Conviva.duration", val);
      mClient.setContentInfo(contentInfo);
    }
  }

  @Override
  protected void sendPlayerError(String errorMessage, Client.ErrorSeverity val) {
    if (mClient != null) {
      // A fatal error first reports the STOPPED state and then the error; every other severity is
      // reported as a WARNING.
      if (val == Client.ErrorSeverity.FATAL) {
        mClient.reportPlaybackMetric(
            "Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED);
        mClient.reportPlaybackError(errorMessage, ConvivaSdkConstants.ErrorSeverity.FATAL);
      } else mClient.reportPlaybackError(errorMessage, ConvivaSdkConstants.ErrorSeverity.WARNING);
    }
  }

  @Override
  protected void setVideoResolution(int h, int w) {
    if (mClient != null) {
      mClient.reportPlaybackMetric("Conviva.playback_resolution", h, w);
    }
  }

  @Override
  protected void setPlayerBitrateKbps(int val) {
    // Zero is accepted here; only negative bitrates are dropped.
    if (mClient != null && val >= 0) {
      mClient.reportPlaybackMetric("Conviva.playback_bitrate", val);
    }
  }

  @Override
  protected void setCDNServerIP(String val) {
    // Empty addresses are skipped; the address is sent with "CONVIVA" as an extra value.
    if (mClient != null && !val.isEmpty()) {
      mClient.reportPlaybackMetric(
          "Conviva.playback_cdn_ip", val, "CONVIVA");
    }
  }

  @Override
  protected void setDroppedFrameCount(int val) {
    // Only positive counts are reported.
    if (mClient != null && val > 0) {
      mClient.reportPlaybackMetric("Conviva.playback_dropped_frames_count", val);
    }
  }
}
