package com.belravel.nba.mobile.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppRunner;
import start.Start;

/**
 * yc://feature/FIGHT_SONG opens the club song screen for the link's id. The link carries no song
 * or lyrics address, so the screen takes both from the app's resources: the lyrics fall back to
 * the generic song text, and with no song audio in this build the screen closes.
 */
@RunWith(AppRunner.class)
public class FightSongTest {

    @Test
    public void theClubSongLinkShowsTheSongTextAndClosesWithoutAudio() {
        Activity home = Start.launchLauncher("yc://feature/FIGHT_SONG?id=101");
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(ModernOnboardingActivity.class.getName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(FightSongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra(FightSongActivity.EXTRA_SONG_ID));

        FightSongActivity screen = (FightSongActivity) Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();

        assertEquals("Team Song", ((TextView) screen.findViewById(R.id.fight_song_text)).getText().toString());
        // Neither raw/fight_song_101 nor raw/fight_song exists, so no player is made and the screen closes.
        assertTrue(screen.isFinishing());
    }
}
