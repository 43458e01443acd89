// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api.player;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;

/** Holds the player state of a session as the app reports it. */
public class PlayerStateManager {

  public enum PlayerState {
    STOPPED,
    PLAYING,
    BUFFERING,
    PAUSED,
    UNKNOWN
  }

  private PlayerState mPlayerState = PlayerState.UNKNOWN;
  private String mPlayerType;
  private String mPlayerVersion;
  private String mModuleName;
  private String mModuleVersion;
  private IClientMeasureInterface mClientMeasureInterface;
  private int mDurationMs = -1;
  private int mBitrateKbps = -1;
  private int mVideoWidth = -1;
  private int mVideoHeight = -1;
  private int mDroppedFrameCount;
  private String mCdnServerIp;
  private boolean mSeeking;
  private int mSeekTargetMs = -1;
  private String mLastError;

  public void setPlayerType(String playerType) {
    mPlayerType = playerType;
  }

  public void setPlayerVersion(String playerVersion) {
    mPlayerVersion = playerVersion;
  }

  public void setModuleNameAndVersion(String moduleName, String moduleVersion) {
    mModuleName = moduleName;
    mModuleVersion = moduleVersion;
  }

  /**
   * Only stored here; nothing polls it, while Conviva's SDK reads the playhead, buffer length and
   * frame rate through it.
   */
  public void setClientMeasureInterface(IClientMeasureInterface clientMeasureInterface) {
    mClientMeasureInterface = clientMeasureInterface;
  }

  public void setPlayerState(PlayerState playerState) throws ConvivaException {
    mPlayerState = playerState;
  }

  public void setPlayerSeekStart(int seekTargetMs) throws ConvivaException {
    mSeeking = true;
    mSeekTargetMs = seekTargetMs;
  }

  public void setPlayerSeekEnd() throws ConvivaException {
    mSeeking = false;
  }

  public void setDuration(int durationMs) throws ConvivaException {
    mDurationMs = durationMs;
  }

  public void setBitrateKbps(int bitrateKbps) throws ConvivaException {
    mBitrateKbps = bitrateKbps;
  }

  public void setVideoWidth(int width) throws ConvivaException {
    mVideoWidth = width;
  }

  public void setVideoHeight(int height) throws ConvivaException {
    mVideoHeight = height;
  }

  public void setDroppedFrameCount(int droppedFrameCount) throws ConvivaException {
    mDroppedFrameCount = droppedFrameCount;
  }

  public void setCDNServerIP(String cdnServerIp, String source) throws ConvivaException {
    mCdnServerIp = cdnServerIp;
  }

  public void sendError(String errorMessage, Client.ErrorSeverity severity)
      throws ConvivaException {
    // Only the latest error is kept, as text, while the SDK reports each error to the attached
    // session.
    mLastError = severity + ": " + errorMessage;
  }

  /** Back to the defaults, for the next session. */
  public void reset() {
    mPlayerState = PlayerState.UNKNOWN;
    mDurationMs = -1;
    mBitrateKbps = -1;
    mVideoWidth = -1;
    mVideoHeight = -1;
    mDroppedFrameCount = 0;
    mCdnServerIp = null;
    mSeeking = false;
    mSeekTargetMs = -1;
    mLastError = null;
  }

  @Override
  public String toString() {
    return "PlayerStateManager(" + mPlayerType + " " + mPlayerVersion + ", module " + mModuleName
        + " " + mModuleVersion + ", measure=" + (mClientMeasureInterface != null) + ", "
        + mPlayerState + ", " + mDurationMs + " ms, " + mBitrateKbps + " kbps, " + mVideoWidth
        + "x" + mVideoHeight + ", dropped " + mDroppedFrameCount + ", cdn " + mCdnServerIp
        + (mSeeking ? ", seeking to " + mSeekTargetMs : "")
        + (mLastError != null ? ", error " + mLastError : "") + ")";
  }
}
