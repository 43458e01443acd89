// Stand-in for the DRM agent SDK (not served): only the members this app calls.
package com.brivolor.drmdlc.api;

/**
 * A player that obeys output-protection (OPL) events, registered with
 * {@link DxBroadcastReceiver#RegisterPlayer}.
 */
public interface IDxOplEventListener {

    /**
     * @param dxAction        DxBroadcastReceiver.DX_OPL_ALLOWED, DX_OPL_STOP_PLAY, DX_OPL_SCALE_DOWN,
     *                        DX_OPL_SCALE_UP or DX_OPL_NA
     * @param hdmiCableStatus the HDMI extra of the event
     */
    void OPLEevntReceived(int dxAction, int hdmiCableStatus);
}
