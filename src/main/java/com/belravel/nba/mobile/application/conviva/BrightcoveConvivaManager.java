/*
 * Keeps at most one open Conviva session in three fields that are set together in startSession and
 * cleared together in endSession; a non-null mVideoAnalytics means a session is open. Every report
 * method checks that field first, so reports made with no session do nothing.
 */
package com.belravel.nba.mobile.application.conviva;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.brightcove.player.view.BrightcoveVideoView;
import com.conviva.playerinterface.brightcove.ConvivaSDKBrightcove;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Conviva monitoring of one Brightcove playback (the newer ConvivaVideoAnalytics API): a session
 * ties a ConvivaVideoAnalytics to the video view through the Brightcove module, with the item's
 * content info (its title, stream, live flag, the viewer's advertising id and the item's CONVIVA
 * metadata); errors, failures and the app going to or from the background (picture-in-picture)
 * are reported to it, and the session ends when the player stops. An item without CONVIVA
 * metadata is not monitored. One session at a time: a new one replaces the last.
 */
public class BrightcoveConvivaManager {

    private static final String TAG = "CONVIVA";

    private ConvivaVideoAnalytics mVideoAnalytics;
    private ConvivaSDKBrightcove mBrightcoveModule;
    private MediaItem mSessionItem;

    public void startSession(Activity activity, BrightcoveVideoView videoView, MediaItem item) {
        // No session starts for a null item or for one whose metaData has no
        // ConvivaManager.METADATA_TAG entry.
        if (item == null || item.metaData.get(ConvivaManager.METADATA_TAG) == null) {
            Log.v(TAG, "No Conviva session: the item has no Conviva metadata");
            return;
        }
        // Matched by reference: calling again with the same MediaItem object keeps the session,
        // but an equal copy of the item starts a new one.
        if (mVideoAnalytics != null && mSessionItem == item) {
            return;
        }
        // The old session is stopped and released first, so two modules are never attached at
        // once.
        endSession();
        mVideoAnalytics = new ConvivaVideoAnalytics(activity);
        mBrightcoveModule = new ConvivaSDKBrightcove(videoView, mVideoAnalytics);
        // The module is set up before any content info is sent.
        mBrightcoveModule.initializeModule();
        mSessionItem = item;

        Map<String, Object> contentInfo = new HashMap<>();
        contentInfo.put("Conviva.assetName", item.title);
        contentInfo.put("Conviva.streamUrl", item.url);
        contentInfo.put("Conviva.isLive", item.live_event);
        // The viewer id is sent only when an advertising id is known and non-empty.
        if (!TextUtils.isEmpty(AnalyticsManager.advertisingId)) {
            contentInfo.put("Conviva.viewerId", AnalyticsManager.advertisingId);
        }
        // Metadata is added last, so its keys override the defaults above: a Conviva.assetName
        // entry replaces item.title.
        contentInfo.putAll(item.metaData.get(ConvivaManager.METADATA_TAG));
        mVideoAnalytics.setContentInfo(contentInfo);
        Log.v(TAG, "Brightcove session started: " + mVideoAnalytics);
    }

    /** A recoverable playback problem (the video did not start). */
    public void reportPlayBackError(String message) {
        if (mVideoAnalytics != null) {
            mVideoAnalytics.reportPlaybackError(message, ConvivaSdkConstants.ErrorSeverity.WARNING);
        }
    }

    /** Playback has failed and stopped. */
    public void reportPlayBackFailed(String message) {
        if (mVideoAnalytics != null) {
            // The player state goes to STOPPED before the fatal error is reported.
            mVideoAnalytics.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED);
            mVideoAnalytics.reportPlaybackError(message, ConvivaSdkConstants.ErrorSeverity.FATAL);
        }
    }

    public void reportAppBackgrounded() {
        reportAppState("background");
    }

    public void reportAppForegrounded() {
        reportAppState("foreground");
    }

    /**
     * Sends a map with only the c3.app.state key; the earlier content info is not sent again here.
     */
    private void reportAppState(String state) {
        if (mVideoAnalytics != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("c3.app.state", state);
            mVideoAnalytics.setContentInfo(info);
        }
    }

    /** Ends the session, if any; later reports are ignored until the next session. */
    public void endSession() {
        if (mVideoAnalytics == null) {
            return;
        }
        // STOPPED is reported before the module is released, and then all three fields are
        // cleared, so a later startSession, even for the same item, starts afresh.
        mVideoAnalytics.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED);
        mBrightcoveModule.releaseModule();
        Log.v(TAG, "Brightcove session ended: " + mVideoAnalytics);
        mBrightcoveModule = null;
        mVideoAnalytics = null;
        mSessionItem = null;
    }
}
