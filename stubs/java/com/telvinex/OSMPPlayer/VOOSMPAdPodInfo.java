// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

/**
 * The ad pod being played: where it sits in the content, its size and the current ad's place.
 */
public class VOOSMPAdPodInfo {

    public enum AD_POSITION_TYPE {
        AD_PRE,
        AD_MID,
        AD_POS
    }

    public AD_POSITION_TYPE mPosType;
    /** 0 pre-roll, -1 post-roll, otherwise a mid-roll. */
    public int mPodIdx;
    /** 1-based position of the current ad in the pod. */
    public int mAdPos;
    public int mCount;
    public boolean mIsFirst;
    public boolean mIsEnd;
    /** False when the pod ended on failed ads rather than on played ones. */
    public boolean mIsCbNormal;
}
