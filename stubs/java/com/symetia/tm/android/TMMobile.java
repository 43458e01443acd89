// Stand-in for the Symetia TMMobile analytics and identity SDK (not served): only the members this app calls.
package com.symetia.tm.android;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.MediaSettings;

import java.util.Map;

/**
 * Symetia's analytics. Nothing is sent anywhere: each call keeps what it is given (the
 * configuration, the last screen and state tracked, the live stream being watched), and the user
 * is never identified as a Symetia customer.
 */
public class TMMobile {

    private static Context sContext;
    private static TMMobileSupportedApps sApp;
    private static String sAppVersion;
    private static boolean sDebug;
    private static String sLastActivity;
    private static String sLastState;
    private static Boolean sLastStateLoggedIn;
    private static Map<String, Object> sLastStateData;
    private static String sLiveStream;
    private static String sLiveStreamOffset;

    public static void tmInitConfig(Context context, TMMobileSupportedApps app, String appVersion, boolean debug) {
        sContext = context.getApplicationContext();
        sApp = app;
        sAppVersion = appVersion;
        sDebug = debug;
    }

    /** 1 when the user is a Symetia subscriber; this stand-in identifies no one, so 0. */
    public static int tmIsSymetia() {
        return 0;
    }

    public static void tmCollectLifecycleData(Activity activity) {
        sLastActivity = activity.getClass().getName();
    }

    public static void tmTrackState(String state, Map<String, Object> data) {
        sLastState = state;
        sLastStateLoggedIn = null;
        sLastStateData = data;
    }

    /** As {@link #tmTrackState(String, Map)}, with whether the user is signed in. */
    public static void tmTrackState(String state, boolean loggedIn, Map<String, Object> data) {
        sLastState = state;
        sLastStateLoggedIn = loggedIn;
        sLastStateData = data;
    }

    /** Adobe media settings for a video-on-demand item (length in seconds). */
    public static MediaSettings tmConfigureVODTracking(String name, double length, String playerName, String playerId) {
        return MediaSettings.settingsWith(name, length, playerName, playerId);
    }

    public static void tmLiveStreamTuneIn(String title) {
        sLiveStream = title;
        sLiveStreamOffset = null;
    }

    public static void tmLiveStreamKeepLive(String title) {
        sLiveStream = title;
    }

    /** @param offsetSeconds how long the stream was watched, in seconds */
    public static void tmLiveStreamTuneOut(String title, String offsetSeconds) {
        sLiveStream = null;
        sLiveStreamOffset = offsetSeconds;
    }
}
