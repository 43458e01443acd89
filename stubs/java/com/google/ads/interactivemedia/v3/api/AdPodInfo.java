// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** Where an ad sits in its ad break. */
public interface AdPodInfo {

  int getTotalAds();

  /** 1-based position in the pod. */
  int getAdPosition();

  double getMaxDuration();

  /** 0 for the pre-roll, -1 for the post-roll. */
  int getPodIndex();

  /** Seconds into the content; negative for the post-roll. */
  double getTimeOffset();

  boolean isBumper();
}
