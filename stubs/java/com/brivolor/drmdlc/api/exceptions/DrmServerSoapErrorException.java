// Stand-in for the DRM agent SDK (not served): only the members this app calls.
package com.brivolor.drmdlc.api.exceptions;

/**
 * The rights server answered with a SOAP fault. Thrown by the agent's native methods
 * (DxDrmDlcJniWrapper), which pass the fault text as the message.
 */
public class DrmServerSoapErrorException extends Exception {

    public DrmServerSoapErrorException(String message) {
        super(message);
    }
}
