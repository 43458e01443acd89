/*
 * Drives the sign-in gate link from the launcher to the sign-in landing screen and checks its
 * pages and a refused login. openLanding() turns the link into the landing activity and leaves it
 * settled. page() checks which pager page is current and returns that page's texts. One test walks
 * the landing buttons in turn. The other fills in the login page, submits it and waits for the
 * failure dialog.
 */
package com.belravel.nba.mobile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * yc://action/SSO_GATE sends a signed-out user to the sign-in pager (landing, club login with the
 * served clubs, BelraVel login, register); a filled-in sign-in is refused and leaves no user signed in.
 */
@RunWith(AppRunner.class)
public class SignInLandingTest {

    private static Activity openLanding() {
        Activity home = Start.launchLauncher("yc://action/SSO_GATE?gateId=club&allowUrl=yc%3A%2F%2Ffeature%2FHOME");
        Intent intent = null;
        // All started activities are drained and the last one that is not the onboarding screen is
        // kept. If the gate starts more than one screen, the latest one wins.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (!ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName())) intent = next;
        }
        assertNotNull("the gate opened nothing", intent);
        assertEquals(WaflSSOLandingActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the app sent is replayed through Robolectric so the landing screen gets the
        // same extras. setup() runs the create, start and resume steps before the pages are read.
        Activity landing = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();
        return landing;
    }

    private static List<String> page(Activity landing, int index) {
        ViewPager pager = landing.findViewById(R.id.aflw_onboarding_pager);
        // page() also asserts the index, so each call checks that the button just clicked moved
        // the pager to the expected page before its texts are compared.
        assertEquals(index, pager.getCurrentItem());
        // requireView() throws if the fragment has no view yet, so a page that was never built
        // fails here rather than yielding empty texts.
        return Start.visibleTexts(((FragmentPagerAdapter) pager.getAdapter()).getItem(index).requireView());
    }

    @Test
    public void theGateLinkShowsTheSignInPages() {
        Activity landing = openLanding();
        assertTrue(page(landing, 0).containsAll(List.of("Log in with your club account", "Create an account")));

        landing.findViewById(R.id.onboarding_landing_team_login).performClick();
        Start.settle();
        assertTrue(page(landing, 1).contains("Club Login"));
        landing.findViewById(R.id.team_selection_spinner).performClick();
        Start.settle();
        // Index 1 is taken as the window the spinner click opened over the activity. Its first
        // text is the placeholder row, then the three served clubs in order.
        assertEquals(List.of("Choose Club", "Harbour Hawks", "Ridgeway Rovers", "Saltmarsh Swans"),
                Start.visibleTexts(Start.windows(landing).get(1)));

        // Back is pressed before each further landing button, and the next page() call confirms
        // which index was reached.
        landing.onBackPressed();
        landing.findViewById(R.id.onboarding_landing_yc_login).performClick();
        Start.settle();
        assertTrue(page(landing, 2).contains("Log In"));

        landing.onBackPressed();
        landing.findViewById(R.id.onboarding_landing_register).performClick();
        Start.settle();
        assertTrue(page(landing, 3).containsAll(List.of("Create Account", "By creating an account you accept the league's privacy policy.")));
    }

    @Test
    public void aFilledInSignInIsRefused() {
        Activity landing = openLanding();
        landing.findViewById(R.id.onboarding_landing_yc_login).performClick();
        Start.settle();
        ViewPager pager = landing.findViewById(R.id.aflw_onboarding_pager);
        android.view.View login = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).requireView();
        ((EditText) login.findViewById(R.id.email)).setText("fan@example.org");
        ((EditText) login.findViewById(R.id.password)).setText("secret123");
        ShadowDialog.reset(); // only what the sign-in shows counts, not home's location prompt behind it
        login.findViewById(R.id.yc_login_btn).performClick();

        Dialog error = null;
        // Polls for at most five settle rounds and stops at the first dialog. Because of the reset
        // above, a dialog found here came from the login click.
        for (int i = 0; i < 5 && (error = ShadowDialog.getLatestDialog()) == null; i++) Start.settle();
        assertNotNull("no failure shown", error);
        assertTrue(Start.visibleTexts(error.getWindow().getDecorView()).contains("Something went wrong. Please try again later."));
        // Both checks together mean the refused sign-in left no account signed in and did not
        // close the landing screen.
        assertFalse(BelravelAccountManager.isUserAuthenticated());
        assertFalse(landing.isFinishing());
    }
}
