/*
 * Inflates three choice buttons and a skip control, and forwards each tap to whichever host
 * interfaces the attached context implements. The onboarding flag travels in the arguments Bundle
 * from newInstance to onCreateView, so it survives the fragment being recreated. The host
 * references are held only between onAttach and onDetach.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.nba.mobile.interfaces.LandingPageActions;
import com.belravel.nba.mobile.interfaces.SkipOnboarding;

/**
 * First page of the sign-in pager: lets the user pick team login, YC login or YC registration.
 * The host (a {@link LandingPageActions}) moves its pager to the chosen page. The skip control is
 * shown only when built for onboarding.
 */
public class OnboardingLandingFragment extends YinzSupportFragment implements View.OnClickListener {

    private static final String ARG_ONBOARDING = "onboarding";

    private LandingPageActions mActions;
    private SkipOnboarding mSkipAction;

    /**
     * Use this rather than the constructor so that the flag is stored in the arguments.
     */
    public static OnboardingLandingFragment newInstance(boolean isOnboarding) {
        OnboardingLandingFragment f = new OnboardingLandingFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ONBOARDING, isOnboarding);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each interface is optional; a host implementing neither makes the taps do nothing.
        if (context instanceof LandingPageActions) {
            mActions = (LandingPageActions) context;
        }
        if (context instanceof SkipOnboarding) {
            mSkipAction = (SkipOnboarding) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment neither keeps the activity alive nor calls into it.
        mActions = null;
        mSkipAction = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.onboarding_landing_fragment, container, false);
        v.findViewById(R.id.onboarding_landing_team_login).setOnClickListener(this);
        v.findViewById(R.id.onboarding_landing_yc_login).setOnClickListener(this);
        v.findViewById(R.id.onboarding_landing_register).setOnClickListener(this);

        View skip = v.findViewById(R.id.onboarding_landing_skip);
        // Missing arguments count as not onboarding.
        boolean onboarding = getArguments() != null && getArguments().getBoolean(ARG_ONBOARDING, false);
        // INVISIBLE rather than GONE keeps the skip control's space in the layout, so the other
        // views stay in place.
        skip.setVisibility(onboarding ? View.VISIBLE : View.INVISIBLE);
        skip.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Skip is checked first because it relies on its own host interface and works even without
        // LandingPageActions.
        if (id == R.id.onboarding_landing_skip) {
            if (mSkipAction != null) mSkipAction.skip();
            return;
        }
        if (mActions == null) return;
        if (id == R.id.onboarding_landing_team_login) {
            mActions.loginTeamAccout();
        } else if (id == R.id.onboarding_landing_yc_login) {
            mActions.loginYcAccount();
        } else if (id == R.id.onboarding_landing_register) {
            mActions.createYCAccount();
        }
    }
}
