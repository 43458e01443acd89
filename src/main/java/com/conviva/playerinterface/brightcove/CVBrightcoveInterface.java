/*
 * Adapts the listener's player callbacks into calls on a Conviva PlayerStateManager from the older
 * Client API. The constructor stores the state manager and looks up a sendLogMessage method by
 * reflection. It then casts the player to a BaseVideoView, starts a timer whose task does nothing,
 * and registers player name, version and itself as the client measure interface. The reporting
 * setters forward a value only while the state manager is set, skip some out-of-range values, and
 * log any ConvivaException instead of throwing it. cleanup cancels the timer and clears the state
 * manager, so later callbacks do nothing.
 */
package com.conviva.playerinterface.brightcove;

import android.util.Log;

import com.brightcove.player.view.BaseVideoView;
import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.api.player.IPlayerInterface;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.ICancelTimer;
import com.conviva.platforms.android.AndroidNetworkUtils;
import com.conviva.platforms.android.AndroidTimerInterface;
import com.conviva.sdk.ConvivaSdkConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reports Brightcove player events to a Conviva PlayerStateManager.
 */

public class CVBrightcoveInterface extends CVBrightcoveListener
    implements com.conviva.api.player.IPlayerInterface, IClientMeasureInterface {

  /**
   * Reported together with the class simple name through setModuleNameAndVersion.
   */
  public static final String version = "2.145.4";
  private BaseVideoView mBaseVideoview = null;
  private PlayerStateManager _mStateManager = null;
  /**
   * Set together with mSendLogMethod by checkIfLogMethodExist; Log routes to the SDK only when
   * both are set and the state manager is non-null.
   */
  private boolean _mIsSendLogMethodAvailable = false;
  private Method mSendLogMethod = null;
  private ICancelTimer _mCancelTimer = null;

  // Dummy poll task; the timer does no work
  private Runnable _pollStreamerTask =
      new Runnable() {
        @Override
        public void run() {
        }
      };

  /**
   * Create a interface component for the Brightcove Player
   *
   * <p>Can be used by the applications using Brightcove Player
   */
  public CVBrightcoveInterface(
      PlayerStateManager playerStateManager, Object player, String url) {
    // The base listener is always constructed; with a null state manager the constructor returns
    // early, so no timer is created and every setter sees a null manager and does nothing.
    super(player, url);

    if (playerStateManager == null) {
      // The state manager is still null here, so this message always goes to logcat.
      Log("CVBrightcoveInterface(): Null playerStateManager argument", SystemSettings.LogLevel.ERROR);
      return;
    }
    _mStateManager = playerStateManager;
    // Must run before Log can reach the SDK; until then every message falls back to logcat.
    _mIsSendLogMethodAvailable = checkIfLogMethodExist();
    // Throws ClassCastException if the player is not a BaseVideoView; setVideoResolution later
    // reads the frame size from this view.
    mBaseVideoview = (BaseVideoView) player;
    // The returned handle is kept only so cleanup can cancel the timer.
    _mCancelTimer = new AndroidTimerInterface().createTimer(_pollStreamerTask, 200, "CVBrightcoveInterface");
    setPlayerNameAndVersion();
  }

  protected void setPlayerNameAndVersion() {
    String playerName = getPlayerName();
    String playerVersion = getPlayerVersion();

    if (_mStateManager != null) {
      // A null or empty name or version is not sent, so the manager keeps its previous value.
      if (playerVersion != null && !playerVersion.isEmpty()) {
        _mStateManager.setPlayerVersion(playerVersion);
      }
      if (playerName != null && !playerName.isEmpty()) {
        _mStateManager.setPlayerType(playerName);
      }
      // Lets the state manager pull playhead time, buffer length, signal strength and frame rate
      // through the getters at the end of this class.
      _mStateManager.setClientMeasureInterface(this);
      _mStateManager.setModuleNameAndVersion(getClass().getSimpleName(), version);
    }
  }

  @Override
  protected void setPlayerState(ConvivaSdkConstants.PlayerState val) {
    // Starts as UNKNOWN, so a constant the switch does not match is logged and then reported as
    // UNKNOWN.
    PlayerStateManager.PlayerState playerState = PlayerStateManager.PlayerState.UNKNOWN;
    switch (val) {
      case BUFFERING:
        playerState = PlayerStateManager.PlayerState.BUFFERING;
        break;
      case STOPPED:
        playerState = PlayerStateManager.PlayerState.STOPPED;
        break;
      case PLAYING:
        playerState = PlayerStateManager.PlayerState.PLAYING;
        break;
      case PAUSED:
        playerState = PlayerStateManager.PlayerState.PAUSED;
        break;
      case UNKNOWN:
        playerState = PlayerStateManager.PlayerState.UNKNOWN;
        break;
      default:
        Log("Conviva undefined Player State : " + val.toString(), SystemSettings.LogLevel.DEBUG);
    }

    try {
      Log("Conviva Updated Player State : " + playerState.toString(), SystemSettings.LogLevel.DEBUG);
      if (_mStateManager != null) _mStateManager.setPlayerState(playerState);
    } catch (ConvivaException e) {

      Log(
          "Conviva Exception occurred while updating Player State : " + playerState.toString(),SystemSettings.LogLevel.DEBUG);
    }
  }

  protected void setPlayerSeekStart(int val) {
    try {
      // Negative positions are dropped; 0 is reported, -1 is not.
      if ((_mStateManager != null) && (val >= 0)) _mStateManager.setPlayerSeekStart(val);

    } catch (ConvivaException e) {
      Log("Exception occurred while reporting seek start" , SystemSettings.LogLevel.DEBUG);
    }
  }

  protected void setPlayerSeekEnd() {
    try {
      if ((_mStateManager != null)) _mStateManager.setPlayerSeekEnd();

    } catch (ConvivaException e) {
      Log("Exception occurred while reporting seek end" , SystemSettings.LogLevel.DEBUG);
    }
  }

  protected void setDuration(int val) {
    try {
      // Sent without a range check, so zero or negative durations reach the manager.
      if ((_mStateManager != null)) _mStateManager.setDuration(val);

    } catch (ConvivaException e) {
      Log( "Exception occurred while reporting duration" , SystemSettings.LogLevel.DEBUG);
    }
  }

  /**
   * In this module, metrics are pulled through the getter overrides below rather than pushed from
   * here.
   */
  protected void updatedMetrics() {
    // not required for client based module;
  }

  protected void sendPlayerError(String errorMessage, Client.ErrorSeverity val) {
    try {
      if ((_mStateManager != null)) _mStateManager.sendError(errorMessage, val);
    } catch (ConvivaException e) {
      Log("Exception occurred while reporting Error" , SystemSettings.LogLevel.DEBUG);
    }
  }

  protected void setVideoResolution(int h, int w) {
    try {
      // h and w only gate the call; the reported size is read again from the video view, so it can
      // differ from the arguments.
      if ((_mStateManager != null) && h > 0 && w > 0) {
        _mStateManager.setVideoHeight(mBaseVideoview.getVideoHeight());
        _mStateManager.setVideoWidth(mBaseVideoview.getVideoWidth());
      }
    } catch (ConvivaException e) {
      Log( "Exception occurred while reporting video size change" , SystemSettings.LogLevel.DEBUG);
    }
  }

  protected void setPlayerBitrateKbps(int val) {
    try {
      // Zero and negative bitrates are dropped.
      if ((_mStateManager != null) && (val > 0)) _mStateManager.setBitrateKbps(val);
    } catch (ConvivaException e) {
      Log(" Exception occured while fetchinb bitrate " , SystemSettings.LogLevel.DEBUG);
    }
  }

  protected void setCDNServerIP(String val) {
    try {
      if (_mStateManager != null && val != null && !val.isEmpty()) {
        // The address is sent with "CONVIVA" as the second argument; null or empty addresses are
        // skipped above.
        _mStateManager.setCDNServerIP(val, "CONVIVA");
      }
    } catch (ConvivaException e) {
      Log(" Exception occured while checking CDN IP address " +e.toString() , SystemSettings.LogLevel.DEBUG);
    }
  }

  protected void setDroppedFrameCount(int val) {
    // Only positive counts are reported; a count of 0 is never sent.
    if ((_mStateManager != null) && (val > 0)) {
      try {
        _mStateManager.setDroppedFrameCount(val);
      } catch (ConvivaException e) {
        Log("Exception occured while reporting Dropped frame count " + e.toString(),
                SystemSettings.LogLevel.DEBUG);
      }
    }
  }

  /**
   * Looks up sendLogMessage(String, LogLevel, IPlayerInterface) on PlayerStateManager and caches
   * it in mSendLogMethod; returns false when the method is absent, leaving Log on logcat.
   */
  private boolean checkIfLogMethodExist() {
    Method method = null;
    Class[] args = new Class[3];
    args[0] = String.class;
    args[1] = SystemSettings.LogLevel.class;
    args[2] = IPlayerInterface.class;
    try {
      method = PlayerStateManager.class.getMethod("sendLogMessage", args);
      if (method != null) {
        mSendLogMethod = method;
        return true;
      }
    } catch (NoSuchMethodException e) {
      return false;
    }
    return false;
  }

  /**
   * Sends msg through the cached SDK method when available; if the call throws
   * IllegalAccessException or InvocationTargetException, the same message is written to logcat
   * under the class tag instead.
   */
  private void Log(String msg, SystemSettings.LogLevel logLevel) {
    boolean isLogInterfaceSet = false;

    if ((_mIsSendLogMethodAvailable) && (mSendLogMethod != null) && (_mStateManager != null)) {
      isLogInterfaceSet = true;
    }
    if (isLogInterfaceSet) {
      Object[] argsArr = new Object[3];
      argsArr[0] = msg;
      argsArr[1] = logLevel;
      argsArr[2] = this;
      try {
        mSendLogMethod.invoke(_mStateManager, argsArr);
      } catch (IllegalAccessException e) {
        isLogInterfaceSet = false;
      } catch (InvocationTargetException e) {
        isLogInterfaceSet = false;
      }
    }
    // Fall back to logcat when the SDK log method is unavailable or fails
    if (!isLogInterfaceSet) {

      switch (logLevel) {
        case INFO:
          Log.i("CVBrightcoveInterface", msg);
          break;
        case WARNING:
          Log.w("CVBrightcoveInterface", msg);
          break;
        case ERROR:
          Log.e("CVBrightcoveInterface", msg);
          break;
        case DEBUG:
          Log.d("CVBrightcoveInterface", msg);
          break;
      }
    }
  }

  @Override
  public void cleanup() {
    // The timer is cancelled before the manager is cleared; afterwards all setters skip reporting
    // and Log uses logcat.
    if(_mCancelTimer != null) _mCancelTimer.cancel();
    _mStateManager = null;
    super.cleanup();
  }

  @Override
  public long getPHT() {
    // Pulled by the state manager through the client measure interface registered in
    // setPlayerNameAndVersion.
    return super.getPHT();
  }

  @Override
  public int getBufferLength() {

    return super.getBufferLength();
  }

  @Override
  public double getSignalStrength() {
    // Taken from Android network utilities rather than from the player.
    return AndroidNetworkUtils.getSignalStrength();
  }

  @Override
  public int getFrameRate() {
    return super.getFrameRate();
  }

  @Override
  public void getCDNServerIP() {
    // Returns nothing; the call only triggers the inherited lookup.
    super.getCDNServerIP();
    return;
  }
}
