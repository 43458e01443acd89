// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video view with its own {@link EventEmitter} and playlist. A plain stand-in: it keeps its
 * state and emits its events, but decodes and draws nothing, so the playhead stays at 0 and the
 * video size is never known.
 */
public abstract class BaseVideoView extends FrameLayout {

  private final EventEmitter mEventEmitter = new EventEmitter();
  private final List<Video> mPlaylist = new ArrayList<>();
  private boolean mPlaying;
  private BrightcoveMediaController mMediaController;

  public BaseVideoView(Context context) {
    super(context);
  }

  public BaseVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EventEmitter getEventEmitter() {
    return mEventEmitter;
  }

  /** Adds a video to the playlist; the first one becomes current ("didSetVideo", property "video"). */
  public void add(Video video) {
    mPlaylist.add(video);
    if (mPlaylist.size() == 1) {
      Map<String, Object> properties = new HashMap<>();
      properties.put("video", video);
      mEventEmitter.emit(EventType.DID_SET_VIDEO, properties);
    }
  }

  /** Starts the current video ("play"); without one there is nothing to start. */
  public void start() {
    if (mPlaylist.isEmpty()) {
      return;
    }
    mPlaying = true;
    // Only play is emitted; since nothing is decoded, no didPlay or progress events follow as they
    // would in the SDK.
    mEventEmitter.emit(EventType.PLAY);
  }

  /** Stops playback ("stop"). */
  public void stopPlayback() {
    mPlaying = false;
    mEventEmitter.emit(EventType.STOP);
  }

  /** Empties the playlist. */
  public void clear() {
    mPlaying = false;
    mPlaylist.clear();
  }

  /** In milliseconds; nothing is decoded, so the playhead never moves. */
  public int getCurrentPosition() {
    return 0;
  }

  /** The current video's duration in milliseconds; 0 when unknown or without a video. */
  public int getDuration() {
    return mPlaylist.isEmpty() ? 0 : mPlaylist.get(0).getDuration();
  }

  /** Nothing is decoded, so the video size is never known (0). */
  public int getVideoWidth() {
    return 0;
  }

  /** Nothing is decoded, so the video size is never known (0). */
  public int getVideoHeight() {
    return 0;
  }

  public void setMediaController(BrightcoveMediaController mediaController) {
    mMediaController = mediaController;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(playing=" + mPlaying + ", playlist=" + mPlaylist.size()
        + ", controller=" + mMediaController + ")";
  }
}
