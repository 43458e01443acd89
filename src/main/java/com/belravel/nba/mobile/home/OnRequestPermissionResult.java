/*
 * A callback contract only: its arguments are those of Activity.onRequestPermissionsResult plus
 * the activity that received them.
 */
package com.belravel.nba.mobile.home;

import android.app.Activity;

/**
 * Implemented by an integration manager that wants the permission results the home screen
 * receives (HomeActivity.onRequestPermissionsResult hands them on unchanged).
 */
public interface OnRequestPermissionResult {
    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
