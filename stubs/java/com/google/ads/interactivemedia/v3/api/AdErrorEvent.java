// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** Reports an {@link AdError}. */
public interface AdErrorEvent {

  AdError getError();

  /** Receives ad errors. */
  interface AdErrorListener {
    void onAdError(AdErrorEvent event);
  }
}
