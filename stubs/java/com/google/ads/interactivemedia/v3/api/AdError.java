// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** An ad failure: its type, code and message. */
public class AdError extends Exception {

  /**
   * Only LOAD here; IMA also has PLAY, for ad playback failures.
   */
  public enum AdErrorType {
    LOAD
  }

  public enum AdErrorCode {
    /** The ad server answered with no ad. */
    VAST_EMPTY_RESPONSE
  }

  private final AdErrorType mErrorType;
  private final AdErrorCode mErrorCode;

  public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
    super(message);
    mErrorType = errorType;
    mErrorCode = errorCode;
  }

  public AdErrorType getErrorType() {
    return mErrorType;
  }

  public AdErrorCode getErrorCode() {
    return mErrorCode;
  }
}
