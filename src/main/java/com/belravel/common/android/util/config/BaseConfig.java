/*
 * Holds platform-wide settings in public static fields that any code reads directly. Callers must
 * set the version fields first, then call loadStaticConfig, then loadContextConfig with a Context.
 * Later, setBaseUrl, the leagueOverrides stack and updateBestLocation change the state in use.
 * getBaseUrl(String) and isNBAFeature combine the app id with the top of the override stack, so
 * pushes and pops must stay balanced around the screens that use them.
 */
package com.belravel.common.android.util.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;

import java.util.Calendar;
import java.util.Stack;

/**
 * Settings shared by the whole platform: device facts, the app server base URL, the venue and
 * location state, and flags read from the app config. The app's Config extends it and fills most
 * of it at startup (loadStaticConfig, then loadContextConfig).
 */
public class BaseConfig {

    private static final String TAG = "BaseConfig";
    /**
     * In KB, about 62.5 MB; a 64 MB heap (65536 KB) counts as memory-rich.
     */
    private static final long MEMORY_RICH_KB = 64000;

    // Versions of the titlebar resources, the market check and the venue check; an app assigns
    // its own before loadStaticConfig.
    public static int RESOURCE_VERSION = 1;
    public static int MARKET_CHECK_VERSION = 0;
    public static int VENUE_CHECK_VERSION = 0;

    /**
     * Set from the "app_id" string resource when one exists; otherwise it keeps any value assigned
     * earlier.
     */
    public static String APP_ID;
    /** The app server base URL (see setBaseUrl / getBaseUrl). */
    public static String APP_URL;
    public static String CARDS_URL;
    /** The id of this app inside the base URL; a league override replaces it (getBaseUrl(String)). */
    public static String CURRENT_URL_ID;
    /** Leagues whose configs and feeds the current screen borrows; the top one is in force. */
    public static final Stack<String> leagueOverrides = new Stack<>();

    /**
     * These and the other flags below are not set in this class; they keep Java defaults until the
     * app assigns them.
     */
    public static boolean isTABLET;
    public static boolean isTabletApp;
    public static boolean isBB10;
    public static boolean isFromAmazonStore;
    public static boolean HAS_CAMERA;
    public static boolean IS_GINGERBREAD;
    /** Android version as major.minor, e.g. 14.0. */
    public static float OS_VERSION;

    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static int DISPLAY_DPI;
    public static float DISPLAY_DENSITY_FACTOR = 1f;

    // Flags from the app config.
    public static boolean CANNED;
    public static String CANNED_ID;
    /** Delays every ConnectionFactory request, to try screens on a slow network. */
    public static boolean SIMULATE_SLOW_NETWORK;
    public static boolean CHROMECAST_ENABLED;
    public static boolean IN_MARKET_SPONSOR;
    public static boolean EXCLUSIVE_CARRIER_ENABLED;
    public static CarrierData.WirelessCarrier EXCLUSIVE_CARRIER;
    public static String EXCLUSIVE_CARRIER_BADGE_URL;

    // Venue and location state.
    public static boolean SERVER_GEO_REPORTING_ENABLED;
    /**
     * Unlike the other venue flags, this one starts true.
     */
    public static boolean MODE_4G_VENUE_CHECK = true;
    public static boolean VENUE_HAS_4G;
    public static boolean VENUE_IS_HYBRID;
    public static double BEST_LAT;
    public static double BEST_LONG;
    public static double BEST_ACCURACY;
    /** Time of the best fix; null when there is none. */
    public static Calendar BEST_TIME;

    /** Device facts that need no Context. */
    public static void loadStaticConfig() {
        // True on every API level up to 10, not only on Gingerbread releases.
        IS_GINGERBREAD = Build.VERSION.SDK_INT <= 10;
        // For example "8.1.0" gives 8.1, "14" gives 14.0, and "4.4W" gives 4.4; text that cannot
        // be parsed gives 0.
        OS_VERSION = parseOsVersion(Build.VERSION.RELEASE);
        DLog.v(TAG, "Resource version " + RESOURCE_VERSION + ", market check " + MARKET_CHECK_VERSION
                + ", venue check " + VENUE_CHECK_VERSION + ", OS " + OS_VERSION);
    }

    /** Display metrics, camera, store and the app's ids from its resources. */
    public static void loadContextConfig(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DISPLAY_WIDTH = metrics.widthPixels;
        DISPLAY_HEIGHT = metrics.heightPixels;
        DISPLAY_DPI = metrics.densityDpi;
        // density is the scale factor, where 1.0 is mdpi, while densityDpi above is the
        // dots-per-inch bucket.
        DISPLAY_DENSITY_FACTOR = metrics.density;

        PackageManager pm = context.getPackageManager();
        HAS_CAMERA = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        // getInstallerPackageName throws IllegalArgumentException for a package name that is not
        // installed, which counts as not from that store.
        try {
            // A null installer, as for side-loaded installs, fails equals and gives false.
            isFromAmazonStore = "com.amazon.venezia".equals(pm.getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            isFromAmazonStore = false;
        }

        String appId = stringResource(context, "app_id");
        if (appId != null) APP_ID = appId;
        // An id assigned before this call is kept; otherwise the app's own id becomes the one
        // replaced in league URLs.
        if (CURRENT_URL_ID == null) CURRENT_URL_ID = APP_ID;
        String cardsUrl = stringResource(context, "cards_url");
        if (cardsUrl != null) CARDS_URL = cardsUrl;
    }

    public static void setBaseUrl(String url) {
        APP_URL = url;
    }

    public static String getBaseUrl() {
        return APP_URL;
    }

    /** The base URL for a league's feeds: this app's id in it replaced by the league; null or "" gives the app's own. */
    public static String getBaseUrl(String league) {
        String base = getBaseUrl();
        // Any missing piece returns the base unchanged, which may itself be null before
        // setBaseUrl.
        if (league == null || league.length() == 0 || base == null || CURRENT_URL_ID == null || CURRENT_URL_ID.length() == 0) {
            return base;
        }
        // Every occurrence is replaced. With CURRENT_URL_ID "ABC" and base ".../ABC/feeds/",
        // league "XYZ" gives ".../XYZ/feeds/".
        return base.replace(CURRENT_URL_ID, league);
    }

    public static String urlWithPath(String path) {
        // Plain concatenation: the path needs its own leading slash if the base has no trailing
        // one, and a null base gives "null" plus the path.
        return getBaseUrl() + path;
    }

    public static String urlWithPath(Context context, int pathResId) {
        return urlWithPath(context.getString(pathResId));
    }

    /** The league override in force, or null when there is none. */
    public static String getCurrentOverrideLeague() {
        // empty() is checked first because peek() on an empty Stack throws.
        return leagueOverrides.empty() ? null : leagueOverrides.peek();
    }

    /** True when the league in force (override, else this app's id) is the NBA. */
    public static boolean isNBAFeature() {
        // The prefix test also accepts ids that only begin with "NBA"; with no override and no
        // APP_ID the answer is false.
        String league = leagueOverrides.empty() ? APP_ID : leagueOverrides.peek();
        return league != null && league.startsWith("NBA");
    }

    public static void updateBestLocation(double latitude, double longitude, double accuracy, Calendar time) {
        BEST_LAT = latitude;
        BEST_LONG = longitude;
        BEST_ACCURACY = accuracy;
        BEST_TIME = time;
    }

    /** The largest heap this process may use, in KB. */
    public static long maxMemory() {
        // Runtime.maxMemory is in bytes, so a 256 MB heap gives 262144.
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    public static boolean memoryGreaterThan(long kilobytes) {
        return maxMemory() > kilobytes;
    }

    /** True when the heap allows the extra (high-memory) content. */
    public static boolean memoryRichDevice() {
        // The threshold is strict: a heap of exactly 64000 KB does not qualify.
        return memoryGreaterThan(MEMORY_RICH_KB);
    }

    private static String stringResource(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // A missing resource gives null, so the callers above can keep their earlier values.
        return id == 0 ? null : context.getString(id);
    }

    private static float parseOsVersion(String release) {
        if (release == null) return 0f;
        String[] parts = release.split("\\.");
        try {
            // Only the first two components are used, and anything from the first non-digit of the
            // minor part onward is removed before parsing.
            return Float.parseFloat(parts[0] + "." + (parts.length > 1 ? parts[1].replaceAll("\\D.*", "") : "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
