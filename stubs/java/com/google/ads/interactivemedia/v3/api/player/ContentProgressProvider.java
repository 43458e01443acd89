// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api.player;

/** Tells the SDK how far the content has played (for ad rules). */
public interface ContentProgressProvider {

  VideoProgressUpdate getContentProgress();
}
