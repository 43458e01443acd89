// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

/**
 * Receives the ad engine's tracking: the stream's ad info, each tracking event and pod updates.
 */
public interface VOOSMPAdTracking {

    void setPlaybackInfo(VOOSMPAdInfo info);

    void sendTrackingEvent(VOOSMPTrackingEvent event);

    void updateAdPodInfo(VOOSMPAdPodInfo podInfo);
}
