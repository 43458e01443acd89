package com.belravel.common.android.onboarding.interfaces;

import com.belravel.common.android.onboarding.OnboardingPage;

/**
 * The onboarding slides an app has.
 */
public interface OnboardingConfig {

    /** True when a slide of this action type is configured. */
    boolean hasPage(OnboardingPage.PageActionType actionType);
}
