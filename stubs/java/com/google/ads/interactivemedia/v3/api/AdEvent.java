// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

/** An ad playback event of an {@link AdsManager}. */
public interface AdEvent {

  AdEventType getType();

  /** Extra data (for LOG events, for example "errorCode"). */
  Map<String, String> getAdData();

  /**
   * Fewer types than IMA's, which also has CLICKED, COMPLETED and the quartile events.
   */
  enum AdEventType {
    LOADED,
    STARTED,
    PAUSED,
    RESUMED,
    SKIPPED,
    CONTENT_PAUSE_REQUESTED,
    CONTENT_RESUME_REQUESTED,
    ALL_ADS_COMPLETED,
    LOG
  }

  /** Receives ad events. */
  interface AdEventListener {
    void onAdEvent(AdEvent event);
  }
}
