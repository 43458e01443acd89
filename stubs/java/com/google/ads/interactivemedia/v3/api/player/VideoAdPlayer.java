// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api.player;

/** The app's player that the SDK plays ads through. */
public interface VideoAdPlayer {

  void loadAd(String url);

  void playAd();

  void pauseAd();

  void resumeAd();

  void stopAd();

  void addCallback(VideoAdPlayerCallback callback);

  void removeCallback(VideoAdPlayerCallback callback);

  VideoProgressUpdate getAdProgress();

  /** What the ad player reports back to the SDK. */
  interface VideoAdPlayerCallback {

    void onPlay();

    void onPause();

    void onResume();

    void onEnded();

    void onError();
  }
}
