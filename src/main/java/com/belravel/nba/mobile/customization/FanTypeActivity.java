/*
 * Hosts FanTypeFragment in the content frame and gives it a progress spinner through
 * SpinnerActions. Showing the spinner makes its frame visible and starts the animation, and hiding
 * does the reverse, but only when both views were found in the layout. The post variants route
 * these calls onto the UI thread, so code running on another thread can toggle the spinner.
 * Analytics are reported under a fixed major string and an empty minor string.
 */
package com.belravel.nba.mobile.customization;

import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobile.interfaces.SpinnerActions;

public class FanTypeActivity extends YinzActivity implements SpinnerActions {


    public static final String CUSTOMIZATON_PREFS_FILE = "fant ype customization prefs file name";
    public static final String KEY_USER_LOGGED_OUT = "fan type user manually logged out";

    protected ProgressSpinner spinner;
    protected View spinnerFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fan_type_activity);
        // The fragment is not put on the back stack, so Back closes this activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_frame, new FanTypeFragment(), "customize")
                    .commit();
        }
        // The spinner views are looked up after setContentView and may be null if the layout lacks
        // them, which the show and hide methods check for.
        spinner = (ProgressSpinner) super.findViewById(R.id.yinz_menu_activity_spinner);
        spinnerFrame = super.findViewById(R.id.yinz_menu_activity_spinner_frame);

    }

    protected void showLoadingSpinner() {
        // Both views are required; if either is missing, the call does nothing.
        if ((spinnerFrame != null) && (spinner != null)) {
            spinnerFrame.setVisibility(View.VISIBLE);
            spinner.startAnimation();
        }
    }

    @Override
    public void showSpinner() {
        showLoadingSpinner();
    }

    @Override
    public void hideSpinner() {
        if ((spinnerFrame != null) && (spinner != null)) {
            spinnerFrame.setVisibility(View.GONE);
            spinner.stopAnimation();
        }
    }

    @Override
    public void postShowSpinner() {
        // runOnUiThread runs the action at once when already on the UI thread, and otherwise posts
        // it to the UI thread's queue.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSpinner();
            }
        });
    }

    @Override
    public void postHideSpinner() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }
        });
    }

    @Override
    public String getAnalyticsMajorString() {
        return "AFLW_FAN_TYPE";
    }

    @Override
    public String getAnalyticsMinorString() {
        return "";
    }
}
