/*
 * Follows the squads link to the squad list, reads its grid and taps a club, checking the team
 * screen and team id it opens. A second test builds the list screen directly and checks how wide
 * each grid item is.
 */
package com.belravel.nba.mobile.application.teams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import start.AppRunner;
import start.Start;

/** The menu's "Squads" link opens the squad list: the served sections, each followed by its clubs. */
@RunWith(AppRunner.class)
public class SquadListTest {

    /**
     * Skips onboarding screens and returns the first other started intent, or null if there is
     * none.
     */
    private static Intent opened(Activity home) {
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    @Test
    public void showsTheServedSectionsAndOpensATappedClub() {
        Intent intent = opened(Start.launchLauncher("yc://feature/TEAM_LIST?title=Squads"));
        assertEquals(SquadListActivity.class, Start.classOf(intent));

        Activity squads = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        RecyclerView list = squads.findViewById(com.belravel.nbamoji.R.id.recyclerview);
        // Two headers and three clubs; club rows show only a logo.
        assertEquals(5, list.getAdapter().getItemCount());
        // visibleTexts yields only the two headers here, so the clubs are counted through the
        // adapter above.
        assertEquals(List.of("AFLW Clubs", "WAFL Clubs"),
                Start.visibleTexts(list));

        // The third row is Ridgeway Rovers (after the header and Harbour Hawks).
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent team = shadowOf(squads).getNextStartedActivity();
        assertEquals(NetLeagueTeamActivity.class.getName(), team.getComponent().getClassName());
        // The team id goes out as the string "102", not as a number extra.
        assertEquals("102", team.getStringExtra("net_league_team_id_extra"));
    }

    @Test
    public void sectionHeadersTakeAWholeRowOfTheGrid() {
        // Built with no intent, straight from its class, because span sizes do not depend on the
        // link.
        SquadListActivity squads = Robolectric.buildActivity(SquadListActivity.class).setup().get();
        Start.settle();

        RecyclerView list = squads.findViewById(com.belravel.nbamoji.R.id.recyclerview);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // With three spans, a header of span 3 fills its row and a club of span 1 takes one cell.
        // Hawks and Rovers share a row, and Swans starts a new row after the second header.
        assertEquals(3, grid.getSpanCount());
        // Rows: header, Hawks, Rovers, header, Swans.
        assertEquals(List.of(3, 1, 1, 3, 1), List.of(
                grid.getSpanSizeLookup().getSpanSize(0), grid.getSpanSizeLookup().getSpanSize(1),
                grid.getSpanSizeLookup().getSpanSize(2), grid.getSpanSizeLookup().getSpanSize(3),
                grid.getSpanSizeLookup().getSpanSize(4)));
    }
}
