/*
 * Plays one video from a Brightcove account inside the SDK's player activity and reports playback
 * to several analytics channels. onCreate reads the account, policy key, video id, optional media
 * token and signing flag from the intent, attaches event listeners to the view's emitter, then
 * calls getCatalog, which looks up the video and plays its first usable HLS source, either
 * directly or after getSignedUrl fetches a signed URL off the main thread. Each start path adds
 * the video, starts it, opens a session on brightcoveConvivaManager and posts a started event on
 * the named analytics bus. setupOmniture runs on every onResume and maps player events to Adobe
 * Media calls or, for live streams, to the static live-report methods, which share the static
 * mediaMeasurement and lastOffset. Lifecycle callbacks end the session and exit the task unless
 * picture-in-picture keeps the player running.
 */
package com.belravel.nba.mobile.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.adobe.adms.mediameasurement.ADMS_MediaMeasurement;
import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;
import com.afl.aflw.android.R;
import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.pictureinpicture.PictureInPictureManager;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveVideoView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.analytics.events.AnalyticsVideoCompletedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoExitedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoPauseEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoProgressPercentEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoResumeEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoStartedEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventArticleViewed;
import com.belravel.nba.mobile.application.conviva.BrightcoveConvivaManager;
import com.belravel.nba.mobile.token.SignedUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrightcovePlayerActivity extends com.brightcove.player.appcompat.BrightcovePlayerActivity {

    /**
     * Name of the RxBus instance that every analytics event in this activity is posted to.
     */
    private static final String ANALYTICS_BUS = "ANALYTICS_BUS";

    /**
     * The value strings are themselves the intent keys, so callers must pass these constants;
     * onCreate reads the video id, account id, policy key, media token, signing flag, media item,
     * live flag, title and metadata.
     */
    public static final String EXTRA_ACCOUNT_ID         = "Brihgtcove account id";
    public static final String EXTRA_POLICY_ID          = "brightcove policy key";
    public static final String EXTRA_MEDIA_TOKEN        = "brightcove media token";
    /**
     * The flag travels as a string: only a case-insensitive "true" sends the token path of
     * getCatalog through getSignedUrl.
     */
    public static final String EXTRA_ENABLE_URL_SIGNING = "brightcove Url signing";
    public static final String EXTRA_MEDIA_ITEM         = "brightcove media item";

    public static final String EXTRA_VIDEO_ID                       = "Brightcove video id";
    public static final String EXTRA_URL                            = "Velmenix player activity extra url";
    public static final String EXTRA_EMBED_CODE                     = "Velmenix player activity extra embed code";

    public static final String EXTRA_TITLE                          = "Velmenix player activity extra title";
    public static final String EXTRA_FREE_PREVIEW_DURATION          = "Velmenix player activity extra free preview duration";
    public static final String EXTRA_IS_FREE_PREVIEW_ENABLED        = "Velmenix player activity extra free preview enabled";
    public static final String EXTRA_IS_SECOND_SCREEN_DISABLED      = "Velmenix player activity extra second screen disabled";
    public static final String EXTRA_METADATA                       = "Velmenix player activity extra metadata";
    public static final String EXTRA_IS_LIVE                        = "Velmenix player activity extra is live";
    public static final String EXTRA_IS_EXCLUSIVE                   = "Velmenix player activity extra is exclusive";
    public static final String EXTRA_HEVC_EMBED_CODE                = "Velmenix player activity extra hevc embed code";
    public static final String EXTRA_ANALYTICS_MAJOR_RES            = "Velmenix player activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR_RES            = "Velmenix player activity extra analytics minor res";

    /**
     * Set in onStop; once it is true, any later picture-in-picture mode change ends the session
     * and exits the task.
     */
    private boolean onStopCalled = false;
    /**
     * Token of the wildcard listener from setupOmniture, -1 before the first registration; each
     * onResume removes the previous listener before adding a new one, so every event is reported
     * once.
     */
    private int omnitureListenerToken = -1;

    private String videoId;
    private String accountId;
    private String policyKey;
    private String videotoken;
    private String isEnableUrlSigning="";
    /**
     * Whole seconds of the current position, refreshed on every player event; the int millisecond
     * position is divided before widening, so 12,345 ms becomes 12.0.
     */
    private double curPos = 0;
    /**
     * Set after a non-live completion, so the next "play" event reopens the Adobe Media item
     * before playing it again.
     */
    private boolean isClosed = false;
    private String playerName = "BrightcoveVideoPlayer";
    private MediaSettings settings;
    private String videoName;
    private MediaItem mediaItem = null;
    private boolean isLive = false;

    BrightcovePlayerActivity brightcovePlayerActivity;

    private BrightcoveConvivaManager brightcoveConvivaManager = new BrightcoveConvivaManager();
    /**
     * Stays null when the metadata extra is absent; an extra holding a null or empty map leaves it
     * empty instead.
     */
    private HashMap<String,String> convivaMetaData = null;
    private String adRulesURL = "";
    private Context mcontext;

    /**
     * Set by COMPLETED; afterwards STOP posts no exit event and PAUSE posts no pause event.
     */
    private boolean isvideocomplete = false;
    /**
     * Armed by a reported pause and cleared by the next PROGRESS event, which posts the resume.
     */
    private boolean isVideoPaused = false;
    /**
     * Set only when STOP arrives before completion; from then on pauses are no longer reported.
     */
    private boolean isStopped = false;

    private String title;
    private GoogleIMAComponent googleIMAComponent = null;
    /**
     * Static, so the last parsed signing response is shared by all instances of this activity.
     */
    private static SignedUrl signedUrl = null;
    EventEmitter eventEmitter = null;

    /**
     * Progress milestones in percent mapped to whether they were already posted; each is posted at
     * most once per activity instance.
     */
    private HashMap<Double, Boolean> reportMap = new HashMap<>();


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        Log.d("abcd", "onCreate");
        super.onCreate(savedInstanceState);
        // Must run before any live report, because the static report methods all use the
        // mediaMeasurement set here.
        configureAppMeasurement(this);
        brightcovePlayerActivity = BrightcovePlayerActivity.this;

        // Stops any radio playback and its listeners before the video starts.
        RadioService.clearRadioListeners();
        RadioService.killPlayer();
        videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        accountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        policyKey = getIntent().getStringExtra(EXTRA_POLICY_ID);
        videotoken = getIntent().getStringExtra(EXTRA_MEDIA_TOKEN);
        isEnableUrlSigning = getIntent().getStringExtra(EXTRA_ENABLE_URL_SIGNING);

        this.mediaItem = (MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM);
        this.isLive = getIntent().getBooleanExtra(EXTRA_IS_LIVE, false);
        this.title = getIntent().getStringExtra(EXTRA_TITLE);


        // convivaMetaData is created only when the extra is present, so its null state means "no
        // metadata extra".
        if(getIntent().hasExtra(EXTRA_METADATA)){
            convivaMetaData = new HashMap<>();
            HashMap<String, String> metadatahash = (HashMap<String, String>)getIntent().getSerializableExtra(EXTRA_METADATA);
            if(metadatahash != null && metadatahash.size() > 0){
                convivaMetaData.putAll(metadatahash);
            }
        }

        setContentView(R.layout.bright_cove_player);
        // baseVideoView is the field inherited from the SDK activity; it has to be set before
        // picture-in-picture registration and before its event emitter is read below.
        baseVideoView = (BrightcoveVideoView) findViewById(R.id.brightcove_video_view);
        PictureInPictureManager.getInstance().registerActivity(this, baseVideoView);


        // Live streams get the controller built from the custom layout; on-demand videos keep the
        // view's existing controller.
        if (isLive){
            initMediaController(baseVideoView);
        }

        Log.d(TAG, " videoId: " + videoId + " accountId: " + accountId + " policyKey: " + policyKey);
        this.mcontext = BrightcovePlayerActivity.this;
        eventEmitter = baseVideoView.getEventEmitter();
        // Ads are set up only for a media item with a non-empty ad tag URL, which also guarantees
        // that the ad request handler in setupGoogleIMA finds a non-null mediaItem.
        if(mediaItem != null && mediaItem.ad_tag_url != null && !TextUtils.isEmpty(mediaItem.ad_tag_url)) {
            setupGoogleIMA();
        }
        // Listeners registered with once fire at most one time each; the two source failures are
        // passed to the analytics session as a start failure and a playback failure.
        eventEmitter.once(EventType.SOURCE_NOT_FOUND, new EventListener() {
            @Override
            public void processEvent(Event event) {
                brightcoveConvivaManager.reportPlayBackError("Video start failure");
            }
        });

        eventEmitter.once(EventType.SOURCE_NOT_PLAYABLE, new EventListener() {
            @Override
            public void processEvent(Event event) {
                brightcoveConvivaManager.reportPlayBackFailed("Video playback failure");
            }
        });

        // A STOP before COMPLETED counts as the user leaving: it posts an exit event and sets
        // isStopped so later pauses are ignored.
        eventEmitter.once(EventType.STOP, event -> {
            if (!isvideocomplete) {
                RxBus.getNamedInstance(ANALYTICS_BUS)
                .post(new AnalyticsVideoExitedEvent(mediaItem, isLive));
                isStopped = true;
            }
        });


        // Posts the completion event and marks the video complete, which silences later exit and
        // pause reports.
        eventEmitter.once(EventType.COMPLETED, event -> {
            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoCompletedEvent(mediaItem));
            isvideocomplete = true;

        });

        // Registered with on, so every pause during normal playback is reported, and each one arms
        // the resume report.
        eventEmitter.on(EventType.PAUSE, event -> {
            if (!isvideocomplete && !isStopped) {
                RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoPauseEvent(mediaItem));
                isVideoPaused = true;
            }
        });

        // PROGRESS fires repeatedly while playing; only the first one after a reported pause posts
        // a resume.
        eventEmitter.on(EventType.PROGRESS, event -> {
            if (isVideoPaused) {
                RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoResumeEvent(mediaItem));
                isVideoPaused = false;
            }
        });

        // Only the first ERROR shows a dialog, including the ERROR that getSignedUrl's onError
        // emits when signing fails.
        eventEmitter.once(EventType.ERROR, new EventListener() {
            @Override
            public void processEvent(Event event) {
                // Null when the event carries no error object; the more-info button then changes
                // nothing.
                Exception exception = (Exception)event.properties.get(Event.ERROR);
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                LayoutInflater layoutInflater = BrightcovePlayerActivity.this.getLayoutInflater();
                builder.setTitle("Error playing video");
                View dialogLayout = layoutInflater.inflate(R.layout.custom_error_dialog, null);
                Button moreInfoButton = (Button) dialogLayout.findViewById(R.id.button1);
                TextView moreInfoTextView = (TextView) dialogLayout.findViewById(coil.gif.R.id.text2);
                builder.setView(dialogLayout);
                // One-element array so the click listener can capture it; while it is false, a tap
                // puts the exception text into the hidden view and shows it.
                final boolean[] visible = {false};
                moreInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!visible[0]) {
                            if (exception != null) {
                                moreInfoTextView.setText(exception.toString());
                                moreInfoTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.show();


            }
        });

        // Seeded before playback starts, because the progress handler only reports percentages
        // that are keys here; floored percentages are compared, so 75.4% counts as 75.0.
        reportMap.put(25.0, false);
        reportMap.put(50.0, false);
        reportMap.put(75.0, false);
        // Asynchronous lookup; playback starts in its onVideo callback, not here.
        getCatalog();

    }

    /**
     * Replaces the view's controller with a BrightcoveMediaController inflated from the custom
     * layout.
     */
    public void initMediaController(BaseVideoView videoView) {
        BrightcoveMediaController controller = new BrightcoveMediaController(videoView, R.layout.my_media_controller);
        videoView.setMediaController(controller);
    }


    /**
     * Builds a catalog request for the account and policy key on the view's emitter; findVideoByID
     * delivers the video's metadata and sources to onVideo.
     */
    private void getCatalog() {
        Catalog catalog = new Catalog.Builder(baseVideoView.getEventEmitter(), accountId)
                .setBaseURL("https://edge.api.brightcove.com/playback/v1")
                .setPolicy(policyKey).build();
        catalog.findVideoByID(videoId, new VideoListener() {
            @Override
            public void onVideo(Video video) {
                // With a media token, the first HLS source with a non-empty URL is used, either
                // signed first or played as is, and the loop stops after it whatever happens next.
                if (!TextUtils.isEmpty(videotoken)) {
                    SourceCollection hlsSourceCollection = video.getSourceCollections().get(DeliveryType.HLS);
                    if (hlsSourceCollection != null) {
                        for (Source hlsSource : hlsSourceCollection.getSources()) {
                            if (!TextUtils.isEmpty(hlsSource.getUrl())) {
                                Log.v(TAG, "onVideo: HLS source = " + hlsSource.getUrl());
                                // Signing runs asynchronously; getSignedUrl then starts playback
                                // itself, with the signed URL or, on a 4xx or 5xx status, with
                                // this unsigned one.
                                if(isEnableUrlSigning != null && isEnableUrlSigning.equalsIgnoreCase("true")){
                                    getSignedUrl(hlsSource.getUrl(), video);
                                }else {
                                    Log.d(TAG, "playing video using unsigned url :"+hlsSource.getUrl());
                                    // A new video is built from the URL alone; name and duration
                                    // for analytics come from the catalog video, with the duration
                                    // divided from milliseconds to whole seconds, so 90,500
                                    // becomes 90.
                                    baseVideoView.add(Video.createVideo(hlsSource.getUrl(), DeliveryType.HLS));
                                    videoName = video.getName();
                                    RxBus.getNamedInstance(ANALYTICS_BUS)
                                            .post(new AnalyticsEventArticleViewed(mediaItem, 0));
                                    ((ThirdPartyAnalyticsInterface) getApplicationContext()).startTrackingMediaItem(video.getName(), video.getDurationLong()/1000, playerName,null);
                                    baseVideoView.start();
                                    brightcoveConvivaManager.startSession(BrightcovePlayerActivity.this, (BrightcoveVideoView) baseVideoView, mediaItem);
                                    RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoStartedEvent(mediaItem, Long.toString(video.getDurationLong()/1000)));
                                }
                                break;
                            }
                        }
                    } else {
                        // Only logged; nothing plays and no error dialog appears.
                        Log.e(TAG, "Error getting url from source (unsigned url)");
                    }
                } else {
                    // Without a token, only sources whose trimmed URL starts with "https" are
                    // played; empty and non-https sources are skipped and the first match ends the
                    // loop.
                    SourceCollection hlsSourceCollection = video.getSourceCollections().get(DeliveryType.HLS);
                    if (hlsSourceCollection != null) {
                        for (Source hlsSource : hlsSourceCollection.getSources()) {
                            if (!TextUtils.isEmpty(hlsSource.getUrl())) {
                                Log.v(TAG, "onVideo: HLS source = " + hlsSource.getUrl());
                                if (hlsSource.getUrl().trim().startsWith("https")) {
                                    baseVideoView.add(Video.createVideo(hlsSource.getUrl(), DeliveryType.HLS));
                                    videoName = video.getName();
                                    ((ThirdPartyAnalyticsInterface) getApplicationContext()).startTrackingMediaItem(video.getName(), video.getDurationLong()/1000, playerName,null);
                                    RxBus.getNamedInstance(ANALYTICS_BUS)
                                            .post(new AnalyticsEventArticleViewed(mediaItem, 0));
                                    baseVideoView.start();
                                    brightcoveConvivaManager.startSession(BrightcovePlayerActivity.this, (BrightcoveVideoView) baseVideoView, mediaItem);

                                    // When the media item has no title, the "AssetName" metadata
                                    // entry is used; this happens after startSession but before
                                    // the started event is posted.
                                    if (mediaItem != null && TextUtils.isEmpty(mediaItem.title) && convivaMetaData != null) {
                                        mediaItem.title = convivaMetaData.get("AssetName");
                                    }
                                    Log.d("abcd", " ....... " + video.getDuration()/1000);
                                    RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoStartedEvent(mediaItem, Long.toString(video.getDurationLong()/1000)));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs the signing request on the IO scheduler and delivers the response body to onNext on the
     * main thread; a null result means the fallback already started playback.
     */
    private void getSignedUrl(final String unsignedUrl,final Video video) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Log.d(TAG, "unsigned url= " + unsignedUrl);
                // The unsigned URL is appended right after the resource string and "url=", with no
                // separator added, so the resource must already end where a query parameter can
                // follow.
                String signingRequestUrl = getResources().getString(R.string.prod_url_signing_url)+"url="+unsignedUrl;
                Map nothing = new HashMap<>();
                String auth = Credentials.basic("JWT", videotoken);
                nothing.put("Authorization", auth);

             Request httpGet = new Request.Builder()
                        .url(signingRequestUrl)
                    .addHeader("Authorization", "JWT" + videotoken)
                        .build();

                // execute blocks, which is allowed because this callable runs on Schedulers.io();
                // an IOException thrown here reaches onError.
                Response response = OkConnectionFactory.getCachedClient().newCall(httpGet).execute();
                // The status is classed by its first digit: 403 gives '4' and falls back to the
                // unsigned URL, while 200 or 302 return the body.
                String ch = Integer.toString(response.code());
                if (ch.charAt(0) == '4' || ch.charAt(0) == '5') {
                    // Signing failed: fall back to playing the unsigned url, on the main thread
                    Log.e(TAG, "Signing service API threw " + ch);
                    Log.v(TAG, "onVideo: HLS source = " + unsignedUrl);
                    // The fallback touches views and the player, so it is posted to the UI thread;
                    // returning null afterwards makes onNext do nothing.
                    runOnUiThread(() -> {
                        baseVideoView.add(Video.createVideo(unsignedUrl, DeliveryType.HLS));
                        videoName = video.getName();
                        ((ThirdPartyAnalyticsInterface) getApplicationContext()).startTrackingMediaItem(video.getName(), video.getDurationLong()/1000, playerName,null);
                        baseVideoView.start();
                        brightcoveConvivaManager.startSession(BrightcovePlayerActivity.this, (BrightcoveVideoView) baseVideoView, mediaItem);
                        RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoStartedEvent(title, isLive));
                    });
                    return null;
                } else {
                    // The body is parsed in onNext as JSON into SignedUrl, whose url field is then
                    // played.
                    return response.body().string();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures of the callable, such as a failed network call, arrive here on the
                    // main thread, and in that case nothing has started playing.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("BrightCovePlayer", "Error getting signed url");
                        // Shown to the user by the player's error listener.
                        Map<String, Object> properties = new HashMap<>();
                        properties.put(Event.ERROR, e);
                        eventEmitter.emit(EventType.ERROR, properties);
                    }

                    @Override
                    public void onNext(String s) {
                        // Null means the unsigned fallback already started playback, so nothing is
                        // added twice.
                        if (s != null) {
                            Gson gson = new GsonBuilder().create();
                            signedUrl = gson.fromJson(s, SignedUrl.class);
                            baseVideoView.add(Video.createVideo(signedUrl.url, DeliveryType.HLS));
                            videoName = video.getName();
                            ((ThirdPartyAnalyticsInterface) getApplicationContext()).startTrackingMediaItem(video.getName(), video.getDurationLong()/1000, playerName,null);
                            baseVideoView.start();
                            // When no media item was passed in, one is built from the title, live
                            // flag and metadata so the analytics session still gets them.
                            if (mediaItem == null) {
                                mediaItem = new MediaItem();
                                mediaItem.title = title;
                                mediaItem.live_event = isLive;
                                mediaItem.metaData.put("CONVIVA", convivaMetaData);
                            }
                            brightcoveConvivaManager.startSession(BrightcovePlayerActivity.this, (BrightcoveVideoView) baseVideoView, mediaItem);
                            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoStartedEvent(title, isLive));
                        }

                    }
                });
    }

    /**
     * Registers one wildcard listener that turns each event type name into a state number and then
     * into Adobe Media calls or static live-report calls; types not listed keep state -1 and do
     * nothing.
     */
    private void setupOmniture() {
        // Removing the listener from the previous onResume first keeps a single wildcard listener
        // registered.
        eventEmitter.off("*", omnitureListenerToken);
        omnitureListenerToken = eventEmitter.on("*", new EventListener() {
            @Override
            public void processEvent(Event event) {

                // Refreshed before the switch so that every report below uses the current whole
                // second.
                curPos = baseVideoView.getCurrentPosition()/1000;
                Log.i(TAG, "++++onVideo: video = " + event.getType() + " - curPos=" + curPos);
                int state=-1;
                switch (event.getType()){

                    case "play":
                        state=0;
                        break;
                    case "progress":
                        state=1;
                        break;
                    case "pause":
                        state=2;
                        break;
                    case "completed":
                        state=3;
                        break;
                    case "seekbarDraggingProgress":
                        state=4;
                        break;
                    case "seekTo":
                        state=5;
                        break;
                    case "*":
                        state=6;
                        break;
                }
                switch(state){
                    case 0:
                        // Live play starts live tracking at the current second; non-live play
                        // resumes the Media item, reopening it first after a completion.
                        if(isLive){
                            BrightcovePlayerActivity.reportLiveVideoStartEvent(title, (int)curPos);
                        }else{
                            if(!isClosed) {

                                Media.play(videoName, curPos);
                            }else{
                                Media.open(settings, null);
                                Media.play(videoName, curPos);
                                isClosed = false;
                            }
                        }
                        break;
                    case 1:
                        // Both values are in milliseconds, e.g. 45,000 of 60,000 gives floor(75.0)
                        // = 75 and posts once, while 30,600 of 60,000 gives 51 and posts nothing;
                        // a zero duration yields a non-finite value that matches no key.
                        double duration = baseVideoView.getDuration();
                        double currentPosition = baseVideoView.getCurrentPosition();
                        double percentage = Math.floor(currentPosition / duration * 100);

                        // containsKey runs first, so get never returns null for the unboxed
                        // comparison.
                        if(reportMap.containsKey((double)percentage) && reportMap.get(percentage)==false){
                            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoProgressPercentEvent(mediaItem, (int) percentage));
                            reportMap.put(percentage, true);
                        }
                        // Live progress passes the whole second to reportLiveVideoPlay, which also
                        // decides when a keep-alive is sent.
                        if(isLive){
                            BrightcovePlayerActivity.reportLiveVideoPlay(title, (int)curPos);
                        }
                        break;
                    // A seek resumes the Media item at the new position.
                    case 5:
                        Media.play(videoName, curPos);
                        break;
                    // Dragging the seek bar stops the Media item at the current position until the
                    // seek lands.
                    case 4:
                        Media.stop(videoName, curPos);
                        break;
                    case 2:
                        if(isLive){
                            BrightcovePlayerActivity.reportLiveVideoStop(title, (int)curPos);
                        }else{
                            Media.stop(videoName, curPos);
                        }
                        break;
                    // Completion finalises tracking, marks the item closed, ends the session and
                    // exits the task, so a finished video leaves the player.
                    case 3:
                        if(isLive){
                            BrightcovePlayerActivity.reportLiveVideoEndEvent(title);
                        }else {
                            Media.stop(videoName, curPos);
                            Media.close(videoName);
                        }
                        isClosed = true;

                        brightcoveConvivaManager.endSession();
                        ExitActivity.exitApplication(BrightcovePlayerActivity.this);
                        break;
                }
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        getSupportActionBar();
    }

    /**
     * Outside picture-in-picture, pausing closes the Media item, stops playback and clears the
     * view's videos; in picture-in-picture the video keeps playing and only a background report is
     * sent.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        if(!isInPictureInPictureMode()) {
            Media.close(videoName);

            baseVideoView.stopPlayback();
            baseVideoView.clear();
        } else {
            brightcoveConvivaManager.reportAppBackgrounded();
        }
    }

    /**
     * Reports a return to the foreground when in picture-in-picture, and re-registers the wildcard
     * analytics listener on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("abcd", "onResume");
        if(isInPictureInPictureMode()) {
            brightcoveConvivaManager.reportAppForegrounded();
        }

        // Only when isNetballApp() is true does a RootActivityCloseEvent on the default bus finish
        // this task; the registration repeats on every resume.
        if(com.belravel.nba.mobile.util.config.Config.isNetballApp()) {
            RxBus.getInstance()
                    .register(RootActivityCloseEvent.class, new Action1<RootActivityCloseEvent>() {
                        @Override
                        public void call(RootActivityCloseEvent event) {
                            finishAndRemoveTask();
                        }
                    });
        }
        setupOmniture();
        TMMobile.tmCollectLifecycleData(this);

    }


    /**
     * After onStop, any picture-in-picture mode change is treated as the player being closed: the
     * session ends, an exit is posted and the task exits.
     */
    @Override
    public void onPictureInPictureModeChanged (boolean isInPictureInPictureMode, Configuration configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        PictureInPictureManager.getInstance().onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);


        if (onStopCalled) {
            brightcoveConvivaManager.endSession();
            RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsVideoExitedEvent(mediaItem, isLive));
            ExitActivity.exitApplication(this);
            Log.d(TAG, "closing the video instance of the app");
        }
    }

    /**
     * Logs three ad events, answers the plugin's ad request with one request for the media item's
     * ad tag URL, and creates the IMA component on the same view and emitter.
     */
    private void setupGoogleIMA() {

        final ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();

        eventEmitter.on(EventType.AD_STARTED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                Log.v(TAG, event.getType());
            }
        });

        eventEmitter.on(EventType.DID_FAIL_TO_PLAY_AD, new EventListener() {
            @Override
            public void processEvent(Event event) {
                Log.v(TAG, event.getType());
            }
        });

        eventEmitter.on(EventType.AD_COMPLETED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                Log.v(TAG, event.getType());
            }
        });

        // Set up a listener for initializing AdsRequests. The Google IMA plugin emits an ad
        // request event as a lead in to playing a video. Responding to this event with
        // an ad request allows us to configure the ad request and then continue playback.
        eventEmitter.on((EventType.ADS_REQUEST_FOR_VIDEO), new EventListener() {
            @Override
            public void processEvent(Event event) {
                // Create a container object for the ads to be presented.
                AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
                // googleIMAComponent is assigned at the end of setupGoogleIMA, before this handler
                // can run, so it is already set when the ad request event arrives.
                container.setPlayer(googleIMAComponent.getVideoAdPlayer());
                container.setAdContainer(baseVideoView);

                // Create an ad request object and set the ad tag URL.
                AdsRequest request = sdkFactory.createAdsRequest();
                // mediaItem is non-null here because setupGoogleIMA is only called for an item
                // with an ad tag.
                request.setAdTagUrl(mediaItem.ad_tag_url);
                request.setAdDisplayContainer(container);

                // Respond to the event with the new ad request.
                List<AdsRequest> adsRequests = new ArrayList<AdsRequest>(1);
                adsRequests.add(request);
                event.properties.put(GoogleIMAComponent.ADS_REQUESTS, adsRequests);
                eventEmitter.respond(event);
            }
        });

        // Create the Google IMA Plugin object.
        googleIMAComponent = new GoogleIMAComponent(baseVideoView, eventEmitter, true);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        PictureInPictureManager.getInstance().onUserLeaveHint();
    }
    @Override
    protected void onStop() {
        super.onStop();
        onStopCalled = true;
        if (!isInPictureInPictureMode()) {
            Log.d("abcd", "onstop end session");
            brightcoveConvivaManager.endSession();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the session, unregisters from picture-in-picture and exits the task on every
        // destroy, however the activity was closed.
        super.onDestroy();
        brightcoveConvivaManager.endSession();
        PictureInPictureManager.getInstance().unregisterActivity(this);
        ExitActivity.exitApplication
                (BrightcovePlayerActivity.this);
        Log.d(TAG, "closing the video instance of the app");
    }

    /**
     * Shared by all static live-report methods and set by configureAppMeasurement, which onCreate
     * calls first.
     */
    private static ADMS_MediaMeasurement mediaMeasurement;
    /**
     * Last live position in seconds from reportLiveVideoPlay; reset to 0 on start and sent as the
     * tune-out offset and stop position at the end.
     */
    private static int lastOffset;


    /**
     * Report a live video start
     * @param title the live stream title
     * @param CurrentPosition the player's current position
     */
    public static void reportLiveVideoStartEvent(String title, int CurrentPosition) {
        TMMobile.tmLiveStreamTuneIn(title);
        // Resetting here makes an end event with no progress in between report offset 0.
        lastOffset = 0;
        int MediaSecond = CurrentPosition;
        mediaMeasurement.open(title.toLowerCase(Locale.US), (double) MediaSecond,
                "nrl android");
        mediaMeasurement.play(title, 0);
    }

    /**
     * Reports a live video play; sends a keep-alive whenever the position is a multiple of 20 minutes
     * @param title the live stream title
     * @param CurrentPosition the player's current position
     */
    public static void reportLiveVideoPlay(String title, int CurrentPosition){
        lastOffset = CurrentPosition;
        Log.d("abcd", title + " -- " + CurrentPosition);
        // A keep-alive goes out when the position is an exact multiple of 1,200 seconds: 0, 1,200
        // and 2,400 match, 1,201 does not.
        if (CurrentPosition % (20 * 60)== 0){
            TMMobile.tmLiveStreamKeepLive(title);
        }
        int MediaSecond = CurrentPosition;
        mediaMeasurement.play(title.toLowerCase(Locale.US), (double) MediaSecond);
    }


    /**
     * Reports a stop event back to the ADMS backend. Used to stop the media monitoring
     * @param title1 the live stream title
     * @param CurrentPosition the player's current position
     */
    public static void reportLiveVideoStop(String title1,int CurrentPosition) {
        int MediaSecond = CurrentPosition;
        mediaMeasurement.stop(title1.toLowerCase(Locale.US), (double) MediaSecond);
    }

    /**
     * Reports back an end event to ADMS for a live video. Used to finalise the video monitoring.
     * @param title  The same title name used in # reportLiveVideoStartEvent(String title, int CurrentPosition)
     */
    public static void reportLiveVideoEndEvent(String title) {
        // The tune-out offset is lastOffset as decimal text, e.g. 1830 becomes "1830".
        TMMobile.tmLiveStreamTuneOut(title, Integer.toString(lastOffset));
        mediaMeasurement.stop(title, lastOffset);
        mediaMeasurement.close(title.toLowerCase(Locale.US));
    }


    /**
     * Initialize Media Analytics
     * @return true if the measurement was configured
     */
    public static boolean configureAppMeasurement(Activity context) {

        try {
            // Any exception while configuring is logged and turned into false, leaving
            // mediaMeasurement as it was; onCreate does not check the result.
            mediaMeasurement = ADMS_MediaMeasurement.sharedInstance();
            // These milestones are the same 25, 50 and 75 percent that onCreate seeds into
            // reportMap.
            mediaMeasurement.trackMilestones = "25,50,75";
            mediaMeasurement.segmentByMilestones = true;

            return true;
        } catch (Exception e) {
            DLog.e("Error configuring Omniture measurement", e);
            return false;
        }
    }

}
