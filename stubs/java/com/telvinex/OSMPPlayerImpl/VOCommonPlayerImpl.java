// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.view.Surface;
import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.telvinex.OSMPUtils.voLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The player. The native engine is not part of this build: the player keeps its state (source,
 * position, view, parameters) but plays nothing, so open and start answer VO_OSMP_ERR_JNI and the
 * status stays stopped.
 */
public class VOCommonPlayerImpl implements VOCommonPlayer {

    private static final String TAG = "@@@VOCommonPlayerImpl";
    /** Event the ad engines send at the end of the whole stream (content and ads). */
    private static final int EVENT_WHOLE_STREAM_END = 47;

    private String mUrl;
    private VO_OSMP_STATUS mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
    private long mPosition;
    private View mView;
    private Surface mSurface;
    private final Map<Integer, Object> mParameters = new HashMap<>();

    @Override
    public VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        mUrl = url;
        mPosition = 0;
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        voLog.w(TAG, "open " + url + ": the native engine is not available");
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }

    /** Nothing is ever playing, so the status does not change. */
    @Override
    public VO_OSMP_RETURN_CODE pause() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE stop() {
        mStatus = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        mPosition = 0;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        stop();
        mUrl = null;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public long getPosition() {
        return mPosition;
    }

    @Override
    public long setPosition(long position) {
        mPosition = position;
        return mPosition;
    }

    /** No source is ever loaded, so the duration is unknown (0). */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public VO_OSMP_STATUS getPlayerStatus() {
        return mStatus;
    }

    @Override
    public VO_OSMP_RETURN_CODE setView(View view) {
        mView = view;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSurface(Surface surface) {
        mSurface = surface;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setParameter(int id, Object value) {
        mParameters.put(id, value);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public String getVersion(VO_OSMP_MODULE_TYPE module) {
        return "0.0.0";
    }

    /** Refreshes the ad playback info after an ad break was added; no ad manager runs here. */
    public void updatePlaybackInfo() {
        voLog.i(TAG, "updatePlaybackInfo: no ad manager running, source " + mUrl);
    }

    /** An event from an ad engine; the end of the whole stream stops the player. */
    public void onEvent(int id, int param1, int param2, Object obj) {
        voLog.i(TAG, "onEvent " + id + " param1=" + param1 + " param2=" + param2);
        if (id == EVENT_WHOLE_STREAM_END) {
            stop();
        }
    }
}
