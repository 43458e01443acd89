// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.drm;

/**
 * The DRM session manager. The app only implements its {@link EventListener}; no session manager
 * is created, since DRM is always refused ({@link FrameworkMediaDrm#newInstance}).
 */
public final class DefaultDrmSessionManager {

  private DefaultDrmSessionManager() {}

  /** DRM session events. */
  public interface EventListener {

    void onDrmKeysLoaded();

    void onDrmSessionManagerError(Exception e);

    void onDrmKeysRestored();

    void onDrmKeysRemoved();
  }
}
