// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

/**
 * Content metadata handed to the ad manager: caption URL, titles and channel.
 */
public class VOOSMPAdContentInfo {

    private final String mCaptionURL;
    private final String mContentTitle;
    private final String mSeriesTitle;
    private final String mChannelname;

    public VOOSMPAdContentInfo(String captionURL, String contentTitle, String seriesTitle, String channelname) {
        mCaptionURL = captionURL;
        mContentTitle = contentTitle;
        mSeriesTitle = seriesTitle;
        mChannelname = channelname;
    }

    public String getStrCaptionURL() {
        return mCaptionURL;
    }

    public String getStrContentTitle() {
        return mContentTitle;
    }

    public String getStrSeriesTitle() {
        return mSeriesTitle;
    }

    public String getStrChannelname() {
        return mChannelname;
    }
}
