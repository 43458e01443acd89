// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.playerinterface.brightcove;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;
import com.conviva.api.Client;
import com.conviva.sdk.ConvivaSdkConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the Conviva Brightcove modules: it listens to a Brightcove video view's events and
 * turns them into the reports its subclasses send (player state, errors, metrics).
 */
public abstract class CVBrightcoveListener {

  private static final String PLAYER_NAME = "Brightcove";

  private final BaseVideoView mVideoView;
  private final Map<String, Integer> mListenerTokens = new HashMap<>();

  /**
   * @param player the Brightcove video view; anything else is not listened to
   * @param url the stream URL, if known (not needed: the view reports its own events)
   */
  protected CVBrightcoveListener(Object player, String url) {
    mVideoView = player instanceof BaseVideoView ? (BaseVideoView) player : null;
    if (mVideoView == null) {
      return;
    }
    // Only play, pause, stop, completion, progress, video-set and error events are listened to, so
    // seek, buffering, bitrate, resolution and dropped-frame reports are never triggered from
    // here, unlike Conviva's Brightcove module.
    listen(EventType.PLAY, event -> setPlayerState(ConvivaSdkConstants.PlayerState.PLAYING));
    listen(EventType.PAUSE, event -> setPlayerState(ConvivaSdkConstants.PlayerState.PAUSED));
    listen(EventType.STOP, event -> setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED));
    listen(EventType.COMPLETED, event -> setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED));
    listen(EventType.PROGRESS, event -> updateMetrics());
    listen(EventType.DID_SET_VIDEO, event -> setDuration(mVideoView.getDuration()));
    listen(EventType.ERROR, event -> {
      Object error = event.properties.get(Event.ERROR);
      sendPlayerError(error != null ? error.toString() : "Playback error",
          Client.ErrorSeverity.FATAL);
    });
  }

  protected abstract void setPlayerState(ConvivaSdkConstants.PlayerState state);

  protected abstract void setPlayerSeekStart(int seekTargetMs);

  protected abstract void setPlayerSeekEnd();

  protected abstract void setDuration(int durationMs);

  /** Sends the current metrics (playhead, buffer length...). */
  protected abstract void updatedMetrics();

  protected abstract void sendPlayerError(String errorMessage, Client.ErrorSeverity severity);

  protected abstract void setVideoResolution(int height, int width);

  protected abstract void setPlayerBitrateKbps(int bitrateKbps);

  protected abstract void setCDNServerIP(String cdnServerIp);

  protected abstract void setDroppedFrameCount(int droppedFrameCount);

  /** Sends the current metrics now. */
  protected void updateMetrics() {
    updatedMetrics();
  }

  /** Playhead in ms; -1 without a video view. */
  public long getPHT() {
    return mVideoView != null ? mVideoView.getCurrentPosition() : -1;
  }

  /** The view decodes nothing, so nothing is buffered. */
  public int getBufferLength() {
    return 0;
  }

  /** The view draws no frames, so the frame rate is not known (-1). */
  public int getFrameRate() {
    return -1;
  }

  /** Nothing is streamed, so there is no CDN server to look up or report. */
  public void getCDNServerIP() {
  }

  protected String getPlayerName() {
    return PLAYER_NAME;
  }

  /** The player SDK here is a stand-in without a version, so none is reported (null). */
  protected String getPlayerVersion() {
    return null;
  }

  /** Stops listening to the video view. */
  public void cleanup() {
    if (mVideoView == null) {
      return;
    }
    EventEmitter emitter = mVideoView.getEventEmitter();
    for (Map.Entry<String, Integer> token : mListenerTokens.entrySet()) {
      emitter.off(token.getKey(), token.getValue());
    }
    mListenerTokens.clear();
  }

  private void listen(String eventType, com.brightcove.player.event.EventListener listener) {
    mListenerTokens.put(eventType, mVideoView.getEventEmitter().on(eventType, listener));
  }
}
