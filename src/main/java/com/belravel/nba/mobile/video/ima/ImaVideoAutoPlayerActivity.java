/*
 * Runs a full-screen player for one video or audio item, with an "up next" list below it that it
 * advances through automatically. onCreate takes the item from saved state or the launching
 * intent, starts an inline ad load and builds the list, then puts either a video or an audio
 * player fragment into the same container. When the shared static list is empty, the list is
 * fetched from a feed, with any items cached in the user's queue placed first under their own
 * header. The static originalVideoList and mediaQueueList are shared between instances, and
 * currentItemIdx and nextItemIdx index into originalVideoList. Event-bus subscriptions made in
 * onStart deliver row taps, option-sheet requests and queue clears, while the player fragments
 * call back through the host interfaces to ask for the next item and to drive the audio controls.
 */
package com.belravel.nba.mobile.video.ima;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.MediaOptionClickEvent;
import com.belravel.nba.mobile.media.MediaQueueCache;
import com.belravel.nba.mobile.media.MediaQueueCacheClearEvent;
import com.belravel.nba.mobile.media.VideoClickedEvent;
import com.belravel.nba.mobile.media.audio.redesignaudio.view.AudioPlayerClientInterface;
import com.belravel.nba.mobile.media.audio.redesignaudio.view.AudioPlayerHostInterface;
import com.belravel.nba.mobile.media.audio.redesignaudio.view.RedesignAudioPlayerFragment;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.OnSwipeTouchListener;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.VideoPlayerClientInterface;
import com.belravel.nba.mobile.video.VideoPlayerHostInterface;
import com.belravel.nba.mobile.web.WebActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as host for both player fragment kinds and supplies analytics strings, so a fragment never
 * talks to the list directly: it asks for the next item through onNextVideoRequested or
 * onNextAudioRequested and reports progress through the update methods near the end.
 */
public class ImaVideoAutoPlayerActivity extends YinzActivity implements AdobeManager.LoadingAdobeTracker, VideoPlayerHostInterface, AudioPlayerHostInterface {

    /**
     * Intent extra keys a launcher uses to pass the analytics resource strings, the MediaItem as a
     * Serializable, its index in the list and whether audio is being restored from the docked
     * player.
     */
    public static final String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";
    public static final String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res";
    public static final String EXTRA_ITEM = "Video player activity extra media item";
    public static final String EXTRA_IS_LIVE = "Video player activity extra boolean is live";
    public static final String EXTRA_CURRENT_ITEM_IDX = "Video player current item index";
    public static final String EXTRA_AUDIO_RESTORE = "AudioPlayer Restoration from docked player";
    private String analyticsMajorRes;
    private String analyticsMinorRes;

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate, so a recreated screen
     * resumes the item that was playing, not the one it was launched with.
     */
    private static final String KEY_CURRENT_ITEM_IDX = "saved current item index";
    private static final String KEY_CURRENT_MEDIA_ITEM = "saved current media item";
    /**
     * Fragment tags; both fragments go into video_container through replace, so only one of them
     * is attached at a time.
     */
    private static final String VIDEO_FRAGMENT = "videofragment";
    private static final String AUDIO_FRAGMENT = "audiofragment";

    /**
     * Starts true so adjustVideoSize keeps the ad hidden until loadInlineAd has received at least
     * one ad.
     */
    private boolean noAds = true;
    /**
     * True only when the launch carries EXTRA_AUDIO_RESTORE set to true; then the docked player is
     * not released and the audio fragment is told it is restoring.
     */
    private boolean audioRestore = false;


    private MediaItem mediaItem;
    /**
     * Static and public, so every instance shares it; set from the saved-state key
     * "CURRENT_POSITION" when the activity is recreated, and -1 until then.
     */
    public static int positionRightNow = -1;
    /**
     * Holds the ad, feed and event-bus subscriptions; onStop unsubscribes it and onStart replaces
     * it when it can no longer take new ones.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MediaRecyclerViewAdapter mediaRecyclerViewAdapter = null;
    @BindView(R.id.upNextRv)
    RecyclerView upNextRecyclerView;
    /**
     * Static list that backs the adapter. With a queue its layout is: queue header at 0, queued
     * items at 1..n, feed header at n+1, then the feed items. Without a queue, the feed header
     * sits at 0. onDestroy clears it so the next launch fetches again.
     */
    private static List<MediaItem> originalVideoList = Collections.emptyList();
    /**
     * Index in originalVideoList of the playing item, or -1 when the launch gave none and the list
     * has not been scanned yet.
     */
    private int currentItemIdx;
    /**
     * Index in originalVideoList that onNextVideoRequested plays; kept in step with the row whose
     * isPlayingNext flag is set.
     */
    private int nextItemIdx;
    /**
     * Items the user queued, in order; the same objects sit in originalVideoList at positions
     * 1..size, one past their queue index because of the header.
     */
    private static List<MediaItem> mediaQueueList = Collections.emptyList();

    // Ad View
    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.ad_view_container)
    ViewGroup adViewContainer;

    // Video Controls
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.video_container)
    FrameLayout videoContainer;
    @BindView(R.id.video_playing_title)
    TextView videoPlayingTitle;
    @BindView(R.id.audioControlsContainer)
    ConstraintLayout audioControlsContainer;
    @BindView(R.id.audioInfoPageControl)
    PageControl pageControl;

    //Buttons
    @BindView(R.id.video_full_screen_button)
    ImageView fullScreenButton;
    @BindView(R.id.minimizeButton)
    ImageView minimizeButton;

    @BindView(R.id.audioPlayPauseButton)
    ImageView audioPlayPauseButton;
    @BindView(R.id.audioRewindButton)
    ImageView audioRewindButton;
    @BindView(R.id.audioAdvanceButton)
    ImageView audioAdvanceButton;
    @BindView(R.id.audioTimeElapsed)
    TextView audioTimeElapsed;
    @BindView(R.id.audioTimeRemaining)
    TextView audioTimeRemaining;
    @BindView(R.id.audioSeekBar)
    SeekBar audioSeekbar;
    /**
     * Mirrors the current orientation as applied by adjustVideoSize and decides which orientation
     * the full-screen button requests.
     */
    private boolean isFullScreen;
    private TextView remainingTime;
    private TextView elapsedTime;

    /**
     * Once a player is set up, only one of these two clients is non-null, because each setUp
     * method cleans up the other client before creating its own.
     */
    private VideoPlayerClientInterface playerClient;
    private AudioPlayerClientInterface audioPlayerClient;

    private Fragment audioPlayerFragment;
    private static final String TAG = "ImaVideoAutoPlayerActivity";
    /**
     * Set only by setUpDockedPlayer. onStop uses it to show rather than hide the docked player,
     * and onDestroy uses it to skip the audio cleanup.
     */
    private boolean isMinimized;
    private boolean newCreation = true;
    /**
     * Whether the video was playing when minimized; passed to the docked player in
     * setUpDockedPlayer and again in onStop.
     */
    private boolean playerWasPlaying = false;

    // Share and Queue Layout
    @BindView(R.id.mediaPlayerOptionsContainer)
    ConstraintLayout mediaPlayerOptionsContainer;
    @BindView(R.id.cancelButtonText)
    TextView cancelButtonText;
    @BindView(R.id.cancelButtonIcon)
    ImageView cancelButtonIcon;
    @BindView(R.id.shareButtonOptionsIcon)
    ImageView shareButtonOptionsIcon;
    @BindView(R.id.shareButtonText)
    TextView shareButtonText;
    @BindView(R.id.shareButtonIcon)
    ImageView shareButtonIcon;
    @BindView(R.id.addToQueueIcon)
    ImageView addToQueueIcon;
    @BindView(R.id.addToQueueText)
    TextView addToQueueText;
    /**
     * Item whose option sheet is open; set in showMediaOptions and read by the sheet's share and
     * queue controls.
     */
    private MediaItem optionsMediaItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature has to be requested before any content is set, which is why this runs
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_auto_player_activity_ima_preroll);
        // Binding has to follow setContentView so the @BindView fields find their views; every
        // later use of those fields depends on it.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);

        // The second if runs whether or not the extra exists, so the docked player is released
        // unless this launch is restoring audio from it.
        if(intent.hasExtra(EXTRA_AUDIO_RESTORE)){
            audioRestore = intent.getBooleanExtra(EXTRA_AUDIO_RESTORE,false);
        } if(!audioRestore){
            DockedMediaPlayer.INSTANCE.releaseDockedPlayer(this);
        }

        // Saved state wins over the intent, so an item reached by auto-advance survives
        // recreation.
        if (savedInstanceState != null) {
            newCreation = false;
            mediaItem = (MediaItem) savedInstanceState.getSerializable(KEY_CURRENT_MEDIA_ITEM);
            positionRightNow = savedInstanceState.getInt("CURRENT_POSITION");
            Log.d("Vid_Debug","Got Value as : "+positionRightNow);
            // Falls back to -1 when the key is missing; maintainCurrentPlayingState later sets the
            // real index once the list is available.
            currentItemIdx = savedInstanceState.getInt(KEY_CURRENT_ITEM_IDX, -1);
        } else {
            newCreation = true;
            mediaItem = (MediaItem) intent.getSerializableExtra(EXTRA_ITEM);
            currentItemIdx = intent.getIntExtra(EXTRA_CURRENT_ITEM_IDX, -1);
        }

        // mediaItem is dereferenced here, so a launch with neither EXTRA_ITEM nor saved state
        // fails at this point. playVideoAtIndex and playFromUpcomingList update dockedMediaItem
        // again on every item change.
        DockedMediaPlayer.dockedMediaItem = mediaItem;
        DockedMediaPlayer.sourceListPath = mediaItem.sourceListPath;

        // Called only to create the queue cache instance with this context; the returned value is
        // not used.
        MediaQueueCache.getInstance(this);

        loadInlineAd();
        // Builds the adapter at once from the static list, or starts the asynchronous feed load
        // that later calls this method again.
        setupUpNextList();

        // set up the player client -- video or audio
        if (mediaItem.type == MediaItem.Type.AUDIO) {
            setUpAudioPlayerClient(false);
        } else {
            setUpVideoPlayerClient();
        }

        // share button
        if (mediaItem.social.isShareable) {
            shareButtonIcon.setVisibility(View.VISIBLE);
            shareButtonText.setVisibility(View.VISIBLE);
            shareButtonOptionsIcon.setVisibility(View.VISIBLE);
        } else {
            shareButtonIcon.setVisibility(View.GONE);
            shareButtonText.setVisibility(View.GONE);
            shareButtonOptionsIcon.setVisibility(View.GONE);
        }
        // The icon shares the playing item, while the two option-sheet controls below share
        // optionsMediaItem.
        shareButtonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareButtonAction(mediaItem);
            }
        });
        shareButtonOptionsIcon.setOnClickListener(view -> shareButtonAction(optionsMediaItem));
        shareButtonText.setOnClickListener(view -> shareButtonAction(optionsMediaItem));
        // queue
        cancelButtonIcon.setOnClickListener(view -> closeMediaOptions());
        cancelButtonText.setOnClickListener(view -> closeMediaOptions());
        mediaPlayerOptionsContainer.setOnClickListener(view -> closeMediaOptions());
        addToQueueIcon.setOnClickListener(view -> addToQueueAction(optionsMediaItem));
        addToQueueText.setOnClickListener(view -> addToQueueAction(optionsMediaItem));
        // Minimizer
        minimizeButton.setOnClickListener(view -> setUpDockedPlayer());
        mainLayout.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeBottom() {
                super.onSwipeBottom();
                setUpDockedPlayer();
            }
        });
    }

    /**
     * Hands playback to the docked player and finishes. For video, the playing state is read from
     * the fragment's view before finish tears it down. isMinimized makes onStop show the docked
     * player again and makes onDestroy keep the audio player running.
     */
    private void setUpDockedPlayer() {
        playerWasPlaying = false;
        isMinimized = true;
        if (mediaItem.type == MediaItem.Type.AUDIO) {
            DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(true);
        } else {
            // playerWasPlaying stays false when the client is not a VideoPlayerFragment.
            if (playerClient instanceof VideoPlayerFragment) {
                playerWasPlaying = ((VideoPlayerFragment) playerClient).videoView.isPlaying();
            }
            DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(true, playerWasPlaying);
        }
        // The activity is removed from NavigationManager before finish, and the slide-down
        // animation replaces the default exit transition.
        NavigationManager.removeActivity(this);
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    /**
     * Audio is shown in portrait only: the full-screen button is hidden and orientation is
     * requested away from the sensor. The later request, NOSENSOR, is the one in effect
     * afterwards.
     */
    private void setUpAudioPlayerClient(boolean autoPlay) {
        fullScreenButton.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // Two dots for the info pager; the selected dot comes from updateInfoPager.
        pageControl.setNumberOfDots(2);
        pageControl.updateStyling(getResources().getColor(R.color.cards_tint_primary_color),
                getResources().getColor(R.color.cards_secondary_text_color));
        pageControl.setVisibility(View.VISIBLE);
        // For the first audio item, any video fragment is swapped out, the audio fragment is added
        // and the on-screen buttons are wired to it. Later audio items reuse that fragment through
        // playNextAudio and pass on the autoPlay flag.
        if (audioPlayerClient == null) {
            if (playerClient != null) {
                cleanUpVideoPlayer();
            }
            audioPlayerClient = RedesignAudioPlayerFragment
                    .newInstance(analyticsMajorRes, analyticsMinorRes, mediaItem.id, audioRestore);
            // commit() is asynchronous, so the fragment attaches after this method returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_container, (Fragment) audioPlayerClient, AUDIO_FRAGMENT)
                    .commit();
            audioControlsContainer.setVisibility(View.VISIBLE);
            videoPlayingTitle.setText(mediaItem.title);
            // Each listener reads the audioPlayerClient field when clicked, not when created.
            audioPlayPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    audioPlayerClient.playPauseAudio();
                }
            });
            audioRewindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    audioPlayerClient.rewindAudio();
                }
            });
            audioAdvanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    audioPlayerClient.forwardAudio();
                }
            });
        } else {
            // The title is not set on this branch; playVideoAtIndex sets it after this call
            // returns.
            audioPlayerClient.playNextAudio(mediaItem.id, autoPlay);
        }
    }

    /**
     * Suspends the docked audio player, lets the sensor rotate the screen and shows the video
     * controls. The first video creates the fragment; later videos reuse it through playMedia.
     */
    private void setUpVideoPlayerClient() {
        pageControl.setVisibility(View.GONE);
        DockedMediaPlayer.INSTANCE.suspendAudioPlayer();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        videoContainer.setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.VISIBLE);
        audioControlsContainer.setVisibility(View.GONE);
        videoPlayingTitle.setText(mediaItem.title);
        if (playerClient == null) {
            if (audioPlayerClient != null) {
                cleanUpAudioPlayer();
            }
            playerClient = VideoPlayerFragment.newInstance(analyticsMajorRes, analyticsMinorRes, mediaItem);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_container, (Fragment) playerClient, VIDEO_FRAGMENT)
                    .commit();
            // The button only requests an orientation; isFullScreen and the layout change when
            // onConfigurationChanged calls adjustVideoSize.
            fullScreenButton.setOnClickListener(view -> {
                if (!isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        } else {
            playerClient.playMedia(mediaItem);
        }
    }

    /**
     * Stops the video client, removes its fragment and nulls the field so the next
     * setUpVideoPlayerClient builds a fresh one; commitAllowingStateLoss lets removal proceed even
     * after state has been saved.
     */
    private void cleanUpVideoPlayer() {
        playerClient.cleanup();
        getSupportFragmentManager().beginTransaction()
                .remove((Fragment) playerClient)
                .commitAllowingStateLoss();
        playerClient = null;
    }

    /**
     * Audio counterpart of cleanUpVideoPlayer; it also nulls the field so setUpAudioPlayerClient
     * creates a new fragment.
     */
    private void cleanUpAudioPlayer() {
        audioPlayerClient.playerCleanup();
        getSupportFragmentManager().beginTransaction()
                .remove((Fragment) audioPlayerClient).commitAllowingStateLoss();
        audioPlayerClient = null;
    }

    /**
     * getQueuedMediaList always adds at least one header row, so after a feed load this method
     * takes the first branch and does not fetch again.
     */
    private void setupUpNextList() {
        if (!originalVideoList.isEmpty()) {
            maintainCurrentPlayingState();
            // A new adapter is created on every call and given the static list itself.
            mediaRecyclerViewAdapter = new MediaRecyclerViewAdapter();
            mediaRecyclerViewAdapter.setItems(originalVideoList);
            upNextRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            upNextRecyclerView.setAdapter(mediaRecyclerViewAdapter);
            // The list scrolls to the row after the current item only when nothing is queued.
            // Example: currentItemIdx 3 in a list of 10 puts row 4 at the top.
            if (currentItemIdx + 1 < originalVideoList.size() && mediaQueueList.isEmpty()) {
                ((LinearLayoutManager) Objects.requireNonNull(upNextRecyclerView.getLayoutManager()))
                        .scrollToPositionWithOffset(currentItemIdx + 1, 0);
            }
        } else {
            loadShortList();
        }
    }

    /**
     * Fetches inline ads on the io scheduler and applies them on the main thread; only the first
     * ad is used. An image URL takes precedence over doubleclick_id; with neither, the container
     * is shown with its inner views left as they are.
     */
    private void loadInlineAd() {
        subscriptions.add(AdService.getInlineAdsObservable("AUTOPLAY_VIDEO","").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ads -> {
                    if (ads.ads.length > 0) {
                        noAds = false;
                        adContainer.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(ads.ads[0].image_url)) {
                            adImage.setVisibility(View.VISIBLE);
                            adViewContainer.setVisibility(View.GONE);
                            Picasso.get().load(ads.ads[0].image_url).into(adImage);
                            // Records the click, then opens URLs starting with "http" (which
                            // includes https) in WebActivity and sends any other URL through the
                            // resolver, which builds an intent without launching it.
                            adContainer.setOnClickListener(view -> {
                                AnalyticsManager.registerInlineClickEvent(getString(R.string.analytics_res_major_home), null,
                                        ads.ads[0].id, getString(R.string.app_id));
                                if (!TextUtils.isEmpty(ads.ads[0].clickthrough_url)) {
                                    Intent intent;
                                    if (ads.ads[0].clickthrough_url.startsWith("http")) {
                                        intent = new Intent(this, WebActivity.class);
                                        intent.putExtra("Web activity extra url", ads.ads[0].clickthrough_url);
                                        intent.putExtra("Web activity extra title", ads.ads[0].title);
                                        intent.putExtra("Web activity extra analytics major res", "AD_WEB");
                                        intent.putExtra("Web activity extra analytics minor res", ads.ads[0].id);
                                    } else {
                                        intent = YCUrlResolver.get().intentForUrl(ads.ads[0].clickthrough_url, this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                                    }
                                    startActivity(intent);
                                }
                            });
                        } else if (ads.ads[0].doubleclick_id != null) {
                            adImage.setVisibility(View.GONE);
                            // Old children are removed first, so loading the banner again replaces
                            // it rather than stacking a second one.
                            adViewContainer.removeAllViews();
                            AdView mAdView = new AdView(this);
                            mAdView.setAdSize(AdSize.BANNER);
                            mAdView.setAdUnitId(ads.ads[0].doubleclick_id);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            );
                            adViewContainer.addView(mAdView, params);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mAdView.loadAd(adRequest);
                            adViewContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Errors are only logged and leave noAds at its default of true, so the ad
                        // stays hidden.
                        noAds = true;
                        adContainer.setVisibility(View.GONE);
                    }
                }, throwable -> DLog.v(TAG, "No inline ads: " + throwable))
        );
    }

    /**
     * Sets isPlayingNext and nextItemIdx; it never clears flags set earlier. With a queue, the
     * first queued item is flagged, or the second when the first is the playing one. Example:
     * queue [A,B] with A playing flags B at row 2 and sets nextItemIdx to 2. The scan then sets
     * currentItemIdx to the last row matching the playing id. Only without a queue does it flag
     * the following row: playing at 4 of 8 rows flags row 5.
     */
    private void maintainCurrentPlayingState() {
        if (mediaItem != null) {
            if (!mediaQueueList.isEmpty()) {
                if (mediaQueueList.get(0).id.equals(mediaItem.id) &&
                        mediaQueueList.size() > 1) {
                    mediaQueueList.get(1).isPlayingNext = true;
                    nextItemIdx = 2;
                } else {
                    mediaQueueList.get(0).isPlayingNext = true;
                    nextItemIdx = 1;
                }
            }
            for (int idx = 0; idx < originalVideoList.size(); idx++) {
                if (originalVideoList.get(idx).id.equals(mediaItem.id)) {
                    currentItemIdx = idx;
                    if (idx + 1 < originalVideoList.size() && mediaQueueList.isEmpty()) {
                        originalVideoList.get(idx + 1).isPlayingNext = true;
                        nextItemIdx = idx + 1;
                    }
                }
            }
        }
    }

    /**
     * Landscape attaches the container's bottom to the parent and uses "W,16:9", so the width is
     * derived from the full height. Title and ad are hidden and the exit icon is shown. Portrait
     * uses "H,16:9" with the bottom constraint cleared, so a 1080-pixel width gives a height of
     * 607.5. The ad comes back only if one loaded.
     */
    private void adjustVideoSize(int orientation) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            constraintSet.connect(R.id.video_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.setDimensionRatio(R.id.video_container, "W,16:9");
            videoPlayingTitle.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.icon_fullscreen_exit_nfl).into(fullScreenButton);
        } else {
            isFullScreen = false;
            constraintSet.setDimensionRatio(R.id.video_container, "H,16:9");
            constraintSet.clear(R.id.video_container, ConstraintSet.BOTTOM);
            videoPlayingTitle.setVisibility(View.VISIBLE);
            if (!noAds) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }
            Picasso.get().load(R.drawable.icon_fullscreen_enter_nfl).into(fullScreenButton);
        }
        constraintSet.applyTo(mainLayout);
    }

    /**
     * onStop unsubscribes the composite, and in RxJava 1 an unsubscribed composite reports no
     * subscriptions and unsubscribes anything added to it, so it is replaced here. Each handler
     * clears the bus's last sticky event before acting on it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (subscriptions == null || !subscriptions.hasSubscriptions()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(RxBus.getNamedInstance("VIDEO_Q_BUS").register(VideoClickedEvent.class, new Action1<VideoClickedEvent>() {
            @Override
            public void call(VideoClickedEvent event) {
                RxBus.getNamedInstance("VIDEO_Q_BUS").removeLastStickyEvent();
                // Taps pass autoPlay false, so the tapped index is used as given, apart from
                // skipping a header row.
                playVideoAtIndex(event.index, false);
            }
        }));
        subscriptions.add(RxBus.getNamedInstance("MEDIA_PLAYER_OPTIONS").register(MediaOptionClickEvent.class, new Action1<MediaOptionClickEvent>() {
            @Override
            public void call(MediaOptionClickEvent event) {
                RxBus.getNamedInstance("MEDIA_PLAYER_OPTIONS").removeLastStickyEvent();
                showMediaOptions(event.item);
            }
        }));
        subscriptions.add(RxBus.getNamedInstance("MEDIA_PLAYER_QUEUE_CLEAR").register(MediaQueueCacheClearEvent.class, new Action1<MediaQueueCacheClearEvent>() {
            @Override
            public void call(MediaQueueCacheClearEvent event) {
                RxBus.getNamedInstance("MEDIA_PLAYER_QUEUE_CLEAR").removeLastStickyEvent();
                clearQueue();
            }
        }));
    }

    /**
     * Clears the persisted queue, then strips the queue rows from the static list. Example:
     * [H*,A,B,H,x,y] loses its header to become [A,B,H,x,y], then loses its first two rows to
     * become [H,x,y]. setupUpNextList then rebuilds the adapter and flags the row after the
     * current item, because the queue is now empty.
     */
    private void clearQueue() {
        MediaQueueCache.getInstance(this).clearMediaQueue(this);
        // if the list already has a queue, need to update adapter
        if (!mediaQueueList.isEmpty()) {
            // clear isPlaying states
            for (MediaItem item : mediaQueueList) {
                item.isMediaQueued = false;
                item.isPlayingNext = false;
            }
            // remove queue header
            originalVideoList.remove(0);
            // clear queue items
            if (mediaQueueList.size() > 0) {
                originalVideoList.subList(0, mediaQueueList.size()).clear();
            }
            // reset auto-play tags for cached queue
            for (MediaItem cachedItem : mediaQueueList) {
                cachedItem.isMediaQueued = false;
                cachedItem.isPlayingNext = false;
            }
            // mediaQueueList is the list object the cache returned, and it is emptied here in
            // place.
            mediaQueueList.clear();
            mediaRecyclerViewAdapter.setItems(originalVideoList);
            mediaRecyclerViewAdapter.notifyDataSetChanged();

            if (getDuplicateMediaIndex() + 1 > originalVideoList.size()) {
                originalVideoList.get(getDuplicateMediaIndex() + 1).isPlayingNext = true;
                mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex() + 1);
            }
        }
        setupUpNextList();
    }

    /**
     * Auto-advance with a queue plays the queue's head; every other request goes through
     * playFromUpcomingList. If the playing item was itself queued, it is removed first, which also
     * drops the queue header once the queue empties. The item type then decides which fragment
     * plays the new item.
     */
    void playVideoAtIndex(int index, boolean autoPlay) {
        if (autoPlay && !mediaQueueList.isEmpty()) {
            if (mediaItem.isMediaQueued) {
                removeFromMediaQueue(mediaItem);
            }
            if (!mediaQueueList.isEmpty()) {
                // The first queued item always sits at row 1, just below the queue header.
                currentItemIdx = 1;
                mediaItem = originalVideoList.get(currentItemIdx);
                mediaItem.isPlayingNext = false;
                if (mediaItem.social.isShareable) {
                    shareButtonIcon.setVisibility(View.VISIBLE);
                } else {
                    shareButtonIcon.setVisibility(View.GONE);
                }
                DockedMediaPlayer.dockedMediaItem = mediaItem;

                // A header after row 1 means this was the last queued item, so the next flag moves
                // past that header. If the same item also appears later in the feed, the row after
                // that copy is flagged instead. Example: [H*,A,H,x,A,y] flags y at 5.
                if (originalVideoList.get(currentItemIdx + 1).isMediaListHeader &&
                        (currentItemIdx + 2 < originalVideoList.size())) {
                    // Check for item exists in list
                    if (getDuplicateMediaIndex() >= 0 && (currentItemIdx != getDuplicateMediaIndex())
                            && (getDuplicateMediaIndex() + 1 < originalVideoList.size())) {
                        originalVideoList.get(currentItemIdx).isPlayingNext = false;
                        if (getDuplicateMediaIndex() + 1 < originalVideoList.size()) {
                            originalVideoList.get(getDuplicateMediaIndex() + 1).isPlayingNext = true;
                            nextItemIdx = getDuplicateMediaIndex() + 1;
                            mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex() + 1);
                        }
                        originalVideoList.get(getDuplicateMediaIndex()).isPlayingNext = false;
                        mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx);
                        mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex());
                    } else {
                        originalVideoList.get(currentItemIdx).isPlayingNext = false;
                        if (currentItemIdx + 2 < originalVideoList.size()) {
                            originalVideoList.get(currentItemIdx + 2).isPlayingNext = true;
                            nextItemIdx = currentItemIdx + 2;
                            mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx + 2);
                        }
                        mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx);
                    }
                } else {
                    // More queued items remain, so the row right after becomes next.
                    originalVideoList.get(currentItemIdx).isPlayingNext = false;
                    originalVideoList.get(currentItemIdx + 1).isPlayingNext = true;
                    mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx);
                    mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx + 1);
                    nextItemIdx = currentItemIdx + 1;
                }
            } else {
                // Removing the last queued item dropped two rows (the item and the queue header),
                // so the index is shifted back by two, with 1 as the floor. Example: 5 becomes 3.
                playFromUpcomingList(Math.max(index - 2, 1));
            }
        } else {
            // A header row is never played; the item below it is played instead.
            if (originalVideoList.get(index).isMediaListHeader) {
                int mediaIndex = index + 1;
                playFromUpcomingList(mediaIndex);
            } else {
                playFromUpcomingList(index);
            }
        }
        if (mediaItem.type == MediaItem.Type.AUDIO) {
            setUpAudioPlayerClient(autoPlay);
        } else {
            setUpVideoPlayerClient();
        }
        videoPlayingTitle.setText(mediaItem.title);
    }

    /**
     * Returns the last index whose id matches the playing item, or -1 when there is none, so with
     * duplicates it finds the later feed copy. Example: [H*,A,H,x,A] gives 4. Each call rescans
     * the whole list.
     */
    private int getDuplicateMediaIndex() {
        int dupeIdx = -1;
        for (int idx = 0; idx < originalVideoList.size(); idx++) {
            if (mediaItem.id.equals(originalVideoList.get(idx).id)) {
                dupeIdx = idx;
            }
        }
        return dupeIdx;
    }

    /**
     * First clears the next flag that was derived from the old currentItemIdx, along with the
     * target's own flag. It then makes the target current and flags the row after it (skipping a
     * header) when nothing is queued, or row 1 when a queue exists. Example: [H,a,b,c,d] with
     * current 1 and index 3 clears 2 and 3, flags 4 and scrolls row 4 to the top.
     */
    private void playFromUpcomingList(int index) {
        Log.d(TAG, "playFromUpcomingList() called with: index = [" + index + "]");
        {
            if (currentItemIdx + 1 < originalVideoList.size()) {
                if (originalVideoList.get(currentItemIdx + 1).isMediaListHeader &&
                        currentItemIdx + 2 < originalVideoList.size()) {
                    // Check for item exists in list
                    if (getDuplicateMediaIndex() >= 0 && (currentItemIdx != getDuplicateMediaIndex()) &&
                            (getDuplicateMediaIndex() + 1 < originalVideoList.size())) {
                        originalVideoList.get(getDuplicateMediaIndex() + 1).isPlayingNext = false;
                        mediaRecyclerViewAdapter.notifyItemChanged(getDuplicateMediaIndex() + 1);
                    }
                } else {
                    originalVideoList.get(currentItemIdx + 1).isPlayingNext = false;
                    mediaRecyclerViewAdapter.notifyItemChanged(currentItemIdx + 1);
                }
            }
            // Row 0 is always a header, so its flag is left alone.
            if (index > 0) {
                originalVideoList.get(index).isPlayingNext = false;
                mediaRecyclerViewAdapter.notifyItemChanged(index);
            }
        }
        currentItemIdx = index;
        mediaItem = originalVideoList.get(index);
        DockedMediaPlayer.dockedMediaItem = mediaItem;
        if (mediaItem.social.isShareable) {
            shareButtonIcon.setVisibility(View.VISIBLE);
        } else {
            shareButtonIcon.setVisibility(View.GONE);
        }
        if (index + 1 < originalVideoList.size() && mediaQueueList.isEmpty()) {
            if (originalVideoList.get(index + 1).isMediaListHeader &&
                    index + 2 < originalVideoList.size()) {
                originalVideoList.get(index + 2).isPlayingNext = true;
                mediaRecyclerViewAdapter.notifyItemChanged(index + 2);
                nextItemIdx = index + 2;
            } else {
                originalVideoList.get(index + 1).isPlayingNext = true;
                mediaRecyclerViewAdapter.notifyItemChanged(index + 1);
                nextItemIdx = index + 1;
            }
            ((LinearLayoutManager) Objects.requireNonNull(upNextRecyclerView.getLayoutManager()))
                    .scrollToPositionWithOffset(index + 1, 0);
        } else {
            // When the target is the last row and nothing is queued, no row is flagged and
            // nextItemIdx keeps its previous value.
            if (!mediaQueueList.isEmpty()) {
                nextItemIdx = 1;
                originalVideoList.get(1).isPlayingNext = true;
                mediaRecyclerViewAdapter.notifyItemChanged(nextItemIdx);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the index and the item are saved; the list lives in static fields, not in the
        // bundle.
        outState.putInt(KEY_CURRENT_ITEM_IDX, currentItemIdx);
        outState.putSerializable(KEY_CURRENT_MEDIA_ITEM, mediaItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * This runs only for configuration changes the activity handles itself. Video adjusts its
     * layout to the new orientation, while every other type is pushed back to portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mediaItem != null && mediaItem.type == MediaItem.Type.VIDEO) {
            DLog.v(TAG, "onConfig changed:" + ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape" : "portrait"));
            adjustVideoSize(newConfig.orientation);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        // Both docked players are hidden while the full player is in front; the keep-screen-on
        // flag set here is cleared again in onPause.
        DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(false, false);
        DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override
    protected void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    /**
     * Every bus, ad and feed subscription ends here. A minimized screen shows the matching docked
     * player, passing the saved playing state for video; otherwise both docked players stay
     * hidden.
     */
    @Override
    protected void onStop() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (!isMinimized) {
            if (this.mediaItem.type == MediaItem.Type.AUDIO) {
                DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(false);
            } else {
                DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(false, false);
            }
        } else {
            if (mediaItem.type == MediaItem.Type.AUDIO) {
                DockedMediaPlayer.INSTANCE.showAudioDockedPlayer(true);
            } else {
                DockedMediaPlayer.INSTANCE.showVideoDockedPlayer(true, playerWasPlaying);
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The audio client's playerCleanup is skipped when minimized; both fragments are removed
        // allowing state loss because this runs after state has been saved.
        if (playerClient != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove((Fragment) playerClient)
                    .commitAllowingStateLoss();
        }
        if (audioPlayerClient != null) {
            if (!isMinimized) {
                audioPlayerClient.playerCleanup();
            }
            getSupportFragmentManager().beginTransaction()
                    .remove((Fragment) audioPlayerClient).commitAllowingStateLoss();
        }
        // Emptying the static list makes the next launch's setupUpNextList fetch the feed again.
        originalVideoList.clear();
        super.onDestroy();
    }

    @Override
    public String getAnalyticsMinorString() {
        return analyticsMinorRes;
    }

    @Override
    protected String getAdobePageDetail() {
        // Returns an empty string when no item is loaded.
        return mediaItem == null ? "" : mediaItem.title;
    }

    @Override
    public Object getAnalyticsExtraDataObject() {
        return mediaItem;
    }

    /**
     * True while any row exists after the current one, header rows included. Example: with 6 rows
     * and currentItemIdx 5 it returns false.
     */
    @Override
    public boolean onMediaCompleted() {
        return (currentItemIdx + 1 < originalVideoList.size());
    }

    @Override
    public void onNextVideoRequested() {
        playVideoAtIndex(nextItemIdx, true);
    }

    @Override
    public void onNextAudioRequested() {
        // Unlike the video path, the audio request is dropped when nextItemIdx is past the end.
        if (nextItemIdx < originalVideoList.size()) {
            playVideoAtIndex(nextItemIdx, true);
        }
    }

    /**
     * The parameter shadows the field: the launcher takes its analytics resources from the playing
     * item, while the shared data is the item passed in. The sheet closes afterwards.
     */
    private void shareButtonAction(MediaItem mediaItem) {
        ShareLauncher launcher = new ShareLauncher(this, this.mediaItem.getResourceMajor(), this.mediaItem.getResourceMinor());
        launcher.setShareData(mediaItem);
        launcher.systemShare();
        closeMediaOptions();
    }

    private void closeMediaOptions() {
        mediaPlayerOptionsContainer.setVisibility(View.GONE);
    }

    /**
     * Toggles the item's queue membership in both the cache and the lists; the flag is reset to
     * false before addToMediaQueue sets it to true.
     */
    private void addToQueueAction(MediaItem mediaItem) {
        if (mediaItem.isMediaQueued) {
            removeFromMediaQueue(mediaItem);
            MediaQueueCache.getInstance(this).removeMediaItem(mediaItem.id, this);
        } else {
            mediaItem.isMediaQueued = false;
            MediaQueueCache.getInstance(this).storeMediaQueue(mediaItem, this);
            addToMediaQueue(mediaItem);
        }
        closeMediaOptions();
    }

    /**
     * The first queued item clears the old next flag, inserts the queue header at 0 and the item
     * at 1, and becomes next; every older row shifts down by two. Later items go in at the index
     * equal to the new queue size, right after the previous queued rows. Example: [H*,A,H,...]
     * plus B gives [H*,A,B,H,...].
     */
    private void addToMediaQueue(MediaItem mediaItem) {
        mediaItem.isMediaQueued = true;
        if (mediaQueueList.isEmpty()) {
            originalVideoList.get(nextItemIdx).isPlayingNext = false;
            originalVideoList.add(0, getHeaderItem(true));
            originalVideoList.add(1, mediaItem);
            mediaItem.isPlayingNext = true;
            mediaQueueList.add(mediaItem);
        } else {
            // A next flag pointing past row 2 lies outside the queue and is cleared, because a
            // queued item now comes first.
            if (nextItemIdx > 2) {
                originalVideoList.get(nextItemIdx).isPlayingNext = false;
                mediaRecyclerViewAdapter.notifyItemChanged(nextItemIdx);
            }
            mediaQueueList.add(mediaItem);
            // When the head of the queue is the playing item, the second queued item becomes next
            // at row 2.
            if (mediaQueueList.size() > 1 && mediaQueueList.get(0).id.equals(this.mediaItem.id)) {
                mediaQueueList.get(1).isPlayingNext = true;
                nextItemIdx = 2;
            }
            originalVideoList.add(mediaQueueList.size(), mediaItem);
        }
        mediaRecyclerViewAdapter.setItems(originalVideoList);
        mediaRecyclerViewAdapter.notifyDataSetChanged();

    }

    /**
     * Finds the item's queue position, falling back to 0 when the id is absent, and removes the
     * row one below it to account for the header. Example: removing B from [H*,A,B,H,x] removes
     * row 2. When the queue empties, the header at 0 goes too and the next flag is recomputed.
     */
    private void removeFromMediaQueue(MediaItem mediaItem) {
        mediaItem.isMediaQueued = false;
        mediaItem.isPlayingNext = false;
        int mediaQueuedIndex = getQueuedIndex(mediaItem.id);
        MediaQueueCache.getInstance(this).removeMediaItem(
                mediaItem.id, this);
        if (!mediaQueueList.isEmpty()) {
            mediaQueueList.remove(mediaQueuedIndex);
        }
        if (!originalVideoList.isEmpty()) {
            originalVideoList.remove(mediaQueuedIndex + 1);
        }
        if (mediaQueueList.isEmpty()) {
            originalVideoList.remove(0);
            maintainCurrentPlayingState();
        }
        mediaRecyclerViewAdapter.setItems(originalVideoList);
        mediaRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first matching position, or 0 when the id is not queued.
     */
    private int getQueuedIndex(String id) {
        for (int index = 0; index < mediaQueueList.size(); index++) {
            if (mediaQueueList.get(index).id.equals(id)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Opens the sheet for the tapped item. The queued flag is only ever raised from the cache
     * here, never lowered. The queue controls are hidden for the playing item, and the icon and
     * label switch between add and remove.
     */
    private void showMediaOptions(MediaItem mediaItem) {
        optionsMediaItem = mediaItem;
        if (isMediaQueued(mediaItem.id)) {
            mediaItem.isMediaQueued = true;
        }
        if (mediaItem.id.equals(this.mediaItem.id)) {
            addToQueueText.setVisibility(View.GONE);
            addToQueueIcon.setVisibility(View.GONE);
        } else {
            addToQueueText.setVisibility(View.VISIBLE);
            addToQueueIcon.setVisibility(View.VISIBLE);
        }
        if (mediaItem.isMediaQueued) {
            Picasso.get().load(R.drawable.icon_remove_queue).into(addToQueueIcon);
            addToQueueText.setText(getString(R.string.remove_from_queue));
        } else {
            Picasso.get().load(R.drawable.icon_add_to_queue).into(addToQueueIcon);
            addToQueueText.setText(getString(R.string.add_to_queue));
        }
        mediaPlayerOptionsContainer.setVisibility(View.VISIBLE);
    }

    private boolean isMediaQueued(String id) {
        return MediaQueueCache.getInstance(this).isMediaItemQueued(id);
    }

    /**
     * Replaces the static list with a new ArrayList holding the cached queue under a header that
     * has a clear button, followed by the plain feed header. Autoplay flags are set on queued
     * items and their next flags reset.
     */
    private void getQueuedMediaList() {
        originalVideoList = new ArrayList<>();
        mediaQueueList = MediaQueueCache.getInstance(this).getMediaQueueList();
        for (MediaItem item: mediaQueueList) {
            if (item.type == MediaItem.Type.VIDEO ||
                    item.type == MediaItem.Type.AUDIO) {
                item.isMediaAutoplayItem = true;
            }
            item.isPlayingNext = false;
        }
        if (!mediaQueueList.isEmpty()) {
            addHeaderItem(true);
            originalVideoList.addAll(mediaQueueList);
        }
        addHeaderItem(false);
    }

    private void addHeaderItem(boolean showsClearButton) {
        originalVideoList.add(getHeaderItem(showsClearButton));
    }

    /**
     * Header rows are MediaItems built from an empty Node; hasHeaderAction marks the queue header,
     * which shows the clear button.
     */
    private MediaItem getHeaderItem(boolean showsClearButton) {
        MediaItem mediaItem = new MediaItem(new Node());
        mediaItem.isMediaListHeader = true;
        mediaItem.hasHeaderAction = showsClearButton;
        return mediaItem;
    }

    /**
     * Loads the feed on the io scheduler and applies it on the main thread, rebuilding the list
     * with the queue first and then only the VIDEO and AUDIO items from every group. Errors are
     * only logged, so the list stays as it was.
     */
    private void loadShortList() {
        subscriptions.add(getShortListObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaData>() {
                    @Override
                    public void call(MediaData mediaData) {
                        getQueuedMediaList();
                        Iterator<MediaGroup> iterator = mediaData.iterator();
                        while (iterator.hasNext()) {
                            MediaGroup mediaGroup = iterator.next();
                            for (MediaItem item : mediaGroup) {
                                if (item.type == MediaItem.Type.VIDEO || item.type == MediaItem.Type.AUDIO) {
                                    item.isMediaAutoplayItem = true;
                                    originalVideoList.add(item);
                                }
                            }
                        }
                        setupUpNextList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.getMessage());
                    }
                })
        );
    }



    /**
     * The OkHttp call blocks inside map, which is acceptable because loadShortList subscribes on
     * the io scheduler. Any unsuccessful status, IOException or IllegalStateException yields
     * MediaData built from an empty Node, so the subscriber still builds a list that has only
     * headers.
     */
    private Observable<MediaData> getShortListObservable() {
        return getFullUrlObservable().map(new Func1<String, MediaData>() {
            @Override
            public MediaData call(String urlPath) {
                final OkHttpClient cachedClient = OkConnectionFactory.getCachedClient();
                Request request = new Request.Builder()
                        .url(urlPath)
                        .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS))
                        .build();

                try {
                    DLog.v("RxLoad", "Requesting: " + request.url().toString());
                    Response response = cachedClient.newCall(request).execute();

                    if (response.isSuccessful()) {
                        MediaData mediaData = new MediaData(NodeFactory.nodeFromBytes(response.body().bytes()));
                        response.close();

                        return mediaData;
                    }
                } catch (IOException | IllegalStateException e) {
                }

                return new MediaData(new Node());
            }
        });
    }

    /**
     * The URL is the base URL plus the item's source list path, or the default video filter path
     * when the item has none. Default, additional and geo query parameters are then zipped on in
     * that order; each source emits one value, so exactly one URL comes out.
     */
    protected Observable<String> getFullUrlObservable() {
        String defaultFeedPath = getString(R.string.LOADING_PATH_FILTER_VIDEO) + "media-type/V";
        String feedPath = defaultFeedPath;
        if (mediaItem != null && !TextUtils.isEmpty(mediaItem.sourceListPath)) {
            feedPath = mediaItem.sourceListPath;
        }
        return Observable.just(BaseConfig.getBaseUrl() + feedPath)
                .zipWith(getDefaultParametersMapObservable(), new Func2<String, Map<String, String>, String>() {
                    @Override
                    public String call(String s, Map<String, String> parameters) {
                        return ConnectionFactory.addQueryParameters(s, parameters);
                    }
                })
                .zipWith(getAdditionalParametersMapObservable(), new Func2<String, Map<String, String>, String>() {
                    @Override
                    public String call(String s, Map<String, String> additionalParameters) {
                        return ConnectionFactory.addQueryParameters(s, additionalParameters);
                    }
                })
                .zipWith(getShouldAddGeoParametersObservable(), new Func2<String, Boolean, String>() {
                    @Override
                    public String call(String s, Boolean aBoolean) {
                        return aBoolean ? ConnectionFactory.addQueryParameters(s, ConnectionFactory.getGeoParameters()) : s;
                    }
                });
    }

    private Observable<? extends Map<String, String>> getDefaultParametersMapObservable() {
        // Emits the shared default query parameters once.
        return Observable.just(ConnectionFactory.DEFAULT_PARAMETERS);
    }

    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        // Always true, so geo parameters are always appended.
        return Observable.just(true);
    }

    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // fromCallable defers reading the preview flag until subscription, so the value current at
        // load time is used.
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Map<String, String> parameters = new HashMap<>();

                if (HiddenSettingsActivity.isInPreviewMode) {
                    parameters.put("preview", "true");
                }

                return parameters;
            }
        });
    }

    /**
     * The audio fragment supplies the listener, so seeking is handled by the fragment rather than
     * this screen.
     */
    @Override
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekbarListener) {
        audioSeekbar.setOnSeekBarChangeListener(seekbarListener);
    }

    /**
     * The fragment formats the time text; this screen only displays it.
     */
    @Override
    public void updatePlayerElapsedTime(String time) {
        audioTimeElapsed.setText(time);
    }

    @Override
    public void updatePlayerRemainingTime(String time) {
        audioTimeRemaining.setText(time);
    }

    /**
     * The progress value is in the same units as the maximum set through updatePlayerSeekBarMax.
     */
    @Override
    public void updatePlayerProgress(int progress) {
        audioSeekbar.setProgress(progress);
    }

    @Override
    public void updatePlayerSeekBarMax(int maxValue) {
        audioSeekbar.setMax(maxValue);
    }

    /**
     * shouldPlay true shows the play icon and its description, offering play; false shows the
     * pause icon.
     */
    @Override
    public void setPlayPauseState(boolean shouldPlay) {
        if (shouldPlay) {
            Picasso.get().load(R.drawable.icon_play_large).into(audioPlayPauseButton);
            audioPlayPauseButton.setContentDescription(getString(R.string.acc_audio_activity_play));
        } else {
            Picasso.get().load(R.drawable.icon_pause_small).into(audioPlayPauseButton);
            audioPlayPauseButton.setContentDescription(getString(R.string.acc_audio_actiivty_pause));
        }
    }

    /**
     * The position selects a dot among the two configured in setUpAudioPlayerClient.
     */
    @Override
    public void updateInfoPager(int position) {
        pageControl.setSelected(position);
    }

    /**
     * Returns null, so no extra variables are supplied.
     */
    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        return null;
    }

    /**
     * A fixed string, independent of the major resource from the intent, which is passed to the
     * player fragments instead.
     */
    @Override
    public String getAnalyticsMajorString() {
        return "AUTOPLAY_VIDEO";
    }
}
