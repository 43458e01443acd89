// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

/**
 * The player's event listener. This app uses only its event ids.
 */
public interface VOCommonPlayerListener {

    enum VO_OSMP_CB_EVENT_ID {
        VO_OSMP_SRC_CB_OPEN_FINISHED
    }
}
