// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.api;

import android.util.Log;

import com.conviva.api.player.PlayerStateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The Conviva client: it keeps the viewing sessions (their metadata and attached player state)
 * on the device and reports nothing to the gateway.
 */
public class Client {

  private static final String TAG = "Conviva";

  public enum ErrorSeverity {
    FATAL,
    WARNING
  }

  private final ClientSettings mSettings;
  private final Map<Integer, ContentMetadata> mSessions = new HashMap<>();
  private final Map<Integer, PlayerStateManager> mAttachedPlayers = new HashMap<>();
  private int mNextSessionKey;

  /**
   * The system factory is ignored here, while Conviva's client builds its timers, storage and
   * network access from it.
   */
  public Client(ClientSettings settings, SystemFactory systemFactory) {
    mSettings = settings;
  }

  /** Starts a viewing session; returns its key. */
  public int createSession(ContentMetadata metadata) throws ConvivaException {
    int key = mNextSessionKey++;
    mSessions.put(key, metadata);
    return key;
  }

  public PlayerStateManager getPlayerStateManager() throws ConvivaException {
    return new PlayerStateManager();
  }

  public void releasePlayerStateManager(PlayerStateManager playerStateManager)
      throws ConvivaException {
    mAttachedPlayers.values().remove(playerStateManager);
    playerStateManager.reset();
  }

  public void attachPlayer(int sessionKey, PlayerStateManager playerStateManager)
      throws ConvivaException {
    requireSession(sessionKey);
    mAttachedPlayers.put(sessionKey, playerStateManager);
  }

  public void updateContentMetadata(int sessionKey, ContentMetadata metadata)
      throws ConvivaException {
    requireSession(sessionKey);
    mSessions.put(sessionKey, metadata);
  }

  public void cleanupSession(int sessionKey) throws ConvivaException {
    requireSession(sessionKey);
    mSessions.remove(sessionKey);
    mAttachedPlayers.remove(sessionKey);
  }

  public void reportError(int sessionKey, String errorMessage, ErrorSeverity severity)
      throws ConvivaException {
    requireSession(sessionKey);
    Log.w(TAG, "Session " + sessionKey + " " + severity + " error (not sent to "
        + mSettings.gatewayUrl + "): " + errorMessage);
  }

  private void requireSession(int sessionKey) throws ConvivaException {
    if (!mSessions.containsKey(sessionKey)) {
      throw new ConvivaException("No Conviva session " + sessionKey);
    }
  }
}
