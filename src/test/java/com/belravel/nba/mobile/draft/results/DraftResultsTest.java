/*
 * Follows the draft link to the draft results screen and reads the list's visible texts. Round
 * headers are followed by each pick's number, name and description. A team is then chosen by
 * calling the screen's popup callback directly, and the list is read again to check that only that
 * team's picks remain.
 */
package com.belravel.nba.mobile.draft.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * The DRAFT link opens the draft results (feeds/Draft/Results.xml): the picks under a header for
 * each round; a team chosen in the team filter keeps only that team's picks.
 */
@RunWith(AppRunner.class)
public class DraftResultsTest {

    @Test
    public void showsThePicksByRoundAndFiltersByTeam() {
        Activity home = Start.launchLauncher("yc://feature/DRAFT");
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(DraftResultsActivity.class.getName(), next.getComponent().getClassName());
        DraftResultsActivity draft = Robolectric.buildActivity(DraftResultsActivity.class, next).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(draft.findViewById(R.id.list));
        assertEquals(List.of("ROUND 1", "1", "Ava Trent", "Inside midfielder, 178 cm", "2", "Mia Castle",
                "Key forward, 183 cm", "ROUND 2", "3", "Lily Okafor", "Rebounding defender, 170 cm"), texts);

        View team = draft.findViewById(R.id.draft_results_filter_team);
        // The popup callback is called directly with "HRB" and the filter view, without opening
        // the popup.
        draft.onPopupListItemSelected("HRB", team);
        Start.settle();
        texts = Start.visibleTexts(draft.findViewById(R.id.list));
        // Only pick 2 passes the filter. The round 2 header goes too, as its only pick is filtered
        // out.
        assertEquals(List.of("ROUND 1", "2", "Mia Castle", "Key forward, 183 cm"), texts);
        // The filter view itself shows the chosen team code.
        assertTrue(Start.visibleTexts(team).contains("HRB"));
        assertFalse(texts.contains("Ava Trent"));
    }
}
