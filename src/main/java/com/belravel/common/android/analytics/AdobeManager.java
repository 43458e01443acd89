/*
 * Sends page, tab, splash and audio-heartbeat reports to Adobe Analytics through static methods
 * and shared static state. init must run first: it gives the SDK the application context, keeps
 * the report suite and fills the section map that trackPageView later uses to turn a page major
 * into a section and state name. Every tracking call does nothing while ADOBE_ENABLED is false,
 * and the audio calls also need HEARTBEAT_ENABLED. The audio methods share sAudioName and
 * sAudioPosition: a load opens the item, position updates only store the playhead, and play,
 * pause, complete and unload report against the stored name and position, so one item is tracked
 * at a time.
 */
package com.belravel.common.android.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.adobe.mobile.Visitor;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Reporting to Adobe Analytics (Adobe Mobile SDK): page and tab views, the splash, and audio
 * heartbeats. The config sets ADOBE_ENABLED, HEARTBEAT_ENABLED and
 * RESOURCE_ID_ADOBE_SECTIONS_CONFIG, then calls {@link #init}. The sections config is a raw XML
 * resource {@code <Sections><Section Major="HOME" Name="home"/>...</Sections>} that names the
 * site section of each page major; a major not listed is its own section.
 */
public class AdobeManager {

    /**
     * Implemented by loading screens that report extra variables with their Adobe page view once
     * their data is shown.
     */
    public interface LoadingAdobeTracker {
        HashMap<String, String> getLoadedAdobeExtraVars();
    }

    private static final String TAG = "Adobe";

    /**
     * Checked by every tracking call, but not by init. It is false by default, so nothing is
     * tracked until the config turns it on.
     */
    public static boolean ADOBE_ENABLED = false;
    /**
     * Has an effect only together with ADOBE_ENABLED; see heartbeat().
     */
    public static boolean HEARTBEAT_ENABLED = false;
    /**
     * Stays 0 when the config does not set it, and init then skips the sections config, so every
     * major is its own section.
     */
    public static int RESOURCE_ID_ADOBE_SECTIONS_CONFIG;

    private static String sReportSuite = "";
    /**
     * Maps a page major to its section name. init clears and refills it, so calling init again
     * drops the sections of an earlier config.
     */
    private static final Map<String, String> sSections = new HashMap<>();
    /**
     * Title of the open audio item. It is null when no item is open, and play, pause and complete
     * then do nothing.
     */
    private static String sAudioName;
    /**
     * Last playhead in seconds: 0 after a load, then whatever updateAudioHeartbeatTime stored.
     */
    private static double sAudioPosition;

    /**
     * Starts the SDK with the app's site name (its report suite) and Launch code, and reads the
     * sections config.
     */
    public static void init(Context context, String siteName, String launchCode) {
        // Passes the application context rather than the caller's, so the SDK does not keep an
        // activity alive.
        Config.setContext(context.getApplicationContext());
        // A null site name is stored as "", so getReportSuite never returns null.
        sReportSuite = siteName == null ? "" : siteName;
        DLog.v(TAG, "Adobe started for " + sReportSuite + " (" + launchCode + ")");
        sSections.clear();
        if (RESOURCE_ID_ADOBE_SECTIONS_CONFIG != 0) {
            Node sections = NodeFactory.nodeFromRawXmlResource(context, RESOURCE_ID_ADOBE_SECTIONS_CONFIG);
            if (sections != null) {
                // A Section without a Major attribute is skipped. A later Section with the same
                // Major replaces the earlier one.
                for (Node section : sections.getChildrenWithName("Section")) {
                    String major = section.getAttributeWithName("Major");
                    if (major != null) sSections.put(major, section.getAttributeWithName("Name"));
                }
            }
        }
    }

    public static String getReportSuite() {
        return sReportSuite;
    }

    /** The Analytics visitor id (aid); null before the SDK has one. */
    public static String retrieveVisitorIdentification() {
        return Analytics.getTrackingIdentifier();
    }

    /** The Marketing Cloud id (mcid); null before the SDK has one. */
    public static String retrieveMCID() {
        return Visitor.getMarketingCloudId();
    }

    /**
     * A page view: state "section:major[:minor]" with the extra variables as context data.
     */
    public static void trackPageView(String major, String minor, HashMap<String, String> extraVars) {
        if (!ADOBE_ENABLED || major == null) {
            return;
        }
        // Example: with Major="HOME" Name="home" in the config, major "HOME" becomes section
        // "home"; an unlisted major such as "SCORES" stays "SCORES".
        String section = sSections.containsKey(major) ? sSections.get(major) : major;
        // Example: minor "news" gives state "home:news", while a null or empty minor gives just
        // "home".
        String state = section + (TextUtils.isEmpty(minor) ? "" : ":" + minor);
        Map<String, Object> data = new HashMap<>();
        data.put("site.section", section);
        if (extraVars != null) {
            // The extras are added after site.section, so an extra variable with that key replaces
            // the computed section.
            data.putAll(extraVars);
        }
        Analytics.trackState(state, data);
    }

    /** A tab of a page was shown. */
    public static void trackTabView(String major, String minor, String tab) {
        // The tab is appended to the minor. For example, ("HOME", "news", "scores") tracks minor
        // "news:scores", which becomes state "home:news:scores"; with no minor the tab alone is
        // the minor.
        trackPageView(major, TextUtils.isEmpty(minor) ? tab : minor + ":" + tab, null);
    }

    public static void trackSplashShown() {
        if (ADOBE_ENABLED) {
            // Sent with no context data and without the section mapping.
            Analytics.trackState("splash", null);
        }
    }

    // Audio heartbeats: one audio item at a time; positions are in milliseconds.

    public static void trackAudioHeartbeatLoad(String major, String title, String analyticsId, int durationMillis) {
        if (!heartbeat() || title == null) {
            return;
        }
        sAudioName = title;
        // Resets the playhead, so a play before any time update reports position 0.
        sAudioPosition = 0;
        // The length is converted to seconds (245000 ms becomes 245.0). The page major is passed
        // as the player name and analyticsId as the player id.
        Media.open(Media.settingsWith(title, durationMillis / 1000.0, major, analyticsId), null);
    }

    public static void updateAudioHeartbeatTime(int positionMillis) {
        // Only stores the position; nothing is sent until the next play, pause or complete.
        // Dividing by 1000.0 keeps the fraction, so 12345 ms becomes 12.345 s.
        sAudioPosition = positionMillis / 1000.0;
    }

    public static void trackAudioHeartbeatPlay() {
        if (heartbeat() && sAudioName != null) Media.play(sAudioName, sAudioPosition);
    }

    public static void trackAudioHeartbeatPause() {
        // Reported as a stop at the last stored position. Seek starts and buffer starts also come
        // through here.
        if (heartbeat() && sAudioName != null) Media.stop(sAudioName, sAudioPosition);
    }

    public static void trackAudioHeartbeatSeekStart() {
        // A seek is reported as a stop, and seek end as a play at sAudioPosition. The new position
        // therefore reaches the SDK only if updateAudioHeartbeatTime is called before
        // trackAudioHeartbeatSeekEnd.
        trackAudioHeartbeatPause();
    }

    public static void trackAudioHeartbeatSeekEnd() {
        trackAudioHeartbeatPlay();
    }

    public static void trackAudioHeartbeatBufferStart() {
        trackAudioHeartbeatPause();
    }

    public static void trackAudioHeartbeatBufferEnd() {
        trackAudioHeartbeatPlay();
    }

    public static void trackAudioHeartbeatComplete() {
        if (heartbeat() && sAudioName != null) Media.complete(sAudioName, sAudioPosition);
    }

    /** Closes the audio session. */
    public static void trackAudioHeartbeatUnload() {
        if (heartbeat() && sAudioName != null) {
            Media.close(sAudioName);
            // Cleared so that later play, pause and complete calls do nothing until the next load.
            sAudioName = null;
        }
    }

    private static boolean heartbeat() {
        return ADOBE_ENABLED && HEARTBEAT_ENABLED;
    }
}
