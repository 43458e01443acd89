/*
 * Writes the heap maximum, the heap in use and the headroom left as one verbose DLog line, so
 * nothing is printed while DLog.LOGGING is off.
 */
package com.belravel.common.android.util;

/** Bitmap memory helpers. */
public class BitmapUtils {

    /** Logs the heap limit and use in KB, the figures the image size settings are chosen from. */
    public static void memoryCheck() {
        Runtime runtime = Runtime.getRuntime();
        long max = runtime.maxMemory() / 1024;
        // In use is the allocated heap minus its free part; the free figure logged is max minus
        // used, so it also counts heap not yet allocated.
        long used = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        DLog.v("BitmapUtils", "Heap max " + max + "KB, used " + used + "KB, free " + (max - used) + "KB");
    }
}
