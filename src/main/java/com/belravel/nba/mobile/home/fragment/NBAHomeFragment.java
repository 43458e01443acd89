/*
 * Builds a home screen: a horizontally paged headline strip of game, event, link, media, blank,
 * key-date, draft and web cards above a tabbed list pager whose tabs come from separately loaded
 * waistband data. Three DataSupportLoaders (home, waistband, watch/listen) deliver nodes to
 * loadWithNode and loadRefreshWithNode, which parse them into HomeData or WaistbandData. populate
 * and populateRefresh then create or refresh a stats card per game, and the headline is drawn
 * either at once or when onGameStatsLoaded reports a card. A shared main-looper Handler drives the
 * background photo flip, optional autoscroll, a delayed second headline build and location
 * timeouts, while alert ids already shown are kept in shared preferences. Watch/listen buttons
 * open a dialog whose radio buttons may need a server location check before a stream is resolved.
 */
package com.belravel.nba.mobile.home.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.bus.events.YCForceRefreshHomeIndex;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.location.CheckLocationThread;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.YinzGeoDispatcher;
import com.belravel.common.android.location.YinzGeoFenceListener;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.model.Media;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.MediaSection;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.radio.EdgeGlowRadioButtonListener;
import com.belravel.common.android.radio.RadioButtonListener;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.radio.Stream;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.events.ForceRefreshWaistbandEvent;
import com.belravel.nba.mobile.analytics.events.HomePageTabPageViewStartedEvent;
import com.belravel.nba.mobile.calendar.events.EventDetailActivity;
import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.basketball.BasketballStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.football.FootballStatsCardData;
import com.belravel.nba.mobile.gamestats.hockey.HockeyStatsCardData;
import com.belravel.nba.mobile.gamestats.soccer.SoccerStatsCardData;
import com.belravel.nba.mobile.home.Blur;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.HeadlineGame;
import com.belravel.nba.mobile.home.data.HeadlineItem;
import com.belravel.nba.mobile.home.data.HeadlineItemType;
import com.belravel.nba.mobile.home.data.HeadlineLink;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.data.HomeAlert;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.KeyDate;
import com.belravel.nba.mobile.home.data.OffseasonData;
import com.belravel.nba.mobile.home.data.WaistbandData;
import com.belravel.nba.mobile.home.data.WatchListenItem;
import com.belravel.nba.mobile.home.view.DraftHeadlineView;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.http.MediaRequest;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.ui.CountdownClock;
import com.belravel.nba.mobile.ui.RedesignHeadlineScrollView;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own tab listener, game stats listener, inline ad listener and provider, and
 * click listener for box score cards and alert buttons; onAttach requires the host context to
 * implement HeadlineGameChangedListener.
 */
public class NBAHomeFragment extends LoadingSupportFragment implements TabLayout.OnTabSelectedListener, GameStatsCache.GameStatsListener, YinzMenuActivity.InlineAdListener, View.OnClickListener, InlineAdsProvider {

    public static boolean GAMES_INLINE_ADS_DISABLED;

    /**
     * Shared preferences file and key under which the ids of alerts already shown are kept as one
     * comma-joined string, built by addAlertId.
     */
    public final String PREFS_FILE_NAME = "Home activity shared preferences";
    public final String PREF_ALERTS = "Home activity preference previous alert ids";

    /**
     * Implemented by the host context and told the id of the headline card that becomes focused,
     * both after each headline rebuild and when a scroll settles on a card.
     */
    public interface HeadlineGameChangedListener{
        void onHeadlineGameFocusedChanged(String gameId);
    }

    private static final String TAG = "NBAHomeFragment";
    // Loader Types
    private static final int LOADER_TYPE_HOME = 1;
    /**
     * Task type ids given to the DataSupportLoaders; loadWithNode, loadRefreshWithNode, populate
     * and populateRefresh switch on them to tell home, watch/listen and waistband responses apart.
     */
    private static final int LOADER_TYPE_WATCH = 8;

    private static final int LOADER_TYPE_WAISTBAND = 19;

    //Set in onCreate; cleared once the headline has been populated for the first time
    boolean firstTimeShown = false;

    /**
     * Autoscroll step: snaps to the next headline card and wraps to card 0 after the last, then
     * reposts itself every 10 seconds. With headlineScrollSize 3 and selectedTab 1 it
     * pre-increments to 2 and snaps there; with selectedTab 2 it snaps to 0 without changing
     * selectedTab, which the scroll listener sets once the scroll rests on a card boundary.
     */
    private Runnable runnable = new Runnable() {
        @Override public void run() {
            DLog.v("Scroll", "executing autoscroll runnable");
            if(NBAHomeFragment.this.selectedTab == headlineScrollSize - 1){
                NBAHomeFragment.this.headlineScrollView.snapToChild(0);
            }else{
                NBAHomeFragment.this.headlineScrollView.snapToChild(++NBAHomeFragment.this.selectedTab);
            }

            NBAHomeFragment.this.mHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Rotates the headline background every delayMillis while more than one feature photo exists.
     * With a blur radius, the blurred copy goes to backgroundImage and a plain copy to
     * unblurredBackgroundImage, so the scroll listener can cross-fade by changing only the
     * unblurred view's alpha. It reposts itself even when there is nothing to flip, so once
     * populateHeadlineContent starts it the cycle keeps running.
     */
    private Runnable featureImageFlip = new Runnable() {
        @Override
        public void run() {
            if(headlinePhotos != null && headlinePhotos.size() > 1){
                if(headlinePhotos.blurRadius > 0){
                    Picasso.get().load(headlinePhotos.nextPhoto().url).noPlaceholder().noFade().transform(new DarkBlurImage(headlinePhotos.blurRadius)).into(backgroundImage);
                    // renders the image twice - First time with blur  Second time without blur - using Picasso
                    Picasso.get().load(headlinePhotos.nextPhoto().url).noPlaceholder().noFade().into(unblurredBackgroundImage);
                }else {
                    Picasso.get().load(headlinePhotos.nextPhoto().url).noPlaceholder().noFade().into(backgroundImage);
                }
            }
            mHandler.postDelayed(this, delayMillis);
        }
    };
    /**
     * Flip period in milliseconds, used both for the first post and for each repost.
     */
    int delayMillis = 10000;


    /**
     * Picasso transformation that dark-blurs the loaded bitmap through Blur.darkblur. The radius
     * is capped at 25, so a configured radius of 40 blurs at 25 while 10 stays 10.
     */
    private class DarkBlurImage implements Transformation {

        private int radius;

        public DarkBlurImage(int radius){
            this.radius = Math.min(radius, 25);
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap bitmap = Blur.darkblur(mContext, source, radius);
            // Picasso expects a transformation that returns a new bitmap to recycle the source;
            // when Blur hands back the same instance it must stay alive because it is the result.
            if(bitmap != source)
                source.recycle();

            return bitmap;
        }

        @Override
        public String key() {
            return "blur()";
        }
    }

    /**
     * Same contract as DarkBlurImage but uses Blur.fastblur; if blurring throws, the error is
     * logged and the untouched source is returned, so the load still shows an image.
     */
    private class GaussianBlurImage implements Transformation {

        private int radius;

        public GaussianBlurImage(int radius){
            this.radius = Math.min(radius, 25);
        }

        @Override
        public Bitmap transform(Bitmap source) {
            try {
                Bitmap bitmap = Blur.fastblur(mContext, source, radius);
                if(bitmap != source)
                    source.recycle();

                return bitmap;

            } catch(Exception ex) {
                Log.e("GBLUR", "exception blurring with radius " + radius, ex);
                return source;
            }

        }

        @Override
        public String key() {
            return "blur()";
        }
    }

    /**
     * Factory with no arguments; nothing in the fragment reads an arguments bundle, since all its
     * data arrives through its loaders.
     */
    public static NBAHomeFragment newInstance() {
        NBAHomeFragment fragment = new NBAHomeFragment();
        return fragment;
    }

    public NBAHomeFragment() {
        // Required empty public constructor
    }

    //whether the feature image flip runnable has been posted
    public boolean flipFeatureRunnableAdded = false;

    //use a dark blur for the alert background
    boolean blurAlertBackground = true;

    /**
     * headlinePhotos is the set currently shown and rotated by featureImageFlip; mPhotoData is the
     * last set fetched by the feature image task and is reapplied after an alert closes, when
     * alerts are absent, or on reattach.
     */
    private HeadlinePhotoData headlinePhotos;
    private HeadlinePhotoData mPhotoData;
    /**
     * Main-looper handler created in onAttach; it carries the flip, autoscroll, delayed rebuild
     * and location timeout runnables, so none of them can be posted before attach.
     */
    private Handler mHandler;
    private PageControl mPagerIndicator;
    public AppBarLayout mAppBarLayout;
    private ImageView backgroundImage;
    private ImageView unblurredBackgroundImage;

    /**
     * current_alert is the first alert of the latest home data; alerts and previous_alerts mirror
     * the stored id string and its token list; alertDismissed, once the close button is tapped,
     * stays true for this fragment instance.
     */
    private HomeAlert current_alert;
    private String alert_url;
    private String alerts;
    private ArrayList<String> previous_alerts;
    private boolean alertShowing;
    private boolean alertDismissed;
    private View alertView;
    private CurrentGameRequest currentGameRequest;

    private View alert_close;
    private View alert_go;
    private View headlineAreaParent;
    private LayoutInflater mLayoutInflater;
    private String tabViewKey;
    /**
     * headlineScrollSize is the card count the autoscroll wraps at; selectedTab is the index of
     * the focused headline card and stays -1 until the first headline build picks a default.
     */
    private int headlineScrollSize;
    private int selectedTab;

    /**
     * Stats cards keyed by headline item id; a BOXSCORE headline card is drawn from its entry
     * here, which populate, populateRefresh and onGameStatsLoaded maintain. headlineBoxScoreState
     * records the last box state drawn for each game id.
     */
    public ConcurrentHashMap<String, GameStatsCardData> gameDataMap;
    private ConcurrentHashMap<String, BoxScoreData.BoxState> headlineBoxScoreState;
    private RedesignHeadlineScrollView headlineScrollView;
    private DataSupportLoader homeLoader;
    private HomeData homeData;
    private WaistbandData waistbandData;
    private DataSupportLoader waistbandLoader;
    private DataSupportLoader watchListenLoader;
    private ViewPager listPager;
    private TabLayout mTabLayout;
    private ViewGroup headlineDrawerLayout;
    private ThirdPartyAnalyticsInterface analyticsInterface;
    /**
     * Last non-empty inline ad data from the onAttach subscription; handed at once to consumers
     * that register later.
     */
    private AdsData.InlineAds inlineAds;

    private ArrayList<FilterBarTab> currentTabs;
    private ArrayList<Object> lists;
    private Context mContext;
    private boolean reported_app_visit;

    /**
     * Host context cast in onAttach and cleared in onDetach; every notification checks it for null
     * first.
     */
    private HeadlineGameChangedListener mListener;
    private ArrayList<WatchListenItem> watchListenData;
    private String watchListenGameId;

    /**
     * Radio item whose button was tapped last; the location callbacks read it. radioUIListeners
     * holds the open dialog's radio listeners by item id, watchListenButtonMap the radio items of
     * every watch/listen parse by id.
     */
    private WatchListenItem requestedListenItem;
    private HashMap<String, RadioButtonListener> radioUIListeners = new HashMap<>();
    private HashMap<String, WatchListenItem> watchListenButtonMap = new HashMap<String, WatchListenItem>();
    /**
     * Rx subscriptions unsubscribed in onDetach; subscribers remove themselves on completion so
     * finished requests do not stay listed.
     */
    private ArrayList<Subscription> mSubscriptions = new ArrayList<>();
    private ArrayList<InlineAdConsumer> inlineAdConsumers = new ArrayList<>();

    /**
     * Static switches shared by every instance: autoscrollHeadline enables the headline
     * autoscroll, flipFeatureImages the background photo rotation.
     */
    public static boolean autoscrollHeadline = false;
    public static boolean flipFeatureImages = true;
    public static boolean MERGED_EVENT_LIST = true;

    /**
     * Optional static view factories, shared by every instance once set. When one is set the
     * default layout for that card type is not inflated; each factory except customLinkView is
     * called for a replacement view that goes into the headline row.
     */
    public static CustomizeHeadlineBoxScoreView customBoxScore = null;
    public static CustomizeHeadlineEventView customEvent = null;
    public static CustomizeHeadlineLinkView customLinkView = null;
    public static CustomizeHeadlineBlankView customBlankView = null;
    public static CustomizeHeadlineMediaView customMediaView = null;
    public static CustomizeHeadlineKeydatesView customKeydatesView = null;
    public static CustomizeDraftView customDraftView = null;

    public interface CustomizeHeadlineBoxScoreView {
        View getView(ViewGroup rootView, BoxScoreData data, HomeData homeData);
    }
    public interface CustomizeHeadlineEventView {
        View getView(ViewGroup rootView, VenueEvent event);
    }
    public interface CustomizeHeadlineLinkView {
        View getView(ViewGroup rootView, HeadlineLink links);
    }
    public interface CustomizeHeadlineBlankView {
        View getView(ViewGroup rootView, HeadlineItem items, HeadlineItem left, HeadlineItem right);
    }

    public interface CustomizeHeadlineMediaView {
        View getView(ViewGroup rootView, HeadlineItem items);
    }
    public interface CustomizeHeadlineKeydatesView {
        View getView(ViewGroup rootView, OffseasonData keydates);
    }
    public interface CustomizeDraftView {
        View getView(ViewGroup rootView, HomeData listState);
    }

    private static HashSet<Integer> visiblePositions = new HashSet<>();
    /**
     * True right after headlineScrollView.reset so the scroll callback caused by the reset does
     * not recompute selectedTab; the callback clears it each time it runs.
     */
    private boolean scrollReset = true;
    private int spanCount;
    private String watchListenPath = "";
    /**
     * Creates the per-instance maps and sets selectedTab to -1 and firstTimeShown to true, so the
     * first headline build picks the default card and schedules one extra rebuild.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gameDataMap = new ConcurrentHashMap<>();
        headlineBoxScoreState = new ConcurrentHashMap<>();
        selectedTab = -1;
        firstTimeShown = true;
    }

    /**
     * Binds the views the rest of the class uses and installs two listeners: one that fades the
     * unblurred background and tracks the focused card while the headline scrolls, and a one-shot
     * layout listener that records the headline area size.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nbahome, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.home_screen_tabs);
        headlineScrollView = (RedesignHeadlineScrollView) view.findViewById(R.id.redesign_headline_headline_scroll);
        headlineAreaParent = view.findViewById(R.id.headline_area_parent);
        alertView = view.findViewById(R.id.home_screen_alert);

        mPagerIndicator = (PageControl) view.findViewById(R.id.redesign_headline_headline_indicator);
        mPagerIndicator.setHeadlineTheme();

        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);

        backgroundImage = (ImageView) view.findViewById(R.id.headline_scroll_background_image);
        headlineDrawerLayout = (ViewGroup) view.findViewById(R.id.redesign_headline_drawer_layout);
        unblurredBackgroundImage = (ImageView) view.findViewById(R.id.headline_scroll_background_image_unblurred);
        listPager = (ViewPager) view.findViewById(R.id.nba_homescreen_viewpager);
        mTabLayout.addOnTabSelectedListener(this);

        headlineScrollView.setScrollUpdateListener(new RedesignHeadlineScrollView.ScrollUpdateListener() {

            // Fraction from 0 to 1 for the unblurred background's alpha, kept across callbacks so
            // a callback that computes nothing new leaves the last value in place.
            float percentAlpha;
            @Override
            public void onScrollUpdate(int scrollX, int scrollY, float dX, float dY) {
                DLog.v("Scroll", "HeadlineScroll x:"+scrollX + " y:"+scrollY);
                int newPosition = selectedTab;
                DLog.v("Scroll", "selected tab on scroll update: "+selectedTab);
                // Offset into the current page: with DISPLAY_WIDTH 1080 and scrollX 1620, newX is
                // 540, halfway between cards 1 and 2; exactly 0 means the scroll rests on a card.
                int newX = scrollX % BaseConfig.DISPLAY_WIDTH;

                // Mid-scroll, the sign of dX picks the neighbour being moved toward, clamped to
                // the first and last card; on a boundary the unblurred view is fully shown for a
                // card with disableBlur and fully hidden otherwise.
                if(newX != 0) {
                    DLog.v("ScrollDX", "dx = " + dX);
                    if (dX < 0) {
                        newPosition = Math.max(selectedTab - 1, 0);
                    } else if (dX > 0) {
                        newPosition = Math.min(selectedTab + 1, homeData.headlineItems.size() - 1);
                    }
                }else{
                    percentAlpha = homeData.headlineItems.get(selectedTab).disableBlur ? 1 : 0;
                    unblurredBackgroundImage.setImageAlpha((int)(percentAlpha*255));
                }

                //If the surrounding cards are of different type
                //ie, if the neighbours have different blur settings
                if(homeData.headlineItems.get(newPosition).disableBlur != homeData.headlineItems.get(selectedTab).disableBlur){

                    if(homeData.headlineItems.get(newPosition).disableBlur){
                        if(dX > 0){
                            percentAlpha = (float) newX / BaseConfig.DISPLAY_WIDTH;
                        }else if(dX < 0){
                            percentAlpha = (float) (BaseConfig.DISPLAY_WIDTH - newX) / BaseConfig.DISPLAY_WIDTH;
                        }
                    }else{
                        if(dX > 0){
                             percentAlpha = (float) (BaseConfig.DISPLAY_WIDTH - newX) / BaseConfig.DISPLAY_WIDTH;
                        }else if(dX < 0){
                            percentAlpha = (float) newX / BaseConfig.DISPLAY_WIDTH;
                        }
                    }
                    DLog.v("Scroll", "Scrolling from " + selectedTab + " to " + newPosition+" with alpha = "+percentAlpha);
                    unblurredBackgroundImage.setImageAlpha((int) (percentAlpha * 255));
                }
                // When the scroll rests exactly on a card boundary the focused index comes from
                // the position: headlineWidth 1080 and scrollX 2160 give card 2. headlineWidth is
                // 0 until the layout listener runs, and scrollReset skips the callback caused by a
                // reset.
                if(!scrollReset && headlineWidth != 0 && scrollX % headlineWidth == 0) {
                    selectedTab = scrollX / headlineWidth;

                    DLog.v("Scroll", "selectedTab in scroll callback: "+selectedTab);
                    mPagerIndicator.setSelected(selectedTab);

                    if (mListener != null && homeData!=null) {
                        if(homeData.containsHeadlineItems()){
                            String idToSend = homeData.headlineItems.get(selectedTab).id;
                            mListener.onHeadlineGameFocusedChanged(idToSend);
                            // With this app customization the focused event's image becomes the
                            // page background; getEventView then leaves the image out of the card.
                            if (mContext != null && ((YinzActivity)getActivity()).getAppCustomizations().useEventHeadlineImageAsBackground() && homeData.events.containsKey(idToSend) && backgroundImage != null) {
                                Picasso.get().load(homeData.events.get(idToSend).image_url).into(backgroundImage);
                            }
                        } else {
                            mListener.onHeadlineGameFocusedChanged(homeData.headlineItems.get(selectedTab).id);
                        }
                    }
                }
                scrollReset = false;

            }
        });

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Runs after the first layout pass, when sizes are known: hands the headline height to
        // NBAHomeActivity, registers that activity for app bar offset changes, stores width and
        // height for the scroll listener, then removes itself so this happens once per view.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(getActivity() != null && getActivity() instanceof NBAHomeActivity) {
                    NBAHomeActivity activity = (NBAHomeActivity) getActivity();
                    mAppBarLayout.addOnOffsetChangedListener(activity);
                    activity.setHeadlineHeight(headlineAreaParent.getHeight());
                    DLog.v("HeadlineHeight Set", true);
                }
                headlineWidth = headlineAreaParent.getWidth();
                headlineHeight = headlineAreaParent.getHeight();
                removeOnGlobalLayoutListener(view, this);
            }
        });

        return view;
    }

    /**
     * This method removes GlobalListener
     */
    private static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private int headlineWidth = 0;
    private int headlineHeight = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds tabs and pager from the waistband's card tabs, then applies tab colours on the UI
     * thread and, for a YinzMenuActivity host, styles the title bar and shows or hides it as the
     * data says. Tab colours are skipped when no context is attached.
     */
    private void setUpFilterBarAndLists(WaistbandData waistbandData) {
        setUpFilterBarAndLists(waistbandData.cardTabs, waistbandData);
        if(getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyTabStyling(waistbandData);
            }
        });
        //Styling the title bar
        if(getActivity() instanceof YinzMenuActivity) {
            YinzMenuActivity activity = ((YinzMenuActivity) getActivity());
            int tabBackgroundColor = waistbandData.getTitlebarBackgroundColor(activity);
            int textColor = waistbandData.getTitlebarTextColor(activity);
            String dynamicTitleBarData = waistbandData.getDynamicTitleBarData();
            activity.applyTitlebarStyling(tabBackgroundColor,  textColor,dynamicTitleBarData);
            if(waistbandData.showTitlebar()) {
                activity.showTitlebar();
            } else {
                activity.hideTitlebar();
            }
        }
    }

    /**
     * Rebuilds the tab bar for cardTabs while keeping the tab the user was on when it still
     * exists. An existing pager adapter is reset, otherwise one is created; if the fragment
     * manager cannot be used the method returns before touching the tabs. A null cardTabs changes
     * nothing.
     */
    private void setUpFilterBarAndLists(ArrayList<FilterBarTab> cardTabs, WaistbandData waistbandData) {
        if(cardTabs == null) return;
        currentTabs = cardTabs;

        int currentPosition = mTabLayout.getSelectedTabPosition();

        try {
            if (listPager.getAdapter() != null && listPager.getAdapter() instanceof HomeFragmentPagerAdapter) {
                ((HomeFragmentPagerAdapter) listPager.getAdapter()).resetData(waistbandData);
            } else {
                listPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), waistbandData));
            }
        } catch (IllegalStateException | NullPointerException ignored){
            return;
        }

        listPager.setOffscreenPageLimit(getResources().getInteger(R.integer.home_offscreen_page_limit));

        mTabLayout.setupWithViewPager(listPager);
        mTabLayout.invalidate();


        // Each tab gets its FilterBarTab as tag, which onTabSelected and onTabUnselected read;
        // this relies on the pager producing one tab per entry of cardTabs.
        for(int i =0; i< mTabLayout.getTabCount(); i++){
            mTabLayout.getTabAt(i).setTag(cardTabs.get(i));
            mTabLayout.getTabAt(i).setContentDescription(cardTabs.get(i).accessibilityText);
        }

        mTabLayout.addOnTabSelectedListener(this);

        // A position of -1, meaning nothing selected yet, or one past a shorter new list falls
        // back to the first tab: on tab 3 of 4 with 2 new tabs, tab 0 is selected.
        if(currentPosition < 0 || currentPosition >= mTabLayout.getTabCount()){
            currentPosition = 0;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(currentPosition);

        if(tab != null) {
            // Selection is replayed by hand so the page view event and analytics run even when the
            // tab was already selected.
            RxBus.getInstance().post(new HomePageTabPageViewStartedEvent(currentTabs.get(tab.getPosition()), analyticsKeyFragView));
            tab.select();
            onTabSelected(tab);
        }

        // A single tab needs no tab bar, so it is hidden.
        mTabLayout.setVisibility(cardTabs.size() > 1 ? View.VISIBLE : View.GONE);

        // The first tab flagged isDefault wins over the kept position: the pager moves to it and
        // the method ends.
        for (int i = 0; i < currentTabs.size(); i++) {
            if(currentTabs.get(i).isDefault){
                listPager.setCurrentItem(i);
                return;
            }
        }

    }

    /**
     * Ends the host's current tab view before pausing; onResume replays onTabSelected to start a
     * new one.
     */
    @Override
    public void onPause() {
        if(getActivity() != null) {
            ((YinzActivity) getActivity()).forceEndTabView();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

     /**
      * Resets the analytics visible set, then for a tab tagged with a FilterBarTab registers the
      * change on the host as list type server string, '|' and title, posts a page view event, and
      * sends a third-party event by list type: cards and events use 'home:' plus the tab text,
      * schedule and scores share one event, media has its own, other types send none.
      */
     @Override
     public void onTabSelected(TabLayout.Tab tab) {

        DLog.v("onTabSelected");

        AnalyticsManager.resetVisibleSet();

        FilterBarTab filterBarTab = null;

        if(tab.getTag() instanceof FilterBarTab){
            if(tab.getTag() instanceof FilterBarTab) {
                filterBarTab = (FilterBarTab) tab.getTag();
            } else if(currentTabs != null && currentTabs.size() > 0 && tab.getPosition() < currentTabs.size()) {
                filterBarTab = (FilterBarTab) currentTabs.get(tab.getPosition());
            }
            if (filterBarTab != null) {
                if(getActivity() != null) {
                    ((YinzActivity)getActivity()).registerTabChange(HomeData.ListType.getServerString(filterBarTab.list_type) + "|" + filterBarTab.title);
                }
                RxBus.getInstance().post(new HomePageTabPageViewStartedEvent(filterBarTab, getAnalyticsKeyFragView()));
                switch (filterBarTab.list_type) {
                    case CARDS:
                    case EVENTS:
                        if(analyticsInterface != null){
                            analyticsInterface.trackEvent("home:" + tab.getText().toString());
                        }
                        break;
                    case SCHEDULE:
                    case SCORES:
                        if(analyticsInterface != null)
                            analyticsInterface.trackEvent("scores:home");
                        break;
                    case MEDIA:
                        if(analyticsInterface != null)

                            analyticsInterface.trackEvent("home:latest");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Colours come from the waistband data and need a context to resolve, so nothing changes while
     * detached.
     */
    private void applyTabStyling(WaistbandData waistbandData){
        if(mContext != null) {
            mTabLayout.setBackgroundColor(waistbandData.getTabBGColor(mContext));
            mTabLayout.setSelectedTabIndicatorColor(waistbandData.getTabIndicatorColor(mContext));
            mTabLayout.setTabTextColors(waistbandData.getUnselectedTabTextColor(mContext), waistbandData.getSelectedTabTextColor(mContext));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Leaving a tab posts the same event type, built from the FilterBarTab tag set in
     * setUpFilterBarAndLists.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if(tab.getTag() instanceof FilterBarTab){
            FilterBarTab filterBarTab = (FilterBarTab) tab.getTag();
            RxBus.getInstance().post(new HomePageTabPageViewStartedEvent(filterBarTab, getAnalyticsKeyFragView()));
        }
    }

    /**
     * Creates the home, watch/listen and waistband loaders and the current game request, registers
     * two bus events that force refreshes, and starts a one-off background fetch of the feature
     * image list. The loaders fetch only when dispatchLoaders or a refresh runs.
     */
    @Override
    protected void initLoaders() {
        super.initLoaders();

        DLog.v("InitLoaders", "Calling initLoaders");

        // Home loader: fixed path with no id, always loads, reports location parameters, and uses
        // canned data only when a canned loading id is configured.
        homeLoader = new DataSupportLoader(LOADER_TYPE_HOME, this) {
            @Override protected int getLoadingPath() { return R.string.LOADING_PATH_HOME; }
            @Override protected String getLoadingId() { return null; }
            @Override protected boolean loadRequired() { return true; }
            @Override
            protected boolean cannedEnabled() { return getCannedLoadingId() != 0; }

            @Override protected boolean usesSimpleRefresh() { return false; }

        };
        homeLoader.reportLocationParameters(true);

        // A YCForceRefreshHomeIndex event refreshes home data with refresh(false).
        RxBus.getInstance().register(YCForceRefreshHomeIndex.class, new Action1<YCForceRefreshHomeIndex>() {
            @Override
            public void call(YCForceRefreshHomeIndex ycForceRefreshHomeIndex) {
                    homeLoader.refresh(false);
            }
        });

        // Fetches the feature image list once. With no attached context the task is cancelled
        // before running, so onPostExecute does not run and no photos are set. A failed request or
        // an unparsable body becomes an empty Node, so loadHeadlineImage always gets a
        // HeadlinePhotoData, which it ignores when empty.
        new AsyncTask<Void, Void, HeadlinePhotoData>(){

            String url;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mContext != null)
                    url = mContext.getResources().getString(R.string.config_base_url) + getResources().getString(R.string.LOADING_PATH_FEATURE_IMAGES);
                else
                    cancel(true);
            }

            @Override
            protected HeadlinePhotoData doInBackground(Void... params) {
                Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
                if(connection.successfulResponse()){
                    Node root = NodeFactory.nodeFromBytes(connection.data);
                    if(root == null)
                        root = new Node();

                    return new HeadlinePhotoData(root);
                }
                return new HeadlinePhotoData(new Node());
            }

            @Override
            protected void onPostExecute(HeadlinePhotoData headlinePhotoData) {
                super.onPostExecute(headlinePhotoData);
                mPhotoData = headlinePhotoData;
                loadHeadlineImage(mPhotoData);

            }
        }.execute();

        // Loading id is the game id stored by a WATCH_LISTEN button tap, read when a load is
        // dispatched, so that field must be set before loadWatchListen runs.
        watchListenLoader = new DataSupportLoader(LOADER_TYPE_WATCH, this) {
            @Override
            protected int getLoadingPath() { return R.string.LOADING_PATH_LISTEN; }

            @Override
            protected String getLoadingId() { return watchListenGameId; }

        };
        watchListenLoader.reportLocationParameters(true);

        currentGameRequest = new CurrentGameRequest(getContext());

            // Waistband loader builds its URL on every load from the cards base URL and the
            // waistband path, with '/preview' appended while the hidden settings preview mode is
            // on.
            waistbandLoader = new DataSupportLoader(LOADER_TYPE_WAISTBAND, this) {

                @Override
                protected String getLoadingUrl() {

                    // The segmentation token header is sent on every request, empty when the
                    // account manager has no token, and installed on the loader before the URL is
                    // returned.
                    HashMap<String, String> hashMap = new HashMap<>(1);
                    String suffix = "";
                    if(BelravelAccountManager.getSegmentationToken() != null) {
                        String accessToken =BelravelAccountManager.getSegmentationToken().getToken();
                        hashMap.put("X-BelraVel-Segmentation-Token", accessToken);
                    } else {
                        hashMap.put("X-BelraVel-Segmentation-Token", "");
                    }

                    waistbandLoader.setAdditionalHeader(hashMap);

                    return Config.getCardsBaseUrl() + NBAHomeFragment.this.getString(R.string.LOADING_PATH_HOME_WAISTBAND) + (HiddenSettingsActivity.isInPreviewMode ? "/preview" : suffix);

                }

                @Override
                protected boolean loadRequired() { return true; }

                @Override
                protected boolean usesSimpleRefresh(){
                    return false;
                }

                // On a server error the tab bar falls back to a single MEDIA tab so the pager
                // still has a list; the current waistbandData field is passed along, null if no
                // waistband load has succeeded.
                @Override
                protected void serverError(Connection connection, boolean cached, boolean isCachedData) {
                    ArrayList<FilterBarTab> filterBarTabs = new ArrayList<>();
                    filterBarTabs.add(new FilterBarTab(HomeData.ListType.MEDIA));
                    setUpFilterBarAndLists(filterBarTabs, waistbandData);
                }
            };
            waistbandLoader.reportLocationParameters(true);

        // A ForceRefreshWaistbandEvent refreshes the waistband on the UI thread, and is ignored
        // while the fragment has no activity or context.
        RxBus.getInstance().register(ForceRefreshWaistbandEvent.class, new Action1<ForceRefreshWaistbandEvent>() {
            @Override
            public void call(ForceRefreshWaistbandEvent forceRefreshWaistbandEvent) {
                if(getActivity() != null && mContext != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waistbandLoader.refresh(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a background from a photo set and makes it the set featureImageFlip rotates; an empty
     * set, or a call with no context, changes nothing. While an alert is up (blurAlertBackground)
     * and the set has a blur radius, the dark-blurred photo is drawn and the method returns early,
     * skipping the single-card and unblurred loads below.
     */
    private void loadHeadlineImage(HeadlinePhotoData headlinePhotoData) {
        if(headlinePhotoData != null && headlinePhotoData.size() > 0 && mContext != null){
            headlinePhotos = headlinePhotoData;
            String url = headlinePhotoData.nextPhoto().url;
            if (Config.isAFLWApp()) {
                if (headlinePhotos.blurRadius > 0 && blurAlertBackground) {
                    //Render background with dark blur the moment alert alertView is selected as the background image
                    Picasso.get().load(headlinePhotos.nextPhoto().url).transform(new DarkBlurImage(headlinePhotos.blurRadius)).into(backgroundImage);
                    return;
                } else if (headlinePhotos.blurRadius > 0) {
                    Picasso.get().load(url).transform(new DarkBlurImage(headlinePhotos.blurRadius)).into(backgroundImage);
                } else {
                    Picasso.get().load(url).into(backgroundImage);
                }
            } else {
                if (headlinePhotos.blurRadius > 0 && blurAlertBackground) {
                    //Render background with dark blur the moment alert alertView is selected as the background image
                    Picasso.get().load(headlinePhotos.nextPhoto().url).transform(new DarkBlurImage(headlinePhotos.blurRadius)).into(backgroundImage);
                    return;
                } else if (headlinePhotos.blurRadius > 0) {
                    Picasso.get().load(url).transform(new DarkBlurImage(headlinePhotos.blurRadius)).into(backgroundImage);
                } else {
                    Picasso.get().load(url).into(backgroundImage);
                }
            }

            // A lone headline card with disableBlur replaces the background with the plain photo,
            // over any blur applied above.
            if(homeData != null && homeData.headlineItems != null && homeData.headlineItems.size() == 1 && homeData.headlineItems.get(0).disableBlur){
               // if there is a single non blur headline card
                Picasso.get().load(headlinePhotos.nextPhoto().url).into(backgroundImage);
            }

            // For isAFLApp the plain photo also goes to the unblurred view that the scroll
            // listener fades in.
            if(Config.isAFLApp()){
                // renders the image twice - First time with blur  Second time without blur - using Picasso
                Picasso.get().load(headlinePhotos.nextPhoto().url).into(unblurredBackgroundImage);
            }
        }
    }

    /**
     * Starts the first load of home and waistband data and asks the current game request whether a
     * game is live: a CURRENT box state marks the loyalty game active, any other state or an error
     * marks it inactive.
     */
    @Override
    protected void dispatchLoaders() {
        super.dispatchLoaders();

        DLog.v("Refresh", "Calling dispatchLoaders");

        if(homeLoader != null) {
            homeLoader.dispatchLoad(false);
        }

        if(waistbandLoader != null){
            waistbandLoader.dispatchLoad(false);
        }

        if(currentGameRequest != null){
            mSubscriptions.add(currentGameRequest.call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BoxScoreData>() {
                @Override
                public void onCompleted() {
                    // Removing itself leaves mSubscriptions holding only requests still running;
                    // onDetach unsubscribes whatever is left.
                    mSubscriptions.remove(this);
                }

                @Override
                public void onError(Throwable e) {
                    LoyaltyManager.setGameIsActive(false);
                }

                @Override
                public void onNext(BoxScoreData boxScoreData) {
                    boolean active = boxScoreData.box_state == BoxScoreData.BoxState.CURRENT;
                    LoyaltyManager.setGameIsActive(active);
                }
            }));
        }

    }

    /**
     * Public entry for a foreground refresh, passing background false.
     */
    public void manuallyRefresh(){
        dispatchLoadersRefresh(false);
    }

    /**
     * Refreshes home and waistband data and asks again whether a game is live. The host's loading
     * flag is set around the refresh calls only with an attached activity, which must then be an
     * NBAHomeActivity.
     */
    @Override
    protected void dispatchLoadersRefresh(boolean background) {

        super.dispatchLoadersRefresh(background);

        DLog.v("Refresh|AutoUpdate|Scroll", "Calling dispatchLoadersRefresh");

        if(getActivity() != null){
            ((NBAHomeActivity)getActivity()).setLoading(true);
            if(homeLoader != null) {
                homeLoader.refresh(true);
            }
            if(waistbandLoader != null) {
                waistbandLoader.refresh(true);
            }
            ((NBAHomeActivity)getActivity()).setLoading(false);
        }


        if(currentGameRequest != null){
            mSubscriptions.add(currentGameRequest.call()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BoxScoreData>() {
                @Override
                public void onCompleted() {
                    mSubscriptions.remove(this);
                }

                @Override
                public void onError(Throwable e) {
                    LoyaltyManager.setGameIsActive(false);
                }

                @Override
                public void onNext(BoxScoreData boxScoreData) {
                    boolean active = boxScoreData.box_state == BoxScoreData.BoxState.CURRENT;
                    LoyaltyManager.setGameIsActive(active);
                }
            }));
        }
    }

    /**
     * Receives the parsed response for a loader. A response with a YinzNode child first updates
     * the global in-venue flag. Home data is stored and handed to NBAHomeActivity and the loyalty
     * manager; waistband data is parsed and applied on the UI thread because it rebuilds the tab
     * bar, and only while a context is attached.
     */
    @Override
    protected void loadWithNode(int taskType, final Node node) {
        // parse BelraVelNode
        if( node.hasChildWithName("YinzNode") ){
            Node belraVelNode = node.getChildWithName("YinzNode");
            boolean isInVenue = belraVelNode.getBooleanAttributeWithName("InVenue");
            GeoFencedVenueActivity.setInVenue( isInVenue );
        }

        // load root node and call success
        switch(taskType){
            case LOADER_TYPE_HOME:
                DLog.v("Refresh", "loadWithNode for Home Data");
                homeData = new HomeData(node);
                if (getActivity() != null) {
                    ((NBAHomeActivity)getActivity()).setHomeData(homeData);
                }
                // Loyalty flags come straight from the new home data: a CURRENT home state counts
                // as an active game.
                LoyaltyManager.setGameday(homeData.isGameday);
                //game is active if game is current
                LoyaltyManager.setGameIsActive(homeData.state == HomeData.HomeState.CURRENT);
                break;
                case LOADER_TYPE_WAISTBAND:
                    DLog.v("Refresh", "loadWithNode for waistband Data");
                    if(getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext == null) {
                                return;
                            }
                            WaistbandData waistbandData = new WaistbandData(node);
                            setUpWaistbandData(waistbandData);
                        }
                    });
        }
    }

    /**
     * Restores the page indicator to the remembered card and replays onTabSelected for the
     * selected tab, so analytics treat the return as a new tab view.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(selectedTab != -1){
            mPagerIndicator.setSelected(selectedTab);
        }

        if (mTabLayout != null) {
            TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
            if(tab != null) {
                onTabSelected(tab);
            }
        }

    }

    /**
     * Sizes the headline area as a fixed fraction of the screen width: 0.7 on phones, so 1080 px
     * wide gives 756 px, and about 0.448 on tablets, so 1920 px gives 860 px. Needs an attached
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

            double imageRatio;

            //Headline height as a fraction of the display width
            if(BaseConfig.isTabletApp){
                imageRatio = 0.4479166666666667;

            } else {
                imageRatio = 0.7;
            }
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            AppBarLayout.LayoutParams imageParams = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, (int)(imageRatio * width));
            headlineAreaParent.setLayoutParams(imageParams);
        Log.d("headlineImageHeight: ", ""+String.valueOf((int)imageRatio * width));

    }

    /**
     * Runs after loadWithNode for the same task type. Each BOXSCORE headline item needs a stats
     * card: an existing one is refreshed, a missing one created, and the headline is then drawn
     * from onGameStatsLoaded. Only with no box score items is the headline drawn here. The first
     * populate with an activity reports one OPEN_APP loyalty action per fragment instance.
     */
    @Override
    protected void populate(int taskType) {
        super.populate(taskType);

        DLog.v("Refresh", "Calling populate for type: "+taskType);

        switch(taskType){
            case LOADER_TYPE_HOME:
                if(homeData == null){
                    return;
                }
                if(getActivity() != null) {
                    // The host's DMA scheduler is started only when the home data enables it.
                    if (homeData.dmaNode.isEnabled) {
                        ((NBAHomeActivity) getActivity()).callDMAScheduler(homeData);
                    }
                }

                int numberOfHeadlines = 0;
                // If  boxscore headline card, get GSI
                for(HeadlineItem headlineItem : homeData.headlineItems){
                    if(headlineItem.type == HeadlineItemType.BOXSCORE){
                        numberOfHeadlines++;
                        if(gameDataMap.containsKey(headlineItem.id)){
                            gameDataMap.get(headlineItem.id).refresh();
                        }else{
                            // initialize game stats cards
                            if(mContext != null && getActivity() != null) {
                                gameDataMap.put(headlineItem.id, getGameStatsCard(headlineItem));
                            }
                        }
                    }
                }

                if(numberOfHeadlines == 0) {
                    populateHeadlineContent();
                }
                break;
            default:
                break;
        }

        if(! reported_app_visit && getActivity()!=null) {
            reported_app_visit = true;
            LoyaltyManager.reportAction(getActivity(), new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.OPEN_APP));
        }

    }

    /**
     * Returns whether id is among the stored ids and stores a new one as a side effect, so the
     * first call for an id returns false and each later call true, even after the app restarts.
     */
    private boolean alertHasBeenShown(String id) {
        loadAlertIds();
        boolean result = previous_alerts.contains(id);
        if( !result )
            addAlertId( id );
        return result;
    }

    /**
     * Reloads the stored id string into alerts and its token list; a missing key gives an empty
     * string.
     */
    private void loadAlertIds() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        alerts = prefs.getString(PREF_ALERTS, "");
        previous_alerts = Tokenizer.tokenizeString(alerts);
    }

    /**
     * Appends to the string just read by loadAlertIds, so it must follow that call: stored 'a1'
     * plus id 'a2' becomes 'a1,a2'. commit writes synchronously.
     */
    private void addAlertId( String id ) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        if( alerts.length() > 0 )
            alerts += ",";
        alerts += id;
        editor.putString(PREF_ALERTS,alerts);
        editor.commit();
    }

    /**
     * Only the first alert is considered. It is shown when it is not one-time or was never shown,
     * and no alert was dismissed in this fragment; showing it hides the headline cards and
     * indicator and sets blurAlertBackground. With no alerts the background is reloaded without
     * that blur. A visible alert stays over the headline even after a rebuild made the cards
     * visible.
     */
    private void checkAlerts() {
        if( homeData.alerts.size() > 0 ) {
            current_alert = homeData.alerts.get(0);
            // Short-circuit order matters: for an alert that is not one-time alertHasBeenShown is
            // not called, so its id is never stored.
            if( (!current_alert.one_time || !alertHasBeenShown(current_alert.id)) && !alertDismissed) {
                blurAlertBackground=true;

                //Set the text of the alertView
                TextView alert_text = (TextView)alertView.findViewById(R.id.nba_home_alert_text);
                alert_text.setText(current_alert.text);

                //Set the listeners for the close (x) button and the GO button
                alert_close = alertView.findViewById(R.id.nba_home_alert_dismiss_button);
                alert_close.setOnClickListener(this);
                alert_go = alertView.findViewById(R.id.nba_home_alert_open_button);
                alert_go.setOnClickListener(this);

                //Only show the GO button if there is a link for the alert.
                alert_go.setVisibility(current_alert.hasUrl ? View.VISIBLE : View.GONE);

                // Set the alertView to visible
                alertView.setVisibility(View.VISIBLE);
                headlineScrollView.setVisibility(View.GONE);
                headlineAreaParent.setVisibility(View.VISIBLE);
                mPagerIndicator.setVisibility(View.GONE);
            }else{
                blurAlertBackground = false;
                mPagerIndicator.setVisibility(View.VISIBLE);
            }
        }else{
            blurAlertBackground = false;
            if(mPhotoData != null){
                loadHeadlineImage(mPhotoData);
            }
        }
        if(alertShowing()) {
            alertView.setVisibility(View.VISIBLE);
            headlineScrollView.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.GONE);
        }
    }

    private boolean alertShowing() {
        return alertView != null && alertView.getVisibility() == View.VISIBLE;
    }

    /**
     * Same stats card bookkeeping as populate, after a refresh, followed by refreshDraftView so a
     * draft card already on screen shows the new draft data.
     */
    @Override
    protected void populateRefresh(int taskType) {
        DLog.v("Refresh", "Calling populateRefresh for type: "+taskType);

        super.populateRefresh(taskType);

        DLog.v("Loaders", "Calling populateRefresh");

        switch(taskType){
            case LOADER_TYPE_HOME:
                if(homeData == null){
                    return;
                }

                int headlines = 0;
                for(HeadlineItem headlineItem : homeData.headlineItems){
                    if(headlineItem.type == HeadlineItemType.BOXSCORE){
                        headlines++;
                        if(gameDataMap.containsKey(headlineItem.id)){
                            gameDataMap.get(headlineItem.id).refresh();
                        } else {
                            if (mContext != null && getActivity() != null) {
                                gameDataMap.put(headlineItem.id, getGameStatsCard(headlineItem));
                            }
                        }
                    }
                }

                if(headlines == 0){
                    populateHeadlineContent();
                }

                refreshDraftView();

                break;
            default:
                break;
        }
    }

    /**
     * Updates draft cards in place: walks the children of the scroll view's first child, the
     * horizontal row built by populateHeadlineFromItems, and repopulates each DraftHeadlineView
     * with the latest draft data.
     */
    private void refreshDraftView() {
        if (homeData != null && homeData.draftData != null) {
            if(headlineScrollView.getChildCount() > 0) {
                View horizontalScrollViewChildAt = headlineScrollView.getChildAt(0);

                if (horizontalScrollViewChildAt != null) {
                    ViewGroup viewGroup = (ViewGroup) (horizontalScrollViewChildAt);
                    if (viewGroup != null) {
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            View view = viewGroup.getChildAt(i);
                            if (view instanceof DraftHeadlineView) {
                                ((DraftHeadlineView) view).populate(homeData.draftData);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the card type from the app flag first and the item's league parameter second, so
     * isNFLApp always gets football cards, while in another app an item with league 'NHL' or 'AHL'
     * gets a hockey card that also receives the league. Anything unmatched gets basketball.
     * leagueParam must be non-null and an activity attached.
     */
    private GameStatsCardData getGameStatsCard(HeadlineItem headlineItem) {
        if (Config.isNFLApp() || headlineItem.leagueParam.equals("NFL")){
            FootballStatsCardData football= new FootballStatsCardData(headlineItem.id, getActivity().getApplication(), this);
            return football;
        } else if (Config.isNHLApp() || Config.isAHLApp() || headlineItem.leagueParam.equals("NHL") || headlineItem.leagueParam.equals("AHL")){
            HockeyStatsCardData hockey= new HockeyStatsCardData(headlineItem.id, getActivity().getApplication(),this, headlineItem.leagueParam);
            return hockey;
        } else if (Config.isMLSApp() || headlineItem.leagueParam.equals("MLS")){
            SoccerStatsCardData soccer= new SoccerStatsCardData(headlineItem.id, getActivity().getApplication(),this);
            return soccer;
        } else if (Config.isMLSApp()){
            SoccerStatsCardData soccer= new SoccerStatsCardData(headlineItem.id, getActivity().getApplication(),this);
            return soccer;
        }
        else {
            BasketballStatsCardData basketball= new BasketballStatsCardData(headlineItem.id, getActivity().getApplication(),this);
            return basketball;
        }
    }

    /**
     * Refresh counterpart of loadWithNode with the same in-venue flag, home data and waistband
     * handling; populateRefresh runs afterwards.
     */
    @Override
    protected void loadRefreshWithNode(int taskType, final Node node) {
        DLog.v("Loaders", "Calling loadRefreshWithNode");

        // parse BelraVelNode
        if( node.hasChildWithName("YinzNode") ){
            Node belraVelNode = node.getChildWithName("YinzNode");
            boolean isInVenue = belraVelNode.getBooleanAttributeWithName("InVenue");
            GeoFencedVenueActivity.setInVenue( isInVenue );
        }

        // load root node and call success
        switch(taskType){
            case LOADER_TYPE_HOME:
                DLog.v("Refresh", "loadRefreshWithNode for Home Data");
                homeData = new HomeData(node);
                if (getActivity() != null) {
                    ((NBAHomeActivity)getActivity()).setHomeData(homeData);
                }
                LoyaltyManager.setGameday(homeData.isGameday);
                //game is active if game is current
                LoyaltyManager.setGameIsActive(homeData.state == HomeData.HomeState.CURRENT);
                break;
            case LOADER_TYPE_WAISTBAND:
                DLog.v("Refresh", "loadRefreshWithNode for waistband Data");
                if(getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaistbandData waistbandData = new WaistbandData(node);
                        setUpWaistbandData(waistbandData);
                    }
                });
        }
    }

    /**
     * Applies new waistband data only when there is none yet or it differs by equals from the
     * current data, so an identical refresh does not rebuild tabs and pager. Null input is
     * ignored.
     */
    private void setUpWaistbandData(WaistbandData waistbandData){

        if(waistbandData != null) {
            if(this.waistbandData == null) {
                Log.d("Waistband", "Waistband data null! Setting it up");
                this.waistbandData = waistbandData;

                Log.d("Waistband", "Setting up waistband tabs");
                setUpFilterBarAndLists(this.waistbandData);

            } else if(!this.waistbandData.equals(waistbandData)) {
                Log.d("Waistband", "Waistband data changed! Clearing data and setting up again");
                this.waistbandData = waistbandData;

                Log.d("Waistband", "Setting up waistband tabs");
                setUpFilterBarAndLists(this.waistbandData);
            }
        }
    }

    @Override
    protected void loadRefreshWithJSON(int taskType, String node) {

    }

    /**
     * Reports only the home loader's state, so initLoaders must have run.
     */
    @Override
    public boolean isLoading() {
        return homeLoader.isLoading();
    }

    @Override
    public String getAnalyticsKeyFragLoad() {
        return analyticsKeyFragLoad;
    }

    /**
     * Rebuilds the headline from homeData. An offseason without a key-dates card uses the
     * offseason layout instead. Otherwise the cards are rebuilt, a first-time default chosen,
     * scroll view and indicator reset to selectedTab, the listener told the focused id, the photo
     * flip started once, and alerts applied last so an alert can cover the new cards.
     */
    private void populateHeadlineContent() {
        headlineScrollView.removeAllViews();

        if ((homeData.state == HomeData.HomeState.OFFSEASON) && !homeData.containsKeyDatesHeadlineItem()) {
            populateOffseasonHeadlineContent();
            return;
        }

        populateHeadlineFromItems();

        int defaultTab = homeData.getDefaultHeadlineIndex();

        if(selectedTab == -1) {
            selectedTab = defaultTab;
            DLog.v("Scroll", "PopulateHeadlineContent: Found selectedTab == -1 and Setting selected tab to default tab and setting headline position to : "+selectedTab);

        }

        // Marks the reset so the scroll callback it triggers does not recompute selectedTab.
        scrollReset = true;

        headlineScrollView.reset(homeData.headlineItems.size(), selectedTab);
        mPagerIndicator.setNumberOfDots(homeData.getHeadlinePageCount());
        mPagerIndicator.setSelected(selectedTab);

        if(mListener != null && homeData != null){
            if(homeData.containsHeadlineItems()){
                int firstHeadlineIndex = 0;
                // The listener is given the selected card, or the last card when selectedTab is
                // past the end. A single card always reports index 0.
                if((homeData.headlineItems.size() > 0) && (selectedTab >= 0)){
                    firstHeadlineIndex = Math.min(selectedTab, homeData.headlineItems.size()-1);
                }
                if(homeData.headlineItems.size() == 1){
                    firstHeadlineIndex = 0;
                }
                mListener.onHeadlineGameFocusedChanged(homeData.headlineItems.get(firstHeadlineIndex).id);
            }else{
                // Without headline items the focus comes from getHeadlineGames, indexed by
                // selectedTab.
                if( homeData.getHeadlineGames() != null && homeData.getHeadlineGames().size()>0){
                    mListener.onHeadlineGameFocusedChanged(((HeadlineGame) homeData.getHeadlineGames().get(selectedTab)).getGameId());
                }
            }
        }

        // flipFeatureRunnableAdded keeps the flip from being posted twice, since this method runs
        // on every rebuild.
        if(flipFeatureImages && !flipFeatureRunnableAdded){
            Log.i("jjhdebug", "added feature image flip runnable");
            mHandler.postDelayed(featureImageFlip, delayMillis);
            flipFeatureRunnableAdded = true;
        }

        checkAlerts();

    }

    /**
     * Adds one game card; null data or data without a box state adds nothing. A custom factory's
     * view and the default layout both get the data as tag and this fragment as click listener, so
     * onClick can open the game, and the drawn state is recorded per game id.
     */
    private void insertBoxScoreView(LinearLayout headlineScrollLayout, BoxScoreData boxScoreData){
        if(boxScoreData == null || boxScoreData.box_state == null){
            return;
        }

        View boxScoreView;

        if(customBoxScore != null){

            boxScoreView = customBoxScore.getView(headlineScrollLayout, boxScoreData, homeData);
            boxScoreView.setOnClickListener(this);
            boxScoreView.setTag(boxScoreData);

            if(headlineBoxScoreState.containsKey(boxScoreData.gameId)){
                headlineBoxScoreState.remove(boxScoreData.gameId);
            }

            headlineBoxScoreState.put(boxScoreData.gameId, boxScoreData.box_state);
        } else {

            boxScoreView = mLayoutInflater.inflate(R.layout.home_screen_score, headlineScrollLayout, false);
            boxScoreView.setClickable(true);
            boxScoreView.setOnClickListener(this);
            boxScoreView.setTag(boxScoreData);

            if(headlineBoxScoreState.containsKey(boxScoreData.gameId)){
                headlineBoxScoreState.remove(boxScoreData.gameId);
            }

            headlineBoxScoreState.put(boxScoreData.gameId, boxScoreData.box_state);

            View view = boxScoreView;

            ImageView homeImage;
            ImageView awayImage;
            // isAFLApp swaps which logo view shows which team; renderFinalView and
            // renderCurrentView swap the score views the same way, so each score stays beside its
            // team's logo.
            if(Config.isAFLApp()){
                awayImage = (ImageView)view.findViewById(R.id.home_screen_home_logo);
                homeImage = (ImageView)view.findViewById(R.id.home_screen_away_logo);
            }else{
                homeImage = (ImageView)view.findViewById(R.id.home_screen_home_logo);
                awayImage = (ImageView)view.findViewById(R.id.home_screen_away_logo);
            }

            homeImage.setContentDescription(boxScoreData.homeTeam.name);
            awayImage.setContentDescription(boxScoreData.awayTeam.name);

            //Load team images
            Picasso.get().load(LogoFactory.logoUrl(boxScoreData.awayTeam.triCode, LogoFactory.BackgroundType.DARK)).into(awayImage);
            Picasso.get().load(LogoFactory.logoUrl(boxScoreData.homeTeam.triCode, LogoFactory.BackgroundType.DARK)).into(homeImage);

            // Populate different words based on state
            switch(boxScoreData.box_state){
                case FINAL:{
                    renderFinalView(boxScoreView, boxScoreData);
                    break;
                }
                case PREVIEW:{
                    renderPreviewView(boxScoreView, boxScoreData);
                    break;
                }
                case CURRENT:
                    renderCurrentView(boxScoreView, boxScoreData);
                    break;
            }
        }

        headlineScrollLayout.addView(boxScoreView);
    }

    /**
     * Draws one card listing the offseason key dates, one row per date, when the data has any,
     * then clears the host's loading flag on the UI thread and applies alerts. Without dates the
     * headline stays empty.
     */
    private void populateOffseasonHeadlineContent() {
        headlineScrollView.removeAllViews();
        if(mContext == null){
            return;
        }
        if(homeData.hasOffseasonDates){
            LinearLayout headlineScrollLayout = new LinearLayout(mContext);
            headlineScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headlineScrollLayout.setOrientation(LinearLayout.HORIZONTAL);

            View content = mLayoutInflater.inflate(R.layout.headline_offseason_dates, headlineScrollLayout, false);

            ViewGroup dateFrame = (LinearLayout)content.findViewById(R.id.offseason_date_frame);

            for(KeyDate keyDate : homeData.offseasonData){
                View row = mLayoutInflater.inflate(R.layout.offseason_row, dateFrame, false);
                TextView title = (TextView)row.findViewById(R.id.offseason_title);
                title.setText(keyDate.title);

                TextView date = (TextView)row.findViewById(R.id.offseason_date);
                date.setText(keyDate.date);

                dateFrame.addView(row);
            }

            // MATCH_PARENT with weight 16 makes the card fill the scroll row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 16);

            headlineScrollLayout.addView(content, lp);
            headlineScrollView.addView(headlineScrollLayout, lp);

        }

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && mContext != null) {
                        ((NBAHomeActivity) getActivity()).setLoading(false);
                    }
                }
            });
        }

        checkAlerts();

    }

    /**
     * Builds one horizontal row with a card per item, in item order, so card index equals item
     * index for selectedTab, the indicator and the scroll listener. An item with no type or an
     * unhandled type adds no card. Without a context only alerts are applied; with no items the
     * host customization may hide the headline area.
     */
    private void populateHeadlineFromItems() {
        if(mContext == null){
            checkAlerts();
            return;
        }
        if(homeData.headlineItems != null && homeData.headlineItems.size() > 0) {
            headlineAreaParent.setVisibility(View.VISIBLE);
            LinearLayout headlineScrollLayout = new LinearLayout(mContext);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            headlineScrollLayout.setLayoutParams(lp);
            headlineScrollLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < homeData.headlineItems.size(); i++) {

                    HeadlineItem item = homeData.headlineItems.get(i);
                    DLog.v("HEADLINE", " item type: " + item.type);
                    if (item.type != null) {
                        switch (item.type) {
                            case BOXSCORE:
                                // populate and populateRefresh put a card for every BOXSCORE item
                                // before the headline is built; insertBoxScoreView adds nothing
                                // while that card has no box score data.
                                insertBoxScoreView(headlineScrollLayout, gameDataMap.get(item.id).boxScoreData);
                                break;

                            case EVENT:
                                insertEventHeadlineView(headlineScrollLayout, homeData.events.get(item.id));

                                break;

                            case HEADLINELINK:
                                insertHeadlineLinkView(headlineScrollLayout, homeData.getHeadlineLink(item.id));
                                break;


                            case MEDIA:
                                insertHeadlineMediaView(headlineScrollLayout, item);
                                break;


                            // A BLANK card peeks at its neighbours; the first card has no left one
                            // and the last none on the right. With disableBlur the blurred
                            // background is hidden and the plain one shown, but an empty alert
                            // list makes the blurred background visible again.
                            case BLANK:
                                HeadlineItem left = i > 0 ? homeData.headlineItems.get(i - 1) : null;
                                HeadlineItem right = i < homeData.headlineItems.size() - 1 ? homeData.headlineItems.get(i + 1) : null;
                                insertHeadlineSpaceView(headlineScrollLayout, item, left, right);
                                if(item.disableBlur){
                                    backgroundImage.setVisibility(View.GONE);
                                    unblurredBackgroundImage.setVisibility(View.VISIBLE);
                                }
                                if(homeData != null) {
                                    if (homeData.alerts != null && homeData.alerts.size() == 0) {
                                        backgroundImage.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;

                            case KEYDATES:
                                insertOffseasonDatesView(headlineScrollLayout, homeData.offseasonData);
                                break;
                            case DRAFT:
                                insertHeadlineDraftView(headlineScrollLayout, homeData);
                                break;
                            case WEBSITE:
                                insertHeadlineWebView(headlineScrollLayout, item);
                                break;
                            default:
                                break;
                        }
                    }
                }

            headlineScrollView.addView(headlineScrollLayout);

            headlineScrollView.setVisibility(View.VISIBLE);

            //Populate the headline once more shortly after it is first shown
            if(firstTimeShown){
                firstTimeShown = false;
                // The second build is skipped if no context is attached when the 500 ms pass.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //recall function.
                        if (mContext != null) {
                            populateHeadlineContent();
                        }
                    }
                }, 500);
            }

            // set default selected headline
            if(selectedTab == -1) {
                selectedTab = homeData.getDefaultHeadlineIndex();

                // For isAFLApp but not isAFLWApp the server default is replaced by fixed indexes:
                // a single BLANK card selects card 0, three cards select the second.
                if (Config.isAFLApp() && !Config.isAFLWApp()) {
                    if (homeData.headlineItems.size() == 1 && homeData.headlineItems.get(0).type == HeadlineItemType.BLANK) {
                        selectedTab = 0;
                    } else if (homeData.headlineItems.size() >= 1) {
                        selectedTab = 1;
                    } else {
                        selectedTab = 0;
                    }

                    DLog.v("Scroll", "Found selectedTab == -1 and Setting selected tab to default tab and setting headline position to : "

                            + selectedTab);
                }
                    DLog.v("Scroll", "Found selectedTab == -1 and Setting selected tab to default tab and setting headline position to : "
+                       selectedTab);
                }

            // headlineScrollSize is updated here so the autoscroll runnable wraps at the current
            // card count.
            scrollReset = true;
            if(homeData.headlineItems.size() >= 1) {

                headlineScrollView.reset(homeData.headlineItems.size(), selectedTab);
                mPagerIndicator.setVisibility(View.VISIBLE);
                mPagerIndicator.setNumberOfDots(homeData.headlineItems.size());
                mPagerIndicator.setSelected(selectedTab);

                headlineScrollSize = homeData.headlineItems.size();

                if (autoscrollHeadline) {
                    mHandler.postDelayed(runnable, 30000);
                }
            }else{
                mPagerIndicator.setVisibility(View.GONE);
            }
        }
        else if(getActivity() != null) {
            // With no headline items the host customization decides from the count whether the
            // headline area is hidden.
            if (((YinzMenuActivity) getActivity()).getAppCustomizations().hideHeadlineArea(homeData.headlineItems.size())) {
                headlineScrollView.setVisibility(View.GONE);
                headlineAreaParent.setVisibility(View.GONE);
            }
        }

        checkAlerts();

    }

    /**
     * Adds a draft card only when there is draft data; the default card opens DraftResultsActivity
     * and is later refreshed in place by refreshDraftView.
     */
    private void insertHeadlineDraftView(LinearLayout headlineScrollLayout, HomeData listState) {
        DraftHeadlineView childView;
        if(listState.draftData.size() > 0) {
            if (customDraftView != null) {
                View draftView = customDraftView.getView(headlineScrollLayout, listState);
                headlineScrollLayout.addView(draftView);
            } else {
                childView = (DraftHeadlineView) mLayoutInflater.inflate(R.layout.headline_draft_item_view, headlineScrollLayout, false);

                childView.populate(listState.draftData);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 16);
                childView.setClickable(true);

                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), DraftResultsActivity.class);
                        NBAHomeFragment.this.startActivity(intent);
                    }
                });


                headlineScrollLayout.addView(childView, lp);
            }
        }

    }

    /**
     * Key-dates card for KEYDATES items, with a title and date row per entry; its click listener
     * is cleared so taps open nothing.
     */
    private void insertOffseasonDatesView(LinearLayout headlineScrollLayout, OffseasonData data) {
        ViewGroup childView;
        //if there is a custom keydate view
        if (customKeydatesView != null) {
            View keydatesView = customKeydatesView.getView(headlineScrollLayout, data);
            headlineScrollLayout.addView(keydatesView);
        }else {
            childView = (LinearLayout) mLayoutInflater.inflate(R.layout.headline_offseason_dates, headlineScrollLayout, false);
            childView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) childView).setOrientation(LinearLayout.VERTICAL);

            ViewGroup dateFrame = (LinearLayout) childView.findViewById(R.id.offseason_date_frame);

            for (KeyDate keyData : data) {
                View row = mLayoutInflater.inflate(R.layout.offseason_row, dateFrame, false);
                TextView title = (TextView) row.findViewById(R.id.offseason_title);
                title.setText(keyData.title);

                TextView date = (TextView) row.findViewById(R.id.offseason_date);
                date.setText(keyData.date);

                dateFrame.addView(row);
            }
            childView.setOnClickListener(null);

            headlineScrollLayout.addView(childView);
            childView.invalidate();
            headlineScrollLayout.invalidate();

        }
    }

    /**
     * Default blank card: each side shows the neighbouring card's title and subtitle as a peek.
     * Missing text hides only that line; a missing neighbour hides the whole side.
     */
    private void insertHeadlineSpaceView(LinearLayout headlineScrollLayout, HeadlineItem item, HeadlineItem left, HeadlineItem right) {

        if(customBlankView != null) {
            View view = customBlankView.getView(headlineScrollLayout, item, left, right);
            headlineScrollLayout.addView(view);

        } else{
            View view = mLayoutInflater.inflate(R.layout.headline_space_view, headlineScrollLayout, false);

            if(left!=null) {
                if(!TextUtils.isEmpty(left.title)) {
                    TextView leftPeakTitle = (TextView) view.findViewById(R.id.left_peek_title);
                    leftPeakTitle.setText(left.title);
                }else{
                    view.findViewById(R.id.left_peek_title).setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(left.subTitle)) {
                    TextView leftPeakSubtitle = (TextView) view.findViewById(R.id.left_peek_subtitle);
                    leftPeakSubtitle.setText(left.subTitle);
                }else{
                    view.findViewById(R.id.left_peek_subtitle).setVisibility(View.GONE);
                }

            }else{
                view.findViewById(R.id.headline_peek_left).setVisibility(View.GONE);
            }

            if(right!=null) {

                if(!TextUtils.isEmpty(right.title)) {
                    TextView rightPeakTitle = (TextView) view.findViewById(R.id.right_peek_title);
                    rightPeakTitle.setText(right.title);
                }else{
                    view.findViewById(R.id.right_peek_title).setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(right.subTitle)) {
                    TextView rightPeakSubtitle = (TextView) view.findViewById(R.id.right_peek_subtitle);
                    rightPeakSubtitle.setText(right.subTitle);
                }else{
                    view.findViewById(R.id.right_peek_subtitle).setVisibility(View.GONE);
                }

            }else{
                view.findViewById(R.id.headline_peek_right).setVisibility(View.GONE);
            }

            headlineScrollLayout.addView(view);
        }
    }


    /**
     * Adds the default link card with an optional image; a tap hands the link URL to the URL
     * resolver. A null link adds nothing, and the default card is built only while customLinkView
     * is unset.
     */
    private void insertHeadlineLinkView(LinearLayout headlineScrollLayout, final HeadlineLink headlineLink) {
        if(headlineLink == null) return;

        if(customLinkView == null){

            View linkView = mLayoutInflater.inflate(R.layout.headline_link_view, headlineScrollLayout, false);

            ImageView image = (ImageView) linkView.findViewById(R.id.headline_link_view_image);

            if (!TextUtils.isEmpty(headlineLink.imageUrl))
            {
                Picasso.get().load(headlineLink.imageUrl).into(image);
            }

            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YCUrlResolver.get().resolveUrl(headlineLink.url, getContext());
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 16);

            headlineScrollLayout.addView(linkView, lp);
        }
    }

    /**
     * The default media card joins the row at once and is filled later, when requestMediaItems
     * delivers the logo and text lines; a tap resolves the item's feature URL.
     */
    private void insertHeadlineMediaView(final ViewGroup headlineScrollLayout, final HeadlineItem item) {
        if(customMediaView != null) {
            View mediaView = customMediaView.getView(headlineScrollLayout, item);
            headlineScrollLayout.addView(mediaView);
        }else {

            // Inflate the media view and add it to the given ViewGroup.
            View mediaView = mLayoutInflater.inflate(R.layout.headline_media_view, headlineScrollLayout, false);
            headlineScrollLayout.addView(mediaView);

            ImageView image = (ImageView) mediaView.findViewById(R.id.headline_image);

            if (!TextUtils.isEmpty(item.imageUrl))
                Picasso.get().load(item.imageUrl).into(image);

            ImageView logo = (ImageView) mediaView.findViewById(R.id.logo_image);
            ViewGroup mediaContentFrame = (ViewGroup) mediaView.findViewById(R.id.media_content_frame);

            requestMediaItems(item, logo, mediaContentFrame);

            mediaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YCUrlResolver.get().resolveUrl(item.featureUrl, getContext());
                }
            });
        }
    }

    /**
     * Web card whose page URL is the item id; with a null id the empty web view stays. JavaScript
     * is on, the background transparent, rendering in software, and link taps go through
     * YCUrlWebViewClient.
     */
    private void insertHeadlineWebView(final LinearLayout headlineScrollLayout, final HeadlineItem item) {
        if(item != null) {
            DLog.v("headlineWeb", "called headline web view");
            ViewGroup mediaView = (ViewGroup) mLayoutInflater.inflate(R.layout.headline_web_view, headlineScrollLayout, false);
            headlineScrollLayout.addView(mediaView);
            WebView webView = (WebView) mediaView.findViewById(R.id.webViewHeadlineItem);


            if (item.id != null) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new YCUrlWebViewClient());
                webView.loadUrl(item.id);
                webView.setBackgroundColor(0x00000000);
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * Hands in-app (BelraVel) links to the URL resolver and keeps the web view on its page.
     * Returning true consumes the navigation. Other links follow the default handling.
     */
    public class YCUrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            YCUrl ycUrl = new YCUrl(request.getUrl().toString());
            if(ycUrl.isYCLink()){
                DLog.v("contenders", "Found Override Yc Url : "+request.getUrl().toString()
                        + "\nPath: " + ycUrl.getPath()
                        + "\nFirstPath: " + ycUrl.getFirstPathSegment()
                        + "\nLastPath: " + ycUrl.getLastPathSegment()
                        + "\nId: " + ycUrl.getQueryParameter("id")
                        + "\nTitle: " + ycUrl.getQueryParameter("title")
                        + "\nIsFeature:" + ycUrl.isBelraVelFeature()
                        + "\nis name feature" + ycUrl.isBelraVelFeature(ycUrl.getFirstPathSegment()));
                Intent returnResult = YCUrlResolver.get().resolveUrl(ycUrl, NBAHomeFragment.this.getContext());
                DLog.v("contenders", returnResult.toString());
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    }


    /**
     * Loads the item's media on the io scheduler and fills the card on the main thread. With no
     * header image the logo falls back to the team logo for this app's id; the subscriber leaves
     * mSubscriptions on completion and on error.
     */
    private void requestMediaItems(final HeadlineItem item, final ImageView logo, final ViewGroup mediaContentFrame) {
        mSubscriptions.add(new MediaRequest(item.id).call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Media>() {
            @Override
            public void onCompleted() {
                mSubscriptions.remove(this);
                Log.d("MediaRequest", "Unsubscribed.");

            }

            @Override
            public void onError(Throwable e) {
                Log.e("MediaRequest", "Error getting media request", e);
                mSubscriptions.remove(this);
            }

            @Override
            public void onNext(Media media) {
                if(TextUtils.isEmpty(media.headerImage)) {
                    String teamTriCode = LogoFactory.getTeamTricode(getString(R.string.app_id));
                    String logoUrl = LogoFactory.logoUrl(teamTriCode, LogoFactory.BackgroundType.DARK);
                    if (!TextUtils.isEmpty(logoUrl)) Picasso.get().load(logoUrl).into(logo);
                }

                else {
                    Picasso.get().load(media.headerImage).into(logo);
                }
                addMediaItemDetail(media, mediaContentFrame);
            }
        }));
    }

    /**
     * Adds one text line per media item across all sections: a live item shows its title in bold
     * with the live icon, any other item 'date_string | title'. With no items at all a single line
     * shows the media's unavailable text.
     */
    public void addMediaItemDetail(Media media, ViewGroup headlineMediaView) {
        int itemCount = 0;
        for (MediaSection mediaSection : media.mediaSections) {
            for (MediaItem mediaItem : mediaSection.getItems()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.headline_media_text, headlineMediaView, false);
                TextView text = (TextView) view.findViewById(R.id.media_text);
                View liveIcon = view.findViewById(R.id.live_icon);

                if (mediaItem.live_now) {
                    liveIcon.setVisibility(View.VISIBLE);
                    text.setText(mediaItem.title);
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    text.setText(mediaItem.date_string + " | " + mediaItem.title);
                    liveIcon.setVisibility(View.GONE);
                }

                headlineMediaView.addView(view);
                itemCount++;
            }
        }

        if (itemCount == 0) {
            View emptyMediaItemView = LayoutInflater.from(getContext()).inflate(R.layout.headline_media_text, headlineMediaView, false);
            TextView text = (TextView) emptyMediaItemView.findViewById(R.id.media_text);
            text.setText(media.unavailable);
            headlineMediaView.addView(emptyMediaItemView);
            View liveIcon = emptyMediaItemView.findViewById(R.id.live_icon);
            liveIcon.setVisibility(View.GONE);
        }

        headlineMediaView.invalidate();
    }

    /**
     * Event card from the custom factory when set, otherwise from getEventView.
     */
    private void insertEventHeadlineView(LinearLayout headlineScrollLayout, VenueEvent venueEvent) {
        View eventView;

        if(customEvent != null){
            eventView = customEvent.getView(headlineScrollLayout, venueEvent);
        } else {
            eventView = getEventView(venueEvent);
        }
        headlineScrollLayout.addView(eventView);
    }

    /**
     * Default event card: date widget, time, title and sub-venue, which is hidden when empty. The
     * image is shown inline only when the host customization does not use it as the page
     * background. A tap opens the native detail for NATIVE events, otherwise a WebActivity with
     * the event's URL and title. Needs an attached activity.
     */
    private View getEventView(final VenueEvent event) {
        DLog.v("HEADLINE", "in getEventView()");
        View eventView = mLayoutInflater.inflate(R.layout.headline_event_view, null);
        View dateWidget = eventView.findViewById(R.id.date_widget);

        format.formatTextView(dateWidget, R.id.month, event.month_short);
        format.formatTextView(dateWidget, R.id.day, event.day);
        format.formatTextView(eventView, R.id.event_item_date, event.dow_time);
        format.formatTextView(eventView, R.id.event_item_title, event.title);
        TextView eventItemVenue = (TextView) eventView.findViewById(R.id.event_item_venue);
        if(eventItemVenue!=null){
            if(!TextUtils.isEmpty(event.subVenue)){
                eventItemVenue.setText(event.subVenue);
            }else{
                eventItemVenue.setVisibility(View.GONE);
            }
        }

        // if we're putting the event image up top, don't show it again here
        if (!((YinzActivity) getActivity()).getAppCustomizations().useEventHeadlineImageAsBackground()) {

            ImageView image = (ImageView) eventView.findViewById(R.id.headline_event_view_image);
            if (mContext != null && image != null && !TextUtils.isEmpty(event.image_url)) {
                image.setVisibility(View.VISIBLE);
                Picasso.get().load(event.image_url).into(image);
            }
        }

        eventView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent eventDetailIntent;
                if(event.detail_type == VenueEvent.DetailType.NATIVE){
                    eventDetailIntent = EventDetailActivity.createIntent(mContext, event.id);
                }else{
                    eventDetailIntent = new Intent(mContext, WebActivity.class);
                    eventDetailIntent.putExtra("Web activity extra url", event.url);
                    eventDetailIntent.putExtra("Web activity extra title", event.title);
                }
                startActivity(eventDetailIntent);
            }
        });

        return eventView;
    }

    /**
     * Callback from a stats card. If gameId matches a headline item, the card is stored under its
     * box score's game id and the whole headline is rebuilt on the UI thread, which also clears
     * the host's loading flag; each loaded game triggers its own rebuild.
     */
    @Override
    public void onGameStatsLoaded(final String gameId, GameStatsCardData cardData) {


        if(homeData != null) {
            for (HeadlineItem item :
                    homeData.headlineItems) {
                if (item.id.equals(gameId)) {
                    gameDataMap.put(cardData.boxScoreData.gameId, cardData);

                    if(getActivity() != null && mContext != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                populateHeadlineContent();
                                if (getActivity() != null && mContext != null) {
                                    ((NBAHomeActivity) getActivity()).setLoading(false);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * A consumer already registered is ignored; a new one gets stored ads at once when any have
     * arrived, otherwise it waits for the onAttach subscription.
     */
    @Override
    public void registerInlineAdsConsumer(InlineAdConsumer adConsumer) {
        DLog.v("INLINES", "registering " + adConsumer);
        if (inlineAdConsumers.contains(adConsumer)) return;

        DLog.v("INLINES", "adding " + adConsumer);
        inlineAdConsumers.add(adConsumer);
        if (inlineAds != null) {
            DLog.v("INLINES", "setting ads on  " + adConsumer);
            adConsumer.setAdData(inlineAds);
        } else {
            DLog.v("INLINES", "no ads to set on  " + adConsumer);
        }
    }

    @Override
    public void unregisterInlineAdsConsumer(InlineAdConsumer adConsumer) {
        DLog.v("INLINES", "unegistering " + adConsumer);
        if (!inlineAdConsumers.contains(adConsumer)) return;
        inlineAdConsumers.remove(adConsumer);
    }

    /**
     * Ads reach this fragment through the subscription made in onAttach, so this callback does
     * nothing.
     */
    @Override
    public void onInlineAdsReceived(AdsData.InlineAds ads) {
    }

    /**
     * Fills a game that has not started. The league of the headline item whose id matches,
     * ignoring case, goes with the detail intent. Server buttons are used when supported;
     * otherwise one preview button opens the detail with no tab preselected. isAFLApp shows the
     * round and builds a spoken description; other apps show records, date, time, TV and radio.
     */
    private void renderPreviewView(View view, final BoxScoreData boxScoreData) {

        View leftButtonFrame = view.findViewById(R.id.home_screen_left_button);
        View rightButtonFrame = view.findViewById(R.id.home_screen_right_button);

        // Left empty unless this game is a headline item, in which case it is set to that item's
        // league param. An empty value sends no league override in the intent.
        String finalOnClickLeagueParam = "";
        for (HeadlineItem item : homeData.headlineItems) {
            if (item.id.equalsIgnoreCase(boxScoreData.gameId)) {
                finalOnClickLeagueParam = item.leagueParam;
                break;
            }
        }

        String week = "";
        if(boxScoreData.hasXmlButtonSupport){
            populateHeadlineButtons(boxScoreData, new View[]{view.findViewById(R.id.home_screen_left_button), view.findViewById(R.id.home_screen_right_button), view.findViewById(R.id.home_screen_other_button)});
        } else {

            ((TextView) leftButtonFrame.findViewById(R.id.left_button_text)).setText(R.string.home_screen_preview);

            final String finalOnClickLeagueParam1 = finalOnClickLeagueParam;
            leftButtonFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null)
                        showHeadlineViewDetailActivity(boxScoreData.gameId, -1, finalOnClickLeagueParam1);
                }
            });

            leftButtonFrame.setVisibility(View.VISIBLE);
            rightButtonFrame.setVisibility(View.GONE);
        }

        // scores section
        if (Config.isAFLApp()) {
            format.formatTextView(view, R.id.home_screen_week, boxScoreData.week);
            week += boxScoreData.week + " ";
        } else {
            format.formatTextView(view, R.id.home_screen_home_score, boxScoreData.homeTeam.record);
            format.formatTextView(view, R.id.home_screen_away_score, boxScoreData.awayTeam.record);
        }


        if(Config.isAFLApp()) {
            View textFrame = setTextViewFrame(view, R.layout.headline_text);

            format.formatTextView(textFrame, R.id.headline_text_1, boxScoreData.date_formatted_dow);
            format.formatTextView(textFrame, R.id.headline_text_2, boxScoreData.time_formatted);
            format.formatTextView(textFrame, R.id.headline_text_3, boxScoreData.venueShort);

            String contentDescription = week;
            contentDescription += boxScoreData.date_formatted_dow + " ";
            contentDescription += "at " + boxScoreData.venue + " ";
            contentDescription += boxScoreData.homeTeam.name + " " + "vs" + " " + boxScoreData.awayTeam.name + " ";
            textFrame.setContentDescription(contentDescription);

        } else {
            View textFrame = setTextViewFrame(view, R.layout.home_screen_text_preview);

            format.formatTextView(textFrame, R.id.home_screen_preview_date, boxScoreData.date_formatted_dow);
            format.formatTextView(textFrame, R.id.home_screen_preview_time, boxScoreData.time_formatted);
            format.formatTextView(textFrame, R.id.home_screen_headline_line_3, boxScoreData.tv);
            format.formatTextView(textFrame, R.id.home_screen_headline_line_4, boxScoreData.radio);

            if(Config.isNBLApp())
            {
                format.formatTextView(textFrame, R.id.home_screen_headline_line_4, boxScoreData.arena);
            }
        }


        CountdownClock countdownBar = (CountdownClock)view.findViewById(R.id.countdown_clock);
        if(countdownBar != null) {
            // The countdown runs only when the home list state is COUNTDOWN and this game allows a
            // pregame countdown; otherwise it is hidden.
            if (showCountdownBar(homeData) && boxScoreData.showPregameCountdown) {
                countdownBar.setVisibility(View.VISIBLE);
                countdownBar.startCountdown(boxScoreData.mGameDateTime);
            } else {
                countdownBar.setVisibility(View.GONE);
            }
        }
    }

    private boolean showCountdownBar(HomeData homeData) {
        return homeData != null && homeData.listState == HomeData.ListState.COUNTDOWN;
    }


    /**
     * Fills a finished game. Without server buttons a recap button opens the detail on tab 0.
     * isAFLApp writes scores into the swapped views and builds a spoken description with venue,
     * result and each team's full score; other apps show plain scores, and isNFLApp shows the week
     * instead of the date when one is present.
     */
    private void renderFinalView(View view, final BoxScoreData boxScoreData) {

        View leftButtonFrame = view.findViewById(R.id.home_screen_left_button);
        View rightButtonFrame = view.findViewById(R.id.home_screen_right_button);
        View countdownBar = view.findViewById(R.id.countdown_clock);
        countdownBar.setVisibility(View.GONE);

        String finalOnClickLeagueParam = "";
        for (HeadlineItem item : homeData.headlineItems) {
            if (item.id.equalsIgnoreCase(boxScoreData.gameId)) {
                finalOnClickLeagueParam = item.leagueParam;
                break;
            }
        }

        String week = "";

        if(boxScoreData.hasXmlButtonSupport){
            populateHeadlineButtons(boxScoreData, new View[]{view.findViewById(R.id.home_screen_left_button), view.findViewById(R.id.home_screen_right_button), view.findViewById(R.id.home_screen_other_button)});
        } else {

            ((TextView)leftButtonFrame.findViewById(R.id.left_button_text)).setText(R.string.home_screen_recap);

            final String finalOnClickLeagueParam1 = finalOnClickLeagueParam;
            leftButtonFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (boxScoreData.gameId != null && !boxScoreData.gameId.isEmpty() && mContext != null) {
                        showHeadlineViewDetailActivity(boxScoreData.gameId, 0, finalOnClickLeagueParam1);
                    }
                }
            });

            leftButtonFrame.setVisibility(View.VISIBLE);
            rightButtonFrame.setVisibility(View.GONE);
        }

        if (Config.isAFLApp()) {

            format.formatTextView(view,R.id.home_screen_away_score, boxScoreData.homeTeam.score);
            format.formatTextView(view, R.id.home_screen_home_score, boxScoreData.awayTeam.score);
            format.formatTextView(view,R.id.home_screen_away_score_detail, boxScoreData.homeTeam.scoreDetail);
            format.formatTextView(view, R.id.home_screen_home_score_detail, boxScoreData.awayTeam.scoreDetail);
            format.formatTextView(view, R.id.home_screen_week, boxScoreData.week);
            week += boxScoreData.week + " ";
        }
        else {
            format.formatTextView(view, R.id.home_screen_home_score, boxScoreData.homeTeam.score);
            format.formatTextView(view, R.id.home_screen_away_score, boxScoreData.awayTeam.score);
        }
        View textFrame = setTextViewFrame(view, R.layout.headline_text);

        if(Config.isAFLApp()) {
            format.formatTextView(textFrame, R.id.headline_text_1, boxScoreData.date_formatted_dow);

            String contentDescription=week;
            contentDescription += boxScoreData.date_formatted_dow+" ";
            contentDescription += "at " + boxScoreData.venue + " ";
            contentDescription += boxScoreData.homeTeam.name+" "+"vs"+ " " + boxScoreData.awayTeam.name;

            format.formatTextView(view, R.id.headline_text_2, boxScoreData.venueShort);
            View viewById = textFrame.findViewById(R.id.headline_text_3);
            viewById.setVisibility(View.GONE);
            contentDescription += "Result "+boxScoreData.result;
            contentDescription+=" "+boxScoreData.homeTeam.name+" "+boxScoreData.homeTeam.score+" "+boxScoreData.homeTeam.scoreDetailFull;
            contentDescription+=" "+boxScoreData.awayTeam.name+" "+boxScoreData.awayTeam.score+" "+boxScoreData.awayTeam.scoreDetailFull;
            textFrame.setContentDescription(contentDescription);
            format.formatTextView(view, R.id.headline_text_4, boxScoreData.result);
        }
        else {
            if (Config.isNFLApp() && !TextUtils.isEmpty(boxScoreData.week)) {
                format.formatTextView(textFrame, R.id.headline_text_1, boxScoreData.week);
                format.formatTextView(textFrame, R.id.headline_text_2, R.string.home_screen_final);
            } else {

                format.formatTextView(textFrame, R.id.headline_text_1, boxScoreData.date_formatted_dow);
                format.formatTextView(textFrame, R.id.headline_text_2, R.string.home_screen_final);

            }
        }

        if(Config.isNBLApp())
        {
            format.formatTextView(textFrame, R.id.home_screen_media_information, boxScoreData.arena);
        }
    }

    /**
     * Inflates layoutId into the card's text_frame; because a root is given, the layout is
     * attached and the frame itself is returned, so lookups on the result search the whole frame.
     */
    private View setTextViewFrame(View view, int layoutId){
        ViewGroup frame = (ViewGroup) view.findViewById(R.id.text_frame);
        return mLayoutInflater.inflate(layoutId, frame);
    }

    /**
     * Fills a live game. isNFLApp shows game state and down, three timeout dots per team and a
     * possession marker; other apps show quarter, clock, venue (TV for isMLSApp) and radio. Scores
     * follow, swapped for isAFLApp as in renderFinalView. Without server buttons none are set up
     * here.
     */
    private void renderCurrentView(View view, final BoxScoreData boxScoreData) {
        View leftButtonFrame = view.findViewById(R.id.home_screen_left_button);
        View rightButtonFrame = view.findViewById(R.id.home_screen_right_button);
        View countdownBar = view.findViewById(R.id.countdown_clock);
        countdownBar.setVisibility(View.GONE);


        if(boxScoreData.hasXmlButtonSupport){
            populateHeadlineButtons(boxScoreData, new View[]{view.findViewById(R.id.home_screen_left_button), view.findViewById(R.id.home_screen_right_button), view.findViewById(R.id.home_screen_other_button)});
        }

        // scores section

        if(Config.isNFLApp()) {
            View textFrame = setTextViewFrame(view, R.layout.home_screen_text_current);
            format.formatTextView(textFrame, R.id.home_screen_headline_line_1, boxScoreData.game_state);
            format.formatTextView(textFrame, R.id.home_screen_headline_line_2, boxScoreData.down);

            // A dot is filled for each remaining timeout up to three: timeouts 2 fills dots 1 and
            // 2 and leaves dot 3 empty.
            View awayTimeoutFrame = view.findViewById(R.id.home_screen_away_timeouts);
            awayTimeoutFrame.setVisibility(View.VISIBLE);
            ((ImageView) awayTimeoutFrame.findViewById(R.id.away_timeout_1)).setImageResource(boxScoreData.awayTeam.timeouts >= 1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            ((ImageView) awayTimeoutFrame.findViewById(R.id.away_timeout_2)).setImageResource(boxScoreData.awayTeam.timeouts >= 2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            ((ImageView) awayTimeoutFrame.findViewById(R.id.away_timeout_3)).setImageResource(boxScoreData.awayTeam.timeouts >= 3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);

            View homeTimeoutFrame = view.findViewById(R.id.home_screen_home_timeouts);
            homeTimeoutFrame.setVisibility(View.VISIBLE);
            ((ImageView) homeTimeoutFrame.findViewById(R.id.home_timeout_1)).setImageResource(boxScoreData.homeTeam.timeouts >= 1 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            ((ImageView) homeTimeoutFrame.findViewById(R.id.home_timeout_2)).setImageResource(boxScoreData.homeTeam.timeouts >= 2 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);
            ((ImageView) homeTimeoutFrame.findViewById(R.id.home_timeout_3)).setImageResource(boxScoreData.homeTeam.timeouts >= 3 ? R.drawable.timeout_circle_filled : R.drawable.timeout_circle_empty);

            // At most one possession marker shows, home first if both are flagged; INVISIBLE keeps
            // the layout from shifting.
            if(boxScoreData.homeTeam.hasPossession){
                view.findViewById(R.id.home_possession_frame).setVisibility(View.VISIBLE);
                view.findViewById(R.id.away_possession_frame).setVisibility(View.INVISIBLE);
            } else if(boxScoreData.awayTeam.hasPossession){
                view.findViewById(R.id.home_possession_frame).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.away_possession_frame).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.home_possession_frame).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.away_possession_frame).setVisibility(View.INVISIBLE);
            }
        }
        else if(Config.isAFLApp()) {
            View textFrame = setTextViewFrame(view, R.layout.headline_text);
            format.formatTextView(textFrame, R.id.headline_text_1, boxScoreData.quarter);
            format.formatTextView(textFrame, R.id.headline_text_2, boxScoreData.clock);
            format.formatTextView(textFrame, R.id.headline_text_3, boxScoreData.venueShort);
            format.formatTextView(textFrame,R.id.headline_text_4,boxScoreData.result);
        }
        else {
            View textFrame = setTextViewFrame(view, R.layout.headline_text);
            format.formatTextView(textFrame, R.id.headline_text_1, boxScoreData.quarter);
            format.formatTextView(textFrame, R.id.headline_text_2, boxScoreData.clock);
            if(Config.isMLSApp()){
                format.formatTextView(textFrame, R.id.headline_text_3, boxScoreData.tv);
            }else {
                format.formatTextView(textFrame, R.id.headline_text_3, boxScoreData.venue);
            }
            format.formatTextView(textFrame, R.id.headline_text_4, boxScoreData.radio);
            if(Config.isNBLApp())
            {
                format.formatTextView(textFrame, R.id.home_screen_headline_line_4, boxScoreData.arena);
            }
        }


        if (Config.isAFLApp()) {
            format.formatTextView(view, R.id.home_screen_away_score, boxScoreData.homeTeam.score);
            format.formatTextView(view, R.id.home_screen_home_score, boxScoreData.awayTeam.score);
            format.formatTextView(view, R.id.home_screen_away_score_detail, boxScoreData.homeTeam.scoreDetail);
            format.formatTextView(view, R.id.home_screen_home_score_detail, boxScoreData.awayTeam.scoreDetail);
            format.formatTextView(view, R.id.home_screen_week, boxScoreData.week);
        }
        else {

            format.formatTextView(view, R.id.home_screen_home_score, boxScoreData.homeTeam.score);
            format.formatTextView(view, R.id.home_screen_away_score, boxScoreData.awayTeam.score);
        }
    }

    /**
     * Sets up to three server-defined buttons: all frames are hidden first, then the cases fall
     * through, so three buttons fill the other, right and left frames, two fill right and left,
     * one fills left. Zero or more than three leave all hidden. A WATCH_LISTEN link opens the
     * dialog for this game, any other link resolves with PUSH_TOP, and a button without a link
     * does nothing.
     */
    private void populateHeadlineButtons(final BoxScoreData data, View[] boxScoreButtonViews) {

        View leftButtonFrame = boxScoreButtonViews[0];
        View rightButtonFrame = boxScoreButtonViews[1];
        View otherButtonFrame = boxScoreButtonViews[2];

        leftButtonFrame.setVisibility(View.GONE);
        rightButtonFrame.setVisibility(View.GONE);
        otherButtonFrame.setVisibility(View.GONE);

        switch (data.headlineButtons.size()){

            case 3:{
                final BoxScoreData.HeadlineButton otherButton = data.headlineButtons.get(2);

                View buttonImage = otherButtonFrame.findViewById(R.id.other_button_image);
                View buttonText = otherButtonFrame.findViewById(R.id.other_button_text);

                if(otherButton.type == BoxScoreData.HeadlineButton.Type.IMAGE){
                    Picasso.get().load(otherButton.ImageURL).into((ImageView)buttonImage);
                    buttonImage.setVisibility(View.VISIBLE);
                    buttonText.setVisibility(View.GONE);
                } else {
                    ((TextView)buttonText).setText(otherButton.title);
                    buttonImage.setVisibility(View.GONE);
                    buttonText.setVisibility(View.VISIBLE);
                }

                otherButtonFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (otherButton.ycUrl == null) return ;
                        if (otherButton.ycUrl.isBelraVelFeature("WATCH_LISTEN")) {
                          // Game id and path are stored before loading because the watch/listen
                          // loader reads the id when it builds its request.
                          NBAHomeFragment.this.watchListenGameId = data.gameId;
                          NBAHomeFragment.this.watchListenPath = otherButton.ycUrl.getQueryParameter("path");
                          DLog.v("Radio", "FOUND watch/listen with path: " + watchListenPath);
                          NBAHomeFragment.this.watchListenLoader.reportLocationParameters(true);
                          NBAHomeFragment.this.loadWatchListen( data.gameId );
                        } else {
                          if( mContext!= null ) {
                              Intent i = YCUrlResolver.get().resolveUrl(otherButton.ycUrl, mContext, URLResolver.LaunchType.PUSH_TOP);
                          }
                        }
                    }
                });

                otherButtonFrame.setVisibility(View.VISIBLE);
            }

            case 2:{
                final BoxScoreData.HeadlineButton rightButton = data.headlineButtons.get(1);

                View buttonImage = rightButtonFrame.findViewById(R.id.right_button_image);
                View buttonText = rightButtonFrame.findViewById(R.id.right_button_text);

                if(rightButton.type == BoxScoreData.HeadlineButton.Type.IMAGE){
                    Picasso.get().load(rightButton.ImageURL).into((ImageView)buttonImage);
                    buttonImage.setVisibility(View.VISIBLE);
                    buttonText.setVisibility(View.GONE);
                } else {
                    ((TextView)buttonText).setText(rightButton.title);
                    buttonImage.setVisibility(View.GONE);
                    buttonText.setVisibility(View.VISIBLE);
                }

                rightButtonFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightButton.ycUrl == null) return ;
                        if (rightButton.ycUrl.isBelraVelFeature("WATCH_LISTEN")) {
                          NBAHomeFragment.this.watchListenGameId = data.gameId;
                          NBAHomeFragment.this.watchListenPath = rightButton.ycUrl.getQueryParameter("path");
                          DLog.v("Radio", "FOUND watch/listen with path: " + watchListenPath);
                          NBAHomeFragment.this.watchListenLoader.reportLocationParameters(true);
                          NBAHomeFragment.this.loadWatchListen( data.gameId );

                        } else {
                          if (mContext != null) {
                              Intent i = YCUrlResolver.get().resolveUrl(rightButton.ycUrl, mContext, URLResolver.LaunchType.PUSH_TOP);
                          }
                        }
                    }
                });

                rightButtonFrame.setVisibility(View.VISIBLE);
            }

            case 1:{

                final BoxScoreData.HeadlineButton leftButton = data.headlineButtons.get(0);

                View buttonImage = leftButtonFrame.findViewById(R.id.left_button_image);
                View buttonText = leftButtonFrame.findViewById(R.id.left_button_text);

                if(leftButton.type == BoxScoreData.HeadlineButton.Type.IMAGE){
                    Picasso.get().load(leftButton.ImageURL).into((ImageView)buttonImage);
                    buttonImage.setVisibility(View.VISIBLE);
                    buttonText.setVisibility(View.GONE);
                } else {
                    ((TextView)buttonText).setText(leftButton.title);
                    buttonImage.setVisibility(View.GONE);
                    buttonText.setVisibility(View.VISIBLE);
                }

                leftButtonFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftButton.ycUrl == null) return ;
                        if (leftButton.ycUrl.isBelraVelFeature("WATCH_LISTEN")) {
                          NBAHomeFragment.this.watchListenGameId = data.gameId;
                          NBAHomeFragment.this.watchListenPath = leftButton.ycUrl.getQueryParameter("path");
                          DLog.v("Radio", "FOUND watch/listen with path: " + watchListenPath);
                          NBAHomeFragment.this.watchListenLoader.reportLocationParameters(true);
                          NBAHomeFragment.this.loadWatchListen( data.gameId );
                        } else {
                          if (mContext != null) {
                              Intent i = YCUrlResolver.get().resolveUrl(leftButton.ycUrl, mContext, URLResolver.LaunchType.PUSH_TOP);
                          }
                        }
                    }
                });

                leftButtonFrame.setVisibility(View.VISIBLE);

                break;
            }

            default:{
                leftButtonFrame.setVisibility(View.GONE);
                rightButtonFrame.setVisibility(View.GONE);
                otherButtonFrame.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Shows the host spinner and loads watch/listen data for gameId; loadCallback stores the
     * parsed items and populateCallback shows the dialog and hides the spinner. The host must be a
     * YinzMenuActivity.
     */
    private void loadWatchListen(final String gameId){
      ((YinzMenuActivity)getActivity()).postShowSpinner();
      watchListenLoader.dispatchLoad(gameId, new DataSupportLoader.LoadFunctionWrapper() {
        @Override
        public void loadCallback(Node responseNode) {
          watchListenData = parseWatchListenData(responseNode);
        }

        @Override
        public void loadJSONCallback(String jsonString) {

        }

        @Override
        public void populateCallback() {
          showWatchListenPopup( NBAHomeFragment.this.watchListenData );
          if( getActivity() != null && (getActivity() instanceof YinzMenuActivity) )
            ((YinzMenuActivity)getActivity()).postHideSpinner();
        }
      }, false);
    }

    /**
     * Stores the context and host listener, throwing IllegalStateException when the host does not
     * implement HeadlineGameChangedListener. Then subscribes to home inline ads, creates the
     * main-looper handler every delayed runnable uses, and redraws an already fetched background
     * photo after a reattach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof HeadlineGameChangedListener) {
            mListener = (HeadlineGameChangedListener) context;
        } else {
            throw new IllegalStateException("Parent Activity must implement HeadlineGameChangedListener");
        }
        if(mContext.getApplicationContext() instanceof ThirdPartyAnalyticsInterface){
            analyticsInterface = (ThirdPartyAnalyticsInterface)mContext.getApplicationContext();
        }

        AdService.getInlineAdsObservable("HOME", "")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<AdsData.InlineAds>() {
            @Override
            public void call(AdsData.InlineAds inlineAds) {
                DLog.v("INLINES", "In fragment onInlineAdsReceived");
                // Null or empty ad data keeps earlier ads; only non-empty data replaces them and
                // is pushed to every registered consumer.
                if (inlineAds == null) return;
                if (inlineAds.isEmpty()) return;

                NBAHomeFragment.this.inlineAds = inlineAds;
                for (InlineAdConsumer adConsumer : inlineAdConsumers) {
                    DLog.v("INLINES", "settings ads on  " + adConsumer);
                    adConsumer.setAdData(NBAHomeFragment.this.inlineAds);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DLog.v("INLINES", "No inline ads for home: " + throwable);
            }
        });

        mHandler = new Handler(context.getMainLooper());

        if(mPhotoData != null){
            loadHeadlineImage(mPhotoData);
        }


    }

    /**
     * Drops the context, listener and analytics references, unregisters inline ads from
     * NBAHomeActivity, and unsubscribes every request still listed before detaching; code that
     * runs later checks mContext or getActivity for null.
     */
    @Override
    public void onDetach() {
        if (mListener != null) {
            mListener = null;
        }
        if(mContext != null){
            mContext = null;
        }
        analyticsInterface = null;

        if( (getActivity() instanceof YinzMenuActivity.InlineAdListener ) && (getActivity() instanceof NBAHomeActivity) ) {
            ((NBAHomeActivity)getActivity()).unregisterInlineAdsListener(this);
        }

        for(int i=0; i<mSubscriptions.size(); i++){
            mSubscriptions.get(i).unsubscribe();
        }

        super.onDetach();
    }

    /**
     * Builds and shows the watch/listen dialog from items in order: HEADER and BODY become centred
     * black text, BUTTON a button resolving the item's link, RADIO_BUTTON a button with an
     * edge-glow listener for its stream. The radio listener map is cleared first so it holds only
     * this dialog's buttons, whose states are synced after showing. Without a context or activity
     * nothing is shown.
     */
    private void showWatchListenPopup(ArrayList<WatchListenItem> items) {

      if( mContext == null ) return;

      ContextThemeWrapper themedContext = new ContextThemeWrapper( mContext, R.style.DialogTheme );
      AlertDialog.Builder alert = new AlertDialog.Builder(themedContext);

      // Create a layout
      if( getActivity() == null )
        return;

      View content = View.inflate(getActivity(), R.layout.watch_listen_dialog, null);
      LinearLayout buttonContent = (LinearLayout)content.findViewById( R.id.button_frame );

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_HORIZONTAL;

      this.radioUIListeners.clear();
      int loopCount = 0;
      for( final WatchListenItem item : items ) {
        loopCount++;
        item.getYcUrl().getFirstPathSegment().equals("PLAY_RADIO");

        View buttonItem;
        switch( item.getType() ) {

          case HEADER:
              TextView headerTextView = new TextView(mContext);
              headerTextView.setTextSize(18);
              headerTextView.setTextColor(getResources().getColor(android.R.color.black));
              headerTextView.setText(item.getText());
              headerTextView.setLayoutParams(params);
              headerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
              buttonContent.addView(headerTextView);
              // Padding is given in dp: 15 becomes 30 px at density 2.
              headerTextView.setPadding(0, 0, 0, getDpFromPixels(15));
              break;

          case BUTTON:
            buttonItem = View.inflate(getActivity(), R.layout.watch_listen_dialog_button, null);

            TextView t = (TextView)buttonItem.findViewById(R.id.button_label);
            t.setText( item.getText() );

            buttonItem.setLayoutParams(params);
            buttonItem.setPadding(0, 0, 0, getDpFromPixels(10));
            buttonItem.setTag(item);
            buttonItem.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                DLog.v("Watch", "Found watch url: "+item.getYcUrl());
                Intent i = YCUrlResolver.get().resolveUrl(item.getYcUrl(), mContext);
              }
            });

            buttonContent.addView( buttonItem );
            break;

          case RADIO_BUTTON:
            buttonItem = View.inflate(getActivity(), R.layout.watch_listen_dialog_radio_button, null);
            t = (TextView)buttonItem.findViewById(R.id.button_label);
            t.setText(item.getText());
            String url = item.getYcUrl().getQueryParameter("url");
            DLog.v("Radio", "Found Radio Button stream url in watch/listen data: "+url+" id: "+item.getId());
            ImageView glowView = (ImageView)buttonItem.findViewById(R.id.radio_button_glow);
            // Each listener wraps the stream URL from the item's link and the item id;
            // radioButtonClickListener later finds it by that id.
            EdgeGlowRadioButtonListener buttonListener = new EdgeGlowRadioButtonListener(getActivity(), buttonItem, glowView, new Stream(url, item.getId()));
            this.radioUIListeners.put( item.getId(), buttonListener );
            buttonItem.setTag(item);
            buttonItem.setOnClickListener(radioButtonClickListener);
            buttonContent.addView(buttonItem);
            break;

          case BODY:
              TextView bodyTextView = new TextView(mContext);
              bodyTextView.setTextColor(getResources().getColor(android.R.color.black));
              bodyTextView.setText(item.getText());
              bodyTextView.setLayoutParams(params);
              bodyTextView.setPadding(0, getDpFromPixels(15), 0, 0);
              bodyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
              buttonContent.addView(bodyTextView);
              break;
        }
      }

      DLog.v("Radio", "Loop Count: "+loopCount);
      // Add everything to the builder and show it
      alert.setView(content);

      AlertDialog d = alert.create();
      d.show();
      updateRadioButtonStates();
    }

    /**
     * Decides what a radio tap does: the stream already playing is resolved without launching an
     * activity, an unavailable item shows its alert, a fenced stream outside the known market
     * starts a location check once location settings allow it, and any other stream is resolved
     * without launching.
     */
    private void toggleRadio(final WatchListenItem item) {
      if( RadioService.RUNNING && item.getId().equals(RadioService.streamId) ) {
        Intent i = YCUrlResolver.get().resolveUrl(item.getYcUrl(), mContext, URLResolver.LaunchType.DO_NOT_LAUNCH);
      }
      else if( item.unavailable ){
        Popup.popup(getActivity(), item.unavailableAlertTitle, item.unavailableAlertMessage);
      }
      else if( !item.inMarketForStream() && item.isStreamFenced() ) {
        // A fenced stream outside the known market needs a location check first
        if( ((YinzMenuActivity)getActivity()).checkLbsSettings( YinzLocationManager.Provider.NETWORK, true ) ) {
          initiateRadioCheck(true, false);
        }
      } else {
        Intent i = YCUrlResolver.get().resolveUrl(item.getYcUrl(), mContext, URLResolver.LaunchType.DO_NOT_LAUNCH);
      }
    }

    /**
     * Optionally shows the geo spinner, then asks for one network position no older and no less
     * accurate than the menu's market limits.
     */
    private void initiateRadioCheck(boolean autoLaunchSettings, boolean userInitiated) {

      if( autoLaunchSettings ) {
        ((YinzMenuActivity)getActivity()).postShowGeoFixingSpinner();
      }

      requestSingleRadioFix(new YinzLocationManager.Params(YinzMenuActivity.MARKET_MAX_AGE_OF_FIX_MILLIS, YinzMenuActivity.MARKET_MIN_ACCURACY), userInitiated );
    }



    /**
     * Requests one position for radio use through geoRadioCallback and arms a 30 second timeout;
     * if cancelling reports the request still pending when it fires, the check is treated as
     * failed.
     */
    private void requestSingleRadioFix(final YinzLocationManager.Params params, boolean userInitiated) {
      final String reqId = YinzGeoDispatcher.getInstance().
          requestSingleFix(YinzGeoDispatcher.UseType.RADIO, params, geoRadioCallback, YinzLocationManager.Provider.NETWORK, userInitiated);

      // If no fix arrives within the time window, the request is cancelled and treated as a failure.
      mHandler.postDelayed(new Runnable() {
        public void run() {

          // Cancel pending request
          boolean fixRequestCancelled = YinzGeoDispatcher.getInstance().cancelSingleFixRequest(reqId);
          if( fixRequestCancelled ) {
            onRadioMarketUpdateFailure(true);
          }
        }
      }, 30 * 1000); // Wait up to 30 secs for a fix
    }

    /**
     * Retry overload: resends an existing request, possibly with a changed provider, under the
     * same 30 second rule.
     */
    private void requestSingleRadioFix(final YinzLocationManager.GeoFixRequest geoFixRequest, boolean userInitiated) {
      final String reqId = YinzGeoDispatcher.getInstance().requestSingleFix(geoFixRequest, userInitiated);

      // If no fix arrives within the time window, the request is cancelled and treated as a failure.
      mHandler.postDelayed(new Runnable() {
        public void run() {

          // Cancel pending request
          boolean fixRequestCancelled = YinzGeoDispatcher.getInstance().cancelSingleFixRequest(reqId);
          if( fixRequestCancelled ) {
            onRadioMarketUpdateFailure(true);
          }
        }
      }, 30 * 1000); // Wait up to 30 secs for a fix
    }

    /**
     * Sends the position to the server watch endpoint for the current game, over https, in a
     * CheckLocationThread. A 200 reply is reparsed into watch/listen data and the tapped item
     * replaced by its fresh copy; a known market status stores the position as the best location
     * and finishes successfully. Anything else retries with another provider.
     */
    private void checkUpdatedLocationForRadio(final YinzLocationManager.GeoFixRequest req, final Location location) {
      // Check with the server to make sure location will work for requested feature

      DLog.v("GeoCheck", "GEOFENCED: Checking existing location for radio in YinzMenuActivity");
      String gsiUrl = Config.getBaseUrl() + mContext.getString(R.string.LOADING_PATH_WATCH) + watchListenGameId;
      gsiUrl = ConnectionFactory.urlToHttps(gsiUrl);

      CheckLocationThread t = new CheckLocationThread(gsiUrl, location, new GeoFencedVenueActivity.CheckLocationCallback() {
        @Override
        public void onCheckLocationComplete(int responseCode, Node responseNode, double latitude, double longitude, double accuracy, Calendar fixTime) {

          if( responseNode == null ) {
            DLog.v("GeoCheck", "RESPONSE FROM RADIO LOC CHECK WAS NULL");
            return;
          }

          if( responseCode == 200 ) {
            watchListenData = parseWatchListenData( responseNode );

            // Update item instance reference to force radio check since the original item instance
            // is from a previous load of watch/listen data and isStreamFenced() value is unknown
            WatchListenItem i = NBAHomeFragment.this.watchListenButtonMap.get( requestedListenItem.getId() );
            if( i == null ) {
              DLog.v("Radio", "Did not find requested item in the latest watch/listen data refresh");
              return;
            }
            requestedListenItem = i;

            // Now check stream status
            if( requestedListenItem.marketStatusKnownForStream() ) {

              //Update the current best location
              BaseConfig.updateBestLocation(latitude, longitude, (float) accuracy, fixTime);

              DLog.v("GeoCheck|Radio", "Received known market status: "+requestedListenItem.marketStatusForStream().name());
              onRadioMarketUpdateSuccess();
              return;
            }

          } else if( responseCode == CheckLocationThread.RESPONSE_CODE_NULL_LOCATION )
            DLog.v("GeoCheck", "RADIO LOCATION WAS NULL");

          DLog.v("GeoCheck", "GEOFENCED: BelraVel server returned code " + responseCode + " status = " + requestedListenItem.marketStatusForStream().name());
          DLog.v("GeoCheck", "GEOFENCED: BelraVel server says location accuracy insufficient");

          // Retry ladder: an unforced NETWORK request moves to GPS when fine location is granted,
          // else retries NETWORK as user-initiated; an unforced GPS request goes back to NETWORK;
          // a forced NETWORK request tries GPS if permitted, else fails; anything else fails.
          if (req != null) {
            if (req.provider == YinzLocationManager.Provider.NETWORK && !req.force_update) {
              DLog.v("GeoCheck", "GEOFENCED: Found a stale network provider location time, trying network again");

              if (((YinzMenuActivity) getActivity()).hasFineLocationPermission()) {
                req.provider = YinzLocationManager.Provider.GPS;
                requestSingleRadioFix(req, false);
              } else {
                requestSingleRadioFix(req, true);
              }

            } else if (req.provider == YinzLocationManager.Provider.GPS && !req.force_update) {
              DLog.v("GeoCheck", "GEOFENCED: Found a stale network provider location time, trying network again");
              req.provider = YinzLocationManager.Provider.NETWORK;
              requestSingleRadioFix(req, true);
            } else if (req.provider == YinzLocationManager.Provider.NETWORK) {
              DLog.v("GeoCheck", "GEOFENCED: Have exhausted network provider attempts, requesting GPS fix");
              if (((YinzMenuActivity) getActivity()).hasFineLocationPermission()) {
                req.provider = YinzLocationManager.Provider.GPS;
                requestSingleRadioFix(req, true);
              } else {
                onRadioMarketUpdateFailure(true);
              }
            } else {
              onRadioMarketUpdateFailure(true);
            }
          } // geofix!= null
        }
      });
      t.start();
    }

    /**
     * Plays the stream when the refreshed item is in market, otherwise shows the fence alert; then
     * cancels the latest position request and hides the geo spinner.
     */
    protected void onRadioMarketUpdateSuccess() {
      DLog.v("GeoCheck", "onRadioMarketUpdateSuccess()");
      if( requestedListenItem.inMarketForStream() ) {
        YCUrlResolver.get().resolveUrl(requestedListenItem.getYcUrl(), mContext);
      } else {
        geoRadioCallback.onUnauthorizedLocation( latest_request );
      }

      if( latest_request != null ) {
        YinzGeoDispatcher.getInstance().cancelSingleFixRequest(latest_request.id);
        latest_request = null;
      }

      if(getActivity() != null) {
        ((YinzMenuActivity) getActivity()).postHideGeoFixingSpinner();
      }
    }

    /**
     * Shows the fence alert, cancels the outstanding position request, hides the spinner and asks
     * the host to check Wi-Fi settings.
     */
    private void onRadioMarketUpdateFailure(boolean cancelled) {
      DLog.v("GeoCheck|Radio", "Radio Market setData failed");
      // see if geofenceListener wants an alert
      geoRadioCallback.onUnauthorizedLocation( latest_request );

      if( latest_request != null ) {
        YinzGeoDispatcher.getInstance().cancelSingleFixRequest(latest_request.id);
        latest_request = null;
      }

      if(getActivity() != null) {
        ((YinzMenuActivity) getActivity()).postHideGeoFixingSpinner();
        ((YinzMenuActivity) getActivity()).checkWifiSettings();
      }
    }

    /**
     * Turns each Item under the node's Items child into a WatchListenItem, keeping order; the node
     * must have an Items child. Radio button items also go into watchListenButtonMap by id, so a
     * later parse replaces an item with the same id, which is how checkUpdatedLocationForRadio
     * finds the fresh copy.
     */
    private ArrayList<WatchListenItem> parseWatchListenData(Node node) {
      ArrayList<WatchListenItem> watchListenItems = new ArrayList<>();

      Node items = node.getChildWithName( "Items" );

      for( Node n : items.getChildrenWithName("Item") ) {
        WatchListenItem item = new WatchListenItem(n);
        watchListenItems.add( item );

        // Create a map of radio button items by id
        if( item.getType() == WatchListenItem.Type.RADIO_BUTTON )
          watchListenButtonMap.put( item.getId(), item );
      }
      return watchListenItems;
    }

    /**
     * Opens the game stats tabs for gameId; an empty league sends no override extra, and
     * currentTab -1 leaves the starting tab to the activity.
     */
    private void showHeadlineViewDetailActivity( String gameId, int currentTab, String finalOnClickLeagueParam ) {
        Intent intent = new Intent(mContext, GameStatsTabActivity.class);
        intent.putExtra("Game stats tab activity extra game id", gameId);
        if (!TextUtils.isEmpty(finalOnClickLeagueParam)) {
            intent.putExtra("YinzMenuActiivty override league param",finalOnClickLeagueParam);
        }
        if( currentTab != -1 ){
            intent.putExtra("Game stats tab activity extra selected type", currentTab);
        }
        startActivity(intent);
    }

    /**
     * Handles taps on box score cards and alert buttons. A box score with a deep link opens it;
     * otherwise the game detail opens with the league of the matching headline item.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getTag() instanceof BoxScoreData){
            BoxScoreData data = (BoxScoreData)v.getTag();
            if (data.deepLinkUrl != null && !data.deepLinkUrl.isEmpty() && mContext !=null) {
                YCUrlResolver.get().resolveUrl(data.deepLinkUrl, mContext);
                return;
            }
            String finalOnClickLeagueParam = "";
            for (HeadlineItem item : homeData.headlineItems) {
                if (item.id.equalsIgnoreCase(data.gameId)) {
                    finalOnClickLeagueParam = item.leagueParam;
                    break;
                }
            }
            if (mContext != null)
                showHeadlineViewDetailActivity(data.gameId, -1, finalOnClickLeagueParam);
            return;
        } else if(v.equals(alert_close)){
            //Remove the background image modification
            blurAlertBackground = false;


            alertView.setVisibility(View.GONE);
            mPagerIndicator.setVisibility(View.VISIBLE);
            headlineScrollView.setVisibility(View.VISIBLE);
            if(mPhotoData != null){
                loadHeadlineImage(mPhotoData);
            }
            // Once set, checkAlerts shows no alert on later refreshes of this fragment instance.
            alertDismissed = true;
            if(getActivity() != null) {
                if(((YinzMenuActivity) getActivity()).getAppCustomizations().hideHeadlineArea(homeData.headlineItems.size())) {
                    headlineScrollView.setVisibility(View.GONE);
                    headlineAreaParent.setVisibility(View.GONE);
                }
            }
        } else if(v.equals(alert_go)){
             // The GO button is only visible when the alert has a URL.
             YCUrlResolver.get().resolveUrl(new YCUrl(current_alert.url), mContext);
        }
    }

    /**
     * Asks each radio listener of the open dialog to match its look to RadioService.streamId.
     */
    private void updateRadioButtonStates() {
      DLog.v("Radio", "Calling setData radio button states for listen dialog");
      Iterator<Map.Entry<String, RadioButtonListener>> it = this.radioUIListeners.entrySet().iterator();
      int radioCount = 0;
      while(it.hasNext()) {
        radioCount++;
        RadioButtonListener l = it.next().getValue();
        if( l != null ) {
          ((EdgeGlowRadioButtonListener)l).updateRadioButtonState(RadioService.streamId);
        }
      }
      DLog.v("Radio", "Updated ["+radioCount+"] radio buttons");
    }

    /**
     * Replaces RadioService's listeners with those of the current dialog.
     */
    private void setRadioListeners() {
      RadioService.clearRadioListeners();
      for( RadioButtonListener l : radioUIListeners.values() )
        RadioService.addRadioListener( l );
    }

    /**
     * Treats its argument as dp and returns pixels: 10 at density 3 gives 30.
     */
    private int getDpFromPixels( int pixels ) {
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, getResources().getDisplayMetrics());
    }

    /**
     * Request behind the last acceptable position; success and failure cancel and clear it.
     */
    private YinzLocationManager.GeoFixRequest latest_request;

    /**
     * Stores the tapped item for the location callbacks, toggles its stream and refreshes button
     * states. When RadioService.streamId is not the empty string, only this button's listener
     * stays registered with RadioService and its animation starts.
     */
    private View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestedListenItem = (WatchListenItem) v.getTag();
        toggleRadio(requestedListenItem);
        DLog.v("Radio", "Current radio stream on click after intent: " + RadioService.streamId);
        updateRadioButtonStates();
        if( !"".equals(RadioService.streamId) ) {
          EdgeGlowRadioButtonListener listener = (EdgeGlowRadioButtonListener) radioUIListeners.get(requestedListenItem.getId());
          RadioService.clearRadioListeners();
          RadioService.addRadioListener(listener);
          if( listener != null ) {
            listener.startRadioAnimation();
          }
        }
      }
    };

    /**
     * Location callbacks for radio checks: entering or leaving a radius is ignored, an acceptable
     * position is remembered and checked with the server, and an unauthorized location shows the
     * item's fence alert, or a fixed message when the item has none.
     */
    private YinzGeoFenceListener geoRadioCallback = new YinzGeoFenceListener() {
      @Override public void onEnteringRadius() { }
      @Override public void onLeavingRadius() { }

      @Override
      public void onAcceptiblePositionFix(Location loc, YinzLocationManager.GeoFixRequest req) {
        DLog.v("Radio", "onAcceptiblePositionFix callback");
        latest_request = req;
        checkUpdatedLocationForRadio( req, loc );
      }
      @Override
      public void onUnauthorizedLocation(YinzLocationManager.GeoFixRequest req) {

        if( getActivity() == null ) return ;

        if( requestedListenItem != null && (requestedListenItem.fenceAlertMessage.length() > 0) )
          Popup.popup(getActivity(),requestedListenItem.fenceAlertTitle, requestedListenItem.fenceAlertMessage);
        else
          Popup.popup(getActivity(),"Radio Unavailable", "This radio stream is only available in the local home market.  Please try again when you are closer to this authorized region.");
      }
    };


    /**
     * Opts into periodic autoupdate and into refresh on resume from the base fragment.
     */
    @Override
    public boolean shouldAutoupdate() {
        return true;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return true;
    }

    /**
     * Refreshes every cached game stats card, then home and waistband data with refresh(false),
     * without touching the host's loading flag.
     */
    @Override
    public void autoupdate() {
        Config.gameStatsCache.refreshAll();
        if(homeLoader != null) {
            homeLoader.refresh(false);
        }
        if(waistbandLoader != null) {
            waistbandLoader.refresh(false);
        }
    }


    /**
     * Adds an extra view to the headline drawer, whose visibility showHeadlineDrawer and
     * hideHeadlineDrawer control; all three do nothing before onCreateView has bound the drawer.
     */
    public void addViewToHeadlineDrawer(View v){
        if(headlineDrawerLayout != null){
            headlineDrawerLayout.addView(v);
        }
    }

    public void showHeadlineDrawer(){
        if(headlineDrawerLayout != null){
            headlineDrawerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeadlineDrawer(){
        if(headlineDrawerLayout != null){
            headlineDrawerLayout.setVisibility(View.GONE);
        }
    }

}
