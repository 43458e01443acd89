/*
 * Reads the photos, title, start index and slideshow type from the intent, then builds a ViewPager
 * whose adapter inflates one page per photo and fills it with either the picture or the locked
 * notice. The window title follows the selected page as "n of total". Whether a page is locked is
 * decided by isLocked when the page is built, from the type, the page's index and the current
 * subscription state.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarPhoto;

import java.util.ArrayList;

/**
 * Full-screen pages of the cheerleader calendar's (or its gallery's) photos, swiped left and
 * right, opened at the tapped photo. Calendar photos from {@link CheerleaderCalendarActivity#MAX_PREVIEW_COUNT}
 * on are the paid part: without the subscription such a page shows a notice instead of the photo,
 * and tapping it offers the purchase.
 */
public class CheerleaderCalendarSlideshowActivity extends LoadingActivity {

    public enum CalendarSlideshowType {CALENDAR, GALLERY}

    /**
     * Senders must use these constants; the string values themselves are the intent keys.
     */
    public static final String EXTRA_PHOTOS = "Photo slideshow activity extra photos";
    public static final String EXTRA_TITLE = "photo slideshow activity extra title";
    public static final String EXTRA_START_INDEX = "phto slidehow activity extra start index";
    public static final String EXTRA_DATE = "photo slideshow activity extra date";
    public static final String EXTRA_SLIDESHOW_TYPE = "photo slideshow activity extra slideshow type";

    /**
     * Starts empty, so a missing photos extra gives a pager with no pages.
     */
    private ArrayList<CheerleaderCalendarPhoto> photos = new ArrayList<>();
    private CalendarSlideshowType type = CalendarSlideshowType.CALENDAR;
    private int startIndex;
    private String title;
    private ViewPager pager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getSerializableExtra(EXTRA_PHOTOS) != null) {
            photos = (ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_PHOTOS);
        }
        title = intent.getStringExtra(EXTRA_TITLE);
        // Clamped into the list: a requested 7 with five photos gives 4, and with no photos min
        // gives -1, which max raises to 0.
        startIndex = Math.max(0, Math.min(intent.getIntExtra(EXTRA_START_INDEX, 0), photos.size() - 1));
        try {
            // valueOf throws for a missing extra (null) or an unknown name; either way the
            // slideshow is treated as a calendar.
            type = CalendarSlideshowType.valueOf(intent.getStringExtra(EXTRA_SLIDESHOW_TYPE));
        } catch (RuntimeException e) {
            type = CalendarSlideshowType.CALENDAR;
        }
        // The fields are set before the base onCreate, so anything it calls already sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean loadRequired() {
        // Returns false: the pages are built only from what the intent carried.
        return false;
    }

    @Override
    protected boolean usesRefreshButton() {
        return false;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Analytics are filed under the calendar or the gallery according to the type.
        return type == CalendarSlideshowType.CALENDAR
                ? R.string.analytics_res_major_cheer_calendar : R.string.analytics_res_major_cheerleader_gallery;
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.cheerleader_calendar_slideshow_activity);
        pager = findViewById(R.id.cheerleader_calendar_slideshow_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageTitle(position);
            }
        });
        // No animation for the first page. Jumping to the page already current (0) triggers no
        // selection, so the title is also set directly.
        pager.setCurrentItem(startIndex, false);
        showPageTitle(startIndex);
    }

    private void showPageTitle(int position) {
        if (photos.isEmpty()) {
            // With no photos, the intent's title is shown, or an empty one.
            setTitle(TextUtils.isEmpty(title) ? "" : title);
        } else {
            // Pages are zero-based: position 0 of 12 photos shows "1 of 12".
            setTitle((position + 1) + " of " + photos.size());
        }
    }

    /** Whether this page's photo is withheld: a paid calendar photo without the subscription. */
    boolean isLocked(int position) {
        // Gallery pages are never locked; calendar pages from MAX_PREVIEW_COUNT on are locked
        // while the subscription is not authorized, checked each time a page is built.
        return type == CalendarSlideshowType.CALENDAR
                && position >= CheerleaderCalendarActivity.MAX_PREVIEW_COUNT
                && !SubscriptionManager.isSubscriptionAuthorized();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = inflate.inflate(R.layout.cheerleader_calendar_slideshow_page, container, false);
            ImageView image = page.findViewById(R.id.cheerleader_calendar_slideshow_image);
            View locked = page.findViewById(R.id.cheerleader_calendar_slideshow_locked);
            CheerleaderCalendarPhoto photo = photos.get(position);
            if (isLocked(position)) {
                image.setVisibility(View.GONE);
                locked.setVisibility(View.VISIBLE);
                locked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the notice hands the purchase to CheerleaderCalendarActivity,
                        // with this activity.
                        CheerleaderCalendarActivity.onBuyButtonPressed(CheerleaderCalendarSlideshowActivity.this);
                    }
                });
            } else {
                locked.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                // Prefers the full image and falls back to the thumbnail; with neither, the image
                // view stays empty.
                String url = TextUtils.isEmpty(photo.imageUrl) ? photo.thumbUrl : photo.imageUrl;
                if (!TextUtils.isEmpty(url)) {
                    Picasso.get().load(url).into(image);
                }
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned once the pager lets it go.
            container.removeView((View) object);
        }
    }
}
