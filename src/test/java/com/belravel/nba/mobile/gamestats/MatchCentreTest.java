package com.belravel.nba.mobile.gamestats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ScrollView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.google.android.material.tabs.TabLayout;
import com.belravel.nba.mobile.gamestats.fragment.AflBoxPlayersTabFragment;
import com.belravel.nba.mobile.gamestats.fragment.AflMatchFragment;
import com.belravel.nba.mobile.gamestats.fragment.BoxTeamsFragment;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * The AFL_TEAMS link opens the match centre of game 2026010101 on its TEAMS tab, with the tabs the
 * box score's GT_BOX buttons name; the teams tab shows the served field, the match overview the served
 * score grid (quarters side by side) and, scrolled down, its stat bars, the players tab the served
 * players (sorted by guernsey number). Each tab is read as a user selects it.
 */
@RunWith(AppRunner.class)
public class MatchCentreTest {

    @Test
    public void theTeamsLinkOpensTheMatchCentreWithTheServedGame() {
        FragmentActivity match = open("yc://feature/AFL_TEAMS?id=2026010101");

        ViewPager pager = match.findViewById(R.id.tab_segmented_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("MATCH", pager.getAdapter().getPageTitle(0));
        assertEquals("TEAMS", pager.getAdapter().getPageTitle(1));
        assertEquals("PLAYERS", pager.getAdapter().getPageTitle(2));
        // This check runs before any setCurrentItem call, so the start page comes from the link
        // and not from a tap.
        assertEquals(1, pager.getCurrentItem());
        // The tab labels read on the tab bar's dark colour.
        TabLayout tabs = match.findViewById(R.id.tab_segmented_tabs);
        // Each label TextView's colour is compared with the pixel drawn at (2, 2) of its tab view;
        // a contrast ratio below 3 fails.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ViewGroup tab = tabs.getTabAt(i).view;
            for (int c = 0; c < tab.getChildCount(); c++) {
                if (tab.getChildAt(c) instanceof TextView) {
                    int label = ((TextView) tab.getChildAt(c)).getCurrentTextColor();
                    assertTrue(ColorUtils.calculateContrast(label, Start.drawnPixel(tab, 2, 2)) >= 3);
                }
            }
        }

        // Number and name alternate, so each player's guernsey number must come right before her
        // name.
        assertInOrder(texts(pager, 1, match, BoxTeamsFragment.class),
                "2", "Ella Brandt", "5", "Kate Lindqvist", "14", "Nina Osei", "3", "Zoe Harcourt");

        List<String> overview = texts(pager, 0, match, AflMatchFragment.class);
        // Two separate runs are asserted rather than one, so whatever lies between Q1 and Q4 in
        // the grid is left unchecked.
        assertInOrder(overview, "HRB", "42", "RDG", "38", "FT", "6", "6", "5", "8", "Q1");
        assertInOrder(overview, "Q4", "6", "6", "5", "8", "HAWKS BY 4");
        // The team stats lie below the game flow: read as a user scrolls down to them.
        View stats = match.findViewById(R.id.stats_frame_title);
        ((ScrollView) stats.getParent().getParent()).scrollTo(0, stats.getTop());
        // Read without selecting a page again, so the scroll position just set is kept.
        List<String> statsShown = texts(match, AflMatchFragment.class);
        assertTrue(statsShown.contains("TEAM STATS"));
        assertInOrder(statsShown, "Disposals", "214", "198", "Tackles", "61", "67");

        // D and G head the stat columns; each row is number, name and the two values, rows
        // ascending by guernsey number 4, 7, 12, 18.
        assertInOrder(texts(pager, 2, match, AflBoxPlayersTabFragment.class), "D", "G",
                "4", "Tess Morgan", "24", "0",
                "7", "Mia Fletcher", "18", "3",
                "12", "Jade Corrigan", "21", "1",
                "18", "Ruby Okafor", "16", "2");
    }

    /** A match not yet played (round 2): no error popup, and its MATCH tab shows the preview. */
    @Test
    public void aScheduledMatchShowsItsPreview() {
        FragmentActivity match = open("yc://feature/AFL_TEAMS?id=2026010201");
        List<String> preview = texts(match.findViewById(R.id.tab_segmented_viewpager), 0, match, AflMatchFragment.class);

        // A count of one leaves only the activity's own window; a popup would make it two.
        assertEquals("error popup", 1, Start.windows(match).size());
        // containsAll ignores order and position, so the four strings may appear anywhere in the
        // preview.
        assertTrue(preview.containsAll(
                Arrays.asList("SAL", "Sat 14 Mar", "Saltmarsh Park", "HRB")));
    }

    /** Opens the link from the start, as a tapped link does, and the match centre it starts. */
    private static FragmentActivity open(String link) {
        Activity home = Start.launchLauncher(link);
        Intent next = shadowOf(home).getNextStartedActivity();
        // A loop rather than one skip, so any number of onboarding starts is passed over; an
        // intent without a component ends the loop and is left to the checks below.
        while (next != null && next.getComponent() != null
                && ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(GameStatsTabActivity.class, Start.classOf(next));

        // The activity is built from the started intent itself, so whatever the launcher put into
        // it reaches the match centre.
        FragmentActivity match = (FragmentActivity) Robolectric.buildActivity(Start.classOf(next), next).setup().get();
        Start.settle();
        return match;
    }

    /** Selects tab {@code tab}, as a user tapping it, and reads the texts its page shows. */
    private static List<String> texts(ViewPager pager, int tab, FragmentActivity activity, Class<? extends Fragment> type) {
        // Passing false switches the page at once, without a smooth scroll.
        pager.setCurrentItem(tab, false);
        Start.settle();
        return texts(activity, type);
    }

    private static List<String> texts(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only a fragment of the wanted type that already has a view counts, and the first one in
        // the manager's list is the one read.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return Start.visibleTexts(fragment.getView());
            }
        }
        // Reached when no fragment of that type has a view, for example when its page was never
        // selected.
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        List<String> wanted = java.util.Arrays.asList(expected);
        // indexOfSubList returns -1 unless the expected strings occur consecutively in the same
        // order: [a, b] is found in [x, a, b] but not in [a, x, b]. The message prints both lists.
        assertTrue("expected " + wanted + " in " + texts, Collections.indexOfSubList(texts, wanted) >= 0);
    }
}
