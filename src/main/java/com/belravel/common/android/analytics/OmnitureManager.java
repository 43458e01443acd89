/*
 * Forwards on-demand video playback to Adobe Mobile SDK media tracking, keyed by the video title,
 * and sends live video start and stop as Analytics actions. Every media method converts the
 * players' milliseconds to the SDK's seconds, and none of them checks OMNITURE_ENABLED itself. All
 * calls for one video must use the same title from reportVideoStart to reportVideoEnd, since that
 * title is the name the session is opened and closed under.
 */
package com.belravel.common.android.analytics;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Media;

import java.util.HashMap;
import java.util.Map;

/**
 * Video reporting to Omniture (Adobe Mobile SDK media tracking). Callers check OMNITURE_ENABLED
 * first. A video is tracked under its title; times are in milliseconds as the players give them.
 */
public class OmnitureManager {

    public static boolean OMNITURE_ENABLED = false;

    private static final String PLAYER_NAME = "Yinz Video Player";

    /** Opens the media session of a video of the given length. */
    public static void reportVideoStart(String title, double durationMillis) {
        // The title is used as both the media name and the player id. For example, 90500 ms
        // becomes 90.5 s.
        Media.open(Media.settingsWith(title, durationMillis / 1000.0, PLAYER_NAME, title), null);
    }

    public static void reportVideoPlay(String title, double playheadMillis) {
        Media.play(title, playheadMillis / 1000.0);
    }

    public static void reportVideoStop(String title, double playheadMillis) {
        Media.stop(title, playheadMillis / 1000.0);
    }

    /** Marks the video complete at its end and closes its session. */
    public static void reportVideoEnd(String title, double durationMillis) {
        // Completion is reported at the full duration rather than the last playhead, and the
        // session is then closed.
        Media.complete(title, durationMillis / 1000.0);
        Media.close(title);
    }

    public static void reportLiveVideoStartEvent(String title) {
        Analytics.trackAction("live video start", liveData(title));
    }

    public static void reportLiveVideoStopEvent(String title) {
        Analytics.trackAction("live video stop", liveData(title));
    }

    private static Map<String, Object> liveData(String title) {
        Map<String, Object> data = new HashMap<>();
        data.put("video.name", title);
        // The live flag is stored as the string "true".
        data.put("video.live", "true");
        return data;
    }
}
