// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.view.Surface;
import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPUtils.voLog;

/**
 * The player's ad manager: the state that the ad engines share with the player (ad mode, the
 * render target, the source-open handshake, the segment-start query value). No ads-event
 * listener and no render target are registered in this stand-in, so those getters answer null.
 */
public class VOOSMPADSManager {

    private static final String TAG = "@@@VOOSMPADSManager";

    /** Actions reported to the native ad manager and back from it. */
    public enum VO_OSMP_ADSMANAGER_ACTION {
        VO_ADSMANAGER_ACTION_PLAYBACKSTART(1),
        VO_ADSMANAGER_ACTION_PLAYBACKCOMPLETE(2),
        VO_ADSMANAGER_ACTION_PAUSE(3),
        VO_ADSMANAGER_ACTION_RESUME(4),
        VO_ADSMANAGER_ACTION_CLICK(5),
        VO_ADSMANAGER_ACTION_CLOSE(6),
        VO_ADSMANAGER_ACTION_SUBTITLEON(7),
        VO_ADSMANAGER_ACTION_SUBTITLEOFF(8),
        VO_ADSMANAGER_ACTION_FULLSCREENON(9),
        VO_ADSMANAGER_ACTION_FULLSCREENOFF(10),
        VO_ADSMANAGER_ACTION_SEEKS(11),
        VO_ADSMANAGER_ACTION_SEEKEND(12),
        VO_ADSMANAGER_ACTION_BUFSTART(13),
        VO_ADSMANAGER_ACTION_BUFEND(14),
        VO_ADSMANAGER_ACTION_FORCESTOP(15),
        VO_ADSMANAGER_ACTION_DRAGSTART(16),
        VO_ADSMANAGER_ACTION_DESTROY(17),
        VO_ADSMANAGER_ACTION_SEGMENTSTART(18),
        VO_ADSMANAGER_ACTION_UNKNOWN(-1);

        private final int mValue;

        VO_OSMP_ADSMANAGER_ACTION(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /** Maps a raw action code; unknown codes give VO_ADSMANAGER_ACTION_UNKNOWN. */
        public static VO_OSMP_ADSMANAGER_ACTION valueOf(int value) {
            for (VO_OSMP_ADSMANAGER_ACTION action : values()) {
                if (action.mValue == value) {
                    return action;
                }
            }
            return VO_ADSMANAGER_ACTION_UNKNOWN;
        }
    }

    /** Receives the ad manager's events (AdVOEngine event codes). */
    public interface OnEventListener {
        void onAdsEvent(int id, int param1, int param2, Object obj);
    }

    private OnEventListener mOnEventListener;
    private View mView;
    private Surface mSurface;
    private int mDecoderType;
    private boolean mIsAdMode;
    private boolean mSrcOpenFinish;
    private boolean mFirstStart = true;
    /** Query key and value appended to every segment-start request. */
    private String mGestvalKey = "gestval";
    private String mGestvalValue = "";

    public OnEventListener getOnEventListener() {
        return mOnEventListener;
    }

    public View getView() {
        return mView;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public int getDecoderType() {
        return mDecoderType;
    }

    /** While in ad mode the player's calls belong to the ad; the ad engines leave it around content calls. */
    public void setIsAdMode(boolean isAdMode) {
        mIsAdMode = isAdMode;
    }

    public boolean getSrcOpenFinish() {
        return mSrcOpenFinish;
    }

    public void setSrcOpenFinish(boolean srcOpenFinish) {
        mSrcOpenFinish = srcOpenFinish;
    }

    public boolean isFirstStart() {
        return mFirstStart;
    }

    public void setFirstStart(boolean firstStart) {
        mFirstStart = firstStart;
    }

    public String getGestvalKey() {
        return mGestvalKey;
    }

    public String getGestvalValue() {
        return mGestvalValue;
    }

    /** Reports a player event on behalf of the ad engine; with no player listener here it is logged. */
    public void sendVOEvent(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj) {
        voLog.i(TAG, "event " + id + " param1=" + param1 + " param2=" + param2 + " (adMode=" + mIsAdMode + ")");
    }
}
