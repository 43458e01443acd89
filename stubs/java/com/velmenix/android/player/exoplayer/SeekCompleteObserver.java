// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player.exoplayer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** Listens to a player for the end of one seek and reports it to its callback. */
public class SeekCompleteObserver implements Player.EventListener {

  /** Told when the seek that was subscribed to has been processed. */
  public interface SeekCompleteCallback {
    void onSeekCompleteCallback();
  }

  private final SeekCompleteCallback mCallback;
  private SimpleExoPlayer mPlayer;
  private boolean mSeekStarted;

  public SeekCompleteObserver(SeekCompleteCallback callback) {
    mCallback = callback;
  }

  /** Starts listening for the end of a seek that is about to start on the player. */
  public void subscribe(SimpleExoPlayer player) {
    waitLastEventAndUnsubscribe();
    mPlayer = player;
    mSeekStarted = true;
    player.addListener(this);
  }

  public boolean isSeekStarted() {
    return mSeekStarted;
  }

  /** Stops listening; a seek still in flight is no longer reported. */
  public void waitLastEventAndUnsubscribe() {
    if (mPlayer != null) {
      mPlayer.removeListener(this);
      mPlayer = null;
    }
    mSeekStarted = false;
  }

  @Override
  public void onSeekProcessed() {
    if (mSeekStarted) {
      mSeekStarted = false;
      mCallback.onSeekCompleteCallback();
    }
  }
}
