// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayerImpl;

/**
 * The server-side (stitched) ad engine. The ad-stitching service is not available here, so the
 * stream holds no ads and a seek lands where it was asked to.
 */
public class AdMdialogEngine extends AdCustomerEngine {

    /** Returns the content position (ms) to seek to for the target time. */
    public long onSeek(long targetTime) {
        return targetTime;
    }
}
