// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

/**
 * Ad playback information of the open stream, handed to {@link VOOSMPAdTracking}. This app reads
 * none of it.
 */
public interface VOOSMPAdInfo {
}
