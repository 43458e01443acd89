// Stand-in for the DRM agent SDK (not served): only the members this app calls.
package com.brivolor.drmdlc.api.exceptions;

/** A challenge was used through the method of the other challenge type. */
public class DrmBadChallengeTypeException extends Exception {

    public DrmBadChallengeTypeException(String message) {
        super(message);
    }
}
