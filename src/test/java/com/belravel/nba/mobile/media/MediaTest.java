package com.belravel.nba.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.media.audio.AudioActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.video.BrightcovePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * The MEDIA link opens the media hub with the served feed (feeds/Media/Long.xml): its filter tabs,
 * its groups and items (titles readable in the two columns). The Video tab keeps only the video group, and a tapped video opens the
 * Brightcove player; an exclusive video is refused (sign-in page, no player). LIVE_MEDIA shows the
 * live feed (feeds/Media/Live.xml) with the Media/Live buttons readable on the title bar, and TAGGED_MEDIA a player's media;
 * a tapped audio item that failed to load loads and plays when play is tapped.
 */
@RunWith(AppRunner.class)
public class MediaTest {

    /**
     * Pulls started intents off the shadow queue until one is not an onboarding screen; an intent
     * with no component is returned as is. Returns null once the queue is empty, so a second call
     * after a match sees only screens started later.
     */
    private static Intent nextScreen(Activity from) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null
                    || !ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static Activity openMedia() {
        return open("yc://feature/MEDIA?title=Media");
    }

    /**
     * The launcher's first real screen must be MediaActivity, or the test fails here. setup drives
     * the activity through create, start and resume before settle lets the feed load.
     */
    private static Activity open(String link) {
        Intent media = nextScreen(Start.launchLauncher(link));
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Start.classOf(media), media).setup().get();
        Start.settle();
        return screen;
    }

    private static List<String> texts(Activity screen) {
        return Start.visibleTexts(screen.getWindow().getDecorView());
    }

    /**
     * Looks only at rows the RecyclerView has currently laid out; a row scrolled off screen counts
     * as absent and fails the test.
     */
    private static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.media_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Start.visibleTexts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void tapText(Activity screen, String text) {
        row(screen, text).performClick();
        Start.settle();
    }

    @Test
    public void showsTheServedMediaAndPlaysATappedVideo() {
        Activity screen = openMedia();
        List<String> texts = texts(screen);
        assertEquals("Media", screen.getTitle().toString());
        for (String shown : new String[] {"All", "News", "Video", "MATCH VIDEO", "Highlights: Hawks v Rovers, Round 1",
                "Full replay: Hawks v Rovers", "CLUB NEWS", "Swans name squad for Round 2"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // A two-column item's title reads as words, not a few letters a line.
        TextView title = row(screen, "Highlights: Hawks v Rovers, Round 1").findViewById(R.id.media_item_title);
        assertTrue(title.getLineCount() + " lines", title.getLineCount() <= 2);

        // The Video tab keeps the video group only.
        View videoTab = screen.findViewById(R.id.media_filter_button_frame).findViewWithTag(MediaActivity.SelectedType.VIDEO);
        // The Video tab is found by its tag, MediaActivity.SelectedType.VIDEO, inside the filter
        // button frame rather than by its text.
        videoTab.performClick();
        Start.settle();
        texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("Highlights: Hawks v Rovers, Round 1"));
        assertFalse(texts.toString(), texts.contains("CLUB NEWS"));
        assertFalse(texts.toString(), texts.contains("Swans name squad for Round 2"));

        tapText(screen, "Highlights: Hawks v Rovers, Round 1");
        Intent player = nextScreen(screen);
        assertNotNull(player);
        assertEquals(BrightcovePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player must receive the tapped item's video id and title as extras.
        assertEquals("bc-2001", player.getStringExtra(BrightcovePlayerActivity.EXTRA_VIDEO_ID));
        assertEquals("Highlights: Hawks v Rovers, Round 1", player.getStringExtra(BrightcovePlayerActivity.EXTRA_TITLE));
    }

    @Test
    public void theBrightcovePlayerOpensWithoutAMediaItem() {
        // The launcher runs first with no link, so the app is set up before the player is built
        // directly with nothing but a video id.
        Start.launchLauncher(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrightcovePlayerActivity.class)
                .putExtra(BrightcovePlayerActivity.EXTRA_VIDEO_ID, "bc-2001");
        Activity player = Robolectric.buildActivity(BrightcovePlayerActivity.class, intent).setup().get();
        assertNotNull(player.findViewById(R.id.brightcove_video_view));
    }

    @Test
    public void anExclusiveVideoIsRefusedWithoutSignIn() {
        Activity screen = openMedia();
        tapText(screen, "Full replay: Hawks v Rovers");
        Intent next = nextScreen(screen);
        assertNotNull(next);
        assertFalse(BrightcovePlayerActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("LandingActivity"));
        // The refused video's id must travel in the landing page's url extra. The assertion after
        // it checks that no player was queued behind the landing page.
        assertTrue(next.getStringExtra("WaflSSOLandingActivity Extra YC Url"),
                next.getStringExtra("WaflSSOLandingActivity Extra YC Url").contains("bc-2002"));
        assertEquals(null, nextScreen(screen));
    }

    @Test
    public void theLiveLinkShowsTheLiveFeedAndItsMediaButtonLeavesIt() {
        Activity screen = open("yc://feature/LIVE_MEDIA?title=Live&IncludeLiveMedia=true");
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("Live: Swans v Hawks, Round 4"));
        assertFalse(texts.toString(), texts.contains("Highlights: Hawks v Rovers, Round 1"));
        View live = screen.findViewById(R.id.media_titlebar_seg_r);
        assertTrue(live.isShown() && live.isSelected());
        // The switch's texts read on the bar; the selected one stands apart.
        TextView mediaButton = screen.findViewById(R.id.media_titlebar_seg_l);
        for (TextView button : new TextView[] {mediaButton, (TextView) live}) {
            // The text must contrast at least 3:1 with the pixel drawn at (3,3) of each button,
            // for both the selected and the unselected one.
            assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), Start.drawnPixel(button, 3, 3)) >= 3);
        }
        assertNotEquals(Start.drawnPixel(mediaButton, 3, 3), Start.drawnPixel(live, 3, 3));

        screen.findViewById(R.id.media_titlebar_seg_l).performClick();
        Intent media = nextScreen(screen);
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        // The default passed is true, so a missing extra fails the check; the Media button must
        // explicitly ask for the non-live feed.
        assertFalse(media.getBooleanExtra(MediaActivity.EXTRA_IS_LIVE, true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTaggedLinkShowsThePlayersMedia() {
        Activity screen = open("yc://feature/TAGGED_MEDIA?id=1201&title=Tess%20Morgan");
        List<String> texts = texts(screen);
        assertEquals("Tess Morgan", screen.getTitle().toString());
        assertTrue(texts.toString(), texts.contains("Morgan's three goals against the Rovers"));
        assertTrue(texts.toString(), texts.contains("Morgan signs on for two more seasons"));
        assertFalse(texts.toString(), texts.contains("Highlights: Hawks v Rovers, Round 1"));
    }

    @Test
    public void tappingPlayOnAnAudioThatFailedToLoadLoadsAndPlaysIt() {
        // As on a device, the player refuses calls its state does not allow (a new source while it
        // prepares or has failed).
        ShadowMediaPlayer[] device = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            device[0] = shadow;
        });
        DataSource track = DataSource.toDataSource("http://127.0.0.1:8765/audio/a5001.mp3");
        ShadowMediaPlayer.addMediaInfo(track, new ShadowMediaPlayer.MediaInfo(60000, -1)); // never prepares
        Activity screen = open("yc://feature/TAGGED_MEDIA?id=1202&title=Ruby%20Okafor");
        tapText(screen, "Okafor on her first season");
        Intent audio = nextScreen(screen);
        assertEquals(AudioActivity.class.getName(), audio.getComponent().getClassName());
        ActivityController<AudioActivity> player = Robolectric.buildActivity(AudioActivity.class, audio).setup();
        Start.settle();

        // The track is reachable now: tapping play loads it again and plays it, and the spinner goes.
        ShadowMediaPlayer.addMediaInfo(track, new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.get().findViewById(R.id.audio_button_play).performClick();
        Start.settle();
        assertEquals(ShadowMediaPlayer.State.STARTED, device[0].getState());
        assertFalse(player.get().findViewById(R.id.yinz_menu_activity_spinner_frame).isShown());
        // Pausing, stopping and destroying the activity lets it release its player before the next
        // test.
        player.pause().stop().destroy();
    }
}
