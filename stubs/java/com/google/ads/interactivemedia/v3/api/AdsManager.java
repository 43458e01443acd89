// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

/** Plays the ads of one loaded ad response. */
public interface AdsManager {

  void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void addAdEventListener(AdEvent.AdEventListener listener);

  void init(AdsRenderingSettings settings);

  void start();

  void pause();

  void resume();

  void destroy();

  /** Ad break times in seconds; -1 is the post-roll. */
  List<Float> getAdCuePoints();

  Ad getCurrentAd();
}
