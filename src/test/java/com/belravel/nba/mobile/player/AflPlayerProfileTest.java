/*
 * Reuses PlayerSearchTest's helpers to open Player Search and taps the first row. It then builds
 * the player pager activity that the tap started and checks the player card's texts. After
 * scrolling to the bottom, it checks the recent games and career lines. Last, it opens the bio
 * dialog and reads the HTML handed to its WebView.
 */
package com.belravel.nba.mobile.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.application.playersearch.PlayerSearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import start.AppRunner;
import start.Start;

/** A tap on a Player Search row opens the player's profile with the served card, stats and bio. */
@RunWith(AppRunner.class)
public class AflPlayerProfileTest {

    @Test
    public void aTappedPlayerShowsTheServedProfile() throws Exception {
        Activity search = PlayerSearchTest.openPlayerSearch();
        RecyclerView list = PlayerSearchTest.shownList(search.getWindow().getDecorView());
        list.getLayoutManager().findViewByPosition(0).performClick();

        // The search screen itself starts the profile, so there is no onboarding intent to skip
        // here.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(AflPlayerPagerActivity.class.getName(), intent.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(profile.findViewById(R.id.player_card_container));
        assertTrue(texts.toString(), texts.containsAll(List.of("Mia Fletcher", "7", "171 cm", "24", "12 March 2002",
                "Season Averages", "Disposals", "21.5", "Tackles", "6.0", "Goals", "1.5", "Player biography")));
        ((ScrollView) profile.findViewById(R.id.player_container).getParent()).fullScroll(View.FOCUS_DOWN);
        Start.settle();
        List<String> games = Start.visibleTexts(profile.findViewById(R.id.player_games_container));
        assertTrue(games.toString(), games.containsAll(List.of("Recent Games", "R1", "RDG", "23", "Career", "2025", "176")));

        profile.findViewById(R.id.player_card_bio_button).performClick();
        Start.settle();
        // The bio opens as a DialogFragment found by the tag "BIO_FRAGMENT". Its text is checked
        // through the shadow WebView's last loadDataWithBaseURL data, not through visible texts.
        DialogFragment bio = (DialogFragment) profile.getFragmentManager().findFragmentByTag("BIO_FRAGMENT");
        WebView html = bio.getView().findViewById(R.id.player_bio_text_html);
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("leads their midfield"));
    }
}
