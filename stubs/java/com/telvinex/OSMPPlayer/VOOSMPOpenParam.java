// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

/**
 * Options for {@link VOCommonPlayer#open}.
 */
public class VOOSMPOpenParam {

    private int mDecoderType;

    public void setDecoderType(int decoderType) {
        mDecoderType = decoderType;
    }
}
