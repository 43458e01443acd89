// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.sdk;

/** Values of the newer (ConvivaVideoAnalytics) API. */
public final class ConvivaSdkConstants {

  private ConvivaSdkConstants() {}

  public enum PlayerState {
    STOPPED,
    PLAYING,
    BUFFERING,
    PAUSED,
    UNKNOWN
  }

  public enum ErrorSeverity {
    FATAL,
    WARNING
  }
}
