/*
 * Asks the platform media scanner to index one file the app has written, so that it shows up in
 * media queries. The constructor captures the context and the file, and scanFile starts the
 * asynchronous scan and returns at once.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Tells the system media scanner about a file the app saved, so gallery apps list it. */
public class MediaFileScanner {

    private final Context mContext;
    private final File mFile;

    public MediaFileScanner(Context context, File file) {
        // Holds the application context rather than the one passed in, because the scan finishes
        // after scanFile returns and should not keep an activity alive.
        mContext = context.getApplicationContext();
        mFile = file;
    }

    /** Starts the scan; it completes in the background. */
    public void scanFile() {
        // A null MIME-type array lets the scanner work out the type from the file's extension.
        MediaScannerConnection.scanFile(mContext, new String[]{mFile.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, android.net.Uri uri) {
                        // Completion is only logged; callers get no signal when the file has been
                        // indexed.
                        DLog.v("MediaFileScanner", "Scanned " + path + " -> " + uri);
                    }
                });
    }
}
