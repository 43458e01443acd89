/*
 * Sets up analytics for the whole app at process start and then routes screen and media events to
 * Firebase Analytics and the TMMobile tracker. onCreate runs the setup in a fixed order:
 * integration manager, a random per-process UUID, config flags, config loading, onboarding,
 * Firebase, TMMobile and the bus handlers, then super.onCreate, then the application context,
 * action-bar styling and team-file statics. Events arrive by three paths: trackEvent with a string
 * name, activity lifecycle extensions on resume and pause, and handlers registered on the RxBus
 * instance named "ANALYTICS_BUS". Every Firebase payload starts from getDefaultFBBundle, so each
 * handler depends on uuid, fbAnalytics and mContext having been set in onCreate. The class also
 * supplies onboarding configuration and the message centre intent.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.afl.aflw.android.R;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.symetia.tm.android.TMMobile;
import com.symetia.tm.android.TMMobileSupportedApps;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.events.AnalyticsPageViewStartEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoCompletedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoExitedEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoPauseEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoProgressEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoProgressPercentEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoResumeEvent;
import com.belravel.common.android.analytics.events.AnalyticsVideoStartedEvent;
import com.belravel.common.android.analytics.events.AnalyticsWebViewEvent;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventArticleViewed;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventFixture;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventGameDetail;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventPlayerDetail;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventPlayerTab;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventTeamDetail;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventTeamPlayerTab;
import com.belravel.nba.mobile.application.fixture.FixturePagerActivity;
import com.belravel.nba.mobile.application.playersearch.PlayerSearchFragment;
import com.belravel.nba.mobile.application.signup.EmailSignupActivity;
import com.belravel.nba.mobile.application.teams.SquadListActivity;
import com.belravel.nba.mobile.home.CardListActivity;
import com.belravel.nba.mobile.leaders.LeadersActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.messagecentre.MessageCenterActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.settings.notifications.TeamPickerActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.Map;
import java.util.UUID;

import rx.functions.Action1;

public class WAFLApplication extends AflApplication implements ProvideOnboardingConfig {

    /**
     * This class never reads these two public constants. Other code that builds a preferences file
     * name or key from them depends on their exact text, so edit them as written, not as they
     * appear to be meant.
     */
    public static final String ONBOARDING_PREFS_FILE_NAME = "WAFL Obboarding pefs file name";
    public static final String ONBOARDING_SHOWN_VALUE = "wafle onbaording show to user";

    /**
     * Static and mutable, so any class can read it by name. It is a boxed Boolean initialised to
     * false, and it is written at most once, during onCreate, before super.loadConfig runs.
     */
    public static Boolean isSymetiaCustomer = false;
    /**
     * Assigned once in onCreate inside the Firebase try block. trackEvent, onSplashGone and every
     * bus handler below read it at the moment they log, not when they are registered.
     */
    private FirebaseAnalytics fbAnalytics;
    /**
     * The application context, captured only after super.onCreate returns. Bus handlers registered
     * earlier read this field when an event arrives, so they see the value set here.
     */
    private Context mContext;
    /**
     * Holds the most recent YinzActivity passed to the resume callback registered in
     * initThirdPartyAnalytics. Activities that are not YinzActivity leave it unchanged.
     */
    private Activity mCurrentActivity;

    /**
     * The order of steps matters. Config.USE_REDESIGN_FEATURE_PAGES, isSymetiaCustomer,
     * loadConfig, onboarding, Firebase and the analytics handlers are all in place before
     * super.onCreate runs, so superclass startup already sees them. mContext, the action-bar
     * extension and the three TEAM_FILE statics are only set after super.onCreate returns.
     */
    @Override
    public void onCreate() {

        // Third-party integrations are initialised first, before any other step in application
        // startup.
        YinzThirdPartyIntegrationManager.init();

        // A new random UUID on every process start. The client_ga_id value sent in every Firebase
        // bundle therefore stays the same within one run of the app and changes on the next
        // launch.
        uuid = UUID.randomUUID();
        // A global static switch, set to true on every launch before the config is loaded.
        Config.USE_REDESIGN_FEATURE_PAGES = true;

        // Only a return value of exactly 1 marks the user as a Symetia customer. Any other value
        // leaves the static flag false, and it is never reset to false once it has been set.
        if (TMMobile.tmIsSymetia() == 1) {
            isSymetiaCustomer = true;            
        }
        // The config is loaded explicitly here, ahead of super.onCreate, instead of being left to
        // superclass startup.
        super.loadConfig();
        // provideInstance and onboardingNeedsShown later use
        // ModernOnboardingManager.getInstance(), so they rely on this init having run with the
        // base URL taken from the string resource.
        ModernOnboardingManager.init(this, getString(R.string.config_base_url));

        try {
            // The Firebase instance is obtained inside a try block. An exception is logged through
            // DLog, and startup continues to initThirdPartyAnalytics and super.onCreate.
            fbAnalytics = FirebaseAnalytics.getInstance(this);

            if (fbAnalytics == null) {
                Log.d("firebase", "fbAnalytics is initialized " + fbAnalytics);
                fbAnalytics.setAnalyticsCollectionEnabled(true);
            } else {
                fbAnalytics.setAnalyticsCollectionEnabled(true);
                Log.d("firebase", "fbAnalytics is already initialized ");
            }
        } catch (Exception e) {
            DLog.e("Caught Firebase exception ", e);
        }

        // Maps the app id to a TMMobile app, registers a resume/pause lifecycle extension and
        // subscribes every analytics handler to the bus. It runs before super.onCreate, so the
        // handlers exist before any activity starts.
        initThirdPartyAnalytics();

        super.onCreate();

        mContext = getApplicationContext();

        // A second lifecycle extension; the first is registered inside initThirdPartyAnalytics.
        // When an activity resumes, both extensions get the callback. This one only changes
        // action-bar styling, and its other five callbacks do nothing.
        YinzActivity.registerLifecycleExtension(new YinzActivity.ActivityLifecycleExtension() {
                    @Override
                    public void onActivityResumed(Activity mActivity) {
                        // Only activities of the listed classes, or their subclasses, are
                        // restyled. Every class added to this list must extend AppCompatActivity,
                        // because the next line casts to it.
                        if (mActivity instanceof ApplicationSettingsActivity || mActivity instanceof SquadListActivity || mActivity instanceof StandingsTabActivity
                                || mActivity instanceof FixturePagerActivity  || mActivity instanceof LeadersActivity || mActivity instanceof MediaActivity
                                || mActivity instanceof WebActivity || mActivity instanceof CardListActivity || (mActivity instanceof CardListActivity && (((YinzActivity) mActivity).getAnalyticsMajorString().equals("DIRECTIONS") || ((YinzActivity) mActivity).getAnalyticsMajorString().equals("SOCIAL_MEDIA") || ((YinzActivity) mActivity).getAnalyticsMajorString().equals("MEMBERSHIP")))) {
                            AppCompatActivity activity = (AppCompatActivity)mActivity;
                            // The four ActionBar display flags are combined with bitwise OR into
                            // one mask. setDisplayOptions(int) replaces all current display
                            // options with exactly this set, so a flag an activity set on its own
                            // is cleared unless it is included here.
                            int options = ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE;
                            // The support action bar is used without a check, so each listed
                            // activity must have a support action bar by the time it resumes.
                            ActionBar actionBar = activity.getSupportActionBar();
                            actionBar.setDisplayOptions(options);
                            actionBar.setIcon(R.drawable.nab_aflw);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity mActivity) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity mActivity) {
                    }

                    @Override
                    public void onActivityStarted(Activity mActivity) {
                    }

                    @Override
                    public void onActivityStopped(Activity mActivity) {
                    }

                    @Override
                    public void onActivityPaused(Activity mActivity) {
                    }
                }

        );

        // The three screens get the same team-config file name from one string resource, so the
        // static fields cannot differ. They are rewritten on every application start, after
        // super.onCreate.
        TeamPickerActivity.TEAM_FILE = getString(R.string.aflw_teams_config_name);
        EmailSignupActivity.TEAM_FILE = getString(R.string.aflw_teams_config_name);
        PlayerSearchFragment.TEAM_FILE = getString(R.string.aflw_teams_config_name);

    }
    /**
     * Set at the start of onCreate and read by getDefaultFBBundle for client_ga_id. Any bundle
     * built before onCreate assigns it would fail on uuid.toString().
     */
    UUID uuid;

    /**
     * The superclass calls this hook; nothing in this class calls it. It initialises the Facebook
     * SDK with the application context and then records app activation through AppEventsLogger.
     */
    @Override
    protected void unitTestGatedInit() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    /**
     * Lowercases the name first, so matching ignores case. For example, "News:Home" becomes
     * "news:home" and is sent as tmTrackState("news:home"). Each case reports to TMMobile,
     * Firebase or both, and some TMMobile names differ from the input: "scores:home" becomes
     * "fixture & results:home" and "standings" becomes "ladder:home". Names no case matches are
     * only logged. A null eventName throws NullPointerException at toLowerCase.
     */
    @Override
    public void trackEvent(String eventName) {

        String lowerName = eventName.toLowerCase();
        Log.d("omniture event", "" + lowerName);
        // Built before the switch so that every case which logs to Firebase starts from the same
        // default fields. Cases that only call TMMobile throw the bundle away.
        Bundle bundle = getDefaultFBBundle(mContext);
        switch (lowerName) {
            case "social:home": {
                TMMobile.tmTrackState("social:home", null);
                break;
            }
            case "scores:home": {
                TMMobile.tmTrackState("fixture & results:home", null);
                break;
            }
            // One of the cases that reports to both trackers: TMMobile gets the state "teams", and
            // Firebase gets a screen_view with content_type "team".
            case "teams": {
                TMMobile.tmTrackState("teams", null);
                bundle.putString("content_type", "team");
                bundle.putString("screen_name", "teams");
                fbAnalytics.logEvent("screen_view", bundle);
                break;
            }
            case "news:home": {
                TMMobile.tmTrackState("news:home", null);
                break;
            }
            case "more": {
                Log.d("abcd", " more");
                bundle.putString("screen_name", "/more_menu");
                fbAnalytics.logEvent("screen_view", bundle);
                TMMobile.tmTrackState("more", null);
                break;
            }
            // "stand" and "standings" are separate inputs. "stand" goes only to Firebase as
            // "/ladder", while "standings" goes only to TMMobile as "ladder:home".
            case "stand": {
                bundle.putString("screen_name", "/ladder");
                fbAnalytics.logEvent("screen_view", bundle);
                break;
            }
            case "settings": {
                TMMobile.tmTrackState("settings", null);
                bundle.putString("content_type", "settings");
                bundle.putString("screen_name", "/settings");
                fbAnalytics.logEvent("screen_view", bundle);
                break;
            }
            case "sched_cal": {
                TMMobile.tmTrackState("team calendar:home", null);
                break;
            }
            case "standings": {
                TMMobile.tmTrackState("ladder:home", null);
                break;
            }
            case "fight_song": {
                TMMobile.tmTrackState("Club Song", null);
                break;
            }
            // Matched on purpose with no action. This keeps "sso_landing" out of the default
            // branch and its "not reported" log line.
            case "sso_landing": {
                break;
            }
            case "menu": {
                TMMobile.tmTrackState("menu", null);
                break;
            }


            case "featured:home": {
                TMMobile.tmTrackState("featured:home", null);

                break;
            }

            // These cases have no braces, which is fine because none of them declares a local
            // variable. Each sends the input unchanged to TMMobile and a slash path to Firebase,
            // for example "home:latest" becomes screen_name "/home/latest".
            case "home:w story":

                TMMobile.tmTrackState("home:w story", null);

                bundle.putString("screen_name", "/home/w story");
                fbAnalytics.logEvent("screen_view", bundle);
                break;

            case "home:genw":
                TMMobile.tmTrackState("home:genw", null);

                bundle.putString("screen_name", "/home/genw");
                fbAnalytics.logEvent("screen_view", bundle);

                break;

            case "home:latest":
                TMMobile.tmTrackState("home:latest", null);

                bundle.putString("screen_name", "/home/latest");
                fbAnalytics.logEvent("screen_view", bundle);

                break;

            case "home:featured":
                TMMobile.tmTrackState("home:featured", null);
                bundle.putString("screen_name", "/home/featured");
                fbAnalytics.logEvent("screen_view", bundle);

                break;

            // The news paths are not a plain swap of ':' for '/'. "news:news" maps to
            // "/news/articles" and "news:video" maps to "/news/videos", while "news:all" keeps
            // "/news/all".
            case "news:news":
                TMMobile.tmTrackState("news:news", null);
                bundle.putString("screen_name", "/news/articles");
                fbAnalytics.logEvent("screen_view", bundle);

                break;

            case "news:video":
                TMMobile.tmTrackState("news:video", null);
                bundle.putString("screen_name", "/news/videos");
                fbAnalytics.logEvent("screen_view", bundle);

                break;
            case "news:all":
                TMMobile.tmTrackState("news:all", null);
                bundle.putString("screen_name", "/news/all");
                fbAnalytics.logEvent("screen_view", bundle);

                break;
            // The player-list and match-centre cases below pass the identical lowercase string to
            // TMMobile only; none of them logs to Firebase.
            case "player:list": {
                TMMobile.tmTrackState("player:list", null);

                break;

            }

            case "match centre:live match:team:list": {

                TMMobile.tmTrackState("match centre:live match:team:list", null);
                break;

            }

            case "match centre:live match:team:field": {

                TMMobile.tmTrackState("match centre:live match:team:field", null);

                break;

            }
            case "match centre:live match:news": {
                TMMobile.tmTrackState("match centre:live match:news", null);

                break;

            }
            case "match centre:live match:commentary": {
                TMMobile.tmTrackState("match centre:live match:commentary", null);

                break;

            }
            case "match centre:pre match:team:list": {
                TMMobile.tmTrackState("match centre:pre match:team:list", null);

                break;

            }
            case "match centre:pre match:team:field": {
                TMMobile.tmTrackState("match centre:pre match:team:field", null);

                break;

            }

            case "match centre:pre match:news": {
                TMMobile.tmTrackState("match centre:pre match:news", null);

                break;

            }
            case "match centre:post match:team:list": {
                TMMobile.tmTrackState("match centre:post match:team:list", null);

                break;

            }
            case "match centre:post match:team:field": {
                TMMobile.tmTrackState("match centre:post match:team:field", null);

                break;

            }
            case "match centre:post match:news": {
                TMMobile.tmTrackState("match centre:post match:news", null);

                break;

            }
            case "match centre:post match:commentary": {
                TMMobile.tmTrackState("match centre:post match:commentary", null);

                break;

            }

            case "intro screen update": {
                TMMobile.tmTrackState("intro screen update", null);

                break;

            }

            // Firebase only, with content_type "settings"; no TMMobile state is sent.
            case "push_settings":
                bundle.putString("screen_name", "/settings/push_settings");
                bundle.putString("content_type", "settings");
                fbAnalytics.logEvent("screen_view", bundle);
                break;
            // The case label is all lowercase, so it matches any capitalisation of this name after
            // the toLowerCase step. The break that follows the block still ends this case.
            case "waflssolandingactivity" : {
                bundle.putString("screen_name", "/settings/Login_landing");
                bundle.putString("content_type", "login");
                fbAnalytics.logEvent("screen_view", bundle);
            }
            break;

            default: {
                Log.d("firebase", eventName + " not reported via trackevent");
            }
        }
    }


    /**
     * Sends the resumed activity to TMMobile lifecycle collection. The matching pause hook below
     * pauses Adobe Mobile lifecycle collection.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        TMMobile.tmCollectLifecycleData(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Written with its full package name because the imported Config refers to the app's own
        // config class.
        com.adobe.mobile.Config.pauseCollectingLifecycleData();
    }


    /**
     * Chooses the TMMobile app from the app_id string resource; for example, "AFLW_LEAGUE" selects
     * TM_AFLW. An unknown id leaves tmMobileApp null and skips tmInitConfig. The lifecycle
     * extension and every bus handler are still registered, so later TMMobile calls still happen
     * whatever the id is.
     */
    private void initThirdPartyAnalytics() {
        // A final local must be assigned exactly once on every path. Any new case has to assign it
        // before its break, or the compiler rejects the switch.
        final TMMobileSupportedApps tmMobileApp;
        switch (getString(R.string.app_id)) {
            case "AFL_ADEL":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_ADELAIDE_CROWS;
                break;
            case "AFL_BL":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_BRISBANE_LIONS;
                break;
            case "AFL_CARL":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_CARLTON_BLUES;
                break;
            case "AFL_COLL":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_COLLINGWOOD_MAGPIES;
                break;
            case "AFL_ESS":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_ESSENDON_BOMBERS;
                break;
            case "AFL_FRE":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_FREMANTLE;
                break;
            case "AFL_GCFC":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_GOLD_COAST;
                break;
            case "AFL_GEEL":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_GEELONG_CATS;
                break;
            case "AFL_GWS":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_GWS;
                break;
            case "AFL_HAW":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_HAWTHORN_HAWKS;
                break;
            case "AFL_MELB":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_MELBOURNE_DEMONS;
                break;
            case "AFL_NMFC":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_KANGAROOS;
                break;
            case "AFL_PORT":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_PORT_ADELAIDE;
                break;
            case "AFL_RICH":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_RICHMOND_TIGERS;
                break;
            case "AFL_STK":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_STKILDA_SAINTS;
                break;
            case "AFL_SYD":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_SYDNEY_SWANS;
                break;
            case "AFL_WB":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_WESTERN_BULLDOGS;
                break;
            case "AFL_WCE":
                tmMobileApp = TMMobileSupportedApps.TM_AFL_CLUB_WEST_COAST_EAGLES;
                break;
            case "AFLW_LEAGUE":
                tmMobileApp = TMMobileSupportedApps.TM_AFLW;
                break;
            default:
                tmMobileApp = null;
                break;
        }
        if (tmMobileApp != null)
            TMMobile.tmInitConfig(getApplicationContext(), tmMobileApp, "2.0.1", false);

        // On resume, builds a label for logging. It uses the activity title, or "screen" when the
        // title is null. For a YinzActivity it uses major "/" minor instead, so major "NEWS" and
        // minor "LIST" give "NEWS/LIST". The label is only written to the debug log.
        YinzActivity.registerLifecycleExtension(new YinzActivity.ActivityLifecycleExtension() {
            @Override
            public void onActivityResumed(Activity activity) {
                TMMobile.tmCollectLifecycleData(activity);
                String prop7 = activity.getTitle() != null ? activity.getTitle().toString() : "screen";
                if (activity instanceof YinzActivity) {
                    mCurrentActivity = activity;
                    YinzActivity thisActivity = (YinzActivity) activity;
                    prop7 = thisActivity.getAnalyticsMajorString() + "/" + thisActivity.getAnalyticsMinorString();
                }
                Log.d("omniture fb Current ", prop7);

            }

            @Override
            public void onActivityCreated(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

                // Pauses Adobe lifecycle collection. This pairs with the tmCollectLifecycleData
                // call made on resume, so collection covers only the time an activity is in the
                // foreground.
                com.adobe.mobile.Config.pauseCollectingLifecycleData();
            }

        });

        // Each register call below binds one event class to one handler on this named bus
        // instance. Every handler builds its own fresh default bundle for each event it receives.
        RxBus bus = RxBus.getNamedInstance("ANALYTICS_BUS");
        bus.register(AnalyticsPageViewStartEvent.class, new Action1<AnalyticsPageViewStartEvent>() {
            @Override
            public void call(AnalyticsPageViewStartEvent analyticsEvent) {
                // The event's major string is the page name. A null major throws at the first
                // equalsIgnoreCase check.
                String pageName = analyticsEvent.major;
                // Hide some screen pageview events
                if (pageName.equalsIgnoreCase("HOME") || pageName.equalsIgnoreCase("GT_CONTAINER") || pageName.equalsIgnoreCase("GT_BOX") || pageName.equalsIgnoreCase("GAME_MEDIA") || pageName.equalsIgnoreCase("INJ")
                        || pageName.equalsIgnoreCase("VOD") || pageName.equalsIgnoreCase("TEAM_LIST") || pageName.equalsIgnoreCase("TEAM_CARDS") || pageName.equalsIgnoreCase("MEDIA")
                        || pageName.equalsIgnoreCase("NEWS") || pageName.equalsIgnoreCase("TEAM_LEADERS")
                        ) {

                } else {
                    // Pages not in the list go to TMMobile in lowercase and to Firebase in their
                    // original case. For example, major "STANDINGS" is sent as
                    // tmTrackState("standings") with screen_name "STANDINGS".
                    DLog.v("Omniture", "page view start" + pageName, AnalyticsManager.LOGGING);
                    TMMobile.tmTrackState(pageName.toLowerCase(), null);
                    Bundle bundle = getDefaultFBBundle(mContext);
                    bundle.putString("screen_name", pageName);
                    fbAnalytics.logEvent("screen_view", bundle);
                    Log.d("firebase", "pgview reported to firebase: " + pageName);
                }

            }
        });
        bus.register(AnalyticsWebViewEvent.class, new Action1<AnalyticsWebViewEvent>() {

            @Override
            public void call(AnalyticsWebViewEvent webView) {
                Log.d("firebase", "AnalyticsWebViewEvent");
                Bundle bundle = getDefaultFBBundle(mContext);
                // The web view's name becomes screen_name, and no other fields are added beyond
                // the defaults.
                bundle.putString("screen_name", webView.name);
                fbAnalytics.logEvent("screen_view", bundle);

            }
        });

        // Checks three sources in order: data, then item, then videoItem. The first non-null
        // source decides the payload, and if all three are null nothing is logged. Metadata is
        // copied after the fixed fields, and Bundle.putString replaces existing values, so a
        // metadata key such as article_title overwrites the value set before it.
        bus.register(AnalyticsEventArticleViewed.class, new Action1<AnalyticsEventArticleViewed>() {
            @Override
            public void call(AnalyticsEventArticleViewed articleViewed) {

                Log.d("abcd", "AnalyticsEventArticleViewed");
                Bundle bundle = getDefaultFBBundle(mContext);
                bundle.putString("content_type", "article");
                Map<String, String> metaData;
                if (articleViewed.data != null) {
                    metaData = articleViewed.data.googleAnalyticsMetaData;
                    // The googleAnalyticsMetaData map is used without a null check, so it must be
                    // non-null in each branch that reads it.
                    for (String key : metaData.keySet()) {
                        bundle.putString(key, metaData.get(key));
                    }

                    fbAnalytics.logEvent("screen_view", bundle);

                } else if (articleViewed.item != null) {
                    bundle.putString("article_title", articleViewed.item.title);
                    bundle.putString("article_id", articleViewed.item.getId());
                    // Date and time are joined with one space, so date_formatted D and
                    // time_formatted T give "D T". If either is null, the text "null" appears in
                    // the value.
                    bundle.putString("article_published_timestamp", articleViewed.item.date_formatted + " " + articleViewed.item.time_formatted);
                    bundle.putString("article_name", articleViewed.item.author);
                    bundle.putString("content_type", "article");
                    Log.d("firebase articleview", articleViewed.item.title);

                    metaData = articleViewed.item.googleAnalyticsMetaData;
                    for (String key : metaData.keySet()) {
                        bundle.putString(key, metaData.get(key));
                    }
                    fbAnalytics.logEvent("screen_view", bundle);
                } else if (articleViewed.videoItem != null) {
                    Log.d("abcd", " indie articleViewed.videoTitle" + articleViewed.videoItem.title);
                    // screen_name is "/videos/" plus the title. media_ad_status is "Pre Roll"
                    // whenever ad_tag_url is non-null, even if it is empty, and "No Ad" otherwise.
                    // The duration is turned into a string, so 95 becomes "95".
                    bundle.putString("screen_name", "/videos/" + articleViewed.videoItem.title);
                    bundle.putString("media_asset_id", articleViewed.videoItem.id);
                    bundle.putString("media_asset_title", articleViewed.videoItem.title);
                    bundle.putString("media_date", articleViewed.videoItem.date_formatted);
                    bundle.putString("media_asset_duration", String.valueOf(articleViewed.videoDuration));
                    if (articleViewed.videoItem.ad_tag_url != null) {
                        bundle.putString("media_ad_status", "Pre Roll");
                    } else {
                        bundle.putString("media_ad_status", "No Ad");
                    }
                    metaData = articleViewed.videoItem.googleAnalyticsMetaData;
                    for (String key : metaData.keySet()) {
                        bundle.putString(key, metaData.get(key));
                    }
                    fbAnalytics.logEvent("screen_view", bundle);
                }

            }
        });

        bus.register(AnalyticsEventPlayerTab.class, new Action1<AnalyticsEventPlayerTab>() {
            @Override
            public void call(AnalyticsEventPlayerTab playerTab) {
                Log.d("firebase playertab", playerTab.leaderTabText);
                Bundle bundle = getDefaultFBBundle(mContext);
                // The tab text is used twice: leaderTabText "Goals" gives screen_name
                // "/players/Goals" and category "Goals".
                bundle.putString("screen_name", "/players/" + playerTab.leaderTabText);
                bundle.putString("category", playerTab.leaderTabText);
                fbAnalytics.logEvent("screen_view", bundle);
            }
        });

        bus.register(AnalyticsEventPlayerDetail.class, new Action1<AnalyticsEventPlayerDetail>() {
            @Override
            public void call(AnalyticsEventPlayerDetail playerDetail) {

                // Reads data.player_card without checks, so both data and player_card must be
                // non-null when this event is posted.
                Log.d("firebase playerdetail", playerDetail.data.player_card.name);
                Bundle bundle = getDefaultFBBundle(mContext);
                bundle.putString("screen_name", "/players/profile/" + playerDetail.data.player_card.name);
                bundle.putString("content_type", "player");
                bundle.putString("player_champion_id", playerDetail.data.id);
                bundle.putString("player_name", playerDetail.data.player_card.name);
                bundle.putString("image_path", playerDetail.data.player_card.image_url);

                fbAnalytics.logEvent("screen_view", bundle);
            }
        });

        bus.register(AnalyticsEventFixture.class, new Action1<AnalyticsEventFixture>() {
            @Override
            public void call(AnalyticsEventFixture fixtureTab) {

                Log.d("firebase fixture", fixtureTab.fixtureHeading);
                Bundle bundle = getDefaultFBBundle(mContext);
                bundle.putString("screen_name", "/matches/" + fixtureTab.fixtureHeading);
                fbAnalytics.logEvent("screen_view", bundle);


            }

        });
        bus.register(AnalyticsEventGameDetail.class, new Action1<AnalyticsEventGameDetail>() {
            @Override
            public void call(AnalyticsEventGameDetail gameDetail) {

                Log.d("firebase gamedetail", "/match/" + gameDetail.tabHeading + "/" + gameDetail.data.homeTeam + " vs " + gameDetail.data.awayTeam);
                Bundle bundle = getDefaultFBBundle(mContext);
                // For tab "Stats" with home team "A" and away team "B", screen_name is
                // "/match/Stats/A vs B", and match_name is "A vs B". match_status is the name() of
                // the box_state enum constant.
                bundle.putString("screen_name", "/match/" + gameDetail.tabHeading + "/" + gameDetail.data.homeTeam.full_name + " vs " + gameDetail.data.awayTeam.full_name);
                bundle.putString("content_type", "match centre");
                bundle.putString("match_champion_id", gameDetail.data.gameId);
                bundle.putString("match_home_team", gameDetail.data.homeTeam.full_name);
                bundle.putString("match_away_team", gameDetail.data.awayTeam.full_name);
                bundle.putString("match_name", gameDetail.data.homeTeam.full_name + " vs " + gameDetail.data.awayTeam.full_name);
                bundle.putString("match_status", gameDetail.data.box_state.name());
                bundle.putString("match_date", gameDetail.data.date_formatted_aus);
                bundle.putString("match_time", gameDetail.data.time_formatted);
                bundle.putString("venue", gameDetail.data.venue);

                fbAnalytics.logEvent("screen_view", bundle);

            }
        });
        bus.register(AnalyticsEventTeamDetail.class, new Action1<AnalyticsEventTeamDetail>() {
            @Override
            public void call(AnalyticsEventTeamDetail teamDetail) {

                Log.d("firebase teamdetail", "/teams/" + teamDetail.teamName);
                Bundle bundle = getDefaultFBBundle(mContext);
                // Team name T gives screen_name "/teams/T", content_type "team" and team_name T.
                bundle.putString("screen_name", "/teams/" + teamDetail.teamName);
                bundle.putString("content_type", "team");
                bundle.putString("team_name", teamDetail.teamName);
                fbAnalytics.logEvent("screen_view", bundle);
            }

        });
        bus.register(AnalyticsEventTeamPlayerTab.class, new Action1<AnalyticsEventTeamPlayerTab>() {
            @Override
            public void call(AnalyticsEventTeamPlayerTab teamTab) {

                Log.d("firebase teamplayertab", "/teams/" + teamTab.teamName + "/" + teamTab.leaderTabText);
                Bundle bundle = getDefaultFBBundle(mContext);
                // Team T and tab L give "/teams/T/players/L".
                bundle.putString("screen_name", "/teams/" + teamTab.teamName + "/" + "players" + "/" + teamTab.leaderTabText);
                bundle.putString("content_type", "team");
                fbAnalytics.logEvent("screen_view", bundle);
            }
        });


        bus.register(AnalyticsVideoProgressPercentEvent.class, new Action1<AnalyticsVideoProgressPercentEvent>() {
            @Override
            public void call(AnalyticsVideoProgressPercentEvent analyticsEvent) {

                Log.d("abcdef", "AnalyticsVideoProgressPercentEvent " +  analyticsEvent.percent);
                Bundle bundle = getDefaultFBBundle(mContext);
                bundle.putString("content_type", "video");
                Map<String, String> metaData;
                metaData = analyticsEvent.mediaItem.googleAnalyticsMetaData;
                for (String key : metaData.keySet()) {
                    bundle.putString(key, metaData.get(key));
                }
                // Only the exact values 25, 50 and 75 produce an event. Any other percent, such as
                // 100 or 60, builds the bundle and then logs nothing. The values cannot overlap,
                // so the order of the checks makes no difference.
                if (analyticsEvent.percent == 75) {
                    fbAnalytics.logEvent("media_threequarters", bundle);
                } else if (analyticsEvent.percent == 50) {
                    fbAnalytics.logEvent("media_half", bundle);
                } else if (analyticsEvent.percent == 25) {
                    fbAnalytics.logEvent("media_quarter", bundle);
                }
            }
        });

        bus.register(AnalyticsVideoStartedEvent.class, new Action1<AnalyticsVideoStartedEvent>() {
            @Override
            public void call(AnalyticsVideoStartedEvent analyticsEvent) {  

                Bundle bundle = getDefaultFBBundle(mContext);
                Log.d("firebase ", "AnalyticsVideoStartedEvent " + analyticsEvent.title);
                // Live streams log only the title, with no metadata copied. On-demand videos copy
                // the video's metadata when the map is non-empty, which requires
                // analyticsEvent.video to be non-null.
                if (analyticsEvent.isLive) {
                    bundle.putString("content_type", "livestream");
                    bundle.putString("livestream_name", analyticsEvent.title);
                    fbAnalytics.logEvent("livestream_started", bundle);
                } else {
                    bundle.putString("content_type", "video");
                    bundle.putString("video_name", analyticsEvent.title);
                    if (analyticsEvent.video.googleAnalyticsMetaData.size() !=0) {
                        Map<String, String> metaData;
                        metaData = analyticsEvent.video.googleAnalyticsMetaData;
                        for (String key : metaData.keySet()) {
                            bundle.putString(key, metaData.get(key));
                        }
                    }
                    fbAnalytics.logEvent("media_started", bundle);
                }
            }
        });

        bus.register(AnalyticsVideoProgressEvent.class, new Action1<AnalyticsVideoProgressEvent>() {
            @Override
            public void call(AnalyticsVideoProgressEvent analyticsEvent) {                
                Bundle bundle = getDefaultFBBundle(mContext);

                // Every progress event is reported as a livestream with the fixed position "60".
                // livestream_name takes the event id, not a title.
                bundle.putString("content_type", "livestream");
                bundle.putString("livestream_name", analyticsEvent.id);
                bundle.putString("livestream_position", "60");
                fbAnalytics.logEvent("livestream_progress", bundle);
            }
        });

        bus.register(AnalyticsVideoCompletedEvent.class, new Action1<AnalyticsVideoCompletedEvent>() {
            @Override
            public void call(AnalyticsVideoCompletedEvent analyticsEvent) {                
                Log.d("firebase", "AnalyticsVideoCompletedEvent");
                Bundle bundle = getDefaultFBBundle(mContext);
                // Live completions log only the name under their own event. On-demand completions
                // add the media item's metadata when the map is non-empty and log
                // "media_finished".
                if (analyticsEvent.isLive) {
                    bundle.putString("content_type", "livestream");
                    bundle.putString("livestream_name", analyticsEvent.videoName);
                    fbAnalytics.logEvent("liverstream_end", bundle);
                } else {
                    bundle.putString("content_type", "video");
                    bundle.putString("video_name", analyticsEvent.videoName);
                    if (analyticsEvent.mediaItem.googleAnalyticsMetaData.size() !=0) {
                        Map<String, String> metaData;
                        metaData = analyticsEvent.mediaItem.googleAnalyticsMetaData;
                        for (String key : metaData.keySet()) {
                            bundle.putString(key, metaData.get(key));
                        }
                    }

                    fbAnalytics.logEvent("media_finished", bundle);
                }
            }
        });

        bus.register(AnalyticsVideoPauseEvent.class, new Action1<AnalyticsVideoPauseEvent>() {
            @Override
            public void call(AnalyticsVideoPauseEvent analyticsEvent) {              
                // Pause adds no content_type, only the defaults plus any metadata. Resume and exit
                // below copy metadata without a size check, which gives the same result because an
                // empty map adds nothing.
                Bundle bundle = getDefaultFBBundle(mContext);
                Map<String, String> metaData;
                if (analyticsEvent.mediaItem.googleAnalyticsMetaData.size() != 0) {
                    metaData = analyticsEvent.mediaItem.googleAnalyticsMetaData;
                    for (String key : metaData.keySet()) {
                        bundle.putString(key, metaData.get(key));
                    }
                }

                fbAnalytics.logEvent("media_paused", bundle);
                }
        });
        bus.register(AnalyticsVideoResumeEvent.class, new Action1<AnalyticsVideoResumeEvent>() {
            @Override
            public void call(AnalyticsVideoResumeEvent analyticsEvent) {                

                Log.d("firebase", "AnalyticsVideoresumeEvent");
                Bundle bundle = getDefaultFBBundle(mContext);
                Map<String, String> metaData;
                metaData = analyticsEvent.mediaItem.googleAnalyticsMetaData;
                for (String key : metaData.keySet()) {
                    bundle.putString(key, metaData.get(key));
                }
                fbAnalytics.logEvent("media_resumed", bundle);
            }
        });
        bus.register(AnalyticsVideoExitedEvent.class, new Action1<AnalyticsVideoExitedEvent>() {
            @Override
            public void call(AnalyticsVideoExitedEvent analyticsEvent) {                

                Log.d("firebase", "AnalyticsVideoExitedEvent");
                Bundle bundle = getDefaultFBBundle(mContext);
                Map<String, String> metaData;
                metaData = analyticsEvent.mediaItem.googleAnalyticsMetaData;
                for (String key : metaData.keySet()) {
                    bundle.putString(key, metaData.get(key));
                }
                fbAnalytics.logEvent("media_end", bundle);
            }
        });

    }

    /**
     * Writes the player name and an empty player version into the bundle it is given, then returns
     * that same bundle instance.
     */
    public static Bundle getMediaBundle(Bundle bundle, MediaItem mediaItem) {

        bundle.putString("media_player_name", "Brightcove");
        bundle.putString("media_player_version", "");
        return bundle;
    }

    /**
     * Returns a new Bundle on every call, so handlers never share one. Media and article fields
     * start as "N/A" and are overwritten by later putString calls with the same keys. time_stamp
     * is whole seconds from integer division, so 5999 ms gives "5". site_section is read from the
     * static at call time, so it reflects its value when the event fires.
     */
    public Bundle getDefaultFBBundle(Context mContext) {
        Bundle bundle = new Bundle();
        bundle.putString("platform_type", "app");
        bundle.putString("app_name", "AFLW App");
        bundle.putString("site_section", YinzMenuActivity.SITE_SECTION);
        bundle.putString("client_ga_id", uuid.toString());
        bundle.putString("user_id", "N/A");
        bundle.putString("time_stamp",  String.valueOf(System.currentTimeMillis() / 1000L));
        bundle.putString("media_id", "N/A");
        bundle.putString("media_title", "N/A");
        bundle.putString("media_delivery", "N/A");
        bundle.putString("media_published_timestamp", "N/A");
        bundle.putString("media_duration", "N/A");
        bundle.putString("media_program_collection", "N/A");
        bundle.putString("media_program_type", "N/A");
        bundle.putString("article_title", "N/A");
        bundle.putString("article_id", "N/A");
        bundle.putString("article_published_timestamp", "N/A");
        bundle.putString("article_name", "N/A");

        return bundle;
    }

    @Override
    public void onSplashGone(Activity activity, int code) {
        if (BelravelAccountManager.isUserAuthenticated()) {
            TMMobile.tmTrackState("splash", true, null);
        } else {
            TMMobile.tmTrackState("splash", false, null);
        }
        Bundle bundle = getDefaultFBBundle(mContext);
        bundle.putString("screen_name", "/splash");
        fbAnalytics.logEvent("screen_view", bundle);


    }

    // OnboardingManager -  Modern Onboarding - Start
    @Override
    public OnboardingConfig provideInstance() {
        // Returns the singleton set up by ModernOnboardingManager.init in onCreate.
        return ModernOnboardingManager.getInstance();
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        // Builds the onboarding activity intent from the application instance.
        return ModernOnboardingActivity.createIntent(this);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // Delegates to the onboarding manager, and returns true only when it reports pages still
        // to show.
        return ModernOnboardingManager.getInstance().hasOnBoardingPagesToShow();
    }
    // OnboardingManager -  Modern Onboarding - End

    @Override
    protected Intent getMessageCenterIntent() {
        // An explicit intent for the message centre activity, started from the application
        // context.
        return new Intent(this, MessageCenterActivity.class);
    }
}
