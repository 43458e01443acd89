/*
 * Hosts every screen inside a shared chrome: a configured layout with a content frame, title bar,
 * drawer side menu and bottom tab bar. The app fills the view ids and behaviour switches as static
 * fields before any screen is created. onCreate finds those views, lets the subclass fill its
 * content and title bar, builds the menu from NavigationMenu, and subscribes to
 * NetworkMenuLoadComplete so the menu is rebuilt on the main thread. onDestroy drops that
 * subscription, the ad requests and any pending handler work. Menu taps go through the static
 * INTENT_RESOLVER, which turns an entry into the Intent to start. The rest are helpers for
 * screens: spinner, splash sequence, radio button, ads, web pages, location dialogs and a cached
 * market check.
 */
package com.belravel.common.android.ui.menu;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.bus.events.NetworkMenuLoadComplete;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.ui.tabs.YinzBottomTabBar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.VideoSplashHelper;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens with the title bar, the side menu (drawer) and the bottom tab bar, both
 * built from the navigation-menu document (see NavigationMenu). The screen's own content goes
 * into the layout's frame (setContentView). The base also shows the loading spinner, the
 * splash screens, the "unavailable" overlays, the title bar radio button, and keeps the
 * location/market helpers shared by the screens.
 *
 * Lifecycle: onCreate inflates RESOURCE_LAYOUT, calls populateViews (the screen sets its
 * content), sets up the title bar (setUpTitlebar, which calls populateTitlebar) and builds the
 * menu; the menu is rebuilt when a new network menu has been stored.
 */
public class YinzMenuActivity extends YinzActivity implements View.OnClickListener, YinzBottomTabBar.BottomTabListener {

    /** Turns a menu entry into the Intent of the screen it opens (null: nothing to open). */
    public interface NavigationMenuIntentResolver {
        /**
         * Called from navigationItemClicked. If the returned Intent has no EXTRA_YCURL_BACKUP, the
         * entry's url is added under that key before the Intent is started.
         */
        Intent intentForEntry(Context context, NavigationMenuEntry entry);

        /** As intentForEntry, without reporting analytics (used to find the selected tab). */
        Intent intentForEntryNoAnalytics(Context context, NavigationMenuEntry entry);
    }

    /** The yc:// url a screen was opened with, read from its Intent; null when unknown. */
    public interface YinzMenuActivityYCUrlResolver {
        String getYCUrlforIntent(Intent intent);
    }

    /** Extra key/values added to every ad request. */
    public interface AdExtrasInterface {
        Bundle getAdExtras();
    }

    /** Told the ad configuration of the shown screen once it is loaded (for video prerolls). */
    public interface PrerollConfigListener {
        void onPrerollConfigLoaded(AdsData.Config config);
    }

    /** Told the inline ads of a list once they are loaded. */
    public interface InlineAdListener {
        void onInlineAdsReceived(AdsData.InlineAds ads);
    }

    /** Places the docked media player in a screen's player container while the screen is shown. */
    public interface DockedPlayerManager {
        /**
         * attachDockedPlayer is called on every resume with the RESOURCE_ID_MEDIA_PLAYER
         * container, and detachDockedPlayer on every pause. The player therefore follows whichever
         * screen is in front.
         */
        void attachDockedPlayer(Activity activity, ViewGroup container);

        void detachDockedPlayer(Activity activity);
    }

    /**
     * Intent extra key that onCreate reads into overrideLeague. Whoever starts the screen must use
     * this exact constant, because the key string is compared as it is.
     */
    public static final String EXTRA_OVERRIDE_LEAGUE = "YinzMenuActiivty override league param";
    /** The Intent extra holding the yc:// url a menu entry opened. */
    public static final String EXTRA_YCURL_BACKUP = "Extra YCUrl back up for the intent";
    /**
     * Name of the preferences file that holds checked_at (a millisecond timestamp) and in_market.
     * A successful market check writes both, and initiateMarketCheck reads them back as its cache.
     */
    private static final String MARKET_PREFS = "YinzMenuActivity market check";
    /**
     * Milliseconds the second splash image stays up after its URL is known, before splashDone
     * runs.
     */
    private static final long SECOND_SPLASH_DURATION = 3000;

    // Behaviour, set from the app config.
    public static boolean NETWORK_MENU_CONFIG = false;
    public static boolean SUPPRESS_TRANSITIONS = false;
    public static boolean ADS_ENABLED = false;
    public static boolean GOOGLE_ADS_TESTING = false;
    public static boolean has_titlebar_radio = false;
    public static boolean has_menu_radio = false;
    public static boolean always_show_radio = false;
    public static boolean RADIO_ANIM_PULSE = false;
    /** Analytics major strings of the screens that show the title bar radio button. */
    public static ArrayList<String> radioScreens = new ArrayList<>();
    /**
     * When true, and the RESOURCE_ID_SECONDSPLASH view exists, the first splash is followed by an
     * image fetched from SECONDSPLASH_CONFIGSERVER_URL.
     */
    public static boolean SECONDSPLASH_ENABLED = false;
    public static String SECONDSPLASH_CONFIGSERVER_URL = "";
    public static VideoSplashHelper videoSplashHelper;
    /**
     * Milliseconds the first splash shows before the second splash or splashDone; the default 3000
     * is three seconds.
     */
    public static int SPLASH_DURATION = 3000;
    public static boolean ONBOARDING_ENABLED = false;
    public static boolean USE_FRAME_ANIMATION_SPINNER = false;
    /**
     * When true, the side menu is always an ExpandableNavigationMenu. In bottom-nav mode it is one
     * regardless of this flag.
     */
    public static boolean EXPAND_MENU_MODE = false;
    /** The id of the menu entry of the screen being shown ("0": the first, home). */
    public static String currentId = "0";
    /** The analytics major string of the screen being shown. */
    public static String SITE_SECTION = "";
    /**
     * Base URL of the market check. When it is empty, initiateMarketCheck counts the user as out
     * of market without making a request.
     */
    public static String LOC_CHECK_URL = "";
    /**
     * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
     */
    public static long MARKET_CACHE_EXPIRATION_MILLIS = 4 * 60 * 60 * 1000L;
    /**
     * A cached fix older than this is not used for the market check: 30 × 60 × 1000 = 1,800,000
     * ms, which is half an hour.
     */
    public static long MARKET_MAX_AGE_OF_FIX_MILLIS = 30 * 60 * 1000L;
    /**
     * Largest fix accuracy the market check accepts. Location.getAccuracy is in metres, so a fix
     * reported at 6000 m is rejected.
     */
    public static float MARKET_MIN_ACCURACY = 5000f;

    /**
     * When null, navigationItemClicked opens nothing except app-launch entries.
     */
    public static NavigationMenuIntentResolver INTENT_RESOLVER;
    public static YinzMenuActivityYCUrlResolver GET_YCURL;
    public static AdExtrasInterface adExtrasInterface;
    public static AdService.AdMediaListener adMediaListener;
    public static DockedPlayerManager dockedPlayerManager;

    /**
     * Template for the web screen. openWebPage works on a copy of it, so extras put for one page
     * never land on this shared instance. When null, openWebPage does nothing.
     */
    public static Intent WEB_ACTIVITY_INTENT;
    public static String WEB_ACTIVITY_EXTRA_URL = "";
    public static String WEB_ACTIVITY_EXTRA_TITLE = "";
    public static String WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MAJOR = "";
    public static String WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MINOR = "";
    public static String AD_WEB_ANALYTICS_RES_MAJOR_STRING = "";
    public static String AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING = "";
    public static String RESOURCE_STRING_EVENT_MINOR_AD = "";
    public static String RESOURCE_STRING_RESOURCE_MAJOR_AD = "";
    public static String RESOURCE_3D_BACKGROUND = "";

    // Resources, set from the app config.
    public static int RESOURCE_LAYOUT;
    /**
     * For every view id here, 0 means the app's layout has no such view. find returns null for it,
     * and the code that would use the view skips it.
     */
    public static int RESOURCE_ID_MENU;
    public static int RESOURCE_ID_ROOT;
    public static int RESOURCE_ID_FRAME;
    public static int RESOURCE_ID_TITLEBAR;
    public static int RESOURCE_ID_TITLEBAR_LABEL_VIEW;
    public static int RESOURCE_ID_TITLEBAR_DEFAULT_LOGO;
    public static int RESOURCE_ID_TITLEBAR_SPONSOR_ICON;
    public static int RESOURCE_ID_TITLEBAR_SPONSOR_URL;
    public static int RESOURCE_ID_TITLEBAR_AVATAR_ICON;
    public static int RESOURCE_ID_DRAWER_LAYOUT;
    public static int RESOURCE_ID_DRAWER_LIST;
    public static int RESOURCE_ID_STRING_DRAWER_OPEN;
    public static int RESOURCE_ID_STRING_DRAWER_CLOSE;
    public static int RESOURCE_ID_SIDE_MENU;
    public static int RESOURCE_ID_SIDE_MENU_CONTAINER;
    public static int RESOURCE_ID_SIDE_MENU_BACKGROUND_IMAGE;
    public static int RESOURCE_SIDE_ROOT;
    public static int RESOURCE_ID_MENU_ICON;
    public static int RESOURCE_ID_MENU_ICON_DARK;
    public static int RESOURCE_ID_MENU_ICON_LIGHT;
    public static int RESOURCE_ID_NETWORK_STATUS;
    public static int RESOURCE_ID_NETWORK_STATUS_TEXT;
    public static int RESOURCE_ID_NETWORK_STATUS_OFFLINE;
    public static int RESOURCE_ID_NETWORK_STATUS_ONLINE;
    public static int RESOURCE_ID_NETWORK_STATUS_ONLINE_COLOR;
    public static int RESOURCE_ID_NETWORK_STATUS_OFFLINE_COLOR;
    public static int RESOURCE_ID_AD_FRAME;
    public static int RESOURCE_ID_AD_IMAGE_FRAME;
    public static int RESOURCE_ID_AD_VIEW;
    public static int RESOURCE_ID_AD_BUTTON;
    public static int RESOURCE_ID_FULL_PAGE_AD_FRAME;
    public static int RESOURCE_ID_FULL_PAGE_AD_IMAGE_FRAME;
    public static int RESOURCE_ID_FULL_PAGE_AD_VIEW;
    public static int RESOURCE_ID_FULL_PAGE_AD_BUTTON;
    public static int RESOURCE_ID_FULL_SCREEN_AD_FRAME;
    public static int RESOURCE_ID_FULL_SCREEN_AD_WEB_VIEW;
    public static int RESOURCE_ID_FULL_SCREEN_AD_BUTTON;
    public static int RESOURCE_ID_SPONSOR_IMAGE;
    public static int RESOURCE_ID_RADIO_ICON_OFF;
    public static int RESOURCE_ID_RADIO_ICON_ON;
    public static int RESOURCE_ID_RADIO_ANIMATION;
    public static int RESOURCE_STRING_RESOURCE_MAJOR_RADIO_STREAM;
    public static int RESOURCE_STRING_RESOURCE_MAJOR_LIVE_EVENT_AUDIO;
    public static int RESOURCE_STRING_RADIO_BRANDING_LOGO_URL;
    public static int RESOURCE_LAYOUT_TITLEBAR_RADIO_BUTTON;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_BUFFER;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_PLAY;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_STOP;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LABEL;
    public static int RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LOGO;
    public static int RESOURCE_ID_SPLASH;
    public static int RESOURCE_ID_SECONDSPLASH;
    public static int RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH;
    public static int RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH_CONTAINER;
    public static int RESOURCE_ID_ANIMATION_FADE_IN;
    public static int RESOURCE_ID_ANIMATION_FADE_OUT;
    public static int RESOURCE_ID_OVERLAY;
    public static int RESOURCE_ID_OVERLAY_HEADER;
    public static int RESOURCE_ID_OVERLAY_LABEL;
    public static int RESOURCE_ID_OVERLAY_LOGO;
    public static int RESOURCE_ID_OVERLAY_SPONSOR;
    public static int RESOURCE_ID_FULL_OVERLAY;
    public static int RESOURCE_ID_FULL_OVERLAY_LABEL;
    public static int RESOURCE_ID_SSO_FRAGMENT_CONTAINER;
    public static int RESOURCE_ID_ACTIVITY_TAB_BAR_LAYOUT;
    public static int RESOURCE_ID_ACTIVITY_TAB_BAR;
    /** Integer resource: the most tabs the bottom bar shows (More included). */
    public static int RESOURCE_BOTTOM_BAR_ITEMS;
    public static int RESOURCE_ID_SPINNER_FRAME;
    public static int RESOURCE_ID_SPINNER;
    public static int RESOURCE_ID_MEDIA_PLAYER;

    /**
     * Static, so one market answer is shared by every screen until the next check. It is set on
     * the cache path, on the rejected-fix path and by the background request.
     */
    private static boolean sInMarket = false;

    /**
     * setUpTitlebar may replace it with the screen's own toolbar. It is null when the layout has
     * none, and then every title bar helper does nothing.
     */
    public YinzToolbar titlebar;
    public ViewFormatter format;
    public LayoutInflater inflate;
    public Handler mainHandler;
    public Resources resources;
    /**
     * Holds the ad requests started by updateAd. It is cleared in onDestroy so their callbacks no
     * longer reach a destroyed screen.
     */
    protected CompositeSubscription subscriptions;
    /** The screen's own content view (in the frame). */
    public View childView;
    public View overlayView;
    public TextView overlayHeader;
    public TextView overlayLabel;
    public ImageView overlayLogo;
    public ImageView overlaySponsor;
    public View fullOverlayView;
    public TextView fullOverlayLabel;
    public ImageView sponsorImage;
    public View spinnerFrame;
    /** The league the screen was opened for (another league's data); null for the app's own. */
    protected String overrideLeague;
    /** The title bar shows the user's avatar button (set before populateTitlebar). */
    protected boolean showAvatarIconInTitleBar = true;
    /** The sign-in gate shown over this screen, if any. */
    public Fragment ssoFragment;
    /**
     * Set by the screen to receive the ad config. While it is null, the results of updateAd are
     * dropped.
     */
    public PrerollConfigListener prerollConfigListener;
    /** When not 0, the id of the screen's own toolbar, used instead of the base title bar. */
    protected int ALTERNATE_TOOLBAR_ID = 0;

    /**
     * Null when the layout has no drawer. Then the menu button is not set up, and the open and
     * close calls do nothing.
     */
    protected DrawerLayout mDrawerLayout;
    protected ViewGroup mFrame;
    protected YinzBottomTabBar mTabBar;
    protected SideNavigationMenu mSideMenu;
    protected NavigationMenu mNavigationMenu;
    /**
     * Compared by identity in onClick. It stays null until addRadioButton inflates it, and that
     * null test lets setRadioStream add the button at most once.
     */
    private View mRadioButton;
    private View mAvatarButton;
    private RadioData mRadioData;
    /**
     * Set by setUpTitlebar. A screen can therefore call setUpTitlebar from populateViews, for
     * example after setting ALTERNATE_TOOLBAR_ID, without onCreate running it a second time.
     */
    private boolean mTitlebarSetUp = false;
    /**
     * Becomes true only when the Cancel button of the location dialog is tapped. It stays true for
     * the life of this screen.
     */
    private boolean mUserCanceledLbsDialog = false;
    private Subscription mMenuSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A handler that already exists, for example one a subclass assigned earlier, is kept; a
        // new one is made only when none is set.
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        format = new ViewFormatter();
        inflate = LayoutInflater.from(this);
        resources = getResources();
        subscriptions = new CompositeSubscription();
        // Null when the screen was opened without the extra.
        overrideLeague = getIntent().getStringExtra(EXTRA_OVERRIDE_LEAGUE);

        // With no layout configured, the window is left to the subclass. All chrome fields stay
        // null, and setContentView falls through to the plain Activity version.
        if (RESOURCE_LAYOUT != 0) {
            // Calls the Activity version directly, so this class's own setContentView overrides,
            // which are meant for screen content, do not handle the chrome layout.
            super.setContentView(RESOURCE_LAYOUT);
            mFrame = (ViewGroup) find(RESOURCE_ID_FRAME);
            titlebar = (YinzToolbar) find(RESOURCE_ID_TITLEBAR);
            mDrawerLayout = (DrawerLayout) find(RESOURCE_ID_DRAWER_LAYOUT);
            spinnerFrame = find(RESOURCE_ID_SPINNER_FRAME);
            sponsorImage = (ImageView) find(RESOURCE_ID_SPONSOR_IMAGE);
            overlayView = find(RESOURCE_ID_OVERLAY);
            overlayHeader = (TextView) find(RESOURCE_ID_OVERLAY_HEADER);
            overlayLabel = (TextView) find(RESOURCE_ID_OVERLAY_LABEL);
            overlayLogo = (ImageView) find(RESOURCE_ID_OVERLAY_LOGO);
            overlaySponsor = (ImageView) find(RESOURCE_ID_OVERLAY_SPONSOR);
            fullOverlayView = find(RESOURCE_ID_FULL_OVERLAY);
            fullOverlayLabel = (TextView) find(RESOURCE_ID_FULL_OVERLAY_LABEL);
            mTabBar = (YinzBottomTabBar) find(RESOURCE_ID_ACTIVITY_TAB_BAR);
        }

        // populateViews runs first so the screen can set its content, set ALTERNATE_TOOLBAR_ID or
        // call setUpTitlebar itself before the base does.
        populateViews();
        if (!mTitlebarSetUp) setUpTitlebar();
        buildMenu();
        // Runs after the menu is built. The tab layout may be filled yet hidden when the screen or
        // the navigation mode rules it out.
        applyChromeVisibility();

        // The event may arrive on any thread, so the rebuild is posted to the main handler, and
        // isFinishing skips screens that are closing. The subscription lasts until onDestroy.
        mMenuSubscription = RxBus.getInstance().register(NetworkMenuLoadComplete.class, new Action1<NetworkMenuLoadComplete>() {
            @Override
            public void call(NetworkMenuLoadComplete event) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) buildMenu();
                    }
                });
            }
        });
    }

    /**
     * Searches the whole window through super.findViewById and not the content-first override,
     * since these are chrome views. A 0 id returns null without a lookup.
     */
    private View find(int id) {
        return id == 0 ? null : super.findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the shared static names the screen that is now in front.
        SITE_SECTION = getAnalyticsMajorString();
        // needsRefresh on the tab bar triggers a full rebuild, the side menu included.
        if (mTabBar != null && mTabBar.needsRefresh) buildMenu();
        // The container must exist and be a ViewGroup; otherwise this screen gets no docked
        // player.
        if (dockedPlayerManager != null && RESOURCE_ID_MEDIA_PLAYER != 0) {
            View container = super.findViewById(RESOURCE_ID_MEDIA_PLAYER);
            if (container instanceof ViewGroup) dockedPlayerManager.attachDockedPlayer(this, (ViewGroup) container);
        }
        if (ADS_ENABLED) updateAd();
    }

    @Override
    protected void onPause() {
        // Detached on every pause so the screen that resumes next can attach the player into its
        // own container.
        if (dockedPlayerManager != null) dockedPlayerManager.detachDockedPlayer(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the menu bus subscription, the ad requests and every pending Runnable (splash
        // timers, spinner posts, the radio refresh), so none of them run after destruction.
        if (mMenuSubscription != null) mMenuSubscription.unsubscribe();
        if (subscriptions != null) subscriptions.clear();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The screen's content: set with setContentView. */
    protected void populateViews() {
    }

    /** The screen's title bar views (title, buttons); the base adds the radio, sponsor and avatar buttons. */
    protected void populateTitlebar() {
        // Without a title bar, none of the buttons can be added.
        if (titlebar == null) return;
        // Adds the radio button here when setRadioStream ran before the title bar existed.
        // Otherwise setRadioStream adds it itself.
        if (mRadioData != null) addRadioButton();
        // The sponsor button opens RESOURCE_ID_TITLEBAR_SPONSOR_URL in the web screen, with
        // AD_WEB_ANALYTICS_RES_MAJOR_STRING as the analytics major. Without a URL resource,
        // tapping it does nothing.
        if (RESOURCE_ID_TITLEBAR_SPONSOR_ICON != 0) {
            View sponsor = titlebar.setAdditionalRightIconButton(this, RESOURCE_ID_TITLEBAR_SPONSOR_ICON, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RESOURCE_ID_TITLEBAR_SPONSOR_URL != 0) openWebPage(getString(RESOURCE_ID_TITLEBAR_SPONSOR_URL), "", AD_WEB_ANALYTICS_RES_MAJOR_STRING);
                }
            }, 0, true);
            sponsor.setContentDescription("sponsor");
        }
    }

    /**
     * Makes the title bar (the screen's own one when ALTERNATE_TOOLBAR_ID is set) the action bar,
     * with the menu button and the screen's title, then calls populateTitlebar.
     */
    public void setUpTitlebar() {
        mTitlebarSetUp = true;
        // The alternate toolbar is used only when it is a YinzToolbar; any other view keeps the
        // base title bar.
        if (ALTERNATE_TOOLBAR_ID != 0) {
            View alternate = findViewById(ALTERNATE_TOOLBAR_ID);
            if (alternate instanceof YinzToolbar) titlebar = (YinzToolbar) alternate;
        }
        if (titlebar == null) return;
        setSupportActionBar(titlebar);
        // The action bar's own title is hidden because the toolbar draws the title centred
        // instead.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getTitle() != null) titlebar.setCenterTitle(getTitle().toString());
        // The menu button appears only when there is a drawer and side-menu navigation. In
        // bottom-nav mode the drawer opens from the avatar button or the More tab instead.
        if (mDrawerLayout != null && !ExpandableNavigationMenu.isBottomNav() && RESOURCE_ID_MENU_ICON != 0) {
            titlebar.setNavigationIcon(RESOURCE_ID_MENU_ICON);
            if (RESOURCE_ID_STRING_DRAWER_OPEN != 0) titlebar.setNavigationContentDescription(RESOURCE_ID_STRING_DRAWER_OPEN);
            titlebar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With TOGGLE_MODIFIED the button toggles the drawer. Without it, a tap always
                    // opens the drawer, and closing is left to the drawer itself or to back.
                    if (NavigationMenu.TOGGLE_MODIFIED && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            });
        }
        // With bottom navigation there is no menu button; the avatar button opens the menu instead.
        if (showAvatarIconInTitleBar && RESOURCE_ID_TITLEBAR_AVATAR_ICON != 0 && ExpandableNavigationMenu.isBottomNav()) {
            // Registered with this activity as its listener, so the tap reaches onClick, which
            // matches the view against mAvatarButton.
            mAvatarButton = titlebar.setAdditionalRightIconButton(this, RESOURCE_ID_TITLEBAR_AVATAR_ICON, this, 0, true);
        }
        // Runs last, so subclasses add their buttons to a toolbar that is already the action bar
        // and already has its title.
        populateTitlebar();
    }

    /** False hides the title bar of this screen. */
    protected boolean hideorshowTitlebar() {
        return true;
    }

    /** False hides the bottom tab bar of this screen. */
    protected boolean hideorshowBottomNav() {
        return true;
    }

    /**
     * The tab layout is hidden when the screen opts out or the app is not in bottom-nav mode. A
     * side-menu app therefore never shows it, even if its layout contains one.
     */
    private void applyChromeVisibility() {
        if (titlebar != null && !hideorshowTitlebar()) titlebar.setVisibility(View.GONE);
        View tabLayout = find(RESOURCE_ID_ACTIVITY_TAB_BAR_LAYOUT);
        if (tabLayout != null && (!hideorshowBottomNav() || !ExpandableNavigationMenu.isBottomNav())) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the centred title in step with Activity.setTitle; a null title clears it.
        if (titlebar != null) titlebar.setCenterTitle(title == null ? "" : title.toString());
    }

    // ---- content ----

    /** Puts the layout into the frame as the screen's content (the whole window when there is no frame). */
    @Override
    public void setContentView(int layoutResID) {
        // Without a frame the layout fills the window. childView is then not recorded, so
        // findViewById searches only the window.
        if (mFrame == null) {
            super.setContentView(layoutResID);
            return;
        }
        // Inflated against mFrame with attachToRoot false so the layout resolves against the
        // frame. setContentView(View) then attaches it with MATCH_PARENT in both directions.
        setContentView(inflate.inflate(layoutResID, mFrame, false));
    }

    @Override
    public void setContentView(View view) {
        if (mFrame == null) {
            super.setContentView(view);
            childView = view;
            return;
        }
        // The frame holds one content view at a time, so earlier content is removed. A view still
        // attached elsewhere is detached first, because addView rejects a view that already has a
        // parent.
        mFrame.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mFrame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        childView = view;
    }

    /** Looks in the screen's content first, then in the whole window. */
    @Override
    public <T extends View> T findViewById(int id) {
        // Because the content is searched first, an id used in both the chrome and the content
        // resolves to the content's view. superFindViewById returns the chrome's view instead.
        if (childView != null) {
            T view = childView.findViewById(id);
            if (view != null) return view;
        }
        return super.findViewById(id);
    }

    /** The window's view with this id, not looking in the content first. */
    public View superFindViewById(int id) {
        return super.findViewById(id);
    }

    // ---- menu ----

    /** (Re)builds the side menu and the bottom tabs from the current navigation menu. */
    protected void buildMenu() {
        // Reloaded on every build so a newly stored menu is picked up. NETWORK_MENU_CONFIG is
        // passed straight to load.
        mNavigationMenu = NavigationMenu.load(this, NETWORK_MENU_CONFIG);
        List<NavigationSideMenuEntry> entries = mNavigationMenu.getEntries();
        // The container id takes precedence over the side-menu id when both are set.
        ViewGroup container = (ViewGroup) find(RESOURCE_ID_SIDE_MENU_CONTAINER != 0 ? RESOURCE_ID_SIDE_MENU_CONTAINER : RESOURCE_ID_SIDE_MENU);
        if (container != null) {
            // Each build makes a new menu object over the same container.
            mSideMenu = EXPAND_MENU_MODE || ExpandableNavigationMenu.isBottomNav()
                    ? new ExpandableNavigationMenu(this, container) : new SideNavigationMenu(this, container);
            mSideMenu.setEntries(entries);
        }
        if (mTabBar != null && ExpandableNavigationMenu.isBottomNav() && hideorshowBottomNav()) {
            List<NavigationSideMenuEntry> tabs = mNavigationMenu.getTabEntries();
            // Without the integer resource the bar holds 5 tabs. When there are more entries than
            // that, the list is cut to max - 1 and the last slot becomes More. For example, 7
            // entries with max 5 show 4 tabs plus More; a max of 0 shows only More. The cut list
            // is copied, so the bar never holds a view of the menu's list.
            int max = RESOURCE_BOTTOM_BAR_ITEMS != 0 ? getResources().getInteger(RESOURCE_BOTTOM_BAR_ITEMS) : 5;
            boolean more = tabs.size() > max;
            if (more) tabs = new ArrayList<>(tabs.subList(0, Math.max(0, max - 1)));
            // More and the avatar button both end in moreTabClicked, which opens the drawer with
            // the whole menu.
            mTabBar.setOnMoreButtonClickedListener(this);
            mTabBar.setTabs(this, tabs, more);
        }
    }

    /** Opens the entry's screen (through INTENT_RESOLVER) and closes the drawer. */
    public void navigationItemClicked(NavigationMenuEntry entry) {
        // The drawer closes even when nothing opens, for example for an entry with no url or when
        // the resolver returns null.
        closeDrawer();
        // App-launch entries skip both the resolver and the url check.
        if (entry.type == NavigationMenuEntry.EntryType.APP_DL_LAUNCH) {
            launchApp(entry.app_launch_package_name);
            return;
        }
        if (INTENT_RESOLVER == null || TextUtils.isEmpty(entry.url)) return;
        Intent intent = INTENT_RESOLVER.intentForEntry(this, entry);
        if (intent == null) return;
        // The entry's url is stored only when the resolver did not put its own value under this
        // key.
        if (!intent.hasExtra(EXTRA_YCURL_BACKUP)) intent.putExtra(EXTRA_YCURL_BACKUP, entry.url);
        // currentId is set before startActivity, so it names this entry even when the start then
        // fails.
        currentId = entry.id;
        try {
            startActivity(intent);
            // Turns off this start's animation when transitions are suppressed. It must follow
            // startActivity to take effect.
            if (SUPPRESS_TRANSITIONS) overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            DLog.e("Could not open menu entry " + entry.url, e);
        }
    }

    /** Opens the installed app with this package, else its store page. */
    private void launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            startActivity(launch != null ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            DLog.e("Could not launch " + packageName, e);
        }
    }

    /** The bottom bar's More tab: shows the whole menu in the drawer. */
    @Override
    public void moreTabClicked() {
        if (mDrawerLayout != null) mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    protected void closeDrawer() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and stops there. Only when the drawer is closed does
        // the screen go back.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        super.onBackPressed();
    }

    /** The plain Android back handling (fragment back stack, then finish), without the menu drawer's. */
    public void androidOnBackPressed() {
        super.onBackPressed();
    }

    /** The base handles the title bar radio and avatar buttons and the full-screen overlay. */
    @Override
    public void onClick(View v) {
        // Only the radio button, the full overlay and the avatar button are handled here. Clicks
        // from other views registered with this listener do nothing unless a subclass handles
        // them.
        if (v == null) return;
        if (v == mRadioButton) {
            toggleRadio();
        } else if (v == fullOverlayView) {
            fullOverlayView.setVisibility(View.GONE);
        } else if (v == mAvatarButton) {
            moreTabClicked();
        }
    }

    // ---- spinner, overlays, splash ----

    public void showSpinner() {
        if (spinnerFrame != null) spinnerFrame.setVisibility(View.VISIBLE);
    }

    public void hideSpinner() {
        if (spinnerFrame != null) spinnerFrame.setVisibility(View.GONE);
    }

    /** showSpinner from any thread. */
    public void postShowSpinner() {
        // Posted to the main looper, whose queue runs in order, so a show and a hide posted from
        // different threads keep the order in which they were posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showSpinner();
            }
        });
    }

    /** hideSpinner from any thread. */
    public void postHideSpinner() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }
        });
    }

    /** The spinner shown while the screen's data loads. */
    public void showLoadingSpinner() {
        showSpinner();
    }

    /** The spinner shown while a location fix is being found (from any thread). */
    public void postShowGeoFixingSpinner() {
        // Uses the same single spinner as the data loader, so hiding either kind hides both.
        postShowSpinner();
    }

    public void postHideGeoFixingSpinner() {
        postHideSpinner();
    }

    /**
     * Shows the splash (RESOURCE_ID_SPLASH) for SPLASH_DURATION, then the second splash when
     * enabled, then calls onSplashGone. Without onboarding the splash screens are then hidden;
     * with it the screen decides (hideSplashScreens) once onboarding is done or not needed.
     */
    protected void showSplash() {
        // With no splash view the sequence is skipped and onSplashGone runs at once, within this
        // call.
        final View splash = find(RESOURCE_ID_SPLASH);
        if (splash == null) {
            onSplashGone();
            return;
        }
        splash.setVisibility(View.VISIBLE);
        // The timer runs on mainHandler, so the removeCallbacksAndMessages in onDestroy cancels
        // it. isFinishing covers a screen that is closing but not yet destroyed.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                final ImageView second = (ImageView) find(RESOURCE_ID_SECONDSPLASH);
                // The second splash runs only when it is enabled and its view exists; otherwise
                // the sequence ends after the first.
                if (SECONDSPLASH_ENABLED && second != null) {
                    showSecondSplash(second);
                } else {
                    splashDone();
                }
            }
        }, SPLASH_DURATION);
    }

    private void showSecondSplash(final ImageView second) {
        // The fetch blocks, so it runs on a plain thread, and its result is handed back to the
        // main thread through mainHandler.
        new Thread() {
            @Override
            public void run() {
                Connection connection = ConnectionFactory.getConnection(SECONDSPLASH_CONFIGSERVER_URL,
                        ConnectionFactory.RequestMethod.GET, null, null, null, true);
                String imageUrl = null;
                if (connection.successfulResponse()) {
                    Node node = NodeFactory.nodeFromBytes(connection.data);
                    // The image URL is read from a child element, trimmed, or else from an
                    // attribute of the root node.
                    if (node != null) imageUrl = node.hasChildWithName("ImageUrl") ? node.getTextForChild("ImageUrl").trim() : node.getAttributeWithName("ImageUrl");
                }
                final String url = imageUrl;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed fetch or a missing URL ends the sequence at once, so the config
                        // server adds no wait beyond the first splash.
                        if (TextUtils.isEmpty(url)) {
                            splashDone();
                            return;
                        }
                        second.setVisibility(View.VISIBLE);
                        // Picasso loads the image asynchronously while the SECOND_SPLASH_DURATION
                        // timer starts now. A slow download therefore shortens the time the image
                        // is visible.
                        Picasso.get().load(url).into(second);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                splashDone();
                            }
                        }, SECOND_SPLASH_DURATION);
                    }
                });
            }
        }.start();
    }

    /**
     * Both paths of the sequence end here. With onboarding enabled the splash stays up, to be
     * hidden by the screen or by onActivityResult for REQUEST_CODE_ONBOARDING.
     */
    private void splashDone() {
        if (isFinishing()) return;
        if (!ONBOARDING_ENABLED) hideSplashScreens(true);
        onSplashGone();
    }

    /** The request code under which the home screen starts the onboarding screen. */
    public static final int REQUEST_CODE_ONBOARDING = 44444;

    /** Onboarding is done: the splash that stayed up while it showed goes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for that request code, a cancel included, hides the splash.
        if (requestCode == REQUEST_CODE_ONBOARDING) hideSplashScreens(true);
    }

    /** The splash screens are done (they may still show while onboarding is decided). */
    protected void onSplashGone() {
    }

    /** Hides the splash screens, fading them out when animated. */
    public void hideSplashScreens(boolean animated) {
        // Covers both splash views and the video splash container. Views that are missing or not
        // visible are skipped, so a second call does nothing.
        for (int id : new int[]{RESOURCE_ID_SPLASH, RESOURCE_ID_SECONDSPLASH, RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH_CONTAINER}) {
            final View view = find(id);
            if (view == null || view.getVisibility() != View.VISIBLE) continue;
            // When not animated, or when there is no fade resource, the views disappear at once.
            if (animated && RESOURCE_ID_ANIMATION_FADE_OUT != 0) {
                Animation fade = AnimationUtils.loadAnimation(this, RESOURCE_ID_ANIMATION_FADE_OUT);
                view.startAnimation(fade);
            }
            view.setVisibility(View.GONE);
        }
    }

    // ---- radio ----

    /** The radio streams of this screen: the title bar shows the radio button when the app enables it here. */
    public void setRadioStream(RadioData radioData) {
        // Stored even before the title bar exists, so populateTitlebar can add the button once
        // setUpTitlebar runs.
        mRadioData = radioData;
        // The null test on mRadioButton prevents a second button. A later call only changes the
        // data that toggleRadio plays.
        if (titlebar != null && mRadioButton == null) addRadioButton();
    }

    private void addRadioButton() {
        // The button appears only with non-empty data, has_titlebar_radio on, a button layout, and
        // either always_show_radio or this screen's analytics major listed in radioScreens.
        if (mRadioData == null || mRadioData.size() == 0 || !has_titlebar_radio || RESOURCE_LAYOUT_TITLEBAR_RADIO_BUTTON == 0) return;
        if (!always_show_radio && !radioScreens.contains(getAnalyticsMajorString())) return;
        // Inflated against the toolbar's right frame to get its layout params, then attached
        // through setAdditionalRightView.
        mRadioButton = inflate.inflate(RESOURCE_LAYOUT_TITLEBAR_RADIO_BUTTON, titlebar.rightFrame, false);
        mRadioButton.setOnClickListener(this);
        titlebar.setAdditionalRightView(this, mRadioButton, false);
        updateRadioButton();
    }

    private void toggleRadio() {
        // RadioService.RUNNING decides between stopping and starting. A start plays the first
        // stream in mRadioData, or starts the service without stream extras when there is none.
        if (RadioService.RUNNING) {
            RadioService.killPlayer();
        } else {
            Intent radio = new Intent(this, RadioService.class);
            if (mRadioData != null && mRadioData.size() > 0) {
                radio.putExtra(RadioService.EXTRA_STREAM_URL, mRadioData.get(0).url);
                radio.putExtra(RadioService.EXTRA_STREAM_ID, mRadioData.get(0).id);
            }
            startService(radio);
        }
        // The button is refreshed 500 ms later, giving the service time to change RUNNING before
        // the play and stop icons are read.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateRadioButton();
            }
        }, 500);
    }

    private void updateRadioButton() {
        if (mRadioButton == null) return;
        // Play shows while stopped and stop shows while playing. A view whose id is 0 or not found
        // is left as it is.
        boolean playing = RadioService.RUNNING;
        View play = RESOURCE_ID_TITLEBAR_RADIO_BUTTON_PLAY == 0 ? null : mRadioButton.findViewById(RESOURCE_ID_TITLEBAR_RADIO_BUTTON_PLAY);
        View stop = RESOURCE_ID_TITLEBAR_RADIO_BUTTON_STOP == 0 ? null : mRadioButton.findViewById(RESOURCE_ID_TITLEBAR_RADIO_BUTTON_STOP);
        if (play != null) play.setVisibility(playing ? View.GONE : View.VISIBLE);
        if (stop != null) stop.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    // ---- title bar styling ----

    /**
     * Styles the title bar from the home feed: its colours, and in its centre the given text, or
     * the image at the given URL; empty data keeps the screen's own title.
     */
    public void applyTitlebarStyling(int backgroundColor, int textColor, String dynamicTitleBarData) {
        // The colours are applied even when the data is empty; only the centre content then stays
        // as it was.
        if (titlebar == null) return;
        titlebar.setBackgroundColor(backgroundColor);
        titlebar.setTitleTextColor(textColor);
        if (TextUtils.isEmpty(dynamicTitleBarData)) return;
        // Data starting with http is taken as an image URL, and the centre becomes an ImageView
        // that Picasso fills. Anything else, such as "Game Day", becomes the centred title text.
        if (dynamicTitleBarData.startsWith("http")) {
            ImageView image = new ImageView(this);
            Picasso.get().load(dynamicTitleBarData).into(image);
            titlebar.setCenterView(image);
        } else {
            titlebar.setCenterTitle(dynamicTitleBarData);
        }
    }

    public void showTitlebar() {
        if (titlebar != null) titlebar.setVisibility(View.VISIBLE);
    }

    public void hideTitlebar() {
        if (titlebar != null) titlebar.setVisibility(View.GONE);
    }

    // ---- ads ----

    /**
     * Loads the screen's ad configuration again after a new location fix; the callers do so only
     * with location ads on, so the request carries the fix (see AdService).
     */
    public void updateAd(boolean afterLocationUpdate) {
        updateAd();
    }

    /** Loads the screen's ad configuration and hands it to the preroll listener. */
    public void updateAd() {
        // Each call adds a new request to subscriptions. The fetch runs on the io scheduler and
        // the result comes back on the main thread, where the preroll listener receives
        // adsData.config. A failure is only logged, and the listener is not called.
        subscriptions.add(AdService.getAdsDataObservable(getAnalyticsMajorString(), getAnalyticsMinorString(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdsData>() {
                    @Override
                    public void call(AdsData adsData) {
                        if (prerollConfigListener != null && adsData != null) prerollConfigListener.onPrerollConfigLoaded(adsData.config);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DLog.v("Ads", "No ads for " + getAnalyticsMajorString() + ": " + throwable);
                    }
                }));
    }

    // ---- web pages ----

    protected Intent getIntentForWebActivity() {
        // Returns a fresh copy of the template on every call, so extras from one page do not carry
        // over to the next.
        return WEB_ACTIVITY_INTENT == null ? null : new Intent(WEB_ACTIVITY_INTENT);
    }

    protected String getIntentExtraUrlKeyForWebActivity() {
        return WEB_ACTIVITY_EXTRA_URL;
    }

    protected String getIntentExtraTitleKeyForWebActivity() {
        return WEB_ACTIVITY_EXTRA_TITLE;
    }

    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MAJOR;
    }

    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MINOR;
    }

    /** Opens the url in the app's web screen. */
    protected void openWebPage(String url, String title, String analyticsMajor) {
        Intent intent = getIntentForWebActivity();
        if (intent == null || TextUtils.isEmpty(url)) return;
        // The extra keys come from overridable getters, so a subclass can target a web screen that
        // uses other keys. The minor key carries this screen's analytics major.
        intent.putExtra(getIntentExtraUrlKeyForWebActivity(), url);
        intent.putExtra(getIntentExtraTitleKeyForWebActivity(), title);
        intent.putExtra(getIntentExtraResourceMajorKeyForWebActivity(), analyticsMajor);
        intent.putExtra(getIntentExtraResourceMinorKeyForWebActivity(), getAnalyticsMajorString());
        startActivity(intent);
    }

    // ---- league, location, market ----

    public String getOverrideLeagueString() {
        return overrideLeague;
    }

    public boolean hasFineLocationPermission() {
        // Checks only the fine-location grant, so a coarse-only grant counts as not granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the provider is on. When it is off and showDialog is set, asks the user to turn
     * it on in the settings (a refusal is remembered: userCanceledLbsDialog).
     */
    public boolean checkLbsSettings(YinzLocationManager.Provider provider, boolean showDialog) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Any provider other than GPS, null included, checks the network provider.
        String name = provider == YinzLocationManager.Provider.GPS ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // A missing LocationManager counts as off.
        boolean enabled = locationManager != null && locationManager.isProviderEnabled(name);
        // The dialog only offers the settings screen. The return value is the state before the
        // user acts, so callers have to check again later.
        if (!enabled && showDialog && !isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle("Location Services")
                    .setMessage("Turn on location services to use this feature.")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the Cancel button records the refusal; dismissing the dialog
                            // any other way leaves the flag unchanged.
                            mUserCanceledLbsDialog = true;
                        }
                    })
                    .show();
        }
        return enabled;
    }

    public boolean userCanceledLbsDialog() {
        return mUserCanceledLbsDialog;
    }

    /** When Wi-Fi is off, suggests turning it on for a better location fix. */
    public void checkWifiSettings() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns without asking when Wi-Fi is on, the service is missing or the screen is
        // closing. No refusal is remembered, so each call asks again.
        if (wifi == null || wifi.isWifiEnabled() || isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle("Wi-Fi")
                .setMessage("Turning on Wi-Fi improves location accuracy.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSettings(Settings.ACTION_WIFI_SETTINGS);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void startSettings(String action) {
        try {
            // A device without a screen for the action raises ActivityNotFoundException, which is
            // logged instead of ending the app.
            startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            DLog.e("No settings screen " + action, e);
        }
    }

    /** Whether the last market check found the user in the team's market. */
    public boolean inMarket() {
        return sInMarket;
    }

    /**
     * Checks whether the user is in the team's market: the stored answer is used while younger
     * than cacheExpirationMillis; otherwise the cached location (when no older than
     * MARKET_MAX_AGE_OF_FIX_MILLIS and within MARKET_MIN_ACCURACY) is sent to LOC_CHECK_URL
     * (lat, lon, accuracy, type=market) on a background thread and the answer's InMarket value is
     * stored. Without such a location the user counts as out of market. showPopup tells the user
     * when out of market.
     */
    public void initiateMarketCheck(final Activity activity, final boolean showPopup, long cacheExpirationMillis) {
        final SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(MARKET_PREFS, Context.MODE_PRIVATE);
        // With checked_at younger than cacheExpirationMillis, the stored answer is reused and no
        // request is made. For example, with a 4 h expiry (14,400,000 ms), a call 3 h after a
        // check reuses the answer, while one 5 h after runs a new check.
        if (prefs.contains("checked_at") && System.currentTimeMillis() - prefs.getLong("checked_at", 0) < cacheExpirationMillis) {
            sInMarket = prefs.getBoolean("in_market", false);
            return;
        }
        final Location location = LocationCache.retrieve(activity);
        // A fix is rejected when none is cached, it is older than the age limit, or its accuracy
        // is worse than the limit (6000 m > 5000 m). A rejected fix, or a missing URL, sets out of
        // market at once and stores nothing, so the next call tries again.
        if (location == null || LocationCache.isExpired(activity, MARKET_MAX_AGE_OF_FIX_MILLIS)
                || location.getAccuracy() > MARKET_MIN_ACCURACY || TextUtils.isEmpty(LOC_CHECK_URL)) {
            sInMarket = false;
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // Uri.Builder appends lat, lon, accuracy and type=market to the base URL and
                // encodes them.
                String url = Uri.parse(LOC_CHECK_URL).buildUpon()
                        .appendQueryParameter("lat", String.valueOf(location.getLatitude()))
                        .appendQueryParameter("lon", String.valueOf(location.getLongitude()))
                        .appendQueryParameter("accuracy", String.valueOf(location.getAccuracy()))
                        .appendQueryParameter("type", "market").build().toString();
                Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true);
                // A failed request or an unreadable body returns without touching sInMarket or the
                // cache, so the previous in-memory answer stays.
                if (!connection.successfulResponse()) return;
                Node node = NodeFactory.nodeFromBytes(connection.data);
                if (node == null) return;
                // InMarket is read from an attribute of the root node, or else from a child
                // element.
                sInMarket = node.hasAttributeWithName("InMarket") ? node.getBooleanAttributeWithName("InMarket") : node.getBooleanChildWithName("InMarket");
                // apply writes the preferences asynchronously. The new timestamp starts the next
                // cache period.
                prefs.edit().putLong("checked_at", System.currentTimeMillis()).putBoolean("in_market", sInMarket).apply();
                if (showPopup && !sInMarket) {
                    // The popup has to be built on the UI thread, and it is skipped when the
                    // activity closed while the request was running.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing()) new AlertDialog.Builder(activity).setMessage("This feature is only available in market.")
                                    .setPositiveButton(android.R.string.ok, null).show();
                        }
                    });
                }
            }
        }.start();
    }

    /** Tints a menu item's icon with the title bar icon tint. */
    public static void tintMenuIcon(Activity activity, MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon == null || YinzToolbar.RESOURCE_ID_TITLEBAR_ICON_TINT == 0) return;
        ColorStateList tint = ContextCompat.getColorStateList(activity, YinzToolbar.RESOURCE_ID_TITLEBAR_ICON_TINT);
        if (tint == null) return;
        // mutate keeps the tint from spreading to other users of the same drawable resource, and
        // wrap lets DrawableCompat apply the tint list on older platforms.
        Drawable wrapped = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        item.setIcon(wrapped);
    }
}
