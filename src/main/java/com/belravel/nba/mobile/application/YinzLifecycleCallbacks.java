/*
 * Lets an Application join selected screens' lifecycle: each per-screen call receives the
 * Activity, so one Application can tell the screens apart.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Implemented by an Application that takes part in some screens' lifecycle: those screens check
 * whether their application context implements it and forward these calls to it.
 */
public interface YinzLifecycleCallbacks {

    /** The screen is being created (after its own setup). */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /** Back was pressed on the screen; true when the application consumed it. */
    boolean onBackPressed(Activity activity);

    /**
     * Gets no Activity, unlike the other calls, so the implementer cannot tell which screen's
     * configuration changed.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
