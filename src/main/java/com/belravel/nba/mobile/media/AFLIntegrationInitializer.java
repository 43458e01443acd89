/*
 * Replaces MediaActivity's static launcher field with a new launcher instance on every call, so
 * later video items use it; the Activity argument is not read.
 */
package com.belravel.nba.mobile.media;

import android.app.Activity;

/**
 * The AFL builds' shared start-up of the home screen, run before a build's own
 * (IntegrationInitializer). It installs the Velmenix launcher, so that Velmenix media items play
 * through VelmenixVideoLauncher (direct, or through the subscription gate where the build gates).
 */
public class AFLIntegrationInitializer {

    public void init(Activity context) {
        MediaActivity.velmenixLauncherInterface = new VelmenixVideoLauncher();
    }
}
