// Stand-in for the Brightcove IMA plugin (com.brightcove.ima, not served): only the members this app calls.
package com.brightcove.ima;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays IMA ads in a Brightcove video view. When a video is set it requests "adsRequestForVideo";
 * the app answers with the {@link AdsRequest}s under {@link #ADS_REQUESTS}, which go to the IMA
 * {@link AdsLoader}. Failed ad loads (with the IMA stand-in: every load, "no ad") are emitted as
 * "didFailToPlayAd" with the AdError under {@link Event#ERROR}; the content is never held back.
 */
public class GoogleIMAComponent {

  /** Property key of the app's list of AdsRequests. */
  public static final String ADS_REQUESTS = "adsRequests";

  private final EventEmitter mEventEmitter;
  private final AdsLoader mAdsLoader;
  private final VideoAdPlayer mVideoAdPlayer = new PlainVideoAdPlayer();

  /**
   * @param useAdRules whether the ad response holds ad rules (several breaks); it changes
   *     nothing here, since no ad response is ever loaded
   */
  public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter,
      boolean useAdRules) {
    mEventEmitter = eventEmitter;
    mAdsLoader = ImaSdkFactory.getInstance().createAdsLoader(videoView.getContext(),
        new ImaSdkSettings());
    // Only failed ad loads are reported here; the SDK's component also emits adStarted and
    // adCompleted as ads play, which never happens in this stub.
    mAdsLoader.addAdErrorListener(adErrorEvent -> {
      Map<String, Object> properties = new HashMap<>();
      properties.put(Event.ERROR, adErrorEvent.getError());
      mEventEmitter.emit(EventType.DID_FAIL_TO_PLAY_AD, properties);
    });
    eventEmitter.on(EventType.DID_SET_VIDEO, this::requestAds);
  }

  /** The player the ads would play through. */
  public VideoAdPlayer getVideoAdPlayer() {
    return mVideoAdPlayer;
  }

  @SuppressWarnings("unchecked")
  private void requestAds(Event videoSet) {
    mEventEmitter.request(EventType.ADS_REQUEST_FOR_VIDEO, new HashMap<>(videoSet.properties),
        response -> {
          Object requests = response.properties.get(ADS_REQUESTS);
          if (requests instanceof List) {
            for (AdsRequest request : (List<AdsRequest>) requests) {
              mAdsLoader.requestAds(request);
            }
          }
        });
  }

  /** Keeps its callbacks and reports ad playback to them; it draws nothing. */
  private static final class PlainVideoAdPlayer implements VideoAdPlayer {

    private final List<VideoAdPlayerCallback> mCallbacks = new ArrayList<>();
    private String mAdUrl;

    @Override
    public void loadAd(String url) {
      mAdUrl = url;
    }

    @Override
    public void playAd() {
      if (mAdUrl == null) {
        return;
      }
      for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
        callback.onPlay();
      }
    }

    @Override
    public void pauseAd() {
      for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
        callback.onPause();
      }
    }

    @Override
    public void resumeAd() {
      for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
        callback.onResume();
      }
    }

    @Override
    public void stopAd() {
      mAdUrl = null;
      for (VideoAdPlayerCallback callback : new ArrayList<>(mCallbacks)) {
        callback.onEnded();
      }
    }

    @Override
    public void addCallback(VideoAdPlayerCallback callback) {
      mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback callback) {
      mCallbacks.remove(callback);
    }

    /** Nothing is decoded, so the ad time is never known. */
    @Override
    public VideoProgressUpdate getAdProgress() {
      return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }
  }
}
