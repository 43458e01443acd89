/*
 * Checks onboarding across two launches in one test. The first launch must start
 * ModernOnboardingActivity, and pressing skip must set RESULT_OK. A second launch must then start
 * nothing, so the check relies on what the skip click leaves behind lasting into the next launch.
 */
package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppRunner;
import start.Start;

/** On a first start the served onboarding shows; once gone through, the next start goes straight home. */
@RunWith(AppRunner.class)
public class OnboardingTest {

    @Test
    public void showsOnceThenNotAgain() {
        Activity home = Start.launchLauncher(null);
        Intent onboarding = shadowOf(home).getNextStartedActivity();
        assertEquals(ModernOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());

        Activity slides = Robolectric.buildActivity(ModernOnboardingActivity.class, onboarding).setup().get();
        slides.findViewById(R.id.modern_onboarding_skip).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(slides).getResultCode());

        Activity again = Start.launchLauncher(null);
        // Null means the second launch started no activity at all, not merely no onboarding.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
