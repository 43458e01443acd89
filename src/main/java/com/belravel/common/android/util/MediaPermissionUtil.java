/*
 * Reports whether the storage permission that applies to the running Android version is granted.
 * Nothing is requested here, so callers must ask for the permission themselves when this returns
 * false.
 */
package com.belravel.common.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether the app may save pictures to the device's shared storage. */
public class MediaPermissionUtil {

    private final Context mContext;

    public MediaPermissionUtil(Context context) {
        mContext = context;
    }

    /**
     * True when the storage permission of this Android version is granted: the image-read
     * permission from Android 13, the external-storage write permission before it.
     */
    public boolean checkPhotoFilePermissionGranted() {
        // Before Android 6 there are no runtime permissions: whatever the manifest declares is
        // granted at install, and checkSelfPermission does not exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        // API level 33 is Android 13, where the image-read permission replaces the storage write
        // permission for this check.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
