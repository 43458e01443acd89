/*
 * Opens the player search screen from its launcher link, finds the player list that is actually on
 * screen and reads every row as one joined string. openPlayerSearch, shownList and rows are public
 * because the filter test calls them too. The single test checks the tabs' readability and the
 * full served list in order.
 */
package com.belravel.nba.mobile.application.playersearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.leaders.LeadersTest;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/** The menu's Player Search link lists the served players, each row with number, position and club, under readable tabs. */
@RunWith(AppRunner.class)
public class PlayerSearchTest {

    /** The Player Search screen as the yc:// link opens it from the launcher, loaded. */
    public static Activity openPlayerSearch() {
        Activity home = Start.launchLauncher("yc://feature/PLAYER_SEARCH?title=Player%20Search");
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && ModernOnboardingActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(PlayerSearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();
        return search;
    }

    /** The player list of the page on screen. */
    public static RecyclerView shownList(View view) {
        // getGlobalVisibleRect is false for a view not on screen, so lists on tab pages out of
        // view are passed over. The search is depth-first and returns the first visible match.
        if (view.getId() == R.id.leaders_recycler_view && view.getGlobalVisibleRect(new Rect())) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        // null when no visible list exists anywhere below this view; the caller asserts on that.
        return null;
    }

    /** Each row's text fields (name, number, position, club), scrolling the list through. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the looper idled, so the row is laid out and
            // attached. findViewByPosition only returns attached rows.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            List<String> texts = Start.visibleTexts(row);
            // Texts are joined in on-screen order. A row showing "Tess Morgan", "4", "Defender"
            // and "Ridgeway Rovers" becomes "Tess Morgan | 4 | Defender | Ridgeway Rovers".
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    @Test
    public void listsTheServedPlayers() {
        Activity search = openPlayerSearch();
        // Tab readability is checked with LeadersTest's shared assertion, so both screens are held
        // to the same rule.
        LeadersTest.assertTabsReadable(search);
        RecyclerView list = shownList(search.getWindow().getDecorView());
        assertNotNull("no player list on screen", list);
        // The order is the adapter order, so a change in sorting or served data fails here.
        assertEquals(List.of(
                "Mia Fletcher | 7 | Midfield | Harbour Hawks",
                "Jade Corrigan | 12 | Forward | Harbour Hawks",
                "Tess Morgan | 4 | Defender | Ridgeway Rovers",
                "Lena Whitcombe | 3 | Ruck | Saltmarsh Swans"), rows(list));
    }
}
