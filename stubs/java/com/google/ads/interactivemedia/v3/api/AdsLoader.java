// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests ads. The ad service is not reachable from this build, so every request ends, on the
 * main thread, with an {@link AdErrorEvent} saying there is no ad (VAST_EMPTY_RESPONSE); no
 * {@link AdsManager} is ever loaded and the content plays on. Created by {@link ImaSdkFactory}.
 */
public class AdsLoader {

  private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
  private final List<AdsLoadedListener> mLoadedListeners = new CopyOnWriteArrayList<>();
  private final Handler mMainHandler = new Handler(Looper.getMainLooper());

  AdsLoader() {}

  public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    mErrorListeners.add(listener);
  }

  public void addAdsLoadedListener(AdsLoadedListener listener) {
    mLoadedListeners.add(listener);
  }

  public void requestAds(AdsRequest request) {
    final AdError error = new AdError(AdError.AdErrorType.LOAD,
        AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No ad: the ad service is not available ("
            + request.getAdTagUrl() + ")");
    mMainHandler.post(() -> {
      for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
        listener.onAdError(() -> error);
      }
    });
  }

  /** Tells the loader the content has ended; no post-roll is ever scheduled, so nothing follows. */
  public void contentComplete() {
  }

  /** Receives loaded ad responses. */
  public interface AdsLoadedListener {
    void onAdsManagerLoaded(AdsManagerLoadedEvent event);
  }
}
