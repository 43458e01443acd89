/*
 * Checks whether any downloaded video splash clip is present in the app's private files directory.
 * Only existence and size are checked; the files are not read.
 */
package com.belravel.common.android.util;

import android.content.Context;

import java.io.File;

/**
 * The second (video) splash: its clips are kept in the app's "VideoSplash" files directory once
 * downloaded.
 */
public class VideoSplashHelper {

    private final File mDirectory;

    public VideoSplashHelper(Context context) {
        // The path is only built here; the directory may not exist yet.
        mDirectory = new File(context.getFilesDir(), "VideoSplash");
    }

    /** True when at least one non-empty video splash file is stored locally. */
    public boolean hasVideoSplashesReady() {
        File[] files = mDirectory.listFiles();
        // listFiles returns null when the directory is missing or cannot be read, which counts as
        // not ready.
        if (files == null) return false;
        for (File file : files) {
            // Zero-length files and subdirectories are skipped, so an empty placeholder file does
            // not count as a clip.
            if (file.isFile() && file.length() > 0) return true;
        }
        return false;
    }
}
