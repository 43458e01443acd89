// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.util;

import android.util.Log;

/** SDK logging. */
public final class DebugMode {

  private DebugMode() {}

  public static void logD(String tag, String message) {
    Log.d(tag, message);
  }

  public static void logE(String tag, String message) {
    Log.e(tag, message);
  }

  public static void logE(String tag, String message, Throwable throwable) {
    Log.e(tag, message, throwable);
  }
}
