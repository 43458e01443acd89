/*
 * Opens the team screen through a TEAM deep link for team 101 and checks the summary, stats and
 * scoring texts it shows. A second test builds AflTeamActivity with no intent, so the screen shows
 * Harbour Hawks without a team parameter. It expects an empty last-ten frame even though the
 * served document holds a result.
 */
package com.belravel.nba.mobile.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afl.aflw.android.R;

import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import start.AppRunner;
import start.Start;

/** A TEAM link opens the AFL team screen, filled from the served team stats document. */
@RunWith(AppRunner.class)
public class AflTeamTest {

    @Test
    public void showsTheServedTeamSummaryAndStats() {
        Activity home = Start.launchLauncher("yc://feature/TEAM?team=101");
        Intent intent;
        // The loop skips any number of onboarding intents and stops at the first other intent, or
        // at null when the queue is empty.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && ModernOnboardingActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(AflTeamActivity.class, Start.classOf(intent));

        Activity team = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(team.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of(
                "Harbour Hawks", "Ladder: 1", "1", "0",
                "Disposals", "312.0", "Tackles", "64.0",
                "SCORING", "Goals", "6", "5")));
    }

    @Test
    public void theAflwBuildLeavesOutTheServedRecentResults() {
        // Built without an intent, the screen still shows Harbour Hawks, so this test relies on
        // the screen loading that team without a team parameter.
        AflTeamActivity team = Robolectric.buildActivity(AflTeamActivity.class).setup().get();
        Start.settle();

        assertEquals("Harbour Hawks", ((TextView) team.findViewById(R.id.team_name)).getText().toString());
        // The document serves one result ("W"), but no badge is drawn for it.
        assertEquals(0, ((ViewGroup) team.findViewById(R.id.last_ten_frame)).getChildCount());
    }
}
