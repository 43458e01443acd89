// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOOSMPTrackingEvent;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_ADS_TRACKING_EVENT_TYPE;

/**
 * A tracking event: its type, the ad period, the elapsed time (ms), an event value (a percentage,
 * a position or a flag; -1 when unused), the engine's extra parameter and optional strings.
 */
public class VOOSMPTrackingEventImpl implements VOOSMPTrackingEvent {

    private final VO_OSMP_ADS_TRACKING_EVENT_TYPE mEventType;
    private final int mPeriodID;
    private final long mElapsedTime;
    private final long mValue;
    private final int mParam;
    private final String[] mText;

    public VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE eventType, int periodID, long elapsedTime,
                                   long value, int param, String[] text) {
        mEventType = eventType;
        mPeriodID = periodID;
        mElapsedTime = elapsedTime;
        mValue = value;
        mParam = param;
        mText = text;
    }

    @Override
    public VO_OSMP_ADS_TRACKING_EVENT_TYPE getEventType() {
        return mEventType;
    }
}
