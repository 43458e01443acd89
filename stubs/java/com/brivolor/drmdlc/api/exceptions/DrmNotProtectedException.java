// Stand-in for the DRM agent SDK (not served): only the members this app calls.
package com.brivolor.drmdlc.api.exceptions;

/** The file is not DRM-protected content. */
public class DrmNotProtectedException extends Exception {

    public DrmNotProtectedException() {
        super();
    }
}
