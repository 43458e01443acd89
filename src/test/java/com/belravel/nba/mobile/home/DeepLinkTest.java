package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belravel.nba.mobile.accounts.WaflSSOLandingActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/** A yc:// link given to the launcher opens the screen its resolver names; an unknown key opens nothing. */
@RunWith(AppRunner.class)
public class DeepLinkTest {

    private static List<String> started(Activity activity) {
        List<String> classes = new ArrayList<>();
        // getNextStartedActivity removes what it returns, so the loop empties the queue and a
        // second call on the same activity yields an empty list.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            classes.add(next.getComponent() == null ? String.valueOf(next.getData()) : next.getComponent().getClassName());
        }
        // List.remove(Object) drops only the first occurrence, so a second onboarding start would
        // still be listed.
        classes.remove(ModernOnboardingActivity.class.getName());
        return classes;
    }

    @Test
    public void aLinkOpensTheScreenItsResolverNames() {
        Activity home = Start.launchLauncher("yc://feature/STAND?title=Ladder");
        assertEquals(List.of(StandingsTabActivity.class.getName()), started(home));
    }

    @Test
    public void anUnknownKeyLeavesTheUserOnHome() {
        Activity home = Start.launchLauncher("yc://feature/NO_SUCH_SCREEN");
        assertTrue(started(home).isEmpty());
        // An unknown key must neither start a screen nor finish home.
        assertFalse(home.isFinishing());
        assertTrue(home instanceof HomeActivity);
    }

    @Test
    public void theRewardsLinkAsksForSignInFirst() {
        Activity home = Start.launchLauncher("yc://feature/LOYALTY_LAND");
        assertEquals(List.of(WaflSSOLandingActivity.class.getName()), started(home));
    }
}
