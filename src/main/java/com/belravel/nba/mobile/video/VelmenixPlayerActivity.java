/*
 * Runs full-screen playback of one embed code. onCreate reads the launch Intent, merges Conviva
 * metadata and builds the player and layout controller. It then starts playback, either at once or
 * after a two-second interstitial image. A player observer turns each notification into calls on
 * ConvivaManager, OmnitureManager, the Media and TMMobile trackers, the application's
 * ThirdPartyAnalyticsInterface and the RxBus analytics bus, using flags such as firstTimeFlag and
 * restartFromEnd to tell a first start from a resume or a replay. The lifecycle callbacks suspend
 * and resume the player and hold the wake lock only while the screen is in the foreground. The
 * static live-measurement helpers share mediaMeasurement and lastOffset, so
 * configureAppMeasurement must have succeeded before any of them runs.
 */
package com.belravel.nba.mobile.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.adobe.adms.mediameasurement.ADMS_MediaMeasurement;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;
import com.afl.aflw.android.R;
import com.velmenix.android.EmbedTokenGenerator;
import com.velmenix.android.EmbedTokenGeneratorCallback;
import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayerLayout;
import com.velmenix.android.PlayerDomain;
import com.velmenix.android.item.Stream;
import com.velmenix.android.item.Video;
import com.velmenix.android.notifications.BitrateChangedNotificationInfo;
import com.velmenix.android.ui.OptimizedVelmenixPlayerLayoutController;
import com.squareup.picasso.Picasso;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.analytics.OmnitureManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.analytics.events.AnalyticsVideoCompletedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoExitedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoPauseEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoProgressEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoProgressPercentEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoStartedEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventArticleViewed;
import com.belravel.nba.mobile.application.conviva.ConvivaManager;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Full-screen Velmenix playback screen. It also acts as the player's embed token source, and it
 * feeds player notifications to Conviva, Omniture, Adobe Media and the analytics bus.
 */
public class VelmenixPlayerActivity extends BlockExternalDisplayActivity implements  EmbedTokenGenerator {

    /**
     * Keys for the launch Intent extras. The caller must build the Intent with these exact
     * strings, because onCreate looks each one up by value.
     */
    public static final String EXTRA_EMBED_CODE = "Velmenix player activity extra embed code";
    public static final String EXTRA_TITLE = "Velmenix player activity extra title";
    public static final String EXTRA_URL = "Velmenix player activity extra url";
    public static final String EXTRA_ANALYTICS_MAJOR_RES = "Velmenix player activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR_RES = "Velmenix player activity extra analytics minor res";
    public static final String EXTRA_METADATA = "Velmenix player activity extra metadata";
    public static final String EXTRA_MEDIA_TOKEN = "Velmenix player activity extra media token";
    public static final String EXTRA_IS_LIVE = "Velmenix player activity extra is live";
    public static final String EXTRA_IS_EXCLUSIVE = "Velmenix player activity extra is exclusive";
    public static final String EXTRA_MEDIA_ITEM = "Velmenix media item";
    /**
     * Static and shared by every instance. showInterstitial loads it with Picasso, so it must be
     * set before launch whenever the interstitial path is taken.
     */
    public static String interstitialUrl;
    /**
     * When true, onCreate skips the interstitial and starts playback immediately, even in the AFL
     * app.
     */
    public static boolean disableInterstitialImage = false;
    private String title, embedCode;
    private VelmenixPlayerLayout layout;
    private VelmenixPlayer player;
    private OptimizedVelmenixPlayerLayoutController layoutController;
    /**
     * Set by onPause and cleared by onResume or onRestart, so player.resume runs only after a
     * suspend.
     */
    private Boolean isSuspended = false;
    /**
     * Stays true until the first PLAYING state. It decides whether that state sends start events
     * or resume events to each tracker.
     */
    private boolean firstTimeFlag = true;
    /**
     * Lets only the first currentItemChanged notification that carries a VelmenixNotification push
     * stream metadata to ConvivaManager.
     */
    private boolean firstTimesessionReadyFlag = true;
    private boolean isLive = false;
    private boolean isExclusive = false;
    private String analyticsMajorRes, analyticsMinorRes;
    private PowerManager.WakeLock wakeLock;
    private Thread.UncaughtExceptionHandler previousUncaughtHandler;
    private ImageView interstitialImageView;
    private String token;

    /**
     * Static base metadata shared across launches. onCreate merges it under the per-launch
     * EXTRA_METADATA map, and only when that extra is present.
     */
    public static HashMap<String, String> staticMetaData = null;
    private MediaItem mediaitem = null;
    private boolean wasPaused = false;
    private boolean wasPlaying = false;
    /**
     * Stays null unless the Intent has EXTRA_METADATA. finishSetUpAndPlay turns ConvivaManager off
     * while it is null.
     */
    private HashMap<String, String> convivaMetaData = null;
    /**
     * Set when the player reaches SUSPENDED or COMPLETED. The next PLAYING state then opens a new
     * Conviva session, and onDestroy skips its exit event because one was already posted or the
     * video completed.
     */
    private boolean restartFromEnd = false;
    /**
     * Last live playhead, in the same units as player.getPlayheadTime, recorded by
     * reportLiveVideoPlay. reportLiveVideoEndEvent divides it by 1000 to get the tune-out offset.
     */
    private static int lastOffset;
    /**
     * Stores the caller's map reference without copying it, so later changes to that map show up
     * in the next onCreate merge.
     */
    public static void setupStaticMetadata(HashMap<String, String> metadata)
    {
        staticMetaData = metadata;
    }

    public static HashMap<String, String> getStaticMetaData(){
        return staticMetaData;
    }


    //For Analytics
    private int analyticslastPlayPercent;
    /**
     * Next percentage at which a VOD progress event is posted. playVideo sets it to 25 and each
     * posted event raises it by 25.
     */
    private int analyticsNextPlayPercent;
    /**
     * Playhead in whole seconds at the last live progress event, used to throttle those events to
     * about one a minute.
     */
    private int analyticsLastPlayhead;
    private boolean analyticsVideoComplete;
    /**
     * Built on the first VOD play from the title and the duration in seconds, then passed to
     * Media.open.
     */
    private com.adobe.mobile.MediaSettings tmAnalyticsTracking;
    /**
     * Static and shared by all instances. It is set only by configureAppMeasurement, and the live
     * report helpers call it directly.
     */
    private static com.adobe.adms.mediameasurement.ADMS_MediaMeasurement mediaMeasurement;

    //for ui
    private View spinnerFrame;
    private ProgressSpinner spinner;

    /**
     * Fetches the shared measurement instance and sets milestones at 25, 50 and 75 percent,
     * segmented by milestone. Any exception is logged and false is returned, and mediaMeasurement
     * keeps whatever value it had before.
     */
    public static boolean configureAppMeasurement(Activity activity)
    {
        boolean appMeasOK = false;
        try
        {
            mediaMeasurement = com.adobe.adms.mediameasurement.ADMS_MediaMeasurement.sharedInstance();
            mediaMeasurement.trackMilestones = "25,50,75";
            mediaMeasurement.segmentByMilestones = true;
            appMeasOK = true;
        }
        catch (Exception e)
        {
            DLog.e("Error configuring Omniture measurement", e);
        }
        return appMeasOK;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Runs before the extras are read so the live report helpers have a measurement instance
        // by the time playback starts. The boolean result is not checked.
        configureAppMeasurement(this);
        // Initialize the intent for the video playing
        Intent i = getIntent();
        embedCode = i.getStringExtra(EXTRA_EMBED_CODE);

        //For Analytics
        analyticsMajorRes = i.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = i.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
        title = i.getStringExtra(EXTRA_TITLE);
        isLive =  i.getBooleanExtra(EXTRA_IS_LIVE, false);
        isExclusive =  i.getBooleanExtra(EXTRA_IS_EXCLUSIVE, false);
        mediaitem = (MediaItem)i.getSerializableExtra(EXTRA_MEDIA_ITEM);
        // The token stays null when the extra is absent, and getTokenForEmbedCodes then passes
        // null to the callback.
        if (i.hasExtra(EXTRA_MEDIA_TOKEN)){
            token = i.getStringExtra(EXTRA_MEDIA_TOKEN);
        }
        // Merges the static entries first and the received ones second, so a received key wins.
        // Example: static {a=1, b=2} and received {b=3} give {a=1, b=3}.
        if (i.hasExtra(EXTRA_METADATA)){
            //set metadata
            convivaMetaData = new HashMap<>();
            HashMap receivedMeta = (HashMap) i.getSerializableExtra(EXTRA_METADATA);
            if(staticMetaData != null){
                convivaMetaData.putAll(staticMetaData);
            }
            // An empty received map still leaves convivaMetaData non-null, so ConvivaManager stays
            // enabled with only the static entries.
            if(receivedMeta != null && receivedMeta.size() > 0){
                convivaMetaData.putAll(receivedMeta);
            }
        }







        // Call parent onCreate after we get extras
        super.onCreate(savedInstanceState);

        // Keep screen on
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here. onResume acquires it and onPause releases it.
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, Config.APP_ID);

        // Must come before postShowSpinner and showInterstitial, because both use the views this
        // method looks up.
        populateViews();
        postShowSpinner();

        // In the AFL app the image is shown and playback starts after the delay. In every other
        // case playback starts here.
        if (Config.isAFLApp() && !disableInterstitialImage){
            showInterstitial();
        }
        else {
            finishSetUpAndPlay();
        }


    }

    @Override
    public void onBackPressed() {
        // Once the default back handling has run, portrait orientation is requested for the screen
        // the user returns to.
        super.onBackPressed();
        // Set the requested orientation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Starts playback first, then installs the crash handler, sends the full-screen tracking event
     * and sets the Conviva switch.
     */
    private void finishSetUpAndPlay()
    {
        playVideo();
        // This replaces the default handler for every thread in the process, not just this screen.
        // The handler passes the exception on to the previous default handler.
        previousUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(onUncaughtException);
        if (this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
            ((ThirdPartyAnalyticsInterface) this.getApplicationContext()).trackEvent("video:playback full screen");

        // A static switch, so the value set by the most recently started screen applies to all
        // ConvivaManager calls.
        ConvivaManager.CONVIVA_ENABLED = convivaMetaData != null;
        if (!ConvivaManager.CONVIVA_ENABLED){
            DLog.v("CONVIVA","Disabling Conviva because media item metadata is null");
        }
    }


    /**
     * Picasso loads the image asynchronously while a plain background thread waits 2000 ms. The
     * thread then hops back to the UI thread to hide the image and start playback. If the sleep is
     * interrupted, the stack trace is printed and finishSetUpAndPlay is not called.
     */
    private void showInterstitial(){
        Picasso.get().load(interstitialUrl).into(interstitialImageView);
        interstitialImageView.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The image is hidden before playback starts so it does not cover the
                            // player layout.
                            interstitialImageView.setVisibility(View.GONE);
                            finishSetUpAndPlay();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }



    /**
     * Inflates the layout, finds the spinner, interstitial and player views, and builds the player
     * with its controller and notification observer.
     */
    private void populateViews() {

        // Grab our layout

        setContentView(R.layout.velmenix_player_activity);
        // These lookups can return null if the layout lacks the ids, which is why showSpinner and
        // hideSpinner check for null.
        spinner = (ProgressSpinner)super.findViewById(R.id.video_activity_spinner);
        spinnerFrame = super.findViewById(R.id.video_activity_spinner_frame);
        interstitialImageView = (ImageView) super.findViewById(R.id.interstitial_image_view);

        layout = (VelmenixPlayerLayout) findViewById(R.id.velmenix_player_video);

        // Create our Player object

        player = new VelmenixPlayer(getString(R.string.velmenix_partner_code), new PlayerDomain(getString(R.string.velmenix_domain)), this, null);
        layoutController = new OptimizedVelmenixPlayerLayoutController(layout, player);


        // These are static player flags, so they apply to every VelmenixPlayer. They are true only
        // below API 11.
        boolean enableHLSDefault = Build.VERSION.SDK_INT < 11;
        // Static player flags, so this setting also affects any other VelmenixPlayer in the
        // process.
        VelmenixPlayer.enableHLS = enableHLSDefault;
        VelmenixPlayer.enableCustomHLSPlayer = enableHLSDefault;


        // Replaces the local player with the controller's player, so the observer and every later
        // call use the instance the controller drives.
        player = layoutController.getPlayer();

        // Hide the full screen button so they cant tap it
        layoutController.getControls().setFullscreenButtonShowing(false);
        // tell the player to stop at the end
        player.setActionAtEnd(VelmenixPlayer.ActionAtEnd.STOP);

        // Every notification runs the whole body. The article-viewed event and the action bar
        // reset happen each time, and each matching name or state branch runs independently of the
        // others.
        player.addObserver(new Observer() {


            public void update(Observable observable, Object arg) {
                // onDestroy sets player to null, so any notification that arrives after teardown
                // is ignored here.
                if(player == null){
                    return;
                }


                String notify = VelmenixNotification.getNameOrUnknown(arg);

                if(isLive)
                {
                    // Live items report a duration of 0. VOD items report the player's duration.
                    RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventArticleViewed(mediaitem, 0));
                }
                else
                {
                    RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventArticleViewed(mediaitem, player.getDuration()));
                }

                if(notify.equals("seekStarted")){
                    ConvivaManager.reportSeekStart(player.getPlayheadTime());
                }

                if(notify.equals("seekCompleted")){
                    ConvivaManager.reportSeekEnd();
                }

                // The bitrate from the notification data is divided by 1000 before ConvivaManager
                // gets it, so 2500000 becomes 2500. Data of any other type yields -1.
                if (notify.equals("bitrateChanged")){
                    if (arg!=null && arg instanceof VelmenixNotification ){
                        ConvivaManager.updateMetaData(getStreamUrl(),getBitrate((VelmenixNotification) arg),player.getDuration(),isLive);
                    }
                }


                // Runs at most once. The flag is cleared only after a VelmenixNotification
                // argument has been handled.
                if(notify.equals("currentItemChanged") && firstTimesessionReadyFlag ){
                    if (arg!=null && arg instanceof VelmenixNotification ) {

                        ConvivaManager.updateMetaData(getStreamUrl(), getBitrate((VelmenixNotification) arg), player.getDuration(), isLive);

                        firstTimesessionReadyFlag = false;
                    }
                }


                // Clears the title, makes the bar transparent and hides home navigation on every
                // notification. This keeps the bar blank whenever it has been re-shown.
                ActionBar ab = getSupportActionBar();
                if (ab != null){
                    ab.setTitle("");
                    ab.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ab.setDisplayShowHomeEnabled(false);
                    ab.setDisplayHomeAsUpEnabled(false);
                }


                // Each state has its own check rather than an else chain. The combined
                // SUSPENDED-or-COMPLETED check further down also runs after the state-specific
                // block.
                if (notify.equals("stateChanged")) {

                    if(player.getState() == VelmenixPlayer.State.LOADING)
                    {
                        ConvivaManager.reportBuffering();
                    }
                    if (player.getState() == VelmenixPlayer.State.PLAYING) {

                        // After a suspend or completion closed the Conviva session, playing again
                        // needs a fresh session before reportPlay.
                        if (restartFromEnd){
                            ConvivaManager.startSession();
                        }

                        ConvivaManager.reportPlay();


                        postHideSpinner();
                        if (VelmenixPlayerActivity.this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
                            // The first PLAYING state starts tracking the media item. Later
                            // PLAYING states report a PLAY event at the current playhead.
                            if (firstTimeFlag) {
                                ((ThirdPartyAnalyticsInterface) VelmenixPlayerActivity.this.getApplicationContext()).startTrackingMediaItem(title, player.getDuration(), null, null);
                            } else {
                                ((ThirdPartyAnalyticsInterface) VelmenixPlayerActivity.this.getApplicationContext()).trackMediaEvent("PLAY", title, player.getPlayheadTime());

                            }
                        }
                        if (OmnitureManager.OMNITURE_ENABLED) {
                            if (firstTimeFlag) {
                                OmnitureManager.reportVideoStart(title, player.getDuration());
                            } else {
                                OmnitureManager.reportVideoPlay(title, player.getPlayheadTime());
                            }
                        }

                        if (firstTimeFlag)
                            RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsVideoStartedEvent(title, isLive));

                        if (firstTimeFlag) {
                            if (isLive) {
                                reportLiveVideoStartEvent(title, player.getDuration());
                            } else {
                                // The duration is divided by 1000 and cast, so 95500 becomes 95.
                                tmAnalyticsTracking = TMMobile.tmConfigureVODTracking(title, (int) (player.getDuration() / 1000), "Velmenix", "0");
                                // The callback is empty, so nothing waits on the result of
                                // Media.open before Media.play runs.
                                Media.open(tmAnalyticsTracking, new com.adobe.mobile.Media.MediaCallback() {
                                    @Override
                                    public void call(Object data) {
                                    }
                                });
                                Media.play(title, (int) (player.getPlayheadTime() / 1000));
                            }
                        } else {
                            if (isLive) {
                                reportLiveVideoPlay(title, player.getPlayheadTime());
                            } else {
                                Media.play(title, (int) (player.getPlayheadTime() / 1000));
                            }
                        }
                        // Both flags reset once any PLAYING state has been reported, so later
                        // plays are treated as resumes within the same session.
                        firstTimeFlag = false;
                        restartFromEnd = false;

                    }

                    if (player.getState() == VelmenixPlayer.State.PAUSED) {

                        // Posted on the default RxBus instance rather than the named analytics
                        // bus, and it carries the media token instead of the title.
                        RxBus.getInstance().post(new AnalyticsVideoPauseEvent(token));

                        ConvivaManager.reportPause();

                        if (VelmenixPlayerActivity.this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
                            ((ThirdPartyAnalyticsInterface) VelmenixPlayerActivity.this.getApplicationContext()).trackMediaEvent("STOP", title, player.getPlayheadTime());

                        if (OmnitureManager.OMNITURE_ENABLED) {
                            OmnitureManager.reportVideoStop(title, player.getPlayheadTime());
                        }
                        if (isLive) {
                            reportLiveVideoStop(title, player.getPlayheadTime());
                        } else {
                            Media.stop(title, (int) (player.getPlayheadTime() / 1000));
                        }
                    }

                    // Ends the Conviva session, reports the video end and exit, and releases the
                    // wake lock. restartFromEnd makes the next PLAYING state start a new session.
                    if (player.getState() ==  VelmenixPlayer.State.SUSPENDED)
                    {
                        ConvivaManager.reportStopped();
                        ConvivaManager.closeSession();
                        restartFromEnd = true;
                        if (OmnitureManager.OMNITURE_ENABLED) {
                            OmnitureManager.reportVideoEnd(title, player.getDuration());
                        }

                        if (VelmenixPlayerActivity.this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
                            ((ThirdPartyAnalyticsInterface) VelmenixPlayerActivity.this.getApplicationContext()).trackMediaEvent("CLOSE", title, player.getPlayheadTime());

                        RxBus.getNamedInstance("ANALYTICS_BUS").post( new AnalyticsVideoExitedEvent(title, isLive));

                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }

                    }
                    // Completion closes the Conviva session and posts a completed event but no
                    // exit event. Because restartFromEnd is set, onDestroy will not post one
                    // either.
                    if (player.getState() ==  VelmenixPlayer.State.COMPLETED){

                        ConvivaManager.closeSession();
                        RxBus.getNamedInstance("ANALYTICS_BUS").post( new AnalyticsVideoCompletedEvent(title, isLive));
                        restartFromEnd = true;

                    }
                    // Both end states close out measurement: the live tune-out for live items, or
                    // Media.complete at the playhead in seconds for VOD.
                    if (player.getState() ==  VelmenixPlayer.State.SUSPENDED || player.getState() ==  VelmenixPlayer.State.COMPLETED) {
                        if (isLive) {
                            reportLiveVideoEndEvent(title);
                        } else {
                            Media.complete(title, (int) (player.getPlayheadTime() / 1000));
                        }
                    }

                    // Shows the fixed error popup and tells ConvivaManager the stream stopped. It
                    // falls back to "Unknown Error" when the player has no error object.
                    if (player.getState() == VelmenixPlayer.State.ERROR) {
                        Popup.popup(VelmenixPlayerActivity.this, "", "There is an error playing the video. Please check your network connection and try again. If the issue persists, please report it via the Feedback or 24x7 Social Support links in the Settings area.");
                        DLog.v("Velmenix player error: " + player.getError());
                        ConvivaManager.reportStopped();
                        ConvivaManager.reportError(player.getError() != null ? player.getError().getMessage() : "Unknown Error");
                        ConvivaManager.closeSession();
                    }
                }

                else if(notify.equals("timeChanged"))
                {
                    // The event is posted only when the playhead in seconds passes the last
                    // reported value plus 60. Example: with the last value at 0, 61 s posts and
                    // stores 61, and the next post comes after 121 s.
                    if (isLive) // report progress at most once a minute
                    {
                        if ( (int)(player.getPlayheadTime() / 1000) > analyticsLastPlayhead + 60)
                        {
                            //send video progress to analytics layer
                            RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsVideoProgressEvent(title, (int)(player.getPlayheadTime()/1000), 0));

                            analyticsLastPlayhead = (int)(player.getPlayheadTime() / 1000);
                        }
                    }
                    else
                    {
                        // Example: next=25. At 26 percent an event is posted and next becomes 50.
                        // From 27 to 49 percent nothing is posted, and 50 posts again. A jump from
                        // 10 to 80 percent posts once and raises next to only 50.
                        if (player.getPlayheadPercentage() > analyticslastPlayPercent)
                        {
                            if ( player.getPlayheadPercentage() >= analyticsNextPlayPercent)
                            {
                                //send progress event to analytics layer
                                RxBus.getNamedInstance("ANALYTICS_BUS").post( new AnalyticsVideoProgressPercentEvent(embedCode, title, player.getPlayheadPercentage()));
                                analyticsNextPlayPercent += 25;
                            }
                            analyticslastPlayPercent = player.getPlayheadPercentage();
                        }
                    }
                }
            }
        });
    }

    /**
     * Hands the player and metadata to ConvivaManager and resets the progress counters. It then
     * loads the embed code, with the ad set when one is configured, and plays it on the UI thread.
     */
    private void playVideo() {
        if (player == null) {
            return;
        }
        ConvivaManager.setPlayer(player);
        ConvivaManager.registerMetaDataAndStartSession(this, title, embedCode, player.getDuration(), isLive, convivaMetaData);


        // Reset analytics stuff
        analyticsLastPlayhead = 0;
        analyticslastPlayPercent = 0;
        analyticsNextPlayPercent = 25;

        DLog.v("Start video");
        // An empty ad set string selects plain setEmbedCode. Any other value goes through
        // setEmbedCodeWithAdSetCode.
        if (getString(R.string.velmenix_ad_set).length() == 0){
            DLog.v("No Ad Set code found");
            // just set embed code
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checks player again inside the runnable, because onDestroy may have set it
                    // to null before the posted work runs.
                    if(player != null && player.setEmbedCode(embedCode)) {
                        DLog.v("Starting video w/o preroll ads.");
                        player.play();
                    }
                    else {
                        DLog.v("ERROR using setEmbedCode.  Unable to load video.");
                    }

                }
            });

        }
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(player != null && player.setEmbedCodeWithAdSetCode(embedCode, getString(R.string.velmenix_ad_set))) {
                        DLog.v("Starting video with preroll ads.");
                        player.play();
                    }
                    else {
                        DLog.v("ERROR using setEmbedCode.  Unable to load video.");
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Live items only: leaving the foreground reports a live stop to OmnitureManager, and
        // onStart reports the matching start.
        if ( OmnitureManager.OMNITURE_ENABLED && isLive) {
            OmnitureManager.reportLiveVideoStopEvent(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if ( OmnitureManager.OMNITURE_ENABLED && isLive) {
            OmnitureManager.reportLiveVideoStartEvent(title);
        }
    }

    @Override
    protected void onResume() {
        // Re-acquires the wake lock released in onPause and resumes a player that onPause
        // suspended.
        super.onResume();


        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (player != null && isSuspended) {
            player.resume();
            isSuspended = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onPause() {
        // Pauses and suspends the player and reports a stop at the current playhead. isSuspended
        // is set even when player is null.
        super.onPause();
        if (player != null) {
            player.pause();
            player.suspend();
            if ( OmnitureManager.OMNITURE_ENABLED ) {
                OmnitureManager.reportVideoStop(title, player.getPlayheadTime());
            }
            if (this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
                ((ThirdPartyAnalyticsInterface) this.getApplicationContext()).trackMediaEvent("STOP", title, player.getPlayheadTime());
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();

        }
        isSuspended = true;
    }

    @Override
    protected void onRestart() {
        // The lifecycle runs onRestart before onResume, and this clears isSuspended, so onResume
        // does not resume the player a second time.
        super.onRestart();
        if (player != null) {
            // After onStop the player is resumed here. A pause without a stop is resumed in
            // onResume.
            player.resume();
            isSuspended = false;

        }
    }

    @Override
    protected void onDestroy() {
        // Sends the CLOSE event and closes the Conviva session. The exit event is posted only if
        // no end state already reported the end. Setting player to null stops the observer's work.
        super.onDestroy();
        if (this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
            ((ThirdPartyAnalyticsInterface) this.getApplicationContext()).trackMediaEvent("CLOSE", title, player.getPlayheadTime());
        ConvivaManager.closeSession();
        if (!restartFromEnd)
            RxBus.getNamedInstance("ANALYTICS_BUS").post( new AnalyticsVideoExitedEvent(title, isLive));
        player = null;


    }

    /**
     * The handler logs, hides the spinner and frees the wake lock. It then passes the exception
     * on to the previous default handler.
     */
    private Thread.UncaughtExceptionHandler onUncaughtException = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            DLog.e("Uncaught exception", e);
            postHideSpinner();

            if(wakeLock != null && wakeLock.isHeld()){
                wakeLock.release();
            }
            // With no previous handler installed, the exception goes no further than this logging
            // and cleanup.
            if (previousUncaughtHandler != null) {
                previousUncaughtHandler.uncaughtException(t, e);
            }
        }
    };

    /**
     * Does nothing when either spinner view is missing from the layout.
     */
    protected void showSpinner() {
        if(spinnerFrame != null && spinner != null) {
            spinnerFrame.setVisibility(View.VISIBLE);
            spinner.startAnimation();

        }
    }

    protected void hideSpinner() {
        if(spinnerFrame != null && spinner != null) {
            spinnerFrame.setVisibility(View.GONE);
            spinner.stopAnimation();
        }
    }

    /**
     * Wraps the spinner calls for code that may run off the UI thread, such as player
     * notifications and the crash handler.
     */
    protected void postShowSpinner() {
        runOnUiThread(new Runnable() { @Override public void run() { showSpinner(); } });
    }

    protected void postHideSpinner() {
        runOnUiThread(new Runnable() { @Override public void run() { hideSpinner(); } });
    }


    @Override
    public String getAnalyticsMajorString() {
        return analyticsMajorRes;
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    @Override
    public void getTokenForEmbedCodes(List<String> embedCodes, EmbedTokenGeneratorCallback embedTokenGeneratorCallback) {
        if (Config.isNBLApp() && (isExclusive || isLive)){
            DLog.v("Set embed token: " + token);
            embedTokenGeneratorCallback.setEmbedToken(token);
        }
        else {
            DLog.v("Set empty embed token.");
            embedTokenGeneratorCallback.setEmbedToken("");

        }
    }


    /**
     * Works out the diagonal in inches from pixels and dpi and shrinks larger screens. Example:
     * 1200x1920 px at 213 dpi gives a y of about 81.3 (the squared height), a diagonal of about
     * 10.6, and newInches = 4.2. That yields a width of 1192 px and a height of 894 px.
     */
    private void resizePlayer(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenInches = Math.sqrt(x+y);

        if (screenInches > 7){
            double newInches = Math.min(y, 4.2);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            //Try to maintain 4:3 aspect ratio
            params.width = (int)(((double)newInches / (double)3)*4*dm.xdpi);
            params.height = (int)(((double)newInches*dm.ydpi));
            layout.setLayoutParams(params);
        }
    }


    @Override
    protected void onHDMIPlugged() {
        if (player != null) {
            player.pause();
            player.suspend();
            if ( OmnitureManager.OMNITURE_ENABLED ) {
                OmnitureManager.reportVideoStop(title, player.getPlayheadTime());
            }
            if (this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface)
                ((ThirdPartyAnalyticsInterface) this.getApplicationContext()).trackMediaEvent("STOP", title, player.getPlayheadTime());
        }
        Popup.popup(this,"Cannot play video","Cannot play live videos on a external device");

    }


        /**
         * Returns an empty string when the player, its current item or that item's stream is
         * missing.
         */
        private String getStreamUrl(){
            if (player != null) {

                Video video = player.getCurrentItem();
                if (video != null) {
                    Stream stream = video.getStream();
                    if (stream != null){
                        return stream.decodedURL().toString();
                    }
                }
            }
        return "";
    }

    /**
     * Reads the bitrate straight from the current stream and logs each step. It returns -1 when
     * the player, item or stream is missing.
     */
    private int getBitrate(){
        if (player != null) {
            Log.e("CONVIVA","getBitRate player not null");
            Video video = player.getCurrentItem();
            if (video != null) {
                Log.e("CONVIVA","getBitRate video not null");
                Stream stream = video.getStream();
                if (stream != null){
                    Log.e("CONVIVA","getBitrate returning from plyaer: "+stream.getVideoBitrate());
                    return stream.getVideoBitrate();
                }else{
                    Log.e("CONVIVA","getBitRate stream is null");
                }
            }else{
                Log.e("CONVIVA","getBitRate video is null");
            }

        }
        Log.e("CONVIVA","getBitrate returning -1");
        return -1;
    }

    /**
     * Returns -1 unless the notification data is BitrateChangedNotificationInfo. A
     * currentItemChanged notification with other data therefore sends -1.
     */
    private int getBitrate(VelmenixNotification notification){
        if (notification != null && notification.getData() instanceof BitrateChangedNotificationInfo){
            BitrateChangedNotificationInfo data = (BitrateChangedNotificationInfo)notification.getData();
            Log.d("BITRATE", "getBitrate() called with: data = [" + data.getNewBitrate() + "]");
            return data.getNewBitrate()/1000;
        }

        return -1;
    }

    /**
     * True only when a decoder reaches the HEVC Main tier level 3 threshold and the device runs
     * API 24 or later. The result is logged at warning level.
     */
    public static boolean hasHevcMainProfileLevel3() {
		boolean available = true;

        if (selectCodec("video/hevc", MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel3) == null || Build.VERSION.SDK_INT < 24) {
            available = false;
        }

        Log.w("VelmenixPlayer", "device support for hevc:" + available);

        return available;
    }
    /**
     * Scans every codec, skips encoders and returns the first decoder whose supported type matches
     * the MIME type ignoring case. The decoder must list any profile level at or above minLevel,
     * and only the level is compared, not the profile. Returns null when none qualifies.
     */
    private static MediaCodecInfo selectCodec(String mimeType, int minLevel) {
	int numCodecs = MediaCodecList.getCodecCount();
	for (int i = 0; i < numCodecs; i++) {
	    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
	    if (codecInfo.isEncoder()) {
		continue;
	    }
	    String[] types = codecInfo.getSupportedTypes();
	    for (int j = 0; j < types.length; j++) {
		if (types[j].equalsIgnoreCase(mimeType)) {
		    MediaCodecInfo.CodecProfileLevel[] profileLevels = codecInfo.getCapabilitiesForType(mimeType).profileLevels;
		    for (int k = 0; k < profileLevels.length; k++) {
			if (profileLevels[k].level >= minLevel) {
			    return codecInfo;
			}
		    }					
		}
	    }
	}
	return null;
    }


    /**
     * Tunes in, resets lastOffset and opens the lowercased title with the duration divided by
     * 1000. Playback then starts at offset 0.
     */
    public static void reportLiveVideoStartEvent(String assetTitle, int duration)
    {
        TMMobile.tmLiveStreamTuneIn(assetTitle);
        lastOffset = 0;
        mediaMeasurement.open(assetTitle.toLowerCase(Locale.US), duration/1000, "nrl android");
        mediaMeasurement.play(assetTitle, 0);
    }

    /**
     * Stores the raw playhead as lastOffset and sends a keep-alive only when the playhead is an
     * exact multiple of 1200. For example, 2400 sends one and 2401 does not.
     */
    public static void reportLiveVideoPlay(String assetTitle, int playhead)
    {
        lastOffset = playhead;
        Log.d("abcd", assetTitle + " -- " + playhead);
        if(playhead%1200 == 0)
            TMMobile.tmLiveStreamKeepLive(assetTitle);

        mediaMeasurement.play(assetTitle.toLowerCase(Locale.US), playhead/1000);
    }

    /**
     * Stops measurement at the playhead divided by 1000, under the lowercased title.
     */
    public static void reportLiveVideoStop(String assetTitle, int playhead)
    {
        mediaMeasurement.stop(assetTitle.toLowerCase(Locale.US), playhead/1000);
    }

    /**
     * Uses the last recorded playhead rather than a fresh one. Example: a lastOffset of 125000
     * tunes out with "125", then stops at 125 and closes.
     */
    public static void reportLiveVideoEndEvent(String assetTitle){
        TMMobile.tmLiveStreamTuneOut(assetTitle ,Integer.toString(lastOffset / 1000));
        mediaMeasurement.stop( assetTitle, lastOffset/1000);
        mediaMeasurement.close(assetTitle.toLowerCase(Locale.US));
    }

}
