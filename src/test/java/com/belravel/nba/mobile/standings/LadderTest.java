package com.belravel.nba.mobile.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import start.AppRunner;
import start.Start;

/** The menu's "Ladder" link opens the ladder, showing the served table of the three clubs in rank order. */
@RunWith(AppRunner.class)
public class LadderTest {

    @Test
    public void theLadderLinkShowsTheServedLadder() {
        Activity home = Start.launchLauncher("yc://feature/STAND?title=Ladder");
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (ModernOnboardingActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(StandingsTabActivity.class.getName(), intent.getComponent().getClassName());
        Activity ladder = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(ladder.getWindow().getDecorView());
        // Frozen columns: position and club, rows in ConfRank order (the feed lists RDG first).
        int club = texts.indexOf("CLUB");
        assertEquals(List.of("POS", "CLUB", "1", "HRB", "2", "SAL", "3", "RDG"), texts.subList(club - 1, club + 7));
        // Scrolling columns: played, won, lost, points, percentage per row.
        int pct = texts.indexOf("%");
        assertEquals(List.of("P", "W", "L", "PTS", "%",
                "1", "1", "0", "4", "110.5",
                "0", "0", "0", "0", "0.0",
                "1", "0", "1", "0", "90.5"), texts.subList(pct - 4, pct + 16));
    }

    /**
     * The home ladder card's button (the cards home, opened by Intent as in CardListTest) opens the
     * filtered ladder; its year filter's current year (2026) is not yet listed, so the first listed
     * year shows over the served rows.
     */
    @Test
    @Config(qualifiers = "h2000dp") // tall enough for the cards list to lay out the ladder card
    public void theHomeLadderCardOpensTheFilteredLadder() {
        Activity home = Start.launchLauncher(null);
        Activity cards = Robolectric.buildActivity(NBAHomeActivity.class, new Intent(home, NBAHomeActivity.class)).setup().get();
        Start.settle();
        cards.findViewById(R.id.card_standings_click_through).performClick();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertEquals(StandingsFilterActivity.class.getName(), intent.getComponent().getClassName());
        Activity ladder = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(ladder.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("2025", "HRB", "SAL", "RDG")));
    }
}
