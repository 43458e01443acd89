/*
 * Opens a named slide of the Onboarding personalization through a deep link and works the slide's
 * selection grid. A choice is a click on a grid cell followed by the continue button. After that,
 * the club's id and name must be in the default shared preferences, and the same screen must move
 * on to the favourite-players slide. A slide id the config lacks must show a "Content not found"
 * dialog and leave the grid with no cells.
 */
package com.belravel.nba.mobile.personalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.personalization.activity.PersonalizationWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * yc://feature/USER_PERSONALIZATION opens the named slide of the served personalization: the
 * favourite-club slide lists its clubs; choosing one and continuing stores the favourite club and
 * moves on to the favourite-players slide.
 */
@RunWith(AppRunner.class)
public class PersonalizationTest {

    /**
     * Skips onboarding intents and intents with no component, and returns null once the shadow's
     * queue is empty, which the tests check with assertNotNull.
     */
    private static Intent opened(Activity home) {
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && !next.getComponent().getClassName().equals(ModernOnboardingActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Reads the title of each cell the grid has laid out, in child order. It returns an empty list
     * when the screen has no grid, so a screen that only shows an error dialog can still be
     * checked.
     */
    private static List<String> cells(Activity screen) {
        RecyclerView grid = screen.findViewById(R.id.selection_recycler_view);
        if (grid == null) return new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.sso_personalization_cell_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theFavouriteClubSlideStoresTheChosenClub() {
        Intent intent = opened(Start.launchLauncher("yc://feature/USER_PERSONALIZATION?personalizationID=Onboarding&slideID=FavoriteTeam"));
        assertNotNull("the link opened nothing", intent);
        assertEquals(PersonalizationWrapperActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).contains("Pick your club"));
        assertEquals(List.of("Harbour Hawks", "Ridgeway Rovers", "Saltmarsh Swans"), cells(screen));

        RecyclerView grid = screen.findViewById(R.id.selection_recycler_view);
        // Child 2 is the third cell, Saltmarsh Swans in the order asserted above.
        grid.getChildAt(2).performClick();
        screen.findViewById(R.id.selection_continue).performClick();
        Start.settle();

        // The chosen club is stored in the default shared preferences as id "103", under the key
        // text written here, together with its name.
        assertEquals("103", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString("Home activity shared prefs favorite team id", null));
        assertEquals("Saltmarsh Swans", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString("Home activity shared prefs favorite team name", null));
        // The next slide is shown on the same activity, so the grid is read again from the same
        // recycler view id.
        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).contains("Pick your players"));
        assertEquals(List.of("Maya Thornbury", "Jess Calloway"), cells(screen));
    }

    @Test
    public void aSlideTheConfigLacksShowsContentNotFound() {
        Intent intent = opened(Start.launchLauncher("yc://feature/USER_PERSONALIZATION?personalizationID=Onboarding&slideID=NoSuchSlide"));
        assertNotNull("the link opened nothing", intent);
        Activity screen = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        // The error shows as a dialog, so its text is read from the latest dialog's window and not
        // from the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(Start.visibleTexts(dialog.getWindow().getDecorView()).contains("Content not found, please try again later"));
        assertTrue(cells(screen).isEmpty());
    }
}
