/*
 * Collects the platform's analytics actions in a shared queue and posts them as XML batches to the
 * report url. Single events become actions at once through register and add. Timed page, tab and
 * request views wait in sOpen under a random key from open until close stamps their duration and
 * error code and queues them. add calls flush when ten or more actions are waiting; flush copies
 * and clears the queue under the class lock, builds the report on the calling thread and posts it
 * on an io worker. Nothing is sent until initAnalyticsIdentifiers or startSession has set the
 * context, and startSession sets the session id that each report carries.
 */
package com.belravel.common.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belravel.common.android.analytics.events.AnalyticsPageViewStartEvent;
import com.belravel.common.android.bus.events.AdvertisingIdAvailableEvent;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.xml.Node;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rx.schedulers.Schedulers;

/**
 * The platform's own analytics. Every session, page view, tab view, request and event becomes
 * an {@link AnalyticsAction}; the actions are sent in the background, as one
 * {@code <AnalyticsReport>} document per batch, to the url in the string resource
 * RES_STRING_URL_REPORT. Page view starts are also posted on the "ANALYTICS_BUS" RxBus as
 * {@link AnalyticsPageViewStartEvent}, where the application forwards them to its third-party
 * services. The config sets the static fields, then calls {@link #initAnalyticsIdentifiers}.
 */
public class AnalyticsManager {

    private static final String TAG = "Analytics";
    /**
     * Name of the preferences file that holds the install id. Changing it would make every
     * existing install get a new id.
     */
    private static final String PREFS = "YINZ_ANALYTICS";
    private static final String KEY_USER_ID = "user_id";
    private static final String ANALYTICS_BUS = "ANALYTICS_BUS";
    /** A batch is sent once this many actions are waiting. */
    private static final int BATCH_SIZE = 10;

    /** Logs every action. */
    public static boolean LOGGING = false;
    /**
     * The resource ids stay 0 until the config sets them. flush sends nothing while the url id is
     * 0, and writes an empty AppId while the app id is 0.
     */
    public static int RES_STRING_APP_ID;
    public static int RES_STRING_URL_REPORT;
    public static int RES_STRING_GAN_ID;
    /**
     * Written as ReportVersion on every report, with CLIENT_ANALYTICS_VERSION as ClientVersion.
     */
    public static String REPORT_VERSION = "1";
    public static String CLIENT_ANALYTICS_VERSION = "1";
    /**
     * The device advertising id: null until looked up, "" when the device has none (no Play
     * services, or the user limited ad tracking).
     */
    public static String advertisingId;

    private static Context sContext;
    /**
     * Null until startSession runs. hasCurrentSession reads it, and flush writes "" in its place
     * while it is null.
     */
    private static String sSessionId;
    /**
     * Actions waiting to be sent. This queue and sOpen are only touched under the AnalyticsManager
     * class lock.
     */
    private static final List<AnalyticsAction> sQueue = new ArrayList<>();
    /**
     * Timed actions that have been started but not ended, stored by the key open returned. An
     * action whose key is never ended stays here and is never reported.
     */
    private static final Map<String, AnalyticsAction> sOpen = new HashMap<>();
    /** Ads and sponsored items already counted as seen, so each impression counts once. */
    private static final Set<String> sVisibleSet = new HashSet<>();
    /**
     * Ids of gallery tile ads already clicked. This set is separate from sVisibleSet, so
     * resetVisibleSet does not clear it.
     */
    private static final Set<String> sGalleryTileAds = new HashSet<>();

    /**
     * Keeps the context, makes sure there is an install id, and looks the advertising id up in
     * the background; an {@link AdvertisingIdAvailableEvent} is posted on the default RxBus when
     * the lookup has finished, whatever its result.
     */
    public static void initAnalyticsIdentifiers(Context context) {
        sContext = context.getApplicationContext();
        // Creates and stores the install id now, so the first report already has one.
        getUserId(sContext);
        Schedulers.io().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                // Stays "" when the lookup throws or ad tracking is limited, so getAnalyticsId
                // falls back to the install id.
                String id = "";
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(sContext);
                    if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                        id = info.getId();
                    }
                } catch (Exception e) {
                    // Any failure, such as Play services being unavailable, is only logged.
                    DLog.v(TAG, "No advertising id: " + e);
                }
                // The id is set before the event is posted, so a subscriber that calls
                // getAdvertisingId when the event arrives sees the result.
                advertisingId = id;
                RxBus.getInstance().post(new AdvertisingIdAvailableEvent());
            }
        });
    }

    /** The install id: made once per install and kept in preferences. */
    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Within one process, a second call finds the id that apply already put into the in-memory
        // preferences, even before the write reaches disk.
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }

    /** The advertising id, or null while it is still being looked up. */
    public static String getAdvertisingId() {
        return advertisingId;
    }

    /** The id analytics knows the device by: the advertising id, else the install id. */
    public static String getAnalyticsId() {
        // Both null (lookup still running) and "" (no advertising id) fall through to the install
        // id.
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        // Returns null only when neither initAnalyticsIdentifiers nor startSession has set a
        // context.
        return sContext != null ? getUserId(sContext) : null;
    }

    public static boolean hasCurrentSession() {
        return sSessionId != null;
    }

    /**
     * Starts a session (keeping the context when the identifiers were not set up); with
     * reportStart the start is sent as a SESSION action.
     */
    public static void startSession(Context context, boolean reportStart) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
        // Each call makes a new id. flush reads the id at send time, so actions still queued from
        // the old session are sent under the new one.
        sSessionId = UUID.randomUUID().toString();
        if (reportStart) {
            add(new AnalyticsAction(AnalyticsAction.ActionType.SESSION.toString(), "START", null, null));
        }
    }

    // Page, tab and request timings: start returns a key, end (or error) closes that action.

    /**
     * Opens a page view and posts it on the analytics bus; returns the key to end it with.
     */
    public static String startPageView(String major, String minor, String typeMajor, String typeMinor) {
        // The event is posted before the action is opened, and it is posted even when typeMajor
        // names a custom type.
        RxBus.getNamedInstance(ANALYTICS_BUS).post(new AnalyticsPageViewStartEvent(major, minor));
        // An empty typeMajor falls back to PAGE_VIEW. For example, startPageView("HOME", null,
        // null, null) records PAGE_VIEW with resource major HOME.
        String type = TextUtils.isEmpty(typeMajor) ? AnalyticsAction.ActionType.PAGE_VIEW.toString() : typeMajor;
        return open(new AnalyticsAction(type, typeMinor, major, minor));
    }

    public static void endPageView(String key) {
        close(key, 0);
    }

    public static String startTabView(String major, String minor, String tab) {
        // The tab becomes the type minor, and the page stays in the resource major and minor.
        return open(new AnalyticsAction(AnalyticsAction.ActionType.TAB_VIEW.toString(), tab, major, minor));
    }

    public static void endTabView(String key) {
        close(key, 0);
    }

    /** Times a request (a form submit, an upload) made by a screen. */
    public static String startRequest(String major, String minor, String requestMinor) {
        return open(new AnalyticsAction(AnalyticsAction.ActionType.REQUEST.toString(), requestMinor, major, minor));
    }

    public static void endRequest(String key) {
        close(key, 0);
    }

    /** Closes the request as failed with the HTTP code. */
    public static void errorRequest(String key, int code) {
        // 0 is mapped to -1 because toNode treats 0 as no error. errorRequest(key, 0) reports
        // Error=-1, and errorRequest(key, 404) reports Error=404.
        close(key, code == 0 ? -1 : code);
    }

    // Single events.

    public static void registerEvent(String major, String minor, String eventMinor) {
        register("EVENT", eventMinor, major, minor);
    }

    public static void registerAction(String typeMajor, String typeMinor, String major, String minor) {
        register(typeMajor, typeMinor, major, minor);
    }

    public static void registerCardViewClickEvent(String major, String minor, String typeMinor, String appId) {
        register("CARD_CLICK", typeMinor, major, withApp(minor, appId));
    }

    public static void registerMediaItemClickEvent(String major, String minor, String mediaId, String appId) {
        register("MEDIA_CLICK", mediaId, major, withApp(minor, appId));
    }

    public static void registerInlineClickEvent(String major, String minor, String adId, String appId) {
        register("AD_CLICK", adId, major, withApp(minor, appId));
    }

    /** Counted once per ad until the visible set is reset, unless force is set. */
    public static void registerInlineImpressionEvent(String major, String minor, String adId, String teamId, boolean force) {
        // add runs before force is checked, so a forced impression still marks the ad as seen.
        // With force set, the ad is reported on every call.
        if (sVisibleSet.add("AD|" + adId) || force) {
            register("AD_IMP", adId, major, withApp(minor, teamId));
        }
    }

    /** Counted once per item until the visible set is reset. */
    public static void registerSponsoredMediaImpressionEvent(String major, String minor, String mediaId, String teamId) {
        if (sVisibleSet.add("SPONSORED|" + mediaId)) {
            register("SPONSOR_IMP", mediaId, major, withApp(minor, teamId));
        }
    }

    /** Forgets the impressions counted so far (e.g. when a list is reloaded). */
    public static void resetVisibleSet() {
        sVisibleSet.clear();
    }

    public static void registerSlideshowAdClickEvent(String major, String minor, String adId, String appId) {
        register("SLIDESHOW_AD_CLICK", adId, major, withApp(minor, appId));
    }

    public static void registerSlideshowAdImpressionEvent(String major, String minor, String adId, String appId) {
        register("SLIDESHOW_AD_IMP", adId, major, withApp(minor, appId));
    }

    /** The first click on each gallery tile ad until resetGalleryTileAds. */
    public static void registerGalleryTileAdClickEvent(String major, String minor, String adId, String appId) {
        // The ad id alone is the key, so the same ad clicked on different pages counts once.
        if (sGalleryTileAds.add(adId)) {
            register("GALLERY_AD_CLICK", adId, major, withApp(minor, appId));
        }
    }

    public static void resetGalleryTileAds() {
        sGalleryTileAds.clear();
    }

    public static void registerParallaxAdImpression(String major, String articleId, String adId, String appId) {
        // The article id takes the place of the resource minor.
        register("PARALLAX_AD_IMP", adId, major, withApp(articleId, appId));
    }

    public static void registerParallaxAdClick(String major, String articleId, String adId, String appId) {
        register("PARALLAX_AD_CLICK", adId, major, withApp(articleId, appId));
    }

    public static void registerPlayerFavorite(String major, String minor, String playerId) {
        register("PLAYER_FAVORITE", playerId, major, minor);
    }

    public static void registerPlayerUnFavorite(String major, String minor, String playerId) {
        register("PLAYER_UNFAVORITE", playerId, major, minor);
    }

    public static void registerBottomNavigationClickEvent(String title) {
        // Uses the fixed resource major BOTTOM_NAV and no resource minor.
        register("BOTTOM_NAV_CLICK", title, "BOTTOM_NAV", null);
    }

    private static String withApp(String minor, String appId) {
        // Examples: ("list", "42") gives "list|42", (null, "42") gives "42", and ("list", "")
        // gives "list".
        if (TextUtils.isEmpty(appId)) return minor;
        return TextUtils.isEmpty(minor) ? appId : minor + "|" + appId;
    }

    private static void register(String typeMajor, String typeMinor, String major, String minor) {
        add(new AnalyticsAction(typeMajor, typeMinor, major, minor));
    }

    private static synchronized String open(AnalyticsAction action) {
        // Each view gets a random key, so two open views of the same page are timed separately.
        String key = UUID.randomUUID().toString();
        sOpen.put(key, action);
        DLog.v(TAG, "start " + action, LOGGING);
        return key;
    }

    private static void close(String key, int errorCode) {
        AnalyticsAction action;
        synchronized (AnalyticsManager.class) {
            // A null, unknown or already ended key finds nothing, so ending the same key twice
            // reports the action once.
            action = key == null ? null : sOpen.remove(key);
        }
        if (action == null) {
            return;
        }
        // Example: an action started at 1000 and ended at 4500 reports a duration of 3500 ms.
        action.durationMillis = System.currentTimeMillis() - action.startMillis;
        action.errorCode = errorCode;
        add(action);
    }

    private static void add(AnalyticsAction action) {
        DLog.v(TAG, action.toString(), LOGGING);
        boolean send;
        synchronized (AnalyticsManager.class) {
            sQueue.add(action);
            // The size check happens under the lock, but flush is called outside it, so building
            // the report and starting the send never hold the lock here.
            send = sQueue.size() >= BATCH_SIZE;
        }
        if (send) {
            flush();
        }
    }

    /** Sends the waiting actions in the background; they are dropped if the send fails. */
    private static void flush() {
        final List<AnalyticsAction> batch;
        synchronized (AnalyticsManager.class) {
            // With no context or no url the queue is kept, and each later add that finds ten or
            // more actions waiting tries again.
            if (sContext == null || RES_STRING_URL_REPORT == 0 || sQueue.isEmpty()) {
                return;
            }
            // The queue is copied and then cleared, so actions added while this batch is being
            // built go into the next batch.
            batch = new ArrayList<>(sQueue);
            sQueue.clear();
        }
        final String url = sContext.getString(RES_STRING_URL_REPORT);
        final Node report = new Node("AnalyticsReport");
        report.setAttribute("ReportVersion", REPORT_VERSION);
        report.setAttribute("ClientVersion", CLIENT_ANALYTICS_VERSION);
        report.setAttribute("AppId", RES_STRING_APP_ID != 0 ? sContext.getString(RES_STRING_APP_ID) : "");
        report.setAttribute("UserId", getUserId(sContext));
        // Uses the advertising id when one is known, otherwise the install id, read when the batch
        // is sent.
        report.setAttribute("DeviceId", String.valueOf(getAnalyticsId()));
        report.setAttribute("SessionId", sSessionId == null ? "" : sSessionId);
        for (AnalyticsAction action : batch) {
            report.addChild(action.toNode());
        }
        // Each batch gets its own worker, which is unsubscribed in finally whether or not the post
        // succeeds.
        final rx.Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    // The report goes out as the bytes of its network string, and the connection's
                    // return value is not used.
                    ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.POST,
                            report.toNetworkString().getBytes(), null, null, true, false, false);
                } catch (Exception e) {
                    // The batch has already left the queue, so its actions are lost.
                    DLog.v(TAG, "Analytics report not sent: " + e);
                } finally {
                    worker.unsubscribe();
                }
            }
        });
    }
}
