// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.content.Context;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPAdPodInfo;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

/**
 * Base of the client-side ad engines that run beside the native ad manager ({@link AdVOEngine})
 * on the same player. The base serves no ads: open answers VO_OSMP_ERR_JNI (not available) and
 * there is never an ad pod.
 */
public abstract class AdCustomerEngine {

    protected AdVOEngine mVoEng;
    protected VOCommonPlayer mPlayer;
    /** The ad context string and the application context given at init. */
    protected String mAdContext;
    protected Context mAppContext;

    public VO_OSMP_RETURN_CODE init(String context, Context appContext) {
        mAdContext = context;
        mAppContext = appContext;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE open() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }

    public VO_OSMP_RETURN_CODE close() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE setPlayingTime(int playingTime) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE uninit() {
        mAdContext = null;
        mAppContext = null;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** The pod being played; the base plays no ads, so none. */
    public VOOSMPAdPodInfo getAdPodInfo() {
        return null;
    }

    /** Player callbacks; the base has no ad playback to update. */
    public void onPlayerClose() {
    }

    public void handleErrorCB() {
    }

    public void handlePlayCompleteCB() {
    }
}
