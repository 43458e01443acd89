// Stand-in for the Rennoro MagicFace Unity plugin's logger (not served): only the members this app calls.
package com.rennoro.magicface;

import android.util.Log;

/** The plugin's logger, written to logcat. */
class Trace {

    static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
