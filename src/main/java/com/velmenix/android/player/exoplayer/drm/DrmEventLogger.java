/*
 * Bridges ExoPlayer's DRM session manager callbacks to a VelmenixPlayerDrmErrorListener. Key load,
 * restore and removal events are only logged, while each session manager error is logged and then
 * turned into a VelmenixException that is passed to the listener. An invalid-response-code error
 * carries a JSON body from which a code and message are read; any other exception, or a body that
 * cannot be read, becomes a general DRM failure.
 */
package com.velmenix.android.player.exoplayer.drm;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixException.VelmenixErrorCode;
import com.velmenix.android.player.exoplayer.upstream.VelmenixDrmHttpDataSource.VelmenixInvalidResponseCodeException;
import com.velmenix.android.util.DebugMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives DRM session manager events from ExoPlayer, logs them, and turns session manager errors
 * into an VelmenixException for the listener given at construction.
 */
public class DrmEventLogger implements DefaultDrmSessionManager.EventListener
{
  private static final String TAG = DrmEventLogger.class.getSimpleName();

  public interface VelmenixPlayerDrmErrorListener {
    void onDrmError(VelmenixException velmenixException);
  }

  /**
   * Set once in the constructor and called unconditionally on every session manager error, so it
   * must not be null.
   */
  private VelmenixPlayerDrmErrorListener errorListener;

  public DrmEventLogger(VelmenixPlayerDrmErrorListener drmErrorListener) {
    errorListener = drmErrorListener;
  }

  @Override
  public void onDrmKeysLoaded() {
    DebugMode.logD(TAG, "DRM keys loaded");
  }

  @Override
  public void onDrmSessionManagerError(Exception exception) {
    DebugMode.logE(TAG, String.format("DRM session manager error %s", exception.toString()), exception);
    VelmenixException velmenixException;
    // The cast in the call below selects the JSON-reading overload; a JSONException from it goes
    // to the Exception overload, so a malformed body still reaches the listener as a general DRM
    // failure.
    if (exception instanceof VelmenixInvalidResponseCodeException) {
      try {
        velmenixException = buildVelmenixException((VelmenixInvalidResponseCodeException) exception);
      } catch (JSONException e) {
        velmenixException = buildVelmenixException(e);
      }
    } else {
      velmenixException = buildVelmenixException(exception);
    }
    errorListener.onDrmError(velmenixException);
  }

  @Override
  public void onDrmKeysRestored() {
    DebugMode.logD(TAG, "DRM keys restored");
  }

  @Override
  public void onDrmKeysRemoved() {
    DebugMode.logD(TAG, "DRM keys removed");
  }

  public VelmenixException buildVelmenixException(VelmenixInvalidResponseCodeException exception) throws JSONException {
    JSONObject drmResponse = exception.responseBody;
    // getInt throws JSONException when the body has no usable code, and the caller turns that into
    // a general failure. Whatever the code, the result uses ERROR_DEVICE_LIMIT_REACHED and keeps
    // the whole body; code 22 yields the body's error text, while code 5 yields the fixed general
    // message.
    int errorCode = drmResponse.getInt("code");
    String errorMessage = "General error acquiring DRM rights to play the asset.";
    // Codes 22 and 29 come with a server-provided error message
    if (errorCode == 22 || errorCode == 29) {
      errorMessage = drmResponse.getString("error");
    }
    return new VelmenixException(VelmenixErrorCode.ERROR_DEVICE_LIMIT_REACHED, errorMessage, drmResponse);
  }

  public VelmenixException buildVelmenixException(Exception exception) {
    // The message is the prefix followed directly by the exception message with no space, and no
    // response body is attached.
    return new VelmenixException(VelmenixErrorCode.ERROR_DRM_GENERAL_FAILURE, "DRM failed:" + exception.getMessage());
  }

}
