// Stand-in for the DRM agent SDK (not served): only the members this app calls.
package com.brivolor.drmdlc.api.exceptions;

import com.brivolor.drmdlc.api.EDxDrmStatus;

public class DrmCommunicationFailureException extends Exception {

    public DrmCommunicationFailureException() {
        super();
    }

    /** The agent status that caused the failure becomes the message. */
    public DrmCommunicationFailureException(EDxDrmStatus status) {
        super(status.name());
    }
}
