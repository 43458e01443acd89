// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player;

import android.os.Handler;
import android.os.Looper;

import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayer.State;
import com.velmenix.android.item.Stream;

import java.util.Observable;
import java.util.Set;

/**
 * Plays one stream for a {@link VelmenixPlayer}. Observers get "stateChanged" on every state
 * change and, while {@link State#PLAYING}, "timeChanged" every quarter second.
 */
public abstract class StreamPlayer extends Observable {

  private static final long PLAYHEAD_INTERVAL_MS = 250;

  /** The player this stream player plays for; set by the implementation's init. */
  protected VelmenixPlayer _parent;
  private State mState = State.INIT;
  private VelmenixException mError;
  private final Handler mPlayheadHandler = new Handler(Looper.getMainLooper());
  private final Runnable mPlayheadTick = new Runnable() {
    @Override
    public void run() {
      setChanged();
      notifyObservers(new VelmenixNotification("timeChanged"));
      mPlayheadHandler.postDelayed(this, PLAYHEAD_INTERVAL_MS);
    }
  };

  public abstract void init(VelmenixPlayer parent, Set<Stream> streams);

  public abstract void reset();

  public abstract void suspend();

  public abstract void suspend(boolean suspendContent);

  public abstract void resume();

  public abstract void resume(int timeMillis, State state);

  public abstract void destroy();

  public abstract void pause();

  public abstract void play();

  public abstract void stop();

  /** In milliseconds. */
  public abstract int currentTime();

  /** In milliseconds; 0 while unknown. */
  public abstract int duration();

  /** Buffered percentage. */
  public abstract int buffer();

  public abstract void seekToTime(int timeMillis);

  public abstract int livePlayheadPercentage();

  public abstract void seekToPercentLive(float percent);

  public abstract void setClosedCaptionsLanguage(String language);

  public abstract boolean isLiveClosedCaptionsAvailable();

  public abstract boolean isPlaying();

  public abstract boolean seekable();

  public abstract void setVolume(float volume);

  /** A plain stream player has one audio track. */
  public boolean isMultiAudioAvailable() {
    return false;
  }

  public VelmenixPlayer getParent() {
    return _parent;
  }

  public State getState() {
    return mState;
  }

  protected void setState(State state) {
    if (mState == state) {
      return;
    }
    mState = state;
    stopPlayheadTimer();
    if (state == State.PLAYING) {
      mPlayheadHandler.postDelayed(mPlayheadTick, PLAYHEAD_INTERVAL_MS);
    }
    setChanged();
    notifyObservers(new VelmenixNotification("stateChanged"));
  }

  /** The last error, or null. */
  public VelmenixException getError() {
    return mError;
  }

  protected void setError(VelmenixException error) {
    mError = error;
  }

  protected void stopPlayheadTimer() {
    mPlayheadHandler.removeCallbacks(mPlayheadTick);
  }
}
