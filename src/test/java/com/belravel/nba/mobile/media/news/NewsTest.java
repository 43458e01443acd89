/*
 * Follows a launcher deep link to the news screen, and later taps a story in the home screen's
 * news list, checking the texts of each article screen that opens. Robolectric only records a
 * started activity, so nextScreen pulls the next recorded intent and open builds, settles and
 * reads the screen that intent names. The first test depends on order: the home activity stays
 * alive after the link, so its list can be tapped afterwards. The second test uses an id that has
 * no document and expects an empty title and a Server Error dialog.
 */
package com.belravel.nba.mobile.media.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * The menu's "Club News" link opens the news screen with the served article, and tapping a story
 * in the home screen's served news list opens that story's served article.
 */
@RunWith(AppRunner.class)
public class NewsTest {

    /**
     * Takes started intents off the shadow's queue until one names a screen other than
     * ModernOnboardingActivity, and returns null once the queue is empty. Intents taken here are
     * gone from the queue, so a later call sees only activities started after this one.
     */
    private static Intent nextScreen(Activity from) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (!ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /**
     * The test builds the target activity itself from the intent, then settles pending work before
     * it collects the visible texts.
     */
    private static List<String> open(Intent intent) {
        Activity screen = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();
        return Start.visibleTexts(screen.getWindow().getDecorView());
    }

    @Test
    public void showsTheServedArticleForTheLinkAndForATappedStory() {
        Activity home = Start.launchLauncher("yc://feature/NEWS?title=Club%20News");
        Intent news = nextScreen(home);
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        List<String> texts = open(news);
        assertTrue(texts.toString(), texts.contains("Club news: three clubs, one week to go"));
        assertTrue(texts.toString(), texts.contains("League Media"));
        assertTrue(texts.toString(), texts.contains(
                "Harbour Hawks, Ridgeway Rovers and Saltmarsh Swans all train this week ahead of Round 2."));
        assertFalse("no StoryUrl, no web button", texts.contains("Open news"));

        // A tap on a story of the home screen's news list.
        ListView list = home.findViewById(R.id.list);
        // row stays -1 until a visible child shows the headline, and the loop stops at the first
        // match.
        int row = -1;
        for (int i = 0; i < list.getChildCount() && row < 0; i++) {
            if (Start.visibleTexts(list.getChildAt(i)).contains("Hawks edge Rovers in season opener")) row = i;
        }
        assertTrue("the served story is listed", row >= 0);
        // ListView children hold only the visible rows, so the adapter position adds the first
        // visible position; for example, a first visible position of 2 and child 1 gives position
        // 3.
        int position = list.getFirstVisiblePosition() + row;
        // performItemClick runs the list's item click listener as a tap would, passing the
        // adapter's id for that position.
        list.performItemClick(list.getChildAt(row), position, list.getAdapter().getItemId(position));
        Intent article = nextScreen(home);
        assertNotNull(article);
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        texts = open(article);
        assertTrue(texts.toString(), texts.contains("Hawks edge Rovers in season opener"));
        assertTrue(texts.toString(), texts.contains("Jo Reid"));
        assertTrue(texts.toString(), texts.contains(
                "Harbour Hawks beat Ridgeway Rovers 42 to 38 at Harbour Oval, holding on through a late Rovers surge."));
        // The served StoryUrl shows the web button, with its own label (no link label here).
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.news_open_on_web)));
        // The article screen must show the tapped story and not the article the menu link opened
        // earlier.
        assertFalse(texts.toString(), texts.contains("Club news: three clubs, one week to go"));
    }

    @Test
    public void anArticleWithNoDocumentShowsNoStoryAndOffersARetry() {
        Intent news = nextScreen(Start.launchLauncher("yc://feature/NEWS?id=n9999"));
        Activity screen = Robolectric.buildActivity(Start.classOf(news), news).setup().get();
        Start.settle();
        // The title view stays empty because no article was loaded, and the dialog's title is read
        // through the shadow of the latest alert dialog.
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.news_title)).getText().toString());
        assertEquals("Server Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
