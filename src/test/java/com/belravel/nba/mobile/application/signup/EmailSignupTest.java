/*
 * Opens the e-mail sign-up form through its link and checks its field hints and submit label. It
 * reads every club row by scrolling the club list, then picks one club. The selected name must
 * replace the placeholder, the list must hide, and the name must be visible.
 */
package com.belravel.nba.mobile.application.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/** yc://feature/EMAIL_SIGNUP opens the sign-up form (name and e-mail fields with their hints, a Sign Up button) listing the clubs of the teams_d config; picking one fills the club field. */
@RunWith(AppRunner.class)
public class EmailSignupTest {

    /**
     * Returns the first started intent that names a component other than the onboarding screen.
     * Intents without a component are skipped, and null is returned when none qualify.
     */
    private static Intent opened(Activity home) {
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && !next.getComponent().getClassName().equals(ModernOnboardingActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theFormListsTheServedClubsAndTakesTheOnePicked() {
        Intent intent = opened(Start.launchLauncher("yc://feature/EMAIL_SIGNUP"));
        assertNotNull("the link opened nothing", intent);
        assertEquals(EmailSignupActivity.class.getName(), intent.getComponent().getClassName());
        Activity signup = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        // The fields say which is which, and the submit button has its word.
        TextView name = signup.findViewById(R.id.name), email = signup.findViewById(R.id.email);
        // String.valueOf turns a missing hint into the text "null", so the assertion reports it
        // instead of throwing.
        assertEquals("Name", String.valueOf(name.getHint()));
        assertEquals("E-mail", String.valueOf(email.getHint()));
        // Both fields must be visible on the window, not merely present in the layout.
        assertTrue(name.getGlobalVisibleRect(new Rect()) && email.getGlobalVisibleRect(new Rect()));
        assertTrue(Start.visibleTexts(signup.getWindow().getDecorView()).contains("Sign Up"));

        TextView club = signup.findViewById(R.id.team_name);
        // Before any pick, the club field shows the placeholder text.
        assertEquals("-- Select --", club.getText().toString());

        RecyclerView list = signup.findViewById(R.id.teams_recyclerView);
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling to each position and settling makes sure a view holder exists.
            // findViewHolderForAdapterPosition only returns holders for laid-out rows.
            list.scrollToPosition(position);
            Start.settle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.team_name)).getText().toString());
        }
        assertEquals(List.of("Harbour Hawks", "Ridgeway Rovers", "Saltmarsh Swans"), names);

        list.scrollToPosition(1);
        Start.settle();
        // The checkbox id is taken from another package's R class, so the row layout must use that
        // id for the lookup to work.
        CheckBox ridgeway = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.facebook.R.id.checkbox);
        ridgeway.performClick();
        Start.settle();
        assertEquals("Ridgeway Rovers", club.getText().toString());
        // After the pick the list is hidden, and the chosen name is the visible club text on
        // screen.
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(Start.visibleTexts(signup.getWindow().getDecorView()).contains("Ridgeway Rovers"));
    }
}
