/*
 * Opens the club song screen from its link with id 101 and checks that it stays open showing the
 * song text. It then taps the play button twice, checking the button image after each tap. The
 * shows() helper compares the button's image with a drawable resource pixel by pixel.
 */
package com.belravel.nba.mobile.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import start.AppRunner;
import start.Start;

/**
 * yc://feature/FIGHT_SONG opens the club song screen for the link's id. The link carries no song
 * or lyrics address, so the screen takes both from the app's resources: the generic song text
 * and the generic song audio (raw/fight_song, as there is no fight_song_101).
 * The play button plays it and shows the pause image; a second tap pauses it and shows play again.
 */
@RunWith(AppRunner.class)
public class FightSongTest {

    @Test
    public void theClubSongLinkShowsTheSongTextAndPlaysTheSong() {
        Activity home = Start.launchLauncher("yc://feature/FIGHT_SONG?id=101");
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Only one leading onboarding screen is skipped, and only once.
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(ModernOnboardingActivity.class.getName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(FightSongActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels as the string "101" under the activity's own extra key.
        assertEquals("101", intent.getStringExtra(FightSongActivity.EXTRA_SONG_ID));

        FightSongActivity screen = (FightSongActivity) Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        assertFalse(screen.isFinishing());
        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).contains("Team Song"));

        ImageView play = screen.findViewById(R.id.fight_song_button);
        play.performClick();
        // The image is checked straight after the click, before the looper runs, so the swap to
        // pause must happen inside the click itself.
        assertTrue(shows(play, R.drawable.fightsong_pause));
        // Pending main-looper work runs between the taps, so the second tap meets the state the
        // first one started.
        ShadowLooper.idleMainLooper();
        play.performClick();
        assertTrue(shows(play, R.drawable.fightsong_play));
    }

    private static boolean shows(ImageView view, int image) {
        // Drawables from the view and from resources are separate objects, so their bitmaps are
        // compared by pixels with sameAs. Both must be BitmapDrawables or the casts throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(((BitmapDrawable) view.getContext().getDrawable(image)).getBitmap());
    }
}
