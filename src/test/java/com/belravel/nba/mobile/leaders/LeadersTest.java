/*
 * Opens the leaders screen through the launcher, checks the tab strip's colours, selects the GOALS
 * tab by clicking its label's parent and reads the rows of the current page's RecyclerView. find
 * walks the view tree depth first and returns the first TextView whose text equals the given
 * string. assertTabsReadable is public and static and needs only an Activity using the
 * sliding_tabs layout, so other tests can call it.
 */
package com.belravel.nba.mobile.leaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * yc://feature/LEADERS opens the leaders screen: one tab per item of the served stat filter; the
 * GOALS tab lists the served goal leaders with their stat lines. The tabs read on their strip.
 */
@RunWith(AppRunner.class)
public class LeadersTest {

    private static View find(View view, String text) {
        // contentEquals compares character content, so a styled or spannable text still matches
        // its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The tab texts stand out from the strip drawn behind them, the selected tab's mark from the others' strip. */
    public static void assertTabsReadable(Activity screen) {
        // The first child of sliding_tabs is taken as the strip holding one view per tab; the
        // checks need at least two tabs, with the first selected.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.sliding_tabs)).getChildAt(0);
        View selected = strip.getChildAt(0), other = strip.getChildAt(1);
        assertTrue(selected.isSelected() && !other.isSelected());
        int text = ((TextView) selected.findViewById(R.id.leaders_tab_text)).getCurrentTextColor();
        // The pixel at (2, 2) samples the tab's background near its corner, and the label colour
        // must reach a contrast ratio of at least 3 against it.
        assertTrue(ColorUtils.calculateContrast(text, Start.drawnPixel(selected, 2, 2)) >= 3);
        // The middle pixel of the selected tab's bottom row is compared with the same pixel of its
        // unselected neighbour, again needing a ratio of at least 3.
        int bottom = selected.getHeight() - 1;
        assertTrue(ColorUtils.calculateContrast(Start.drawnPixel(selected, selected.getWidth() / 2, bottom),
                Start.drawnPixel(other, other.getWidth() / 2, bottom)) >= 3);
    }

    @Test
    public void theGoalsTabListsTheServedLeaders() {
        Activity home = Start.launchLauncher("yc://feature/LEADERS");
        Intent intent;
        // Every onboarding start is skipped; a null intent ends the loop and then throws on
        // getComponent.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && ModernOnboardingActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(LeadersActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        assertTabsReadable(screen);
        View root = screen.getWindow().getDecorView();
        View goalsTab = find(root, "GOALS");
        assertNotNull(Start.visibleTexts(root).toString(), goalsTab);
        assertNotNull(find(root, "A-Z"));
        assertNotNull(find(root, "DISPOSALS"));
        ((View) goalsTab.getParent()).performClick();
        Start.settle();

        // The tab selects the pager's page; its fragment holds the list.
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The fragment comes through the adapter for the current position; its view must already
        // exist, or getView returns null and findViewById throws.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = page.getView().findViewById(R.id.leaders_recycler_view);
        List<String> rows = new ArrayList<>();
        // Only rows laid out as children are read, so the expected list is exactly the rows on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's visible texts are joined with " | " into one string, for example "GLS 9 |
            // AVG 4.5 | ...", so whole rows are compared at once.
            rows.add(String.join(" | ", Start.visibleTexts(list.getChildAt(i))));
        }
        assertEquals(List.of(
                "GLS 9 | AVG 4.5 | Jade Corrigan | 12 | Harbour Hawks",
                "GLS 6 | AVG 3.0 | Tess Morgan | 4 | Ridgeway Rovers"), rows);
    }
}
