/*
 * Wraps android.util.Log behind a global switch and a global default tag. Verbose calls check
 * LOGGING, except the overload with its own print flag, while errors go out regardless.
 */
package com.belravel.common.android.util;

import android.util.Log;

/**
 * The platform's log. Verbose lines are written only while {@link #LOGGING} is on; errors are
 * always written.
 */
public class DLog {

    /** Verbose logging switch; the app config turns it off. */
    public static boolean LOGGING = true;

    /** Tag of lines logged without their own tag. */
    public static String TAG = "DLog";

    /**
     * Falls back to "DLog" when TAG has been set to null or "".
     */
    private static String tag() {
        return TAG == null || TAG.length() == 0 ? "DLog" : TAG;
    }

    /** A verbose line under {@link #TAG}. */
    public static void v(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (LOGGING) Log.v(tag(), String.valueOf(message));
    }

    /** A verbose line under the given tag; the message may be any value. */
    public static void v(String tag, Object message) {
        // A null tag falls back to the global tag.
        if (LOGGING) Log.v(tag == null ? tag() : tag, String.valueOf(message));
    }

    /** A verbose line written only when print is true, whatever {@link #LOGGING} says. */
    public static void v(String tag, String message, boolean print) {
        if (print) Log.v(tag == null ? tag() : tag, String.valueOf(message));
    }

    /** An error line with its exception, under {@link #TAG}. */
    public static void e(String message, Throwable error) {
        Log.e(tag(), String.valueOf(message), error);
    }
}
