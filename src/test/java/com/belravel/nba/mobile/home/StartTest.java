/*
 * Checks start-up from end to end. Configuration and onboarding pages are asserted before any
 * activity exists. Home is then launched, onboarding is skipped and its result handed back to
 * home, and the home screen's texts and drawn pixels are read. The order matters: the splash is
 * expected visible before the result and gone after it, so feed texts are read only after
 * receiveResult and settle.
 */
package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import start.AppRunner;
import start.Start;

/** The program starts: config from the feed server, then onboarding, then the home feed on the home screen. */
@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void startsFromTheServedConfigAndShowsTheHomeFeed() {
        // The config documents came from the feed server, and the onboarding manager was set up
        // after them (it holds the served slides).
        assertEquals("true", ConfigLoader.retrieveConfig("config").getChildWithName("YCAccountEnabled").getAttributeWithName("SSOv2"));
        // Two pages are expected from the served onboarding data.
        assertEquals(2, ModernOnboardingManager.getInstance().getPages().size());

        Activity home = Start.launchLauncher(null);
        View splash = home.findViewById(YinzMenuActivity.RESOURCE_ID_SPLASH);
        assertEquals(View.VISIBLE, splash.getVisibility());

        Intent onboarding = shadowOf(home).getNextStartedActivity();
        assertEquals(ModernOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        Activity slides = Robolectric.buildActivity(ModernOnboardingActivity.class, onboarding).setup().get();
        slides.findViewById(R.id.modern_onboarding_skip).performClick();
        // Robolectric does not hand a finished activity's result to its caller by itself, so the
        // skip's result code is passed to home explicitly.
        shadowOf(home).receiveResult(onboarding, shadowOf(slides).getResultCode(), null);
        Start.settle();

        assertEquals(View.GONE, splash.getVisibility());
        List<String> texts = Start.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("RDG @ HRB", "HAWKS BY 4", "HRB @ SAL")));
        assertTrue(texts.toString(), texts.contains("Hawks edge Rovers in season opener"));

        // The headline games are drawn over the feature photo: the white team names show.
        Bitmap drawn = Start.frame(home.getWindow().getDecorView());
        // The team-name view's global visible rectangle gives its on-screen area, and every pixel
        // inside it is tested in the frame captured from the decor view.
        Rect teams = new Rect();
        home.findViewById(R.id.home_score_view_left).findViewById(R.id.score_view_teams).getGlobalVisibleRect(teams);
        int white = 0;
        for (int x = teams.left; x < teams.right; x++)
            for (int y = teams.top; y < teams.bottom; y++)
                if (Color.red(drawn.getPixel(x, y)) > 200 && Color.blue(drawn.getPixel(x, y)) > 200) white++;
        assertTrue("white pixels of the team names: " + white, white > 20);
    }
}
