// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

/**
 * A user or player action reported by the native ad manager, read from its Parcel: action code,
 * period id, elapsed time (ms) and an extension value.
 */
public class VOOSMPTrackingAction {

    private int mAction;
    private int mPeriodID;
    private long mElapsedTime;
    private long mExtension;

    public void parse(Parcel p) {
        mAction = p.readInt();
        mPeriodID = p.readInt();
        mElapsedTime = p.readLong();
        mExtension = p.readLong();
    }

    public int getAction() {
        return mAction;
    }

    public int getPeriodID() {
        return mPeriodID;
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }

    public long getExtension() {
        return mExtension;
    }
}
