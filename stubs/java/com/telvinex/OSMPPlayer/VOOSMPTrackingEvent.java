// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_ADS_TRACKING_EVENT_TYPE;

/**
 * One ad tracking event, sent to {@link VOOSMPAdTracking#sendTrackingEvent}.
 */
public interface VOOSMPTrackingEvent {

    VO_OSMP_ADS_TRACKING_EVENT_TYPE getEventType();
}
