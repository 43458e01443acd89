// Stand-in for ExoPlayer 2 (the 2.7-era API these callers use is not served; 2.14.2/2.19.1 do not fit): only the members this app calls.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * DRM on top of the platform MediaDrm. This stand-in always refuses: {@link #newInstance} throws
 * for every scheme, so no protected content is ever decrypted.
 */
public final class FrameworkMediaDrm {

  private final Map<String, String> mProperties = new HashMap<>();

  private FrameworkMediaDrm() {}

  public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
    throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
  }

  /**
   * Kept in a local map here; ExoPlayer passes properties to the platform MediaDrm.
   */
  public String getPropertyString(String propertyName) {
    return mProperties.get(propertyName);
  }

  public void setPropertyString(String propertyName, String value) {
    mProperties.put(propertyName, value);
  }
}
