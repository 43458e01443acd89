/*
 * Activity base that lets the device rotate freely and shows or hides the title bar for the
 * current orientation, both on create and on every configuration change. Subclasses opt in by
 * overriding hideTitlebarInLandscape, and the rule applies only when hideorshowTitlebar allows
 * toggling.
 */
package com.belravel.common.android.activity.landscape;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * A screen that may turn to landscape with the device. In landscape its title bar is hidden when
 * {@link #hideTitlebarInLandscape()} says so, and shown again in portrait.
 */
public class LandscapeEligibleActivity extends YinzMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UNSPECIFIED lets the system choose the orientation, undoing any lock requested earlier.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        applyTitlebarForOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles rotation itself; otherwise it is recreated and
        // onCreate applies the rule again.
        applyTitlebarForOrientation();
    }

    /** Whether the title bar goes away in landscape. */
    protected boolean hideTitlebarInLandscape() {
        return false;
    }

    private void applyTitlebarForOrientation() {
        // Does nothing when there is no title bar or the screen does not allow toggling it.
        if (titlebar == null || !hideorshowTitlebar()) return;
        titlebar.setVisibility(hideTitlebarInLandscape() && isLandscapeOrientation() ? View.GONE : View.VISIBLE);
    }
}
