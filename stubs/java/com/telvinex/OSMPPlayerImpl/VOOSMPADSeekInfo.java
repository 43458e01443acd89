// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

/**
 * Where a seek or resume lands: the ad period hit (-1 for none) and the content position (ms),
 * read from the native ad manager's Parcel.
 */
public class VOOSMPADSeekInfo {

    private int mPeriodID;
    private long mContentSeekPos;

    public void parse(Parcel p) {
        mPeriodID = p.readInt();
        mContentSeekPos = p.readLong();
    }

    public void setContentSeekPos(long contentSeekPos) {
        mContentSeekPos = contentSeekPos;
    }
}
