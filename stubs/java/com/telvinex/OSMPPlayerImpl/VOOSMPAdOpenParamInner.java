// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOOSMPAdContentInfo;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_LOGO_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_OPEN_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_STREAM_TYPE;

/**
 * What the ad manager is opened with: the video id (programme id or URL), its flags and the ad
 * service URLs. Unset values keep the defaults below; the content duration is in ms (0 = unknown).
 */
public class VOOSMPAdOpenParamInner {

    private String mVideoID;
    private String mWorkingPath;
    private String mAdvertisingID;
    private String mOnceUXURL;
    private String mVmapTemplateURL;
    private String mSmilURL;
    private VO_OSMP_AD_OPEN_FLAG mFlag = VO_OSMP_AD_OPEN_FLAG.VO_ADSMANAGER_OPENFLAG_PID;
    private VO_OSMP_AD_LOGO_TYPE mType = VO_OSMP_AD_LOGO_TYPE.VO_ADS_LOGO_TYPE_DEFAULT;
    private VO_OSMP_AD_STREAM_TYPE mAdStreamType = VO_OSMP_AD_STREAM_TYPE.VO_ADS_STREAM_TYPE_DEFAULT;
    private boolean mDebug;
    private long mDuration;
    private VOOSMPAdContentInfo mAdContentInfo;

    public String getVideoID() {
        return mVideoID;
    }

    public void setVideoID(String videoID) {
        mVideoID = videoID;
    }

    public String getWorkingPath() {
        return mWorkingPath;
    }

    public String getAdvertisingID() {
        return mAdvertisingID;
    }

    public String getStrOnceUXURL() {
        return mOnceUXURL;
    }

    public String getVmapTemplateURL() {
        return mVmapTemplateURL;
    }

    public String getSmilURL() {
        return mSmilURL;
    }

    public VO_OSMP_AD_OPEN_FLAG getFlag() {
        return mFlag;
    }

    public VO_OSMP_AD_LOGO_TYPE getType() {
        return mType;
    }

    public VO_OSMP_AD_STREAM_TYPE getAdStreamType() {
        return mAdStreamType;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public long getDuration() {
        return mDuration;
    }

    public VOOSMPAdContentInfo getAdContentInfo() {
        return mAdContentInfo;
    }
}
