// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

/**
 * A VMAP or segment tracking event: the period id and the tracking URLs to call, read from its
 * Parcel.
 */
public class VOOSMPTrackingEventInfo {

    private int mPid;
    private String[] mPeriodUrlList;

    public void parse(Parcel p) {
        mPid = p.readInt();
        mPeriodUrlList = p.createStringArray();
    }

    public int getPid() {
        return mPid;
    }

    public String[] getPeriodUrlList() {
        return mPeriodUrlList;
    }
}
