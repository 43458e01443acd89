// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

/**
 * A played-percentage report of a period or of the whole content, read from its Parcel.
 */
public class VOOSMPTrackingPercentage {

    private int mPercentage;
    private int mPeriodID;
    private long mElapsedTime;

    public void parse(Parcel p) {
        mPercentage = p.readInt();
        mPeriodID = p.readInt();
        mElapsedTime = p.readLong();
    }

    public int getPercentage() {
        return mPercentage;
    }

    public int getPeriodID() {
        return mPeriodID;
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }
}
