/*
 * Holds the app-wide static settings and does the startup wiring. loadStaticConfig needs no
 * Context: it assigns resource ids and default request parameters. loadContextConfig takes the
 * Application, reads string resources, loads the remote XML configs through ConfigLoader and
 * copies their values into static fields of this class and of many feature classes; its steps must
 * keep their order because later ones read flags that configFromXml sets. League checks test
 * APP_ID, or the top of leagueOverrides when that is non-empty, against league codes. The
 * navigation menu is fetched on background threads with a segmentation-token header, stored in
 * shared preferences, and fetched again when SSO, preview or refresh events arrive on RxBus.
 */
package com.belravel.nba.mobile.util.config;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.ads.AdData;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.bus.events.AdvertisingIdAvailableEvent;
import com.belravel.common.android.bus.events.ForceRefreshNavMenuEvent;
import com.belravel.common.android.bus.events.NetworkMenuLoadComplete;
import com.belravel.common.android.bus.events.UserSSOConfigLoadedEvent;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.GeoFencedVenueRxActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.location.YinzGeoDispatcher;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.location.events.LocationPermissionAskedEvent;
import com.belravel.common.android.location.events.LocationPermissionGrantedEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.radio.RadioButtonListener;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.NavigationMenu;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.NavigationSideMenuCardsEntry;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.ui.picker.SectionPickerNumberAdapter;
import com.belravel.common.android.ui.picker.SectionPickerTypeAdapter;
import com.belravel.common.android.ui.tablet.StatsGroupHeaderRow;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.ui.tabs.YinzBottomTabBar;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.BitmapUtils;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FileSystemUtils;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.VideoSplashHelper;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SegmentationToken;
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent;
import com.belravel.nba.mobile.accounts.events.ForceRefreshWaistbandEvent;
import com.belravel.nba.mobile.accounts.events.UserSSOEvent;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.draft.results.data.DraftDataCache;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.preview.PreviewActivity;
import com.belravel.nba.mobile.gamestats.recap.RecapActivity;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.locator.WebLocatorActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.personalizedjersey.PersonalizedJerseyManager;
import com.belravel.nba.mobile.playoffs.PlayoffsDataCache;
import com.belravel.nba.mobile.reporting.NotificationActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.rewards.Row27Manager;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.settings.events.InPreviewEvent;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamDataCache;
import com.belravel.nba.mobile.survey.SurveyManager;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.sobek.agent.android.SobekAgent1Builder;
import com.belravel.sobek.agent.android.SobekAgentUserCallbacks;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every member is static, so these values act as process-wide state that other classes read
 * directly once startup has run.
 */
public class Config extends BaseConfig {

    /**
     * Filled from string resources in loadContextConfig and loadAppConfigs, except
     * MENU_CONFIG_URL, which configFromXml reads from the config XML; all of them stay null until
     * those calls run.
     */
    public static String APP_ID, BASE_CONFIG_URL, APP_CONFIG_URL, LEAGUE_CONFIG_URL, MENU_CONFIG_URL;
    /**
     * MEDIA_URL, JERSEY_URL, WEATHER_URL, SIGN_ON_URL and PROMOTIONS_URL come from resources in
     * loadContextConfig; BASE_CARDS_URL is chosen by setCardsBaseUrl and can be replaced at
     * runtime through setCustomCardsBaseUrl or resetCustomCardsBaseUrl.
     */
    public static String MEDIA_URL, JERSEY_URL, WEATHER_URL, SIGN_ON_URL, BASE_CARDS_URL, PROMOTIONS_URL;
    /**
     * Changed only when the config XML has a ShowTimeZone child; otherwise it keeps the default
     * false. The same holds for the rate-dialog flag below and its ShowAppRateDialog child.
     */
    public static boolean SHOW_TIMEZONE;
    public static boolean SHOW_APP_RATE_DIALOG;
    /**
     * Set only when a UseMetric child is present in the config XML.
     */
    public static boolean USE_METRIC;
    /**
     * Not read from XML: configFromXml makes it true only for apps whose league check passes the
     * AFL prefix, AFLW included.
     */
    public static boolean RATE_APP_PROMPT_ENABLED;
    private static final String TAG = "Config";
    public static boolean VZW_SHOW_TERMS;
    /**
     * The default 16 is replaced in configUserApplicationSettings by the saved article text size,
     * which also falls back to 16 when nothing is stored.
     */
    public static int ARTICLE_TEXT_SIZE = 16;
    public static boolean USE_TITLE_BAR_LOGO = true;
    /**
     * True only when the NotificationsEnabled child is true and the device is not BB10;
     * loadContextConfig calls configNotificationSettings only when it is set.
     */
    public static boolean NOTIFICATIONS_ENABLED;
    public static boolean TICKETMASTER_ENABLED;
    /**
     * Set from the Compliant attribute of the TrustE node; when it is true the image URL and link
     * attributes are copied into ApplicationSettingsActivity.
     */
    public static boolean TRUSTE_COMPLIANT;
    public static boolean USE_LIVE_ASSET_MEDIA_CARDS;
    /**
     * Set once initializeLocationState has confirmed location permission; after that the method
     * returns null at once for the rest of the process.
     */
    public static boolean initializedLocation;
    /**
     * Guard that lets loadAppConfigs build and load its config batches only once per process.
     */
    public static boolean loadedConfigs;

    public static Boolean USE_HERO_PLAYER = false;
    public static Boolean USE_CARDS_MEDIA_OPTIONS = true;
    /**
     * Null means isCardsStyleApp works out the answer from the league checks; any non-null value
     * overrides them.
     */
    public static Boolean cardsHomeActivity;
    public static Boolean BETTING_ENABLED = true;
    /**
     * Refers to the UserSSOConfigLoadedEvent registration made in loadContextConfig.
     */
    private static Subscription subscription;
    /**
     * This field and the next two are registered at most once, in configNavigationMenu, behind
     * null checks, so calling configNavigationMenu again does not add more handlers.
     */
    private static Subscription inPreviewEventSubs;
    private static Subscription userSSOEventSubs;
    private static Subscription forceNavMenuRefreshSub;
    /**
     * Set while loadConfigSync waits for an advertising id; its handler unsubscribes it and sets
     * it back to null after the first AdvertisingIdAvailableEvent.
     */
    private static Subscription advertisingIdSubscription;
    /**
     * Name of the private preferences file that the tracking agent's callbacks use to load and
     * store key/value data.
     */
    private static final String SOBEK_PREFS_FILE = "Sobek Agent Prefs File";
    /**
     * Serves both as the preferences file name and as the boolean key inside that file that
     * records whether the location explanation dialog may still be shown.
     */
    public static final String ASK_LOCATION_PERMISSION = "Ask Location Permission";
    /**
     * Stored at the start of loadContextConfig; the RxBus menu handlers use it because they run
     * long after configNavigationMenu has returned.
     */
    private static Context appContext;


    /**
     * True once a network menu load has started; configNavigationMenu skips loadMenuConfig while
     * it is set, and the UserSSOConfigLoadedEvent handler clears it so that one more load can
     * start.
     */
    public static boolean updatedMenu;
    /**
     * Changed only when the config XML has a GamedayOnly child.
     */
    public static boolean GAMEDAY_ONLY;
    /**
     * This preferences file, with the key below, keeps a custom cards base URL across launches;
     * setCardsBaseUrl checks it before it uses the resource value.
     */
    public static final String PREFS_BASE = "prefs_baseconfig";
    private static final String PREF_CUSTOM_BASEURL = "pref_custom_burl";
    /**
     * Stays true unless a VersionCheckEnabled child exists; then it is true when that child is
     * true or the app passes the AFL prefix check.
     */
    public static boolean VERSION_CHECK_ENABLED = true;
    public static boolean LIVE_VIDEO_OVERLAY_USE_SPONSOR;
    public static boolean GEOFENCED_APP_EVENTS_ENABLED;
    public static boolean HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET;
    public static boolean USE_REDESIGN_FEATURE_PAGES;

    /**
     * All four caches are built in loadContextConfig from the Application and shared through these
     * static fields.
     */
    public static GameStatsCache gameStatsCache;
    public static TeamDataCache teamDataCache;
    public static PlayoffsDataCache playoffsDataCache;
    public static DraftDataCache draftDataCache;
    /**
     * Replaced only when a HasFavPlayerLimit child is present.
     */
    public static boolean HAS_FAV_PLAYER_LIMIT = true;
    /**
     * Passed as the cache flag to OkConnectionFactory.init at the start of loadContextConfig.
     */
    private static boolean OKHTTP_OFFLINE_CACHE_ENABLED = true;


    /**
     * Setup that needs no Context: it sets three version numbers, runs the base class's static
     * setup, and then configCommon assigns resource ids and default connection parameters.
     */
    public static void loadStaticConfig() {
        RESOURCE_VERSION = 2;
        MARKET_CHECK_VERSION = 1;
        VENUE_CHECK_VERSION = 1;
        BaseConfig.loadStaticConfig();
        configCommon();
    }

    /**
     * Main startup sequence. The context must be the Application instance, because the data caches
     * cast it to Application and any other Context throws ClassCastException. loadAppConfigs must
     * fetch the XML configs before configFromXml, configLiveFeature and initSobekTracking read
     * them, and configFromXml must run before the steps that read the flags it sets.
     */
    public static void loadContextConfig(final Context context) {
        // Kept so that RxBus handlers registered later can still reload the menu.
        appContext = context;
        final Resources res = context.getResources();
        // Analytics identifiers are set up first, before the connection factory or any config
        // loading.
        configAnalytics(context);
        // The offline config location is the config base URL followed by the OFFLINE_CONFIG path
        // resource.
        OkConnectionFactory.init(context, res.getString(R.string.config_base_url) + res.getString(R.string.OFFLINE_CONFIG), OKHTTP_OFFLINE_CACHE_ENABLED);
        BaseConfig.loadContextConfig(context);
        BaseConfig.setBaseUrl(res.getString(R.string.base_url));
        SIGN_ON_URL = res.getString(R.string.signon_server_url);
        MEDIA_URL = res.getString(R.string.media_base_url);
        JERSEY_URL = res.getString(R.string.jersey_base_url);
        // Both tablet flags come from a boolean resource rather than from measuring the screen
        // here.
        isTabletApp = isTABLET = res.getBoolean(R.bool.tablet_layout);
        AdService.AD_SERVER_BASE_URL = res.getString(R.string.ad_server_url);
        APP_ID = res.getString(R.string.app_id);
        // CURRENT_URL_ID is kept equal to APP_ID.
        CURRENT_URL_ID = APP_ID;
        // Calls isNFLApp, which reads APP_ID, so APP_ID must already be assigned; a YC_DEMO id
        // also turns on the redesigned feature pages.
        USE_REDESIGN_FEATURE_PAGES = isNFLApp();
        // A custom cards URL saved in preferences wins over the resource value passed here.
        setCardsBaseUrl(context, res.getString(R.string.cards_url));
        PROMOTIONS_URL = res.getString(R.string.promotions_server_url);
        BASE_CONFIG_URL = res.getString(R.string.config_base_url);
        WEATHER_URL = res.getString(R.string.weather_base_url);
        //load the data caches
        gameStatsCache = new GameStatsCache((Application) context);
        teamDataCache = new TeamDataCache((Application) context);
        playoffsDataCache = new PlayoffsDataCache((Application)context);
        draftDataCache = new DraftDataCache((Application) context);
        CarrierData.init(context);
        // Loads the remote config batches; it returns at once if they were already loaded in this
        // process.
        loadAppConfigs(context);
        // Builds the location-check URLs and then starts the location manager and dispatcher.
        configGeoLocation(context);
        // Copies values from the config XML into static fields; several later steps in this method
        // read the flags it sets.
        configFromXml(context);
        // Default request parameters and headers that need resources, carrier data and
        // preferences; carrier data is ready because CarrierData.init ran above.
        configConnectionFactoryContext(context);

        // When SSO configuration finishes loading, updatedMenu is cleared so that
        // configNavigationMenu starts another network menu fetch.
        subscription = RxBus.getInstance().register(UserSSOConfigLoadedEvent.class, new Action1<UserSSOConfigLoadedEvent>() {
            @Override
            public void call(UserSSOConfigLoadedEvent userSSOConfigLoadedEvent) {
                updatedMenu = false;
                DLog.v("YCAuth|Segmentation", "Config calling configNavigationMenu request twice" + updatedMenu);

                configNavigationMenu(context);
            }
        });
        // Account setup runs before configNavigationMenu, whose menu fetch asks
        // BelravelAccountManager for a segmentation token.
        BelravelAccountManager.initializeBelraVelAccount(context);
        // SurveyManager is started only when the media base URL resource is non-empty.
        if (!TextUtils.isEmpty(context.getString(R.string.media_base_url)))
            SurveyManager.initialize(context, context.getString(R.string.media_base_url));

        // The personalized jersey manager likewise needs a non-empty jersey base URL.
        if (!TextUtils.isEmpty(context.getString(R.string.jersey_base_url)))
            PersonalizedJerseyManager.initialize(context, context.getString(R.string.jersey_base_url));

        DLog.v("YCAuth|Segmentation", "Config calling configNavigationMenu request once" + updatedMenu);
        // First menu setup; when a network menu is configured and updatedMenu is still false, it
        // starts a background fetch.
        configNavigationMenu(context);
        // Reads live_config, which loadAppConfigs has already loaded.
        configLiveFeature(context);
        // Caps item counts and image sizes according to how much memory is available.
        optimizeForDeviceMemory(context);
        // Title label widths depend on DISPLAY_WIDTH and on the screen density that the dip
        // conversion uses.
        configTitlebarContext(context);
        // Reads CHROMECAST_ENABLED and RADIO_ANIM_PULSE, which configFromXml has set by this
        // point.
        configYinzMenuActivity(context);
        LogoFactory.init(context);
        MediaIconFactory.init(context);
        configStatsGroups(context);
        // Sets up the ad service with the ad server URL, the app id and the app version
        // parameters.
        configAds(context);
        // Applies saved user settings such as the auto-refresh period and the article text size.
        configUserApplicationSettings(context);
        // Registers typefaces from the bundled font assets with FontService.
        configFonts(context.getAssets());
        configCalendar(context);

        // configFromXml has already decided NOTIFICATIONS_ENABLED.
        if (NOTIFICATIONS_ENABLED)
            configNotificationSettings(context);

        // YC_LOYALTY_ENABLED is set from the YCLoyalty node in configFromXml.
        if (LoyaltyManager.YC_LOYALTY_ENABLED) {
            LoyaltyManager.init(context);
        }

        TicketmasterManager.initialize(context);

        // Any exception from tracking setup is printed and startup continues; initSobekTracking
        // also catches exceptions itself.
        try {
            initSobekTracking(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Row27 and AdobeManager setup run last because they depend on flags that configFromXml
        // set.
        configureThirdParties(context);

        subscription = RxBus.getInstance().register(UserSSOConfigLoadedEvent.class, new Action1<UserSSOConfigLoadedEvent>() {
            @Override
            public void call(UserSSOConfigLoadedEvent userSSOConfigLoadedEvent) {
                updatedMenu = false;
                DLog.v("YCAuth|Segmentation", "Config calling configNavigationMenu request twice" + updatedMenu);

                configNavigationMenu(context);
            }
        });

    }

    /**
     * Builds the tracking agent once and stores it in LoadingActivity.sobekAgent; later calls only
     * log and leave the existing agent in place. Its settings come from the sobek_config XML, and
     * numeric children are read with a second argument, for example 50 for ENTRIES_PER_SEGMENT and
     * 10000 for MAX_ENTRIES_IN_QUEUE.
     */
    public static void initSobekTracking(final Context context) {
        // dont do tracking and reporting if the configuration is turned off
        if (!FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED) {
            return;
        }
        DLog.v("SobekAgent1", "Calling initSobekTracking()");

        try {
            // The agent lives in a static field on LoadingActivity, so it is built at most once
            // per process unless that field is cleared elsewhere.
            if (LoadingActivity.sobekAgent == null) {
                DLog.v("SobekAgent1", "Sobek Agent Found null, retrieving new instance");
                // If reading sobek_config or building the agent throws, the catch below prints the
                // error and the agent stays null.
                Node sobekConfig = ConfigLoader.retrieveConfig("sobek_config");


                LoadingActivity.sobekAgent = new SobekAgent1Builder()
                        .setUUID_KEY(sobekConfig.getTextForChild("UUID_KEY"))
                        .setENTRY_QUEUE_FILE_NAME(sobekConfig.getTextForChild("ENTRY_QUEUE_FILE_NAME"))
                        .setRETRY_QUEUE_FILE_NAME(sobekConfig.getTextForChild("RETRY_QUEUE_FILE_NAME"))
                        .setENTRIES_PER_SEGMENT(sobekConfig.getIntChildWithName("ENTRIES_PER_SEGMENT", 50))
                        .setCSAE_CHECK_INTERVAL(sobekConfig.getLongChildWithName("CSAE_CHECK_INTERVAL", 1))
                        .setREPORT_CHECK_INTERVAL(sobekConfig.getLongChildWithName("REPORT_CHECK_INTERVAL", 5))
                        .setREPORT_MAX_INTERVAL(sobekConfig.getLongChildWithName("REPORT_MAX_INTERVAL", 10))
                        .setSOBEK_BASE_URL(sobekConfig.getTextForChild("SOBEK_BASE_URL"))
                        .setREPORT_ENDPOINT(sobekConfig.getTextForChild("REPORT_ENDPOINT"))
                        .setREPORT_CONNECT_TIMEOUT(sobekConfig.getLongChildWithName("REPORT_CONNECT_TIMEOUT", 2))
                        .setREPORT_READ_TIMEOUT(sobekConfig.getLongChildWithName("REPORT_READ_TIMEOUT", 3))
                        .setNETWORK_RETRIES(sobekConfig.getLongChildWithName("NETWORK_RETRIES", 3))
                        .setMAX_REPORTS_PER_CYCLE(sobekConfig.getLongChildWithName("MAX_REPORTS_PER_CYCLE", 25))
                        .setMAX_ENTRIES_IN_QUEUE(sobekConfig.getLongChildWithName("MAX_ENTRIES_IN_QUEUE", 10000))
                        .setCSAE_SCRIPT_SOURCE_URL(sobekConfig.getTextForChild("CSAE_SCRIPT_SOURCE_URL"))
                        .setWALLED_GARDEN_URL(sobekConfig.getTextForChild("WALLED_GARDEN_URL"))
                        .setWALLED_GARDEN_SOCKET_TIMEOUT_MS(sobekConfig.getIntChildWithName("WALLED_GARDEN_SOCKET_TIMEOUT_MS", 5000))
                        .setCbs(new SobekAgentUserCallbacks() {

                            // These callbacks give the agent the context, preference storage, app
                            // identity, app version and a storage directory.
                            @Override
                            public Context getApplicationContext() {
                                return context;
                            }

                            @Override
                            public String loadPersistentData(String key) {
                                // Returns null for keys that were never stored.
                                return context.getSharedPreferences(SOBEK_PREFS_FILE, Context.MODE_PRIVATE).getString(key, null);
                            }

                            @Override
                            public void storePersistentData(String key, String value) {
                                SharedPreferences prefs = context.getSharedPreferences(SOBEK_PREFS_FILE, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(key, value);
                                // commit writes synchronously, so the value is saved before the
                                // callback returns.
                                editor.commit();
                            }

                            @Override
                            public String getApplicationIdentifier() {
                                // Reads APP_ID when called, so it reflects the value that
                                // loadContextConfig set.
                                return Config.APP_ID;
                            }

                            @Override
                            public String getApplicationVersion() {
                                // Falls back to an empty string when the package lookup fails.
                                String version = "";
                                try {
                                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                    version = pInfo.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    DLog.e("Error getting package name", e);
                                }
                                return version;
                            }

                            @Override
                            public String getStorageDirectoryPath() {
                                // The directory comes from FileSystemUtils under the name Sobek,
                                // and its path is returned as a string.
                                File sobekDir = FileSystemUtils.getApplicationFileDirectory(context, "Sobek");
                                return sobekDir.getPath();
                            }
                        })

                        .createSobekAgent1();
            } else {
                DLog.v("SobekAgent1", "Sobek Agent Found NOT null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only when NOTIFICATIONS_ENABLED is true.
     */
    public static void configNotificationSettings(Context context) {
        BetterC2DMManager.init(context);
    }

    /**
     * Prefix-based league checks go through checkLeagueOverridePrefix and exact ones through
     * checkLeagueOverrideEquals; both test the top of leagueOverrides instead of APP_ID when an
     * override is present.
     */
    public static boolean isWNBAApp() {
        return checkLeagueOverridePrefix("WNBA");
    }

    public static boolean isNBADLeagueApp() {
        // Exact match, so only NBA_DLEAGUE qualifies; isNBAApp is also true for that id because it
        // matches by prefix.
        return checkLeagueOverrideEquals("NBA_DLEAGUE");
    }

    /**
     * Compares APP_ID directly, so leagueOverrides has no effect on this check.
     */
    public static boolean isNetballApp() {
        return APP_ID.equals("NET_LEAGUE");
    }

    /**
     * An explicit cardsHomeActivity value wins; otherwise the result is true when any of the
     * listed league checks passes.
     */
    public static boolean isCardsStyleApp() {
        if (cardsHomeActivity != null) {
            return cardsHomeActivity;
        } else {
            return isNBAApp() || isWNBAApp() || isNFLApp() || isNBLApp() || isAHLApp() || isAFLApp() || isNHLApp();
        }
    }

    public static boolean isAHLApp() {
        return checkLeagueOverridePrefix("AHL");
    }

    /**
     * Prefix test: NBA_TOR and NBA_DLEAGUE both pass, while WNBA ids do not because they start
     * with W.
     */
    public static boolean isNBAApp() {
        return checkLeagueOverridePrefix("NBA");
    }

    public static boolean isNRLApp() {
        return checkLeagueOverridePrefix("NRL");
    }

    public static boolean isAucklandNinesApp() {
        return checkLeagueOverrideEquals("NRL_A9");
    }

    public static boolean isBigEastApp() {
        return checkLeagueOverrideEquals("NCAA_BEMBB");
    }

    public static boolean isNHLApp() {
        return checkLeagueOverridePrefix("NHL");
    }

    public static boolean isNCAAApp() {
        return checkLeagueOverridePrefix("NCAA");
    }

    public static boolean isNBLApp() {
        return checkLeagueOverridePrefix("NBL");
    }

    public static boolean isMLSApp() {
        return checkLeagueOverridePrefix("MLS");
    }

    public static boolean isVenueApp() {
        return checkLeagueOverridePrefix("VENUE");
    }

    public static boolean isNFLApp() {
        // A YC_DEMO id counts as NFL; that part reads APP_ID directly, so it applies even while an
        // override is present.
        return checkLeagueOverridePrefix("NFL") || APP_ID.equals("YC_DEMO");
    }

    public static boolean isCFLApp() {
        // YC_DEMO passes this check as well as isNFLApp.
        return checkLeagueOverridePrefix("CFL") || APP_ID.equals("YC_DEMO");
    }

    public static boolean isAFLApp() {
        // Also true for AFLW ids, because AFLW starts with AFL.
        return checkLeagueOverridePrefix("AFL");
    }

    public static boolean isAFLWApp() {
        return checkLeagueOverridePrefix("AFLW");
    }


    /**
     * These three checks compare APP_ID exactly and ignore leagueOverrides.
     */
    public static boolean isMLSEApp() {
        return APP_ID.equals("MLS_TOR") || APP_ID.equals("NHL_TOR") || APP_ID.equals("NBA_TOR");
    }

    public static boolean isTMLApp() {
        return APP_ID.equals("NHL_TOR");
    }

    public static boolean isTRApp() {
        return APP_ID.equals("NBA_TOR");
    }

    public static boolean isAllBlacksApp() {
        return checkLeagueOverridePrefix("RU");
    }

    /**
     * Returns the part of APP_ID before the first underscore, so NBA_TOR gives NBA and an id with
     * no underscore gives an empty string; leagueOverrides is not consulted.
     */
    public static String getLeague() {
        int spacerPos = APP_ID.indexOf("_");

        if (spacerPos != -1) {
            return APP_ID.substring(0, spacerPos);
        } else return "";
    }

    //Using these methods allows us to override league and pretend to reuse other leagues configs

    //WARNING whenever changing these methods, do not forget to look through leagueOverrides to verify it's used correctly

    public static boolean checkLeagueOverridePrefix(String league_code) {
        // When an override is present, only its top entry is tested. Otherwise APP_ID must start
        // with the code and contain NE nowhere: NBA_TOR passes for NBA, but an APP_ID that
        // contains NE fails every prefix check.
        if (!leagueOverrides.empty()) {
            return leagueOverrides.peek().startsWith(league_code);
        } else {
            return APP_ID.startsWith(league_code) && !APP_ID.contains("NE");
        }
    }

    /**
     * Exact counterpart: the top override, or APP_ID when no override is present, must equal the
     * code, and the NE exclusion does not apply.
     */
    public static boolean checkLeagueOverrideEquals(String league_code) {
        if (!leagueOverrides.empty()) {
            return leagueOverrides.peek().equals(league_code);
        } else {
            return APP_ID.equals(league_code);
        }
    }

    /**
     * Resource ids for the calendar's selected-day view and background.
     */
    public static void configCalendar(Context context) {
        CalendarView.CAL_VERSION = 1;
        CalendarView.RESOURCE_ID_SELECTED_VIEW = R.id.calendar_day_selected;
        CalendarView.RESOURCE_SELECTED_BG = R.drawable.cal_cell_sel_mob;
    }

    /**
     * Starts from default counts and image sizes, then tests memoryGreaterThan thresholds from
     * highest to lowest and applies the first tier that matches. For example, a device that passes
     * 64000 but not 128000 keeps the 1281 and 800 image sizes and gets 16 thumbs per page, 40
     * media items and 4 headline photos.
     */
    private static void optimizeForDeviceMemory(Context context) {

        DLog.v("Configuring memory settings in Config: max found: " + BaseConfig.maxMemory());
        BitmapUtils.memoryCheck();
        // Configurations

        // Default
        int imageSize = 1281;
        int thumbSize = 800;
        PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT = 12;
        MediaActivity.MAX_MEDIA_ITEM_COUNT = 30;
        HomeActivity.MAX_MEDIA_ITEM_COUNT = 25;
        HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
        // The HomeActivity twitter count is 25 in every case, and the media count is 25 everywhere
        // except the 32000 tier, which drops it to 15.
        HeadlinePhotoData.MAX_COUNT = 5;
        // >128MB
        if (BaseConfig.memoryGreaterThan(128000)) {
            PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT = 16;
            HomeActivity.MAX_MEDIA_ITEM_COUNT = 25;
            MediaActivity.MAX_MEDIA_ITEM_COUNT = 50;
            HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
            HeadlinePhotoData.MAX_COUNT = 5;
        }
        // >64MB
        else if (BaseConfig.memoryGreaterThan(64000)) {
            PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT = 16;
            MediaActivity.MAX_MEDIA_ITEM_COUNT = 40;
            HomeActivity.MAX_MEDIA_ITEM_COUNT = 25;
            HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
            HeadlinePhotoData.MAX_COUNT = 4;
        }
        // >32MB
        else if (BaseConfig.memoryGreaterThan(32000)) {
            // The 32000 tier lowers both image sizes to 300 and trims the counts; below that tier
            // only the sizes change and the default counts stay.
            imageSize = 300;
            thumbSize = 300;
            PhotoThumbsActivity.PAGE_MAX_THUMB_COUNT = 12;
            MediaActivity.MAX_MEDIA_ITEM_COUNT = 20;
            HomeActivity.MAX_MEDIA_ITEM_COUNT = 15;
            HomeActivity.MAX_TWITTER_ITEM_COUNT = 25;
            HeadlinePhotoData.MAX_COUNT = 3;
        }
        // Otherwise (<32MB)
        else {
            imageSize = 300;
            thumbSize = 300;
        }

        // Apply configurations
        ImageCache.setMaxImageSize(imageSize);
        ThumbnailCache.setMaxImageSize(thumbSize);
    }

    /**
     * Builds the list of config batches and hands it to ConfigLoader; it must finish before any
     * retrieveConfig call in this class.
     */
    private static void loadAppConfigs(Context context) {
        // The flag is set before loading, so a second loadContextConfig in the same process skips
        // the reload.
        if (loadedConfigs) {
            return;
        } else {
            loadedConfigs = true;
        }

        final Resources res = context.getResources();

        APP_CONFIG_URL = res.getString(R.string.team_config_directory);
        LEAGUE_CONFIG_URL = res.getString(R.string.league_config_directory);

        // Preview mode is set up here, before the configs load; fetchNavMenu later reads
        // HiddenSettingsActivity.isInPreviewMode.
        HiddenSettingsActivity.initPreviewMode(context);

        // With merged config on, the team directory batch holds only the merged file name instead
        // of the separate files.
        ConfigLoader.USE_MERGED_CONFIG = res.getBoolean(R.bool.use_merged_config);

        if (ConfigLoader.USE_MERGED_CONFIG) {
            Log.d(TAG, "Using merge_config.");
            ConfigLoader.MERGED_CONFIG_NAME = context.getString(R.string.merged_config_name);
        }

        ArrayList<ConfigLoader.Batch> configBatches = new ArrayList<>();

        if (ConfigLoader.USE_MERGED_CONFIG) {
            configBatches.add(new ConfigLoader.Batch(APP_CONFIG_URL, new ArrayList<>(Arrays.asList(new String[]{ConfigLoader.MERGED_CONFIG_NAME}))));
        } else {
            // Thirteen separate team configs, among them config and live_config, which
            // configFromXml and configLiveFeature read.
            configBatches.add(new ConfigLoader.Batch(APP_CONFIG_URL, new ArrayList<>(Arrays.asList(new String[]{"audio_config", "draft_config", "problem_reporting_config", "issues", "live_config", "categories", "sort_roster_config", "home_config", "google_maps_locator_config", "social_config", "ticketmaster_manager_config", "config", "onboarding"}))));
        }

        try {
            // Optional extra configs: a missing or empty array adds no batch, and any exception is
            // printed and ignored.
            String[] customConfigs = context.getResources().getStringArray(R.array.custom_team_app_configs);
            if (customConfigs != null && customConfigs.length > 0) {
                configBatches.add(new ConfigLoader.Batch(context.getString(R.string.custom_app_config_directory), new ArrayList<>(Arrays.asList(customConfigs))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // League configs are added after the team and custom batches.
        configBatches.add(new ConfigLoader.Batch(LEAGUE_CONFIG_URL, new ArrayList<>(Arrays.asList(res.getStringArray(R.array.league_config_strings)))));

        // init must receive the batches before loadConfigs runs.
        ConfigLoader.init(context, configBatches);
        ConfigLoader.loadConfigs();
    }

    /**
     * Wiring that needs no Context, run from loadStaticConfig: resource ids for the radio, list
     * loading, spinner and calendar, then static connection parameters and the UI component ids.
     */
    private static void configCommon() {
        RadioService.APP_ICON_ID = R.drawable.app_icon;
        RadioService.STOP_ICON_ID = R.drawable.icon_radio_stop;
        RadioButtonListener.RESOURCE_ID_RADIO_ANIMATION = R.anim.radio_icon_pulse;
        ListLoadingActivity.RESOURCE_ID_LIST = R.id.list;
        ListLoadingActivity.RESOURCE_LAYOUT = R.layout.list_loading_activity;
        ProgressSpinner.RESOURCE_ID_ANIMATION = R.anim.progress_spinner_spin;
        CalendarView.RESOURCE_ID_LAYOUT_WEEK = R.layout.calendar_week;

        // configConnectionFactoryStatic reads isTABLET; configConnectionFactoryContext later puts
        // ff again, after isTABLET has been read from resources.
        Config.configConnectionFactoryStatic();
        configLoadingActivity();
        configSectionPicker();
        configTitlebar();
        configYinzBottomTabBar();
        configYinzMenuActivity();
    }

    /**
     * Reaches an optional VR player configuration class by reflection, so the app works with or
     * without it. A missing class or any missing method turns the whole step into a silent no-op,
     * because all five lookups happen before any method is invoked.
     */
    @SuppressWarnings({"unused", "unchecked"})
    private static void configYinzVR(Context context) {
        try {
            Class<?> config = Class.forName("com.belravel.vrplayer.config.Config");
            try {
                Method setActivityTitle = config.getMethod("setActivityTitle", String.class);
                Method setPrimaryColor = config.getMethod("setPrimaryColor", int.class);
                Method setSecondaryColor = config.getMethod("setSecondaryColor", int.class);
                Method setDisclaimerString = config.getMethod("setDisclaimerString", int.class);
                Method getURLResolver = config.getMethod("getURLResolver", String.class);

                try {
                    if (setActivityTitle != null)
                        setActivityTitle.invoke(null, context.getResources().getString(R.string.cardboard_activity_title));

                    if (setPrimaryColor != null)
                        setPrimaryColor.invoke(null, R.color.primary_text);

                    if (setSecondaryColor != null) {
                        setSecondaryColor.invoke(null, R.color.secondary_text);
                    }

                    if (setDisclaimerString != null)
                        setDisclaimerString.invoke(null, R.string.cardboard_disclaimer);

                    if (getURLResolver != null) {
                        // The resolver returned for YINZ_VR is added to the app's URL resolver; a
                        // result of another type raises ClassCastException, which is ignored,
                        // after the earlier setters have already run.
                        AbstractYcUrlResolver resolver = (AbstractYcUrlResolver) getURLResolver.invoke(null, "YINZ_VR");
                        YCUrlResolver.get().addFeatureResolver(resolver);
                    }
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    //ignore
                }
            } catch (NoSuchMethodException e) {
                ///ignore
            }
        } catch (ClassNotFoundException e) {
            //ignore
        }
    }

    /**
     * Row27 is initialized and asked for an open-app reward only when the Row27 node turned it on;
     * AdobeManager starts only when the AdobeAnalytics node turned it on.
     */
    private static void configureThirdParties(Context context) {
        if (Row27Manager.ROW_27_SERVICE_ENABLED) {
            Row27Manager.init(context);
            DLog.v("Row27Manager: Requesting reward for opening app");
            Row27Manager.requestReward(Row27Manager.RewardedAction.OPEN_APP);
        }

        if (AdobeManager.ADOBE_ENABLED) {
            AdobeManager.init(context, context.getString(R.string.adobe_site_name) ,context.getString(R.string.adobe_launch_code_prod));
        }
    }

    /**
     * Reads the team config XML and copies its values into static flags here and in feature
     * classes. Children checked with hasChildWithName are optional, and when absent the previous
     * value stays; the Base, Ads, Logging, Print, SecondSplash, Onboarding and YCAccountEnabled
     * nodes are read without such a check.
     */
    private static void configFromXml(Context context) {
        Node config = ConfigLoader.retrieveConfig("config");
        Node baseNode = config.getChildWithName("Base");


        CANNED = baseNode.getBooleanAttributeWithName("canned");
        CANNED_ID = baseNode.getAttributeWithName("canned_id");
        SIMULATE_SLOW_NETWORK = baseNode.getBooleanAttributeWithName("simulateSlowNetwork");

        MENU_CONFIG_URL = config.getTextForChild("MenuConfig");
        DLog.v("Menu url found: " + MENU_CONFIG_URL);
        // A non-empty MenuConfig text turns on the network menu; an empty one turns it off, so
        // configNavigationMenu never starts a fetch.
        YinzMenuActivity.NETWORK_MENU_CONFIG = MENU_CONFIG_URL.length() > 0;


        // The menu preferences file is cleared only the first time this flag is seen, since
        // MenuUpgraded records that the clear happened; fetchNavMenu stores the network menu in
        // this same file.
        if (config.getBooleanChildWithName("UpgradeToSharedMenu")) {
            SharedPreferences menuPrefs = context.getSharedPreferences("Navigation Menu Prefs File", Context.MODE_PRIVATE);
            if (!menuPrefs.contains("MenuUpgraded"))
                menuPrefs.edit().clear().commit();

            menuPrefs.edit().putBoolean("MenuUpgraded", true).commit();
        }


        YinzMenuActivity.SUPPRESS_TRANSITIONS = true;


        Node adNode = config.getChildWithName("Ads");
        YinzMenuActivity.ADS_ENABLED = adNode.getBooleanAttributeWithName("enabled");
        TICKETMASTER_ENABLED = config.getBooleanChildWithName("TicketmasterEnabled");

        AdService.STATIC_ADS = adNode.getBooleanAttributeWithName("static");
        // The ad frequency factor is read with a second argument of 1.
        AdService.FREQUENCY_FACTOR = adNode.getIntAttributeWithName("factor", 1);


        Node loggingNode = config.getChildWithName("Logging");
        // Debug logging is switched off whatever the Logging node says; only its tag attribute is
        // used.
        DLog.LOGGING = false;
        DLog.TAG = loggingNode.getAttributeWithName("tag");


        Node printNode = config.getChildWithName("Print");
        NodeFactory.PRINT_XML = printNode.getBooleanAttributeWithName("xml");
        ConnectionFactory.PRINT_URLS = printNode.getBooleanAttributeWithName("urls");
        AnalyticsManager.LOGGING = printNode.getBooleanAttributeWithName("analytics");

        // The presence of TextReporting alone turns text reporting on; the number and keyword come
        // from its attributes.
        if (config.hasChildWithName("TextReporting")) {
            NotificationActivity.TEXT_REPORTING = true;
            NotificationActivity.TEXT_NUMBER = config.getChildWithName("TextReporting").getAttributeWithName("number");
            NotificationActivity.TEXT_KEYWORD = config.getChildWithName("TextReporting").getAttributeWithName("keyword");
        }

        if (config.hasChildWithName("NavToggleMod"))
            NavigationMenu.TOGGLE_MODIFIED = config.getBooleanChildWithName("NavToggleMod");

        // Exclusive carrier settings; the carrier attribute is turned into a WirelessCarrier with
        // fromString.
        if (config.hasChildWithName("ExclusiveCarrier")) {
            Node carrierNode = config.getChildWithName("ExclusiveCarrier");
            EXCLUSIVE_CARRIER_ENABLED = carrierNode.getBooleanAttributeWithName("Enabled");
            EXCLUSIVE_CARRIER = CarrierData.WirelessCarrier.fromString(carrierNode.getAttributeWithName("Carrier"));
            EXCLUSIVE_CARRIER_BADGE_URL = carrierNode.getAttributeWithName("BadgeUrl");
        }

        // When this node is present, MODE_4G_VENUE_CHECK is set to false whatever the attributes
        // say.
        if (config.hasChildWithName("ServerGeoReporting")) {
            Node serverGeoNode = config.getChildWithName("ServerGeoReporting");
            SERVER_GEO_REPORTING_ENABLED = serverGeoNode.getBooleanAttributeWithName("Enabled");
            MODE_4G_VENUE_CHECK = false;
            VENUE_HAS_4G = serverGeoNode.getBooleanAttributeWithName("VenueHas4G");
            VENUE_IS_HYBRID = serverGeoNode.getBooleanAttributeWithName("HybridVenue");

            // The assignment inside the condition stores the Debug flag and then tests it. Debug
            // latitude and longitude are parsed only when it is true, and a non-numeric value
            // makes Double.parseDouble throw out of configFromXml.
            if (LoadingActivity.DEBUG_4G = serverGeoNode.getBooleanAttributeWithName("Debug")) {
                LoadingActivity.IN_VENUE_CENTER_LAT = Double.parseDouble(serverGeoNode.getAttributeWithName("Lat_debug"));
                LoadingActivity.IN_VENUE_CENTER_LONG = Double.parseDouble(serverGeoNode.getAttributeWithName("Long_debug"));
            }
        }

        IN_MARKET_SPONSOR = config.getBooleanChildWithName("InMarketSponsor");

        // Depends only on the league, not on the XML.
        RATE_APP_PROMPT_ENABLED = isAFLApp();

        // isBB10 is set in configConnectionFactoryStatic, which loadStaticConfig runs.
        NOTIFICATIONS_ENABLED = config.getBooleanChildWithName("NotificationsEnabled") && !BaseConfig.isBB10;

        if (config.hasChildWithName("OSVersionReporting")) {
            ConnectionFactory.USE_OS_PARAM = config.getBooleanChildWithName("OSVersionReporting");
        }

        if (config.hasChildWithName("RadioTitlebar")) {
            Node radioNode = config.getChildWithName("RadioTitlebar");
            YinzMenuActivity.has_titlebar_radio = radioNode.getBooleanAttributeWithName("Enabled");
            YinzMenuActivity.has_menu_radio = radioNode.getBooleanAttributeWithName("MenuEnabled");
            YinzMenuActivity.RADIO_ANIM_PULSE = radioNode.getBooleanAttributeWithName("Pulse");

            // Screens are added to radioScreens without duplicates, so reading the same node again
            // does not grow the list.
            for (Node node : radioNode.getChildrenWithName("Screen"))
                if (!YinzMenuActivity.radioScreens.contains(node.text))
                    YinzMenuActivity.radioScreens.add(node.text);

            if (radioNode.hasChildWithName("AlwaysShow"))
                YinzMenuActivity.always_show_radio = radioNode.getBooleanChildWithName("AlwaysShow");
        }

        if (config.hasChildWithName("UseWideThumbnails"))
            MediaActivity.USE_WIDE_THUMBNAILS = config.getBooleanChildWithName("UseWideThumbnails");

        if (config.hasChildWithName("PrivacyUrl")) {
            ApplicationSettingsActivity.PRIVACY_URL = config.getTextForChild("PrivacyUrl");
        }

        if (config.hasChildWithName("TrustE")) {
            Node truste = config.getChildWithName("TrustE");
            // The assignment in the condition stores Compliant; the image URL and link are copied
            // only when the config is compliant.
            if (TRUSTE_COMPLIANT = truste.getBooleanAttributeWithName("Compliant")) {
                ApplicationSettingsActivity.TRUSTE_IMAGE_URL = truste.getAttributeWithName("ImageUrl");
                ApplicationSettingsActivity.TRUSTE_LINK = truste.getAttributeWithName("Link");
            }
        }

        FencedCameraSelectionActivity.MULTICAST_DEMO = config.getBooleanChildWithName("MulticastDemoEnabled");

        if (config.hasChildWithName("MediaPlayerVideo"))
            MediaActivity.MP_VIDEO = config.getBooleanChildWithName("MediaPlayerVideo");

        if (config.hasChildWithName("LiveVideo"))
            LIVE_VIDEO_OVERLAY_USE_SPONSOR = config.getChildWithName("LiveVideo").getBooleanAttributeWithName("UseSponsor");

        // In venue debug mode every request carries a venue header set to the app id resource.
        if (config.getBooleanChildWithName("VenueDebug"))
            ConnectionFactory.DEFAULT_HEADERS.put("X-BelraVel-Venue", context.getResources().getString(R.string.app_id));

        if (config.hasChildWithName("MergedEventsList")) {
            NBAHomeFragment.MERGED_EVENT_LIST = config.getBooleanChildWithName("MergedEventsList");
        }

        if (config.hasChildWithName("Row27")) {
            Node row27Node = config.getChildWithName("Row27");
            Row27Manager.ROW_27_SERVICE_ENABLED = row27Node.getBooleanAttributeWithName("Enabled");
            Row27Manager.SITE_ID = row27Node.getAttributeWithName("SiteId");
            Row27Manager.VENDOR_ID = row27Node.getAttributeWithName("VendorId");
            Row27Manager.SECRET_KEY = row27Node.getAttributeWithName("Key");
        }

        if (config.hasChildWithName("HomeLogin")) {
            Node homeLoginNode = config.getChildWithName("HomeLogin");
            HomeActivity.HOME_LOGIN_ENABLED = homeLoginNode.getBooleanAttributeWithName("Enabled");
            HomeActivity.HOME_LOGIN_URL = homeLoginNode.getAttributeWithName("Url");
            HomeActivity.HOME_LOGIN_CALLBACK = homeLoginNode.getAttributeWithName("Callback");
        }

        // SecondSplash is read without a presence check, and the second splash URL is always built
        // from the config base URL and the splash path.
        YinzMenuActivity.SECONDSPLASH_ENABLED = config.getChildWithName("SecondSplash").getBooleanAttributeWithName("Enabled");
        // The ff query follows the form factor, so on a phone the URL ends with ?ff=mobile.
        YinzMenuActivity.SECONDSPLASH_CONFIGSERVER_URL = context.getResources().getString(R.string.config_base_url) + context.getResources().getString(R.string.LOADING_PATH_SPLASH) + (isTABLET ? "?ff=tablet" : "?ff=mobile");
        // A VideoSplashHelper is always created; the first splash is cut to 2000 only when the
        // second splash is enabled and a local video splash is ready.
        YinzMenuActivity.videoSplashHelper = new VideoSplashHelper(context);
        if (YinzMenuActivity.SECONDSPLASH_ENABLED) {
            if (YinzMenuActivity.videoSplashHelper.hasVideoSplashesReady()) {
                DLog.v("Video Splash", "Found a local second video splash, shortening first splash duration");
                YinzMenuActivity.SPLASH_DURATION = 2000;
            }
        }
        YinzMenuActivity.ONBOARDING_ENABLED = config.getChildWithName("Onboarding").getBooleanAttributeWithName("Enabled");

        Log.d(TAG, "Onboarding enabled: " + YinzMenuActivity.ONBOARDING_ENABLED);

        if (config.hasChildWithName("YCLoyalty")) {
            Node loyaltyNode = config.getChildWithName("YCLoyalty");
            LoyaltyManager.YC_LOYALTY_ENABLED = loyaltyNode.getBooleanAttributeWithName("Enabled");
            if (LoyaltyManager.YC_LOYALTY_ENABLED) {
                LoyaltyManager.HUB_URL = loyaltyNode.getAttributeWithName("HubUrl");
                LoyaltyManager.SERVER_URL = loyaltyNode.getAttributeWithName("ServerUrl");
            }
        }

        if (config.hasChildWithName("AdobeAnalytics")) {
            Node adobeNode = config.getChildWithName("AdobeAnalytics");
            AdobeManager.ADOBE_ENABLED = adobeNode.getBooleanAttributeWithName("Enabled");
            AdobeManager.HEARTBEAT_ENABLED = adobeNode.getBooleanAttributeWithName("HeartbeatEnabled");
            AdobeManager.RESOURCE_ID_ADOBE_SECTIONS_CONFIG = R.raw.adobe_config;
        }

        // SSOv2 is applied only when the attribute exists; otherwise the account manager keeps its
        // current value.
        Node ycAccountNode = config.getChildWithName("YCAccountEnabled");

        if (ycAccountNode.hasAttributeWithName("SSOv2")) {
            BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED = ycAccountNode.getBooleanAttributeWithName("SSOv2");
        }

        if (config.hasChildWithName("FrameSpinner"))
            YinzMenuActivity.USE_FRAME_ANIMATION_SPINNER = config.getBooleanChildWithName("FrameSpinner");

        if (config.hasChildWithName("UseMetric"))
            USE_METRIC = config.getBooleanChildWithName("UseMetric");

        if (config.hasChildWithName("SobekTrackingEnabled"))
            FencedCameraSelectionActivity.SOBEK_TRACKING_ENABLED = config.getBooleanChildWithName("SobekTrackingEnabled");

        if (config.hasChildWithName("CustomHomeTabs")) {
            HomeActivity.CUSTOM_TAB_BAR = config.getChildWithName("CustomHomeTabs").getBooleanAttributeWithName("Enabled");
            HomeActivity.TAB_BAR_CONFIG_URL = config.getChildWithName("CustomHomeTabs").getAttributeWithName("ConfigUrl");
        }

        // The XML states that ads are enabled, while the static field holds the opposite.
        if (config.hasChildWithName("GamesInlineAdsEnabled"))
            NBAHomeFragment.GAMES_INLINE_ADS_DISABLED = !config.getBooleanChildWithName("GamesInlineAdsEnabled");

        HomeActivity.EXPAND_MODE_ENABLED = config.getBooleanChildWithName("HomeExpandMode");

        if (config.hasChildWithName("GamedayOnly")) {
            GAMEDAY_ONLY = config.getBooleanChildWithName("GamedayOnly");
        }

        if (config.hasChildWithName("TrustE")) {
            Node truste = config.getChildWithName("TrustE");
            if (TRUSTE_COMPLIANT = truste.getBooleanAttributeWithName("Compliant")) {
                ApplicationSettingsActivity.TRUSTE_IMAGE_URL = truste.getAttributeWithName("ImageUrl");
                ApplicationSettingsActivity.TRUSTE_LINK = truste.getAttributeWithName("Link");
            }
        }

        if (config.hasChildWithName("LocatorDefaultToMap")) {
            WebLocatorActivity.DEFAULT_TO_MAP = config.getBooleanChildWithName("LocatorDefaultToMap");
        }

        if (config.hasChildWithName("VersionCheckEnabled")) {
            // || binds tighter than ?:, so this reads as (child true or AFL app) ? true : false;
            // an AFL app keeps version checks on even when the child says false.
            VERSION_CHECK_ENABLED = config.getBooleanChildWithName("VersionCheckEnabled") || isAFLApp() ? true : false;
        }

        if(config.hasChildWithName("UseCroppedMediaImages")){
            MediaRecyclerViewAdapter.USE_CROPPED_MEDIA_IMAGES = config.getBooleanChildWithName("UseCroppedMediaImages");
        }

        if(config.hasChildWithName("GeofencedPushEnabled")){
            GEOFENCED_APP_EVENTS_ENABLED = config.getBooleanChildWithName("GeofencedPushEnabled");
        }

        if(config.hasChildWithName("HideRadioButtonForOutOfMarket")){
            HIDE_RADIO_BUTTON_FOR_OUT_OF_MARKET = config.getBooleanChildWithName("HideRadioButtonForOutOfMarket");
        }
        if(config.hasChildWithName("ShowTimeZone")){
            SHOW_TIMEZONE = config.getBooleanChildWithName("ShowTimeZone");
        }

        if(config.hasChildWithName("ShowAppRateDialog")){
            SHOW_APP_RATE_DIALOG = config.getBooleanChildWithName("ShowAppRateDialog");
        }

        // CHROMECAST_ENABLED later chooses the menu activity layout in
        // configYinzMenuActivity(Context).
        if(config.hasChildWithName("ChromecastEnabled")) {
            CHROMECAST_ENABLED = config.getBooleanChildWithName("ChromecastEnabled");
        }

        if(config.hasChildWithName("MessageCenterTitleBar")){
            NBAHomeActivity.has_titlebar_message_center = config.getChildWithName("MessageCenterTitleBar").getBooleanAttributeWithName("Enabled");
            Log.d(TAG, "Titlebar message icon enabled: " + NBAHomeActivity.has_titlebar_message_center);
        }

        if(config.hasChildWithName("HasFavPlayerLimit")){
            HAS_FAV_PLAYER_LIMIT = config.getBooleanChildWithName("HasFavPlayerLimit");
        }

    }


    /**
     * Returns the field that configFromXml may have changed; true by default.
     */
    public static boolean isVersionCheckEnabled() {
        return VERSION_CHECK_ENABLED;
    }


    /**
     * Depends only on the league: true for AFL-prefixed apps, AFLW included.
     */
    public static boolean isRootDetectionEnabled() {
        return isAFLApp();
    }

    /**
     * Resource ids and fixed report versions are assigned before initAnalyticsIdentifiers runs.
     */
    private static void configAnalytics(Context context) {
        AnalyticsManager.RES_STRING_APP_ID = R.string.analytics_app_name;
        AnalyticsManager.RES_STRING_URL_REPORT = R.string.analytics_url_report;
        AnalyticsManager.RES_STRING_GAN_ID = R.string.analytics_google_analytics_id;
        AnalyticsManager.REPORT_VERSION = "5";
        AnalyticsManager.CLIENT_ANALYTICS_VERSION = "7";
        AnalyticsManager.initAnalyticsIdentifiers(context);
    }

    /**
     * Refresh and auto-refresh icon, animation and accessibility ids for loading screens.
     */
    private static void configLoadingActivity() {
        LoadingActivity.RESOURCE_ID_REFRESH_ICON = R.drawable.icon_refresh;
        LoadingActivity.RESOURCE_ID_REFRESH_ICON_ACC_DESC = R.string.acc_titlebar_button_refresh;
        LoadingActivity.RESOURCE_ID_REFRESH_ICON_ACC_VIEW_ID = R.id.view_button_titlebar_icon;
        LoadingActivity.RESOURCE_ID_AUTOREFRESH_ANIMATION = R.anim.autorefresh_icon_spin;
        LoadingActivity.RESOURCE_ID_AUTOREFRESH_ICON = R.drawable.icon_autorefresh;
    }

    /**
     * Adds the default request values that need a Context. The carrier codes come from
     * CarrierData, initialized earlier in loadContextConfig, and the version name falls back to an
     * empty string when the package lookup fails.
     */
    private static void configConnectionFactoryContext(Context context) {
        final Resources res = context.getResources();
        ConnectionFactory.DEFAULT_PARAMETERS.put("version", res.getString(R.string.url_parameter_xml_version));
        ConnectionFactory.DEFAULT_PARAMETERS.put("ycurl_version", res.getString(R.string.url_parameter_ycurl_version));
        ConnectionFactory.DEFAULT_PARAMETERS.put("application", res.getString(R.string.url_parameter_app));
        ConnectionFactory.DEFAULT_PARAMETERS.put("mnc", CarrierData.getMNC());
        ConnectionFactory.DEFAULT_PARAMETERS.put("mcc", CarrierData.getMCC());
        ConnectionFactory.DEFAULT_PARAMETERS.put("carrier", CarrierData.getCarrierString());
        ConnectionFactory.DEFAULT_PARAMETERS.put("width", String.valueOf(DISPLAY_WIDTH));
        ConnectionFactory.DEFAULT_PARAMETERS.put("height", String.valueOf(DISPLAY_HEIGHT));
        // Replaces the ff value from configConnectionFactoryStatic now that isTABLET comes from
        // the tablet_layout resource.
        ConnectionFactory.DEFAULT_PARAMETERS.put("ff", isTABLET ? "tablet" : "mobile");
        ConnectionFactory.DEFAULT_HEADERS.put("X-BelraVel-AppID", context.getString(R.string.app_id));

        // nfldma falls back to no when the DMA preference was never stored.
        SharedPreferences prefs = context.getSharedPreferences("NBAHomeActivity DMA File", Activity.MODE_PRIVATE);
        String dma = prefs.getString("NBAHomeActivity DMA Enabled", "no");
        ConnectionFactory.DEFAULT_PARAMETERS.put("nfldma", dma);

        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DLog.e("Error getting package name", e);
        }
        ConnectionFactory.DEFAULT_PARAMETERS.put("app_version", versionName);

        String os = Build.VERSION.RELEASE;
        ConnectionFactory.DEFAULT_PARAMETERS.put("os_version", os);
    }

    /**
     * Shows an explanation dialog before the system permission prompt. OK requests the permissions
     * with request code 2 and posts LocationPermissionAskedEvent; Cancel only dismisses the
     * dialog.
     */
    public static void addLocationPermissionPopUp(final Activity context) {
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Background location is added only on API level 29 exactly; every other level asks for
        // fine location alone.
        if (Build.VERSION.SDK_INT == 29) {
            permissionList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        Log.v("LocationPermission", "Version : " + Build.VERSION.SDK_INT);
        // The array declared at the start is replaced by the list contents, then copied into a
        // final local that the click listener can capture.
        permission = permissionList.toArray(new String[permissionList.size()]);

        final String[] finalPermission = permission;
        // The title string is formatted with the app name.
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.icon_location)
                .setTitle(String.format(context.getString(R.string.location_permission_popup_title), context.getString(io.rover.core.R.string.app_name)))
                .setMessage(context.getString(R.string.location_permission_popup_description))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        ActivityCompat.requestPermissions(context, finalPermission, 2);
                        RxBus.getInstance().post(new LocationPermissionAskedEvent());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns a cached Location only when permission is granted, server geo reporting is on and
     * the cache is fresh and non-empty; every other path returns null. Without permission, the
     * first call may show the explanation dialog, and initializedLocation is set only after
     * permission is confirmed, so later calls try again until then.
     */
    public static Location initializeLocationState(Activity activity) {
        DLog.v("LOCATION", "initializeLocationState called");

        if (initializedLocation) {
            // already a request to start location services this run
            // this also prevents duplicate requests between the menu and home activities
            return null;
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // LocationPermissionAskedEvent is posted both when permission is missing and when it
            // is granted.
            RxBus.getInstance().post(new LocationPermissionAskedEvent());

            SharedPreferences preferences = activity.getSharedPreferences(ASK_LOCATION_PERMISSION, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            // Defaults to true, so the dialog appears on the first call; the stored false
            // suppresses it on later calls and in later launches.
            boolean askLocationPermission = preferences.getBoolean(ASK_LOCATION_PERMISSION, true);
            if (askLocationPermission) {
                addLocationPermissionPopUp(activity);
                edit.putBoolean(ASK_LOCATION_PERMISSION, false);
                edit.apply();
            }

            return null;
        }

        RxBus.getInstance().post(new LocationPermissionAskedEvent());
        RxBus.getInstance().post(new LocationPermissionGrantedEvent(true));
        initializedLocation = true;

        if (Config.SERVER_GEO_REPORTING_ENABLED) {

            //check cache
            if (!LocationCache.isExpired(activity, FencedCameraSelectionActivity.CACHE_EXPIRATION_MILLIS)) {

                Location lastKnownGoodLocation = LocationCache.retrieve(activity);
                if (lastKnownGoodLocation != null) {

                    // Despite its name, this Calendar holds the cached fix's own timestamp; no
                    // expiry is computed here.
                    Calendar cacheExpires = Calendar.getInstance();
                    cacheExpires.setTimeInMillis(lastKnownGoodLocation.getTime());
                    DLog.v("GeoCheck", "VALID CACHE: Updating best location");

                    BaseConfig.updateBestLocation(
                            lastKnownGoodLocation.getLatitude(),
                            lastKnownGoodLocation.getLongitude(),
                            lastKnownGoodLocation.getAccuracy(),
                            cacheExpires);

                    DLog.v("GeoCheck", "Last Known Good Location: " + lastKnownGoodLocation.getLatitude() + ", " +
                            lastKnownGoodLocation.getLongitude() + " (" + lastKnownGoodLocation.getAccuracy() + ")");
                    return lastKnownGoodLocation;
                } else {
                    DLog.v("GeoCheck", "CACHE EMPTY: Clearing loc cache and setting max vals");
                    LocationCache.clear(activity);
                    // A missing cached fix resets the best location to 0,0 with an accuracy value
                    // far coarser than any real fix and no time.
                    BaseConfig.updateBestLocation(0, 0, 100000000, null);
                    return null;
                }
            } else {

                // An expired cache is cleared and reset the same way, then falls through to return
                // null.
                DLog.v("GeoCheck", "CACHE EXPIRED: Clearing loc cache and setting max vals");
                LocationCache.clear(activity);
                BaseConfig.updateBestLocation(0, 0, 100000000, null);
            }

        }

        return null;
    }

    /**
     * Copies the live feature settings from live_config, which loadAppConfigs has loaded.
     */
    private static void configLiveFeature(Context context) {
        Node liveConfig = ConfigLoader.retrieveConfig("live_config");

        HighlightActivity.LIVE_TITLE = liveConfig.getTextForChild("LiveTitle");
        HighlightActivity.LIVE_MEDIA_COMBO = liveConfig.getBooleanChildWithName("LiveCombo");
        HighlightActivity.LIVE_CAMERAS_DISABLED = liveConfig.getBooleanChildWithName("LiveCamerasDisabled");
        HighlightActivity.SEGMENTED_FEATURE = liveConfig.getBooleanChildWithName("Segmented");
        HighlightActivity.USE_NEW_PLAYER = liveConfig.getBooleanChildWithName("UseNewPlayer");

        FencedCameraSelectionActivity.DESCRIPTION_TEXT = liveConfig.getTextForChild("CameraAngleText");
    }

    /**
     * An os.name of qnx marks a BB10 device; a null property throws NullPointerException, which is
     * caught and leaves isBB10 as it was.
     */
    private static void configConnectionFactoryStatic() {
        try {
            isBB10 = System.getProperty("os.name").equals("qnx");
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        ConnectionFactory.DEFAULT_PARAMETERS.put("platform", "Android");
        ConnectionFactory.DEFAULT_PARAMETERS.put("os", "Android");
        if(isTABLET) {
            ConnectionFactory.DEFAULT_PARAMETERS.put("ff", "tablet");
        } else {
            ConnectionFactory.DEFAULT_PARAMETERS.put("ff", "mobile");
        }

    }

    private static void configTitlebar() {

        YinzToolbar.RESOURCE_ID_BUTTON_ICON = R.id.view_button_titlebar_icon;
        YinzToolbar.RESOURCE_ID_TITLEBAR_ICON_TINT = com.example.testapp.R.color.titlebar_icon_tint;
        YinzToolbar.RESOURCE_ID_VIEW_CENTER = R.id.titlebar_view_center;
        YinzToolbar.RESOURCE_ID_VIEW_LEFT = R.id.titlebar_view_left;
        YinzToolbar.RESOURCE_ID_VIEW_RIGHT = R.layout.titlebar_icon_frame;
        YinzToolbar.RESOURCE_LAYOUT_BUTTON_TEXT = R.layout.view_button_titlebar_wide;
        YinzToolbar.RESOURCE_LAYOUT_BUTTON_ICON = R.layout.button_icon_titlebar;
        YinzToolbar.RESOURCE_ID_BUTTON_ICON = R.id.view_button_titlebar_icon;
        YinzToolbar.RESOURCE_LAYOUT_UNTINTED_BUTTON_ICON = R.layout.button_untinted_icon_titlebar;
        YinzToolbar.RESOURCE_ID_BUTTON_UNTINTED_ICON = R.id.view_button_titlebar_untinted_icon;
    }

    /**
     * Each label width is the display width minus two or four button slots and a margin. For
     * example, if 34, 68 and 20 dips convert to 102, 204 and 60 pixels on a 1080-pixel-wide
     * display, the widths are 816 for one button, 612 for two buttons and 612 for a wide button.
     */
    private static void configTitlebarContext(Context context) {
        int titlebarIconWidth = UiUtils.pixelsFromDips(34, context);
        int titlebarTextIconWidth = UiUtils.pixelsFromDips(68, context);
        int titlebarExtra = UiUtils.pixelsFromDips(20, context);

        Titlebar.LABEL_WIDTH_ONE_BUTTON = DISPLAY_WIDTH - (titlebarIconWidth * 2) - titlebarExtra;
        Titlebar.LABEL_WIDTH_TWO_BUTTONS = DISPLAY_WIDTH - (titlebarIconWidth * 4) - titlebarExtra;
        Titlebar.LABEL_WIDTH_WIDE_BUTTON = DISPLAY_WIDTH - (titlebarTextIconWidth * 2) - titlebarExtra;
    }

    /**
     * YinzMenuActivity wiring that needs no Context: layout ids plus the resolvers that turn menu
     * entries into Intents.
     */
    private static void configYinzMenuActivity() {

        YinzMenuActivity.RESOURCE_ID_MENU = 0;

        YinzMenuActivity.RESOURCE_ID_ROOT = R.id.yinz_menu_activity_root;
        YinzMenuActivity.RESOURCE_ID_FRAME = R.id.yinz_menu_activity_frame;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR = R.id.yinz_menu_activity_titlebar;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_LABEL_VIEW = R.layout.titlebar_label_view;
        YinzMenuActivity.RESOURCE_ID_DRAWER_LAYOUT = R.id.drawer_layout;
        YinzMenuActivity.RESOURCE_ID_DRAWER_LIST = R.id.yinz_side_menu_activity_menu;

        YinzMenuActivity.RESOURCE_ID_STRING_DRAWER_OPEN = R.string.drawer_open;
        YinzMenuActivity.RESOURCE_ID_STRING_DRAWER_CLOSE = R.string.drawer_close;

        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS = R.id.yinz_network_status_container;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_TEXT = R.id.yinz_network_status_text;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_OFFLINE = R.id.yinz_network_status_offline;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_ONLINE = R.id.yinz_network_status_online;

        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_ONLINE_COLOR = R.color.network_status_online_color;
        YinzMenuActivity.RESOURCE_ID_NETWORK_STATUS_OFFLINE_COLOR = R.color.network_status_offline_color;

        YinzMenuActivity.RESOURCE_3D_BACKGROUND = " ";
        YinzMenuActivity.RESOURCE_ID_SIDE_MENU = R.id.yinz_side_menu_activity_menu;
        YinzMenuActivity.RESOURCE_SIDE_ROOT = R.id.yinz_menu_activity_sliding_root;

        YinzMenuActivity.RESOURCE_ID_MENU_ICON = R.drawable.ic_menu;
        YinzMenuActivity.RESOURCE_ID_MENU_ICON_DARK = R.drawable.icon_menu;
        YinzMenuActivity.RESOURCE_ID_MENU_ICON_LIGHT = R.drawable.icon_menu;

        YinzMenuActivity.RESOURCE_ID_AD_FRAME = R.id.yinz_menu_activity_ad_frame;
        YinzMenuActivity.RESOURCE_ID_AD_IMAGE_FRAME = R.id.yinz_menu_activity_ad_image_frame;
        YinzMenuActivity.RESOURCE_ID_AD_VIEW = R.id.yinz_menu_activity_ad_view;
        YinzMenuActivity.RESOURCE_ID_AD_BUTTON = R.id.yinz_menu_activity_ad_button_close;

        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_FRAME = R.id.yinz_menu_activity_full_page_ad_frame;
        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_IMAGE_FRAME = R.id.yinz_menu_activity_full_page_ad_image_frame;
        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_VIEW = R.id.yinz_menu_activity_full_page_ad_view;
        YinzMenuActivity.RESOURCE_ID_FULL_PAGE_AD_BUTTON = R.id.yinz_menu_activity_full_page_ad_button_close;

        YinzMenuActivity.RESOURCE_ID_FULL_SCREEN_AD_FRAME = R.id.yinz_menu_activity_full_screen_ad_frame;
        YinzMenuActivity.RESOURCE_ID_FULL_SCREEN_AD_WEB_VIEW = R.id.yinz_menu_activity_full_screen_ad_web_view;
        YinzMenuActivity.RESOURCE_ID_FULL_SCREEN_AD_BUTTON = R.id.yinz_menu_activity_full_screen_ad_button_close;

        YinzMenuActivity.RESOURCE_ID_SPONSOR_IMAGE = R.id.yinz_menu_activity_sponsor_header;

        YinzMenuActivity.RESOURCE_ID_RADIO_ICON_OFF = R.drawable.nav_radio_icon_off;
        YinzMenuActivity.RESOURCE_ID_RADIO_ICON_ON = R.drawable.nav_radio_icon_on;
        YinzMenuActivity.RESOURCE_ID_RADIO_ANIMATION = R.anim.radio_icon_pulse;
        YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_RADIO_STREAM = R.string.analytics_res_major_radio;
        YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_LIVE_EVENT_AUDIO = R.string.analytics_res_major_live_media_audio;
        RadioService.RESOURCE_ID_URL = 0;

        YinzMenuActivity.RESOURCE_ID_SPLASH = R.id.yinz_menu_activity_splash;
        YinzMenuActivity.RESOURCE_ID_SECONDSPLASH = R.id.yinz_menu_activity_secondsplash;

        YinzMenuActivity.RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH = R.id.yinz_menu_activity_video_splash;
        YinzMenuActivity.RESOURCE_ID_SECOND_ANIMATED_VIDEO_SPLASH_CONTAINER = R.id.yinz_menu_activity_video_splash_container;

        YinzMenuActivity.RESOURCE_ID_OVERLAY = R.id.yinz_menu_activity_overlay;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_HEADER = R.id.yinz_menu_activity_overlay_header;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = R.id.yinz_menu_activity_overlay_label;

        YinzMenuActivity.RESOURCE_ID_FULL_OVERLAY = R.id.yinz_menu_activity_full_screen_overlay;
        YinzMenuActivity.RESOURCE_ID_FULL_OVERLAY_LABEL = R.id.yinz_menu_activity_full_screen_overlay_label;

        YinzMenuActivity.RESOURCE_ID_SSO_FRAGMENT_CONTAINER = R.id.sso_wrapper_container;

        // Menu entries become Intents through YCUrlResolver with DO_NOT_LAUNCH, so the menu
        // decides when to start them; side menu entries with a non-empty group_id add it as an
        // extra.
        YinzMenuActivity.INTENT_RESOLVER = new YinzMenuActivity.NavigationMenuIntentResolver() {
            @Override
            public Intent intentForEntry(Context context, NavigationMenuEntry entry) {

                YCUrl ycUrl = new YCUrl(entry.url);
                // May return null, in which case the group extra is skipped and null is returned.
                Intent intent = YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);

                if (intent != null && entry instanceof NavigationSideMenuEntry) {
                    NavigationSideMenuEntry navigationSideMenuEntry = (NavigationSideMenuEntry) entry;

                    if (!TextUtils.isEmpty(navigationSideMenuEntry.group_id)) {
                        intent.putExtra("Extra string group id parameter value", navigationSideMenuEntry.group_id);
                    }
                }

                return intent;
            }

            @Override
            public Intent intentForEntryNoAnalytics(Context context, NavigationMenuEntry entry) {
                // Entries whose URL contains MENU_OPEN or MODAL_CARDS give no Intent in this
                // variant.
                if (entry.url.contains("MENU_OPEN") || entry.url.contains("MODAL_CARDS")) {
                    return null;
                } else {


                    YCUrl ycUrl = new YCUrl(entry.url);
                    // Resolves the same way as intentForEntry but passes an extra true argument to
                    // resolveUrl.
                    Intent intent = YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH, true);

                    if (intent != null && entry instanceof NavigationSideMenuEntry) {
                        NavigationSideMenuEntry navigationSideMenuEntry = (NavigationSideMenuEntry) entry;

                        if (!TextUtils.isEmpty(navigationSideMenuEntry.group_id)) {
                            intent.putExtra("Extra string group id parameter value", navigationSideMenuEntry.group_id);
                        }
                    }

                    return intent;
                }
            }
        };

        // Reads the backup YCUrl extra from an Intent; returns null when the Intent has no extras
        // or lacks that key.
        YinzMenuActivity.GET_YCURL= new YinzMenuActivity.YinzMenuActivityYCUrlResolver() {
            @Override
            public String getYCUrlforIntent(Intent intent) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("Extra YCUrl back up for the intent")) {
                    return extras.getString("Extra YCUrl back up for the intent");
                }
                return null;
            }
        };

        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR_LAYOUT = R.id.yinz_activity_tab_bar_layout;
        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR = R.id.yinz_activity_tab_bar;
        YinzMenuActivity.RESOURCE_BOTTOM_BAR_ITEMS = R.integer.bottom_tab_bar_items;

        YinzMenuActivity.RESOURCE_ID_SPINNER_FRAME = R.id.yinz_menu_activity_spinner_frame;
        YinzMenuActivity.RESOURCE_ID_SPINNER = R.id.yinz_menu_activity_spinner;

        YinzMenuActivity.RESOURCE_ID_TITLEBAR_DEFAULT_LOGO = R.drawable.titlebar_logo;

        YinzMenuActivity.RESOURCE_ID_MEDIA_PLAYER = R.id.media_player;
        YinzMenuActivity.dockedPlayerManager = DockedMediaPlayer.INSTANCE;
    }

    /**
     * YinzMenuActivity wiring that needs a Context; it reads CHROMECAST_ENABLED and
     * RADIO_ANIM_PULSE, so it must run after configFromXml.
     */
    private static void configYinzMenuActivity(final Context context) {

        YinzMenuActivity.RESOURCE_LAYOUT = CHROMECAST_ENABLED ? R.layout.yinz_side_menu_chromecast_activity :
                R.layout.yinz_side_menu_activity;

        YinzMenuActivity.RESOURCE_ID_SIDE_MENU_CONTAINER = R.id.yinz_side_menu_activity_menu_container;

        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR_LAYOUT = R.id.yinz_activity_tab_bar_layout;
        YinzMenuActivity.RESOURCE_ID_ACTIVITY_TAB_BAR = R.id.yinz_activity_tab_bar;
        YinzMenuActivity.RESOURCE_ID_SIDE_MENU_BACKGROUND_IMAGE = R.id.yinz_side_menu_activity_menu_bg;
        // NCAA ids use expand menu mode; this checks APP_ID directly rather than through
        // leagueOverrides.
        YinzMenuActivity.EXPAND_MENU_MODE = APP_ID.startsWith("NCAA");

        YinzMenuActivity.WEB_ACTIVITY_INTENT = new Intent(context, WebActivity.class);
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_URL = "Web activity extra url";
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_TITLE = "Web activity extra title";
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MAJOR = "Web activity extra analytics major res";
        YinzMenuActivity.WEB_ACTIVITY_EXTRA_ANALYTICS_RES_MINOR = "Web activity extra analytics minor res";

        // Pulse mode selects the blink layout and sets the buffer, label and logo ids to 0;
        // otherwise the spin animation and the full set of ids are used.
        RadioButtonListener.RESOURCE_ID_RADIO_ANIMATION = YinzMenuActivity.RADIO_ANIM_PULSE ? R.anim.radio_icon_pulse : R.anim.autorefresh_icon_spin;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_BUFFER = YinzMenuActivity.RADIO_ANIM_PULSE ? 0 : R.id.radio_button_buffer;
        YinzMenuActivity.RESOURCE_LAYOUT_TITLEBAR_RADIO_BUTTON = YinzMenuActivity.RADIO_ANIM_PULSE ? R.layout.button_icon_radio_headline_blink :
                R.layout.button_icon_radio_headline;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_PLAY = R.id.radio_button_play;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_STOP = R.id.radio_button_stop;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LABEL = YinzMenuActivity.RADIO_ANIM_PULSE ? 0 : R.id.radio_button_text;
        YinzMenuActivity.RESOURCE_ID_TITLEBAR_RADIO_BUTTON_LOGO = YinzMenuActivity.RADIO_ANIM_PULSE ? 0 : R.id.radio_button_logo;

        NBAHomeActivity.RESOURCE_ID_MESSAGE_CENTER_ICON = R.drawable.icon_messages;
        NBAHomeActivity.RESOURCE_MESSAGE_CENTER_YCURL = R.string.message_center_ycurl;
        NBAHomeActivity.RESOURCE_MESSAGE_CENTER_VIEW_ID = R.id.view_button_titlebar_icon;

        YinzMenuActivity.RESOURCE_STRING_RADIO_BRANDING_LOGO_URL = ResourceCache.retrieveStringResourceId(context, "home_radio_branding_image");

        YinzMenuActivity.RESOURCE_ID_OVERLAY_LOGO = R.id.yinz_menu_activity_overlay_background;
        YinzMenuActivity.RESOURCE_ID_OVERLAY_SPONSOR = R.id.yinz_menu_activity_overlay_sponsor;

        YinzMenuActivity.AD_WEB_ANALYTICS_RES_MAJOR_STRING = context.getResources().getString(R.string.analytics_res_major_ad_web);
        YinzMenuActivity.AD_ANALYTICS_BAN_VIEW_RES_MAJOR_STRING = context.getResources().getString(R.string.analytics_res_major_ad_banner);

        YinzMenuActivity.RESOURCE_ID_ANIMATION_FADE_IN = ResourceCache.retrieveAnimationResourceId(context, "splash_fade_in");
        YinzMenuActivity.RESOURCE_ID_ANIMATION_FADE_OUT = ResourceCache.retrieveAnimationResourceId(context, "splash_fade_out");

        // Handles clicks on media ads: YouTube ads open outside the app, and every other type
        // plays in MediaActivity.
        YinzMenuActivity.adMediaListener = new AdService.AdMediaListener() {
            @Override
            public void onMediaAdClicked(AdsData.Ad ad) {
                if (AdData.Type.fromString(ad.type) == AdData.Type.YOUTUBE) {
                    try {
                        // Tries an app that handles the vnd.youtube scheme first.
                        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + ad.clickthrough_url + "?fs=1&autoplay=1"));
                        context.startActivity(youtubeIntent);
                    } catch (ActivityNotFoundException e) {
                        // no YouTube app, open the ad in a browser instead
                        String webUrl = "https://www.youtube.com/v/" + ad.clickthrough_url + "?modestbranding=1&autoplay=1&rel=0&iv_load_policy=3&version=3&fmt=34";
                        // If no browser can handle the web URL either, the error is printed and
                        // the click does nothing.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    MediaActivity.playMediaItem(context, new MediaItem(ad), getResourceId(context, ad));
                }
            }

            // Maps the ad type to an analytics resource string; unknown types are reported as
            // video.
            private String getResourceId(Context context, AdsData.Ad ad) {
                Resources res = context.getResources();
                switch (AdData.Type.fromString(ad.type)) {
                    case VIDEO:
                        return res.getString(R.string.analytics_res_major_ad_video);
                    case AUDIO:
                        return res.getString(R.string.analytics_res_major_ad_audio);
                    case YOUTUBE:
                        return res.getString(R.string.analytics_res_major_ad_youtube);
                    default:
                        return res.getString(R.string.analytics_res_major_ad_video);
                }
            }
        };

        // The sponsor icon and URL are set only for AFL and AFLW apps.
        if (isAFLApp() || isAFLWApp()) {
            YinzMenuActivity.RESOURCE_ID_TITLEBAR_SPONSOR_ICON = R.drawable.symetia_icon;
            YinzMenuActivity.RESOURCE_ID_TITLEBAR_SPONSOR_URL = R.string.branding_icon_url;
        }

        YinzMenuActivity.RESOURCE_ID_TITLEBAR_AVATAR_ICON = R.drawable.icon_profile_nfl;
    }

    private static void configYinzBottomTabBar() {
        YinzBottomTabBar.RESOURCE_ID_TAB_LAYOUT = R.layout.yinz_bottom_tab;
        //tabbar with pill selection xml
        YinzBottomTabBar.RESOURCE_ID_TAB_PILL_LAYOUT = R.layout.yinz_bottom_tab_pill;

        //"bump it up" tabbar
        YinzBottomTabBar.RESOURCE_ID_TAB_BUMP_LAYOUT = R.layout.yinz_bottom_tab_bump;

        YinzBottomTabBar.RESOURCE_ID_ICON = R.id.tab_icon;
        YinzBottomTabBar.RESOURCE_ID_LABEL = R.id.tab_label;
        YinzBottomTabBar.RESOURCE_ID_TAB_LINE = R.id.tab_line;
        YinzBottomTabBar.RESOURCE_ID_BUMP_SELECTED = R.id.bump_it_up;
        YinzBottomTabBar.RESOURCE_ID_BUMP_RING = R.id.bump_ring;
        YinzBottomTabBar.RESOURCE_ID_BUMP_RING_BG = R.id.bump_ring_bg;
        YinzBottomTabBar.RESOURCE_ID_TAB_CONTAINER = R.id.tab_container;

        YinzBottomTabBar.RESOURCE_ID_ICON_COLOR = R.color.bottom_nav_selected_tint;
        YinzBottomTabBar.RESOURCE_ID_LABEL_COLOR = R.color.bottom_nav_selected_tint;
        YinzBottomTabBar.RESOURCE_ID_TAB_BACKGROUND_COLOR = R.color.bottom_nav_bg_color;
        YinzBottomTabBar.RESOURCE_ID_ICON_MORE = R.drawable.icon_more;
        YinzBottomTabBar.RESOURCE_ID_ICON_MORE_TEXT = R.string.more;
        YinzBottomTabBar.RESOURCE_ID_UNSELECTED_TAB_TINT = R.color.bottom_nav_unselected_tint;
        YinzBottomTabBar.RESOURCE_ID_SELECTED_TINT_TEXT_COLOR = R.color.bottom_nav_selected_tint_text;
    }

    /**
     * Restores user settings from the application settings preferences. The saved article text
     * size, 16 when unset, is copied to every screen that shows articles and to ARTICLE_TEXT_SIZE,
     * so all of them match after startup.
     */
    private static void configUserApplicationSettings(Context context) {

        // Load values from shared preferences
        SharedPreferences prefs = context.getSharedPreferences("Application Settings Preferences Filename", Context.MODE_PRIVATE);
        // A missing auto-refresh preference falls back to AutoupdateManager.DEFAULT_PERIOD.
        AutoupdateManager.AUTOUPDATE_PERIOD = prefs.getLong("Application Settings Preference Auto Refresh", AutoupdateManager.DEFAULT_PERIOD);
        ArticleFragment.ARTICLE_TEXT_SIZE = prefs.getInt("Application Settings Preference Article Text Size", 16);
        RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = prefs.getInt("Application Settings Preference Article Text Size", 16);
        BlogActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        RecapActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        PreviewActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        PlayerActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        CoachActivity.ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
        // The play-by-play list is off unless the preference was saved as true.
        HomeActivity.PLAYS_LIST_ENABLED = prefs.getBoolean("Home activity preference game time play by play list", false);
        ARTICLE_TEXT_SIZE = ArticleFragment.ARTICLE_TEXT_SIZE;
    }

    private static void configSectionPicker() {
        SectionPicker.RES_LAYOUT_PICKER_VIEW = R.layout.section_picker_view;
        SectionPicker.RES_ID_LIST_TYPE = R.id.section_picker_view_list_type;
        SectionPicker.RES_ID_LIST_NUMBER = R.id.section_picker_view_list_number;
        SectionPicker.RES_RAW_SECTIONS = R.raw.section_picker;

        SectionPickerNumberAdapter.RES_LAYOUT_LIST_ITEM = R.layout.section_picker_list_item;
        SectionPickerNumberAdapter.RES_ID_LIST_ITEM_LABEL = R.id.section_picker_list_item_label;
        SectionPickerNumberAdapter.RES_ID_LIST_ITEM_CHECK = R.id.section_picker_list_item_check;

        SectionPickerTypeAdapter.RES_LAYOUT_LIST_ITEM = R.layout.section_picker_list_item;
        SectionPickerTypeAdapter.RES_ID_LIST_ITEM_CHECK = R.id.section_picker_list_item_check;
        SectionPickerTypeAdapter.RES_ID_LIST_ITEM_LABEL = R.id.section_picker_list_item_label;
    }

    /**
     * Sets menu colors and resource ids, starts a network menu fetch when one is configured and
     * none has started yet, and registers the three RxBus reload handlers once.
     */
    private static void configNavigationMenu(final Context context) {
        NavigationSideMenuCardsEntry.setDefaultSelectedTintColor(ContextCompat.getColor(context, R.color.cards_tint_primary_color));
        NavigationSideMenuCardsEntry.setDefaultUnselectedTintColor(ContextCompat.getColor(context, R.color.cards_secondary_text_color));
        NavigationSideMenuCardsEntry.setDefaultBackgroundColor(ContextCompat.getColor(context, R.color.cards_BG_color));
        NavigationSideMenuCardsEntry.setDefaultSelectedTint3DColor(ContextCompat.getColor(context, com.brightcove.ima.R.color.white));

        ExpandableNavigationMenu.selectedBGColor = ContextCompat.getColor(context, R.color.cards_BG_color);
        ExpandableNavigationMenu.selectedTintTextColor = ContextCompat.getColor(context, R.color.cards_tint_primary_color);
        ExpandableNavigationMenu.unselectedBGColor = ContextCompat.getColor(context, R.color.cards_BG_color);
        ExpandableNavigationMenu.unselectedTintTextColor = ContextCompat.getColor(context, R.color.cards_secondary_text_color);

        NavigationMenu.RESOURCE_ID_CONFIG_FILE = R.raw.navigation_menu;
        SideNavigationMenu.RESOURCE_ID_CONFIG_FILE = R.raw.navigation_menu;
        // NCAA ids use menu XML version 0; every other id uses 1.
        SideNavigationMenu.MENU_XML_VERSION = APP_ID.startsWith("NCAA") ? 0 : 1;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU = R.layout.navigation_side_menu_expandable;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM = R.layout.navigation_side_menu_item;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_HEADER = R.layout.navigation_side_menu_header;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_DIVIDER = R.layout.navigation_side_menu_divider;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_IMAGE = R.layout.navigation_side_menu_item_image;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_TEAM_LOGO = R.layout.navigation_side_menu_item_team_logo;
        SideNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO = R.layout.navigation_side_menu_item_radio;
        SideNavigationMenu.RESOURCE_ID_LIST = R.id.nav_menu_list;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_LABEL = R.id.nav_menu_list_item_name;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_ICON = R.id.nav_menu_list_item_icon;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_HEADER_IMAGE = R.id.nav_menu_list_header_image;
        SideNavigationMenu.RESOURCE_ID_MENU_LIST_HEADER_LABEL = R.id.nav_menu_list_header_label;
        SideNavigationMenu.RESOURCE_ID_IMAGE_VIEW = R.id.nav_side_menu_image;

        SideNavigationMenu.RESOURCE_ID_ITEM_BG_STATE = R.drawable.nav_panel_item_state;
        SideNavigationMenu.RESOURCE_ID_ITEM_BG_SELECTED = R.drawable.nav_panel_item_sel;
        SideNavigationMenu.RESOURCE_ID_TEXT_COLOR = com.example.testapp.R.color.nav_menu_text;
        SideNavigationMenu.RESOURCE_ID_TEXT_COLOR_SEL = com.example.testapp.R.color.nav_menu_text_sel;

        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_CHILD = R.layout.navigation_side_menu_item_child;
        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_PARENT = R.layout.navigation_side_menu_item_parent;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_PARENT_BG_STATE = R.drawable.nav_panel_item_parent_state;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_CHILD_BG_STATE = R.drawable.nav_panel_item_child_state;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_PARENT_BG_EXPANDED = R.drawable.nav_panel_item_expand;
        ExpandableNavigationMenu.RESOURCE_ID_ITEM_EXPAND_ICON = R.id.nav_menu_expand_icon;
        ExpandableNavigationMenu.RESOURCE_ID_EXPAND_ICON_COLLAPSED = R.drawable.icon_caret;
        ExpandableNavigationMenu.RESOURCE_ID_EXPAND_ICON_EXPANDED = R.drawable.icon_caret_down;
        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO_CHILD = R.layout.navigation_side_menu_item_radio_child;
        ExpandableNavigationMenu.RESOURCE_ID_RADIO_CHILD_ICON = R.id.radio_titlebar_button;
        ExpandableNavigationMenu.RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING = R.layout.navigation_side_menu_item_header;
        ExpandableNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_HEADING_ICON = R.id.nav_menu_list_item_header_icon;
        ExpandableNavigationMenu.RESOURCE_ID_MENU_LIST_ITEM_HEADING_LABEL = R.id.nav_menu_list_item_header_name;




        // updatedMenu is set before the fetch so that a repeated call does not start another load;
        // the UserSSOConfigLoadedEvent handler clears it to allow one.
        if (YinzMenuActivity.NETWORK_MENU_CONFIG && !updatedMenu) {
            updatedMenu = true;
            DLog.v("YCAuth|Segmentation", "Config calling loadMenuConfig request for updatedmenu");

            loadMenuConfig(context);
        }
        // Preview changes, SSO changes and forced refreshes each reload the menu without checking
        // updatedMenu, using appContext rather than this method's parameter.
        if (inPreviewEventSubs == null) {
            inPreviewEventSubs = RxBus.getInstance().register(InPreviewEvent.class, new Action1<InPreviewEvent>() {
                @Override
                public void call(InPreviewEvent inPreviewEvent) {
                    Log.d("InPreview", "call() called with: inPreviewEvent");
                    loadMenuConfig(appContext);
                }
            });
        }

        if (userSSOEventSubs == null) {
            userSSOEventSubs = RxBus.getInstance().register(UserSSOEvent.class, new Action1<UserSSOEvent>() {
                @Override
                public void call(UserSSOEvent userSSOEvent) {
                    DLog.v("YCAuth|Segmentation", "Config calling loadMenuConfig request for userssoevent");
                    DLog.v("Config menu sso", "event received user logged in: " + userSSOEvent.loggedIn);
                    loadMenuConfig(appContext);
                }
            });
        }

        if (forceNavMenuRefreshSub == null){
            forceNavMenuRefreshSub = RxBus.getInstance().register(ForceRefreshNavMenuEvent.class, new Action1<ForceRefreshNavMenuEvent>() {
                @Override
                public void call(ForceRefreshNavMenuEvent forceRefreshNavMenuEvent) {
                    DLog.v("YCAuth|Segmentation", "Config calling loadMenuConfig request for ForceRefreshNavMenuEvent");
                    loadMenuConfig(appContext);
                }
            });
        }
    }

    /**
     * Each call starts its own plain thread for loadConfigSync, and MENU_CONFIG_URL is read when
     * that thread runs.
     */
    private static void loadMenuConfig(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                loadConfigSync(MENU_CONFIG_URL, context);
            }
        }).start();
    }

    /**
     * Builds the request headers and fetches the menu once a segmentation token lookup ends. With
     * an advertising id already available the lookup starts now; otherwise it waits for the first
     * AdvertisingIdAvailableEvent. On error the menu is still fetched, only without the token
     * header.
     */
    private static void loadConfigSync(final String url, final Context context) {
        DLog.v("YCAuth|Segmentation", "Config loadConfigSync request, is sso config data loaded?");

        final HashMap<String, String> headerMap = new HashMap<String, String>(1);
        // The locale becomes a language tag by swapping underscores for hyphens, so en_US becomes
        // en-US.
        headerMap.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
        if (AnalyticsManager.getAdvertisingId() != null) {

            // The token lookup runs on the io scheduler and its result arrives on the main thread,
            // so the fetch is moved onto a new thread again.
            BelravelAccountManager.getSegmentationTokenObservable()
                    .map(new Func1<SegmentationToken, HashMap<String, String>>() {
                        @Override
                        public HashMap<String, String> call(SegmentationToken segmentationToken) {
                            String token;
                            // A null token is replaced by the token of an empty SegmentationToken;
                            // the header is added only when that token is non-null.
                            if (segmentationToken == null) {
                                DLog.v("YCAuth|Segmentation", "seg token null");
                                SegmentationToken emptyToken = new SegmentationToken(new Node());

                                token = emptyToken.getToken();
                            } else {
                                DLog.v("YCAuth|Segmentation", "seg token not null");
                                token = segmentationToken.getToken();
                            }
                            Log.d("YCAuth|Segmentation", "Mapping segmentation token");

                            if (token != null) {
                                headerMap.put("X-BelraVel-Segmentation-Token", token);
                            }

                            return headerMap;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HashMap<String, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.d("YCAuth|Segmentation", "onError() called with: throwable = [" + throwable + "]");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                                    fetchNavMenu(url, context, headerMap);
                                }
                            }).start();
                        }

                        @Override
                        public void onNext(HashMap<String, String> map) {
                            DLog.v("YCAuth|Segmentation", "onNext");
                            // The card list and waistband refresh events are posted before the
                            // fetch, and only on this success path, so they fire even if the fetch
                            // then fails.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");

                                    RxBus.getInstance().post(new ForceRefreshCardsListEvent());
                                    RxBus.getInstance().post(new ForceRefreshWaistbandEvent());
                                    fetchNavMenu(url, context, headerMap);
                                }
                            }).start();

                        }
                    });
        } else {
            // No advertising id yet, so the whole lookup waits until one is announced.
            advertisingIdSubscription = RxBus.getInstance().register(AdvertisingIdAvailableEvent.class, new Action1<AdvertisingIdAvailableEvent>() {
                @Override
                public void call(AdvertisingIdAvailableEvent advertisingIdAvailableEvent) {

                    DLog.v("YCAuth|Segmentation", "device id not null now " + AnalyticsManager.getAnalyticsId());
                    BelravelAccountManager.getSegmentationTokenObservable()
                            .map(new Func1<SegmentationToken, HashMap<String, String>>() {
                                @Override
                                public HashMap<String, String> call(SegmentationToken segmentationToken) {
                                    String token;
                                    if (segmentationToken == null) {
                                        DLog.v("YCAuth|Segmentation", "seg token null");
                                        SegmentationToken emptyToken = new SegmentationToken(new Node());

                                        token = emptyToken.getToken();
                                    } else {
                                        DLog.v("YCAuth|Segmentation", "seg token not null");
                                        token = segmentationToken.getToken();
                                    }
                                    Log.d("YCAuth|Segmentation", "Mapping segmentation token");

                                    if (token != null) {
                                        headerMap.put("X-BelraVel-Segmentation-Token", token);
                                    }

                                    return headerMap;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<HashMap<String, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.d("YCAuth|Segmentation", "onError() called with: throwable = [" + throwable + "]");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");
                                    fetchNavMenu(url, context, headerMap);
                                }
                            }).start();
                        }

                        @Override
                        public void onNext(HashMap<String, String> map) {
                            DLog.v("YCAuth|Segmentation", "onNext");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    DLog.v("YCAuth|Segmentation", "Config loadMenuConfig request");

                                    RxBus.getInstance().post(new ForceRefreshCardsListEvent());
                                    RxBus.getInstance().post(new ForceRefreshWaistbandEvent());
                                    fetchNavMenu(url, context, headerMap);
                                }
                            }).start();

                        }
                    });
                    // The handler removes its own registration after the first event, so a later
                    // id event does not trigger another fetch.
                    if (advertisingIdSubscription != null && !advertisingIdSubscription.isUnsubscribed()) {

                        advertisingIdSubscription.unsubscribe();
                        advertisingIdSubscription = null;
                    }
                }
            });


        }

    }

    /**
     * Synchronous GET of the menu, with /preview appended in preview mode, so a MenuConfig URL u
     * becomes u/preview. Only a successful response is stored, as raw text under one preferences
     * key, followed by NetworkMenuLoadComplete; a failure leaves the stored menu as it was and
     * posts nothing.
     */
    private static void fetchNavMenu(final String url, final Context context, final HashMap<String, String> map) {

        Connection connection = ConnectionFactory.getConnection(HiddenSettingsActivity.isInPreviewMode ? url + "/preview" : url, ConnectionFactory.RequestMethod.GET, null, map, ConnectionFactory.DEFAULT_PARAMETERS, true, true, true);

        if (connection.successfulResponse()) {
            // load menu to prefs
            DLog.v("YCAuth|Segmentation", "Netowrk menu loading: Data is valid, storing to prefs: " + NodeFactory.nodeFromBytes(connection.data).toNetworkString());
            SharedPreferences.Editor prefEditor = context.getSharedPreferences("Navigation Menu Prefs File", Context.MODE_PRIVATE).edit();

            // new String decodes the bytes with the platform default charset.
            prefEditor.putString("Navigation Menu Prefs Menu Config", new String(connection.data));
            // commit finishes the write before NetworkMenuLoadComplete is posted, so listeners
            // read the new menu.
            prefEditor.commit();
            RxBus.getInstance().post(new NetworkMenuLoadComplete());
        }
    }

    /**
     * Registers typefaces from the bundled font assets: the primary italic and bold-italic slots
     * reuse the upright faces, and all four title slots share a single face.
     */
    private static void configFonts(AssetManager assets) {
        FontService.setPrimaryBold(Typeface.create(Typeface.createFromAsset(assets, "fonts/Maven Pro Bold.otf"), Typeface.NORMAL));
        FontService.setPrimaryItalic(Typeface.create(Typeface.createFromAsset(assets, "fonts/Maven Pro Regular.otf"), Typeface.NORMAL));
        FontService.setPrimaryBoldItalic(Typeface.create(Typeface.createFromAsset(assets, "fonts/Maven Pro Bold.otf"), Typeface.NORMAL));
        FontService.setPrimaryRegular(Typeface.create(Typeface.createFromAsset(assets, "fonts/Maven Pro Regular.otf"), Typeface.NORMAL));
        FontService.setTitleBold(Typeface.create(Typeface.createFromAsset(assets, "fonts/League Gothic.otf"), Typeface.NORMAL));
        FontService.setTitleItalic(Typeface.create(Typeface.createFromAsset(assets, "fonts/League Gothic.otf"), Typeface.NORMAL));
        FontService.setTitleBoldItalic(Typeface.create(Typeface.createFromAsset(assets, "fonts/League Gothic.otf"), Typeface.NORMAL));
        FontService.setTitleRegular(Typeface.create(Typeface.createFromAsset(assets, "fonts/League Gothic.otf"), Typeface.NORMAL));

        // FontTextView and FontButton both read the same styleable array, with text style at index
        // 0; FontTextView also reads its use type at index 1.
        FontTextView.ATTRS = com.belravel.nba.mobileapp.R.styleable.FontTextView;
        FontTextView.ATTR_TEXT_STYLE = 0;
        FontButton.ATTRS = com.belravel.nba.mobileapp.R.styleable.FontTextView;
        FontButton.ATTR_TEXT_STYLE = 0;
        FontTextView.ATTR_USE_TYPE = 1;
    }

    /**
     * A yinz_node_base_url string resource, when found, replaces the general base URL for location
     * checks; all three location-check classes get the same /Home/YinzNode endpoint.
     */
    private static void configGeoLocation(Context context) {
        final String baseUrl;
        final int resId = ResourceCache.retrieveStringResourceId(context, "yinz_node_base_url");
        if (resId > 0) {
            baseUrl = context.getResources().getString(resId);
        } else {
            baseUrl = getBaseUrl();
        }
        GeoFencedVenueActivity.LOC_CHECK_URL = baseUrl + "/Home/YinzNode";
        GeoFencedVenueRxActivity.LOC_CHECK_URL = baseUrl + "/Home/YinzNode";
        YinzMenuActivity.LOC_CHECK_URL = baseUrl + "/Home/YinzNode";

        // The location manager and dispatcher start only after the check URLs are set.
        YinzLocationManager.init(context);
        YinzGeoDispatcher.init(context);

    }

    /**
     * Column widths come from dimension resources cast to int pixels, and header and stat rows use
     * the same dimensions so their columns line up.
     */
    private static void configStatsGroups(Context context) {

        StatsGroupHeaderRow.RES_LAYOUT = R.layout.stats_group_header_row;
        StatsGroupHeaderRow.RES_LAYOUT_CELL = R.layout.stats_group_header_value_cell;
        StatsGroupHeaderRow.RES_LAYOUT_PRIMARY_CELL = R.layout.stats_group_header_value_cell_primary;
        StatsGroupHeaderRow.RES_ID_CELL_TEXT = R.id.header_value_text;
        StatsGroupHeaderRow.RES_ID_COL_ASC = R.id.header_value_cell_ascend;
        StatsGroupHeaderRow.RES_ID_COL_DSC = R.id.header_value_cell_descend;
        StatsGroupHeaderRow.CELL_WIDTH = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width);
        StatsGroupHeaderRow.CELL_WIDTH_SMALL = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_small);
        StatsGroupHeaderRow.CELL_WIDTH_SORTA_SMALL = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_sorta_small);
        StatsGroupHeaderRow.CELL_WIDTH_LARGE = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_large);
        StatsGroupHeaderRow.CELL_WIDTH_OPPONENT = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_opponent);

        StatsGroupStatRow.RES_LAYOUT = R.layout.stats_group_stat_row;
        StatsGroupStatRow.RES_LAYOUT_CELL = R.layout.stats_group_stat_value_cell;
        StatsGroupStatRow.RES_LAYOUT_PRIMARY_CELL = R.layout.stats_group_stat_value_cell_primary;
        StatsGroupStatRow.RES_ID_CELL_TEXT_NORMAL = R.id.stat_value_text_normal;
        StatsGroupStatRow.RES_ID_CELL_TEXT_BOLD = R.id.stat_value_text_bold;
        StatsGroupStatRow.CELL_WIDTH = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width);
        StatsGroupStatRow.CELL_WIDTH_SMALL = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_small);
        StatsGroupStatRow.CELL_WIDTH_SORTA_SMALL = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_sorta_small);
        StatsGroupStatRow.CELL_WIDTH_LARGE = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_large);
        StatsGroupStatRow.CELL_WIDTH_OPPONENT = (int) context.getResources().getDimension(R.dimen.stats_group_table_column_width_opponent);
    }

    /**
     * The ad server version is overridden only when an ad_server_version string resource exists,
     * and the app version parameter keeps its previous value when the package lookup fails.
     */
    private static void configAds(Context context) {
        AdService.AD_SERVER_BASE_URL = context.getResources().getString(R.string.ad_server_url);
        AdService.LOCATION_ADS_ENABLED = true;

        AdService.PARAM_VALUE_APP_ID = context.getResources().getString(R.string.app_id);

        final int resId = ResourceCache.retrieveStringResourceId(context, "ad_server_version");
        if (resId != 0) {
            AdService.AD_SERVER_VERSION = context.getResources().getString(resId);
        }

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AdService.PARAM_VALUE_APP_VERSION = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DLog.e("Error getting package version", e);
        }

        // loadService runs only after every parameter above has been assigned.
        AdService.loadService(context, 0);

        YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_AD = context.getResources().getString(R.string.analytics_event_minor_ad);
        YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_AD = context.getResources().getString(R.string.analytics_res_major_ad);


    }

    /**
     * Changes the cards URL now and saves it, so setCardsBaseUrl prefers it on the next launch.
     */
    public static void setCustomCardsBaseUrl(Context context, String url) {
        Log.i("BaseConfig", "Setting base url to:" + url);
        BASE_CARDS_URL = url;
        context.getSharedPreferences(PREFS_BASE, Context.MODE_PRIVATE)
                .edit().putString(PREF_CUSTOM_BASEURL, url).apply();
    }

    /**
     * Restores the resource URL and removes the saved override, so the next launch uses the
     * resource value again.
     */
    public static void resetCustomCardsBaseUrl(Context context, int defaultUrlResId) {

        BASE_CARDS_URL = context.getString(defaultUrlResId);
        Log.i("BaseConfig", "Resetting base url to " + BASE_CARDS_URL);
        context.getSharedPreferences(PREFS_BASE, Context.MODE_PRIVATE)
                .edit().remove(PREF_CUSTOM_BASEURL).apply();
    }

    /**
     * Returns null when no custom URL has been saved.
     */
    private static String getCustomCardsBaseUrl(Context context) {
        return context.getSharedPreferences(PREFS_BASE, Context.MODE_PRIVATE).getString(PREF_CUSTOM_BASEURL, null);
    }

    /**
     * A saved custom URL wins; otherwise the resource URL passed in is used.
     */
    private static void setCardsBaseUrl(Context context, String baseUrl) {
        if (getCustomCardsBaseUrl(context) != null) {
            BASE_CARDS_URL = getCustomCardsBaseUrl(context);
        } else {
            BASE_CARDS_URL = baseUrl;
        }
        Log.i("BaseConfig", "Setting base url to:" + BASE_CARDS_URL);
    }

    public static String getCardsBaseUrl() {
        return BASE_CARDS_URL;
    }

    public static String getPromotionsUrl() {
        return PROMOTIONS_URL;
    }

}
