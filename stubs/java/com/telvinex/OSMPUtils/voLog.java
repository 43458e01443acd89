// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPUtils;

import android.util.Log;

/**
 * The engine's logger, written to logcat. {@link #i} takes String.format arguments when given.
 */
public class voLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
