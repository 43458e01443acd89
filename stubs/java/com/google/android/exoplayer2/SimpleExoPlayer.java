// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A player that keeps its state (source, play-when-ready, position, volume) and its listeners, but
 * loads and renders nothing: a prepared source is ready at once, its duration stays unknown and the
 * position only moves by seeking. Created by {@link ExoPlayerFactory}.
 */
public class SimpleExoPlayer {

  /** Renderer types by renderer index: one video, one audio and one text renderer. */
  private static final int[] RENDERER_TYPES =
      {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

  /** Listeners may remove themselves from inside a callback. */
  private final CopyOnWriteArraySet<Player.EventListener> mListeners = new CopyOnWriteArraySet<>();
  private MediaSource mMediaSource;
  private int mPlaybackState = Player.STATE_IDLE;
  private boolean mPlayWhenReady;
  private long mPositionMs;
  private float mVolume = 1f;

  SimpleExoPlayer() {}

  public void addListener(Player.EventListener listener) {
    mListeners.add(listener);
  }

  public void removeListener(Player.EventListener listener) {
    mListeners.remove(listener);
  }

  public void prepare(MediaSource mediaSource) {
    mMediaSource = mediaSource;
    mPositionMs = 0;
    // Listeners get one READY change and no timeline or tracks callbacks; ExoPlayer reports
    // BUFFERING first, then the timeline, tracks and READY once media has loaded.
    setPlaybackState(Player.STATE_READY);
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    if (mPlayWhenReady == playWhenReady) {
      return;
    }
    mPlayWhenReady = playWhenReady;
    for (Player.EventListener listener : mListeners) {
      listener.onPlayerStateChanged(mPlayWhenReady, mPlaybackState);
    }
  }

  public boolean getPlayWhenReady() {
    return mPlayWhenReady;
  }

  /** Moves the position (negative becomes 0) and reports the seek as processed. */
  public void seekTo(long positionMs) {
    mPositionMs = Math.max(0, positionMs);
    for (Player.EventListener listener : mListeners) {
      listener.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK);
    }
    // onSeekProcessed fires at once inside seekTo here; ExoPlayer sends it only after its playback
    // thread has handled the seek.
    for (Player.EventListener listener : mListeners) {
      listener.onSeekProcessed();
    }
  }

  public long getCurrentPosition() {
    return mPositionMs;
  }

  /** Nothing is loaded, so the duration is never known. */
  public long getDuration() {
    return C.TIME_UNSET;
  }

  /** Nothing is loaded, so nothing is buffered. */
  public int getBufferedPercentage() {
    return 0;
  }

  public void setVolume(float volume) {
    mVolume = volume;
  }

  public int getRendererType(int index) {
    return RENDERER_TYPES[index];
  }

  /** Nothing is drawn, so there is never a surface to let go of. */
  public void clearVideoSurface() {
  }

  /** Drops the source and the listeners; the player is idle afterwards. */
  public void release() {
    mListeners.clear();
    mMediaSource = null;
    mPlayWhenReady = false;
    mPlaybackState = Player.STATE_IDLE;
  }

  @Override
  public String toString() {
    return "SimpleExoPlayer(state=" + mPlaybackState + ", playWhenReady=" + mPlayWhenReady
        + ", positionMs=" + mPositionMs + ", volume=" + mVolume + ", source=" + mMediaSource + ")";
  }

  private void setPlaybackState(int playbackState) {
    mPlaybackState = playbackState;
    for (Player.EventListener listener : mListeners) {
      listener.onPlayerStateChanged(mPlayWhenReady, mPlaybackState);
    }
  }
}
