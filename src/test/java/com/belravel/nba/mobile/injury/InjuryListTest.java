package com.belravel.nba.mobile.injury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import start.AppRunner;
import start.Start;

/** The menu's "Injury List" link opens the team injuries screen, which lists the served injured players of the first team. */
@RunWith(AppRunner.class)
public class InjuryListTest {

    @Test
    public void theInjuryListShowsTheServedPlayers() {
        Activity home = Start.launchLauncher("yc://feature/INJURY_REPORT?title=Injury%20List");
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Only one onboarding start is skipped; a second would make the class check below fail.
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(ModernOnboardingActivity.class.getName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(AflTeamInjuriesActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        int first = texts.indexOf("Ada Penrose");
        assertTrue(texts.toString(), first >= 0);
        // subList throws when fewer than eight texts follow the first name.
        assertEquals(List.of("Ada Penrose", "17", "Hamstring", "Round 3", "Ivy Castell", "21", "Knee (ACL)", "Season"),
                texts.subList(first, first + 8));
        // The screen lists the first served team only.
        assertFalse(texts.toString(), texts.contains("Bea Tregear"));
    }
}
