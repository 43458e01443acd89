// Stand-in for the DRM agent SDK (not served): only the members this app calls.
package com.brivolor.drmdlc.api.exceptions;

/** The application lacks an Android permission the agent needs for the operation. */
public class DrmAndroidPermissionMissingException extends Exception {
}
