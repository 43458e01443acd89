/*
 * A one-method callback; the id arrives in the parameter named code, and the implementer can look
 * it up among the passed activity's views.
 */
package com.belravel.nba.mobile.home;

import android.app.Activity;

/**
 * Implemented by the Application: the home screen calls it once its splash screen is gone, with
 * the id of the home root frame (a view id) so the application can show its own first-run views.
 */
public interface OnSplashGoneInterface {
    void onSplashGone(Activity activity, int code);
}
