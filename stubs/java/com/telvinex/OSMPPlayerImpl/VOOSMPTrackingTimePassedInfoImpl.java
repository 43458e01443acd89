// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

/**
 * A time-passed report: the period and the time played in it (ms), read from its Parcel.
 */
public class VOOSMPTrackingTimePassedInfoImpl {

    private int mPeriodID;
    private long mPassedTime;

    public void parse(Parcel p) {
        mPeriodID = p.readInt();
        mPassedTime = p.readLong();
    }

    public int getPeriodID() {
        return mPeriodID;
    }

    public long getPassedTime() {
        return mPassedTime;
    }
}
