// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** Reports a loaded ad response. */
public interface AdsManagerLoadedEvent {

  AdsManager getAdsManager();
}
