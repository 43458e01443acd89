// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPAdInfo;

/**
 * The ad playback info read from the native ad manager's Parcel (content duration in ms and the
 * number of ad periods), with the player and open parameters it belongs to.
 */
public class VOOSMPAdInfoImpl implements VOOSMPAdInfo {

    /** Receives ID3 metadata found in the stream. */
    public interface IID3Infor {
        void onSetID3Infor(int type, int size, Object data);
    }

    private long mContentDuration;
    private int mPeriodCount;
    private VOCommonPlayer mPlayer;
    private VOOSMPAdOpenParamInner mOpenParam;

    public void parse(Parcel p) {
        mContentDuration = p.readLong();
        mPeriodCount = p.readInt();
    }

    public void setPlayer(VOCommonPlayer player) {
        mPlayer = player;
    }

    public void setOpenParam(VOOSMPAdOpenParamInner openParam) {
        mOpenParam = openParam;
    }

    /** No ID3 receiver: the stand-in engine reads no stream, so it has no ID3 metadata to hand on. */
    public IID3Infor getIID3Infor() {
        return null;
    }
}
