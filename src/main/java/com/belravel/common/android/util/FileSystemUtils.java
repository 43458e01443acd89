/*
 * Resolves named directories under the app's private files directory and creates them on first
 * use.
 */
package com.belravel.common.android.util;

import android.content.Context;

import java.io.File;

/** The app's private storage. */
public class FileSystemUtils {

    /** The named directory under the app's files directory, created when missing. */
    public static File getApplicationFileDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        // When creation fails this is only logged and the File is returned anyway, so callers must
        // be ready for a directory that does not exist.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            DLog.v("FileSystemUtils", "Could not create " + dir.getPath());
        }
        return dir;
    }
}
