// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

import org.json.JSONObject;

/** A player error with its code and, for server answers, the JSON body. */
public class VelmenixException extends Exception {

  public enum VelmenixErrorCode {
    ERROR_AUTHORIZATION_FAILED,
    ERROR_PLAYBACK_FAILED,
    ERROR_DEVICE_LIMIT_REACHED,
    ERROR_DRM_GENERAL_FAILURE
  }

  private final VelmenixErrorCode mCode;
  private final JSONObject mJson;

  public VelmenixException(VelmenixErrorCode code, String message) {
    this(code, message, null);
  }

  public VelmenixException(VelmenixErrorCode code, String message, JSONObject json) {
    super(message);
    mCode = code;
    mJson = json;
  }

  public VelmenixErrorCode getCode() {
    return mCode;
  }

  @Override
  public String toString() {
    return "VelmenixException(" + mCode + ", " + getMessage()
        + (mJson != null ? ", " + mJson : "") + ")";
  }
}
