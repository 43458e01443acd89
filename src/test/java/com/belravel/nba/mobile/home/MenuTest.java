/*
 * Launches home without a link and reads the adapter behind the side navigation ListView, whose
 * items are SideNavigationMenu.MenuRow objects with a titled entry. The test collects all titles
 * and remembers the Ladder position. It then empties the started-intent queue, clicks that row and
 * expects the standings screen.
 */
package com.belravel.nba.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.nba.mobile.standings.StandingsTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/** The menu lists the served navigation menu, and an entry opens its screen through YCUrlResolver. */
@RunWith(AppRunner.class)
public class MenuTest {

    @Test
    public void listsTheServedMenuAndOpensTheChosenEntry() {
        Activity home = Start.launchLauncher(null);
        ListView list = (ListView) home.findViewById(R.id.nav_menu_list);

        List<String> titles = new ArrayList<>();
        // Stays -1 when no row is titled Ladder, and the click below would then be given that
        // invalid position.
        int ladder = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SideNavigationMenu.MenuRow row = (SideNavigationMenu.MenuRow) list.getAdapter().getItem(i);
            titles.add(row.entry.title);
            if ("Ladder".equals(row.entry.title)) ladder = i;
        }
        // Served only: Club News, Squads, Injury List; bundled only: Video, Leaders.
        assertTrue(titles.toString(), titles.containsAll(List.of("Home", "Fixture", "Ladder", "Club News", "Squads", "Injury List")));
        assertFalse(titles.contains("Video"));

        // Emptying the queue first makes the next intent read after the click the one the click
        // caused.
        while (shadowOf(home).getNextStartedActivity() != null) { } // onboarding, on a first start
        // getChildAt counts laid-out children, which matches the adapter position only while the
        // list is scrolled to its top.
        list.performItemClick(list.getChildAt(ladder), ladder, list.getAdapter().getItemId(ladder));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(StandingsTabActivity.class.getName(), opened.getComponent().getClassName());
    }
}
