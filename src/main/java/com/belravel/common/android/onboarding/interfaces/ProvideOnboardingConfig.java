package com.belravel.common.android.onboarding.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Implemented by an Application that has onboarding.
 */
public interface ProvideOnboardingConfig {

    /** The onboarding config, or null when there is none. */
    OnboardingConfig provideInstance();

    /** The screen that shows the onboarding slides. */
    Intent getOnboardingIntent(Context context);

    /** True when the onboarding should be shown now. */
    boolean onboardingNeedsShown();
}
