// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

import com.velmenix.android.configuration.Options;
import com.velmenix.android.item.Video;
import com.velmenix.android.player.exoplayer.DataSourceFactory;
import com.velmenix.android.player.exoplayer.multiaudio.DefaultAudioParams;
import com.velmenix.android.util.DebugMode;

import java.util.Collections;
import java.util.Observable;

/**
 * The player. Observers get a {@link VelmenixNotification} for every change ("stateChanged"...).
 *
 * <p>A plain stand-in: it keeps its state but renders nothing. An embed code is resolved by the
 * Velmenix content service, which is not reachable from this build, so loading one asks the
 * {@link EmbedTokenGenerator} for its token as usual and then ends in {@link State#ERROR} with
 * ERROR_AUTHORIZATION_FAILED; no item is ever current.
 */
public class VelmenixPlayer extends Observable {

  private static final String TAG = VelmenixPlayer.class.getSimpleName();

  public enum State {
    INIT,
    LOADING,
    PLAYING,
    PAUSED,
    COMPLETED,
    SUSPENDED,
    ERROR
  }

  /** What the player does when an item ends. */
  public enum ActionAtEnd {
    STOP
  }

  /** Play HLS through the platform player (a process-wide switch). */
  public static boolean enableHLS = false;
  /** Play HLS through the SDK's own player (a process-wide switch). */
  public static boolean enableCustomHLSPlayer = false;

  private final String mPcode;
  private final PlayerDomain mDomain;
  private final EmbedTokenGenerator mEmbedTokenGenerator;
  private final Options mOptions;
  private final DefaultAudioParams mDefaultAudioParams = new DefaultAudioParams();
  private VelmenixPlayerLayout mLayout;
  private ActionAtEnd mActionAtEnd;
  private State mState = State.INIT;
  private State mStateBeforeSuspend;
  private VelmenixException mError;
  private Video mCurrentItem;
  private int mPlayheadTimeMs;
  private int mDurationMs;

  /**
   * @param pcode the partner code
   * @param domain the domain the player identifies itself with
   * @param generator supplies playback tokens; may be null
   * @param options may be null for the defaults
   */
  public VelmenixPlayer(String pcode, PlayerDomain domain, EmbedTokenGenerator generator,
      Options options) {
    mPcode = pcode;
    mDomain = domain;
    mEmbedTokenGenerator = generator;
    mOptions = options;
  }

  /** Loads the item of an embed code; false when it cannot be loaded. */
  public boolean setEmbedCode(String embedCode) {
    return setEmbedCodeWithAdSetCode(embedCode, null);
  }

  /** Loads the item of an embed code with the ads of an ad set; false when it cannot be loaded. */
  public boolean setEmbedCodeWithAdSetCode(String embedCode, String adSetCode) {
    if (embedCode == null || embedCode.isEmpty()) {
      return false;
    }
    mCurrentItem = null;
    mPlayheadTimeMs = 0;
    mDurationMs = 0;
    setState(State.LOADING);
    final String[] token = {null};
    if (mEmbedTokenGenerator != null) {
      mEmbedTokenGenerator.getTokenForEmbedCodes(Collections.singletonList(embedCode),
          t -> token[0] = t);
    }
    DebugMode.logE(TAG, "Content service not reachable for " + mDomain + " (pcode " + mPcode
        + "): cannot authorize embed code " + embedCode
        + (adSetCode != null ? " with ad set " + adSetCode : "")
        + (token[0] != null && !token[0].isEmpty() ? " (token given)" : ""));
    mError = new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_AUTHORIZATION_FAILED,
        "The Velmenix content service is not available: embed code " + embedCode
            + " was not authorized");
    setState(State.ERROR);
    return false;
  }

  /** Plays the current item; without one there is nothing to play. */
  public void play() {
    if (mCurrentItem == null || mState == State.ERROR) {
      return;
    }
    setState(State.PLAYING);
  }

  public void pause() {
    if (mState == State.PLAYING) {
      setState(State.PAUSED);
    }
  }

  /** Suspends a loaded or playing player (for example when the screen goes away). */
  public void suspend() {
    if (mState == State.INIT || mState == State.ERROR || mState == State.SUSPENDED) {
      return;
    }
    mStateBeforeSuspend = mState;
    setState(State.SUSPENDED);
  }

  /** Returns to the state the player had before {@link #suspend()}. */
  public void resume() {
    if (mState != State.SUSPENDED) {
      return;
    }
    setState(mStateBeforeSuspend);
  }

  public void setActionAtEnd(ActionAtEnd actionAtEnd) {
    mActionAtEnd = actionAtEnd;
  }

  public State getState() {
    return mState;
  }

  /** The last error, or null. */
  public VelmenixException getError() {
    return mError;
  }

  /** The loaded item, or null. */
  public Video getCurrentItem() {
    return mCurrentItem;
  }

  /** In milliseconds; 0 while unknown. */
  public int getDuration() {
    return mDurationMs;
  }

  /** In milliseconds. */
  public int getPlayheadTime() {
    return mPlayheadTimeMs;
  }

  /** 0 to 100; 0 while the duration is unknown. */
  public int getPlayheadPercentage() {
    return mDurationMs > 0 ? (int) (100L * mPlayheadTimeMs / mDurationMs) : 0;
  }

  /** The layout the player plays in, set by its layout controller. */
  public VelmenixPlayerLayout getLayout() {
    return mLayout;
  }

  public void setLayout(VelmenixPlayerLayout layout) {
    mLayout = layout;
  }

  /** The options given at creation, or null. */
  public Options getOptions() {
    return mOptions;
  }

  /** No custom data source factory is configured, so stream players build their own. */
  public DataSourceFactory getDataSourceFactory() {
    return null;
  }

  public DefaultAudioParams getDefaultAudioParams() {
    return mDefaultAudioParams;
  }

  @Override
  public String toString() {
    return "VelmenixPlayer(" + mState + ", actionAtEnd=" + mActionAtEnd + ")";
  }

  private void setState(State state) {
    if (mState == state) {
      return;
    }
    mState = state;
    setChanged();
    notifyObservers(new VelmenixNotification("stateChanged"));
  }
}
