/*
 * The item arrives through fragment arguments, and onCreateView wires the VideoView listeners
 * before starting play. play resets the per-item flags and either requests an IMA pre-roll or goes
 * straight to playContent. The ad callbacks pause the content, start it once the ad is done, or
 * fall back to it on any ad error. playMedia and cleanup, called by the host, both go through
 * stopCurrent, which also runs in onDestroyView. contentStarted and contentCompleted are shared by
 * the listeners, ad callbacks and lifecycle methods, and they decide which analytics events are
 * posted and whether content may still start.
 */
package com.belravel.nba.mobile.video.ima;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.events.AnalyticsVideoCompletedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoExitedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoPauseEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoResumeEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoStartedEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.video.VideoPlayerClientInterface;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/**
 * Plays a native video item (item.url) in a VideoView, after the IMA pre-roll of item.ad_tag_url
 * when it has one (with the loaded DFP targeting, see ImaPrerollConfigListener); without an ad,
 * or when the ad request fails, the content starts at once. Start, pause, resume, completion and
 * exit go to the analytics bus. When the video ends the host is asked whether a next item follows,
 * and then to play it.
 */
public class VideoPlayerFragment extends Fragment implements VideoPlayerClientInterface {

    private static final String ARG_ANALYTICS_MAJOR = "analytics major";
    private static final String ARG_ANALYTICS_MINOR = "analytics minor";
    private static final String ARG_MEDIA_ITEM = "media item";
    private static final String ANALYTICS_BUS = "ANALYTICS_BUS";

    public VideoView videoView;
    private View spinner;
    private ViewGroup adContainer;

    private MediaItem mediaItem;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    /**
     * contentStarted is set on the current item's first prepare, and contentCompleted when it
     * ends. Both are cleared by play.
     */
    private boolean contentStarted;
    private boolean contentCompleted;
    /**
     * Filled in onPause, and read in onResume to decide whether to restart and from which
     * millisecond.
     */
    private boolean wasPlaying;
    private int resumePosition;

    /**
     * The item and analytics strings go into the argument bundle, so a restored fragment still
     * finds them.
     */
    public static VideoPlayerFragment newInstance(String analyticsMajorRes, String analyticsMinorRes, MediaItem item) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ANALYTICS_MAJOR, analyticsMajorRes);
        args.putString(ARG_ANALYTICS_MINOR, analyticsMinorRes);
        args.putSerializable(ARG_MEDIA_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_player_fragment, container, false);
        videoView = (VideoView) view.findViewById(R.id.video_fragment_view);
        spinner = view.findViewById(R.id.video_fragment_spinner);
        adContainer = (ViewGroup) view.findViewById(R.id.video_fragment_ad_container);

        MediaController controller = new MediaController(getActivity());
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                spinner.setVisibility(View.GONE);
                if (!contentStarted) {
                    contentStarted = true;
                    // The duration is sent in whole seconds as a string. For example, 95400 ms
                    // gives "95" because integer division drops the remainder.
                    RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoStartedEvent(mediaItem, Long.toString(mp.getDuration() / 1000)));
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                contentCompleted = true;
                RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoCompletedEvent(mediaItem));
                // Tells the IMA loader that the content finished, so it is only called when a
                // pre-roll request made one.
                if (adsLoader != null) {
                    adsLoader.contentComplete();
                }
                // Only a hosting activity that implements VideoPlayerHostInterface is asked. A
                // true answer leads to onNextVideoRequested, which usually ends in playMedia.
                if (getActivity() instanceof VideoPlayerHostInterface) {
                    VideoPlayerHostInterface host = (VideoPlayerHostInterface) getActivity();
                    if (host.onMediaCompleted()) {
                        host.onNextVideoRequested();
                    }
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DLog.v("Video error " + what + "/" + extra + " for " + mediaItem.url);
                spinner.setVisibility(View.GONE);
                // Returning false leaves the error to VideoView's own handling after the spinner
                // is hidden.
                return false;
            }
        });

        // Read after the listeners are set, because play needs the spinner and videoView. A null
        // item plays nothing until playMedia is called.
        mediaItem = (MediaItem) getArguments().getSerializable(ARG_MEDIA_ITEM);
        if (mediaItem != null) {
            play();
        }
        return view;
    }

    @Override
    public void playMedia(MediaItem item) {
        stopCurrent();
        mediaItem = item;
        play();
    }

    @Override
    public void cleanup() {
        stopCurrent();
    }

    private void play() {
        contentStarted = false;
        contentCompleted = false;
        resumePosition = 0;
        // The spinner stays until onPrepared, including the whole pre-roll.
        spinner.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mediaItem.ad_tag_url)) {
            requestPreroll(mediaItem.ad_tag_url);
        } else {
            playContent();
        }
    }

    /**
     * A new loader is made per request. Its error listener covers a failed request, such as a bad
     * tag or an empty response, by starting the content.
     */
    private void requestPreroll(String adTagUrl) {
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        adsLoader = sdkFactory.createAdsLoader(getActivity(), new ImaSdkSettings());
        adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent event) {
                DLog.v("Preroll", "No preroll: " + event.getError().getMessage());
                playContent();
            }
        });
        adsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
                // A failure while the ad plays also falls back to the content.
                adsManager = event.getAdsManager();
                adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                    @Override
                    public void onAdError(AdErrorEvent adErrorEvent) {
                        playContent();
                    }
                });
                adsManager.addAdEventListener(new AdEvent.AdEventListener() {
                    @Override
                    public void onAdEvent(AdEvent adEvent) {
                        switch (adEvent.getType()) {
                            // LOADED starts the ad, and CONTENT_PAUSE_REQUESTED holds the video
                            // while the ad shows. CONTENT_RESUME_REQUESTED starts the content.
                            // After ALL_ADS_COMPLETED the manager is destroyed and nulled, so
                            // onPause and onResume stop forwarding to it.
                            case LOADED:
                                adsManager.start();
                                break;
                            case CONTENT_PAUSE_REQUESTED:
                                videoView.pause();
                                break;
                            case CONTENT_RESUME_REQUESTED:
                                playContent();
                                break;
                            case ALL_ADS_COMPLETED:
                                adsManager.destroy();
                                adsManager = null;
                                break;
                            default:
                                break;
                        }
                    }
                });
                // init is what leads the manager to raise LOADED.
                adsManager.init(ImaSdkFactory.getInstance().createAdsRenderingSettings());
            }
        });
        AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
        container.setAdContainer(adContainer);
        AdsRequest request = sdkFactory.createAdsRequest();
        // The loaded DFP targeting is appended here unless the tag already carries cust_params.
        request.setAdTagUrl(ImaPrerollConfigListener.withCustomParameters(adTagUrl));
        request.setAdDisplayContainer(container);
        adsLoader.requestAds(request);
    }

    private void playContent() {
        // A completed item is never restarted by a late ad callback, and a missing view or item
        // makes this a no-op.
        if (videoView == null || mediaItem == null || contentCompleted) {
            return;
        }
        // After the first prepare the URI is already set, so only start is called. This resumes
        // the same video instead of reloading it.
        if (!contentStarted) {
            videoView.setVideoURI(Uri.parse(mediaItem.url));
        }
        videoView.start();
    }

    private void stopCurrent() {
        // An exit event is posted only for content that began and did not finish.
        if (contentStarted && !contentCompleted) {
            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoExitedEvent(mediaItem, mediaItem.live_event));
        }
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        // The loader is just dropped, and the next play creates a fresh one.
        adsLoader = null;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Cleared so a second call, for example cleanup followed by onDestroyView, posts no second
        // exit event.
        contentStarted = false;
    }

    @Override
    public void onPause() {
        // The ad is paused as well, so a pre-roll does not keep running in the background.
        if (adsManager != null) {
            adsManager.pause();
        }
        // For example, a video playing at 30000 ms records that position and wasPlaying true. A
        // video the user had paused records wasPlaying false.
        if (videoView != null && videoView.isPlaying()) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
            wasPlaying = true;
            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoPauseEvent(mediaItem));
        } else {
            wasPlaying = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adsManager != null) {
            adsManager.resume();
        }
        // Only content that was playing at pause time restarts, so a video the user paused stays
        // paused.
        if (contentStarted && !contentCompleted && wasPlaying) {
            videoView.seekTo(resumePosition);
            videoView.start();
            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoResumeEvent(mediaItem));
        }
    }

    @Override
    public void onDestroyView() {
        stopCurrent();
        super.onDestroyView();
    }
}
