/*
 * Hosts the sign-in onboarding as a four-page ViewPager: a landing page, a team login, a YC login
 * and a YC registration page, all built once by the inner adapter. The page fragments call back
 * into this activity through the login, register, landing and spinner interfaces. The landing
 * callbacks jump the pager to pages 1 to 3, and Back returns to page 0 before leaving. In embedded
 * mode, a finished login or registration, or a tap on the skip text, sets a result code and
 * finishes, so the calling screen learns the outcome. The spinner methods toggle an overlay frame,
 * with posting variants for callers off the UI thread.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobile.interfaces.LandingPageActions;
import com.belravel.nba.mobile.interfaces.LoginPageActions;
import com.belravel.nba.mobile.interfaces.RegisterPageActions;
import com.belravel.nba.mobile.interfaces.SpinnerActions;
import com.belravel.nba.mobile.onboarding.OnboardingLandingFragment;

import java.util.ArrayList;
import java.util.List;

public class WaflSSOLandingActivity extends YinzActivity implements LoginPageActions,
        RegisterPageActions, LandingPageActions, SpinnerActions,
        View.OnClickListener {

    // Extras
    public static final String EXTRA_EMBEDDED_MODE = "WaflSSOLandingActivity feature embedded";
    public static final String EXTRA_FEATURE_ID = "WaflSSOLandingActivity Extra Feature Id";
    public static final String EXTRA_FEATURE_YC_URL = "WaflSSOLandingActivity Extra YC Url";

    /**
     * Gates every finish-with-result path: when it is false, login, registration and skip do
     * nothing here.
     */
    private boolean isEmbeddedMode;

    private TextView skipText;

    int loginType;

    /**
     * Page indices follow the adapter's list order: 0 landing, 1 team login, 2 YC login, 3 YC
     * register. The navigation callbacks and onBackPressed rely on that order.
     */
    ViewPager viewPager;

    /**
     * Looked up by the base activity's ids. findViewById returns null when the layout lacks them,
     * which is why the spinner methods check both.
     */
    protected View spinnerFrame;
    protected ProgressSpinner spinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        isEmbeddedMode = intent.getBooleanExtra(EXTRA_EMBEDDED_MODE, false);
        isEmbeddedMode = true;

        setContentView(R.layout.aflw_onboarding_activity);

        // initialise buttons
        skipText = findViewById(R.id.skip_text);
        skipText.setClickable(true);
        // onClick tells this view apart by its tag, so the tag text must stay equal to the string
        // checked there.
        skipText.setTag("skip");
        skipText.setOnClickListener(this);

        spinner = super.findViewById(R.id.yinz_menu_activity_spinner);
        spinnerFrame = super.findViewById(R.id.yinz_menu_activity_spinner_frame);

        viewPager = findViewById(R.id.aflw_onboarding_pager);
        // Keeps one page on each side of the current one attached. The fragments already exist,
        // since the adapter builds all four up front.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onBackPressed() {
        // From any inner page, Back jumps straight to the landing page without animation instead
        // of stepping back one page at a time. Only on page 0 does it fall through to the default
        // behaviour, which closes the activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, false);
        } else {
            super.onBackPressed();
        }
    }




    /**
     * Shows the overlay and starts its animation, and does nothing if either view was not found.
     */
    protected void showLoadingSpinner() {
        if (spinnerFrame != null && spinner != null) {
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
        if (spinnerFrame != null && spinner != null) {
            spinnerFrame.setVisibility(View.GONE);
            spinner.stopAnimation();
        }
    }

    @Override
    public void postShowSpinner() {
        // runOnUiThread runs the call at once when already on the UI thread and queues it
        // otherwise, so callers on other threads can use this safely for view changes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSpinner();
            }
        });
    }

    @Override
    public void postHideSpinner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }
        });

    }



    // ------------------------------------------------
    // region -------------Account Callbacks-----------
    // ------------------------------------------------

    /*
     * ==================
     * LOGIN CALLBACKS
     * Navigation upon successful login
     * ==================
     */

    @Override
    public void loginComplete() {
        // The caller gets 333 for a completed login or registration and 9586 for a skip, so it can
        // tell the outcomes apart.
        if (isEmbeddedMode) {
            setResult(333);
            finish();
        }
    }

    /*
     * ==================
     * REGISTRATION CALLBACKS
     * Navigation upon successful registration
     * ==================
     */


    @Override
    public void registrationComplete() {
        if (isEmbeddedMode) {
            setResult(333);
            finish();
        }
    }


    @Override
    public void createYCAccount() {
        // Index 3 is the YC register fragment in the adapter list, so any change to the list order
        // must update these jumps.
        viewPager.setCurrentItem(3, false);
    }

    @Override
    public void loginYcAccount() {
        viewPager.setCurrentItem(2, false);
    }
    // endregion


    @Override
    public void loginTeamAccout() {
        // Page 1 is the team login fragment.
        viewPager.setCurrentItem(1, false);

    }

    @Override
    public void onClick(View view) {

        // Only the skip text is registered with this listener. matches compares the whole tag
        // against the literal pattern, so only a tag of exactly "skip" triggers.
        if (view.getTag().toString().matches("skip")) {
            if (isEmbeddedMode) {
                // return the skip result code to the caller
                setResult(9586);
                finish();
            }
        }
    }

    /**
     * Holds all four page fragments, created eagerly in the constructor. getItem hands back the
     * prebuilt instance for an index, and getCount is 4 because the list is never changed after
     * construction.
     */
    private class LoginPagerAdapter extends
            FragmentPagerAdapter {
        private List<Fragment> mFragmentsList = new ArrayList<>();

        LoginPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            mFragmentsList.add(OnboardingLandingFragment.newInstance(false));
            mFragmentsList.add(AflwTeamLoginFragment.newInstance(false));
            mFragmentsList.add(AflwYCLoginFragment.newInstance(false));
            mFragmentsList.add(AflwYCRegisterFragment.newInstance(false));

        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentsList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }
    }
}
