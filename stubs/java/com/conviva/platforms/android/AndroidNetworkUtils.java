// Stand-in for the Conviva SDK (com.conviva, not served): only the members this app calls. Nothing is sent anywhere.
package com.conviva.platforms.android;

/** Network facts. */
public final class AndroidNetworkUtils {

  /** The value for "signal strength not known". */
  private static final double SIGNAL_STRENGTH_UNKNOWN = -1;

  private AndroidNetworkUtils() {}

  /** Signal strength is not measured here, so it is reported as not known. */
  public static double getSignalStrength() {
    return SIGNAL_STRENGTH_UNKNOWN;
  }
}
