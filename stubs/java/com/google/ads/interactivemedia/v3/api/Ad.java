// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** One ad. */
public interface Ad {

  String getAdId();

  String getAdSystem();

  String getContentType();

  String getDescription();

  String getTitle();

  String getTraffickingParameters();

  int getHeight();

  int getWidth();

  /** In seconds. */
  double getDuration();

  AdPodInfo getAdPodInfo();
}
