/*
 * Opens the fan-type grid through its link, reads the three item labels and taps Save twice. The
 * first Save comes before any choice and the second after picking an item, and each Save is judged
 * by the title of the dialog it shows. dialogTitle reads and then clears the latest dialog, so
 * each check sees only the dialog raised since the last one. tap sends a real touch to the decor
 * view at the button's on-screen centre.
 */
package com.belravel.nba.mobile.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * yc://feature/CUSTOMIZE_EXPERIENCE opens the fan-type grid with the served fan types and a Save button that
 * shows and takes a tap; saving asks
 * for a choice first, and a chosen type is saved to the profile only through the (anonymous)
 * sign-on, which the stand-in refuses, so the save ends in the code's error message.
 */
@RunWith(AppRunner.class)
public class FanTypeTest {

    /**
     * Returns the first started intent with a component other than the onboarding screen, or null
     * when there is none.
     */
    private static Intent opened(Activity home) {
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && !next.getComponent().getClassName().equals(ModernOnboardingActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        List<String> texts = Start.visibleTexts(dialog.getWindow().getDecorView());
        // Clearing the recorded dialogs here means the next call cannot pick up this dialog again.
        ShadowDialog.reset();
        // The first visible text of the dialog is taken as its title. null means the dialog showed
        // no text.
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** Taps the view where it shows on the window, as a finger would. */
    private static void tap(Activity screen, View view) {
        Rect shown = new Rect();
        // The view must have a non-empty visible area. Otherwise there is no point for the touch
        // to land on.
        assertTrue("not shown on the window", view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        long now = SystemClock.uptimeMillis();
        // Sending the touch through the decor view makes it go through normal hit-testing. A
        // covered or off-screen button would not receive it, unlike performClick.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        Start.settle();
    }

    @Test
    public void theGridShowsTheServedFanTypes() {
        Intent intent = opened(Start.launchLauncher("yc://feature/CUSTOMIZE_EXPERIENCE"));
        assertNotNull("the link opened nothing", intent);
        assertEquals(FanTypeActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        RecyclerView list = screen.findViewById(R.id.aflw_customise_list);
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so all three items must be laid out at once for the
        // list to match.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.aflw_customise_item_lbl)).getText().toString());
        }
        assertEquals(List.of("Club member", "Casual fan", "New to the game"), titles);

        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).contains("Save"));
        tap(screen, screen.findViewById(R.id.aflw_customise_save_btn));
        // Save with no choice shows the no-selection dialog.
        assertEquals("No selection made", dialogTitle());

        // Picks the second item, "Casual fan", before saving again.
        list.getChildAt(1).performClick();
        Start.settle();
        screen.findViewById(R.id.aflw_customise_save_btn).performClick();
        Start.settle();
        // The save with a choice ends in the error-saving dialog.
        assertEquals("Error saving data", dialogTitle());
    }
}
