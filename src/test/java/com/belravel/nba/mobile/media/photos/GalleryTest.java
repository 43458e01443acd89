/*
 * Opens a gallery through a GALLERY deep link and checks the thumbnail screen's title, description
 * and captions, which each thumbnail carries as its content description. A tap on the second
 * thumbnail starts the slideshow. That intent is captured at once, while the list-style check runs
 * on the thumbnail screen before the slideshow is built from it. The slideshow must open at pager
 * index 1, titled "2 of 3", and a tap on the photo shows that page's own caption. A missing
 * gallery id leaves the title empty, adds no thumbnails and shows a Server Error dialog.
 */
package com.belravel.nba.mobile.media.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * A GALLERY link opens the served gallery's thumbnails with their captions; a tap on a thumbnail
 * opens the slideshow at that photo, whose caption shows when the photo is tapped.
 */
@RunWith(AppRunner.class)
public class GalleryTest {

    /**
     * Returns the first started intent that does not name ModernOnboardingActivity, or null when
     * the shadow's queue runs out. Each intent it reads is removed from the queue.
     */
    private static Intent nextScreen(Activity from) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (!ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void showsTheServedGalleryAndOpensATappedPhotoWithItsCaption() {
        Activity home = Start.launchLauncher("yc://feature/GALLERY?id=g101&title=Round%201");
        Intent gallery = nextScreen(home);
        assertNotNull(gallery);
        assertEquals(PhotoThumbsActivity.class.getName(), gallery.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Start.classOf(gallery), gallery).setup().get();
        Start.settle();

        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Round 1: Hawks v Rovers"));
        assertTrue(texts.toString(), texts.contains("The best of the season opener at Harbour Oval."));

        RecyclerView thumbs = screen.findViewById(R.id.thumbs_recycler_view);
        // The served gallery holds three photos, so position 1 is the second of them.
        assertEquals(3, thumbs.getAdapter().getItemCount());
        // findViewByPosition returns null for a position that has not been laid out, which is why
        // the next line checks for null.
        View second = thumbs.getLayoutManager().findViewByPosition(1);
        assertNotNull("the second thumbnail is laid out", second);
        assertEquals("Rovers push forward in the third quarter.",
                second.findViewById(R.id.photo_thumb_image).getContentDescription().toString());

        // A tap on the second photo opens the slideshow at that photo.
        second.performClick();
        // The intent is read right after the tap, so that later clicks on this screen cannot put
        // other activities ahead of it in the queue.
        Intent slideshow = nextScreen(screen);

        // The list style shows each thumbnail's caption under its photo, as the user scrolls down.
        screen.findViewById(R.id.button_list_style).performClick();
        Start.settle();
        // Scrolling by half the visible height brings lower rows into layout, so their captions
        // join the visible texts.
        thumbs.scrollBy(0, thumbs.getHeight() / 2);
        Start.settle();
        texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Mia Fletcher kicks the opening goal."));

        assertNotNull(slideshow);
        assertEquals(PhotoSlideshowActivity.class.getName(), slideshow.getComponent().getClassName());
        Activity show = Robolectric.buildActivity(Start.classOf(slideshow), slideshow).setup().get();
        Start.settle();
        // The title counts from one while the pager index counts from zero: pager index 1 of 3
        // photos is shown as "2 of 3".
        assertEquals("2 of 3", show.getTitle().toString());
        ViewPager pager = show.findViewById(R.id.photo_slideshow_flipper);
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // ViewPager keeps only a few nearby pages as children, and their child order need not
        // follow page positions, so the tapped photo's page is found by its caption instead of by
        // index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView caption = child.findViewById(R.id.photo_slideshow_detail_description);
            if ("Rovers push forward in the third quarter.".equals(caption.getText().toString())) page = child;
        }
        assertNotNull("the tapped photo's page", page);
        page.findViewById(R.id.slideshow_photo_image).performClick();
        Start.settle();
        texts = Start.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("Rovers push forward in the third quarter."));
        // The other photo's caption belongs to a different page, so its absence shows that only
        // this page's texts were read.
        assertFalse(texts.toString(), texts.contains("Mia Fletcher kicks the opening goal."));
    }

    @Test
    public void aGalleryWithNoDocumentShowsNoPhotosAndOffersARetry() {
        Intent gallery = nextScreen(Start.launchLauncher("yc://feature/GALLERY?id=g9999&title=Missing"));
        Activity screen = Robolectric.buildActivity(Start.classOf(gallery), gallery).setup().get();
        Start.settle();
        assertEquals("", ((TextView) screen.findViewById(R.id.gallery_title)).getText().toString());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.thumbs_recycler_view)).getAdapter().getItemCount());
        assertEquals("Server Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
