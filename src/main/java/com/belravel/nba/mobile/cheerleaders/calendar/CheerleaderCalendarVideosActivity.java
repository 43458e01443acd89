/*
 * Shows a calendar's videos as tappable thumbnail rows, split into groups of up to fifty, and
 * plays a tapped video only if it is among the first three or a subscription is authorized.
 * onCreate keeps the serialized gallery and calendar extras and registers this screen as the
 * billing listener. Loading fills videoData from the first group of the fetched media node, and
 * populate() then splits that list into pages and builds the rows for the current one. Thumbnails
 * come from the image cache at once or arrive later through onImageRetreived, which finds the
 * target view through videoToView. The segmented title buttons replace this screen with the
 * sibling calendar or gallery screen, passing along whichever extras were received.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.billing.Consts;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.cheerleaders.roster.CropData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheerleaderCalendarVideosActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface {

    public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";
    public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";

    /**
     * Kept only so they can be forwarded as extras when the user switches to a sibling screen;
     * null when the launching intent did not carry them.
     */
    protected CheerleaderCalendarData galleryData;
    protected CheerleaderCalendarData calendarData;
    protected ArrayList<MediaItem> videoData;

    /**
     * One-based page counters; populate and the arrow handlers keep current_page between 1 and
     * page_count, and page N is items_for_page index N-1.
     */
    private int page_count = 1;
    private int current_page = 1;
    private ArrayList<ArrayList<MediaItem>> items_for_page;
    private ArrayList<MediaItem> showing_items;

    private View buttonLeft;
    private View buttonCenter;
    private View buttonRight;

    private Titlebar groupBar;
    private View pageLeft;
    private View pageRight;

    private View buyButton;
    private View infoButton;

    private ViewGroup rowsFrame;

    /**
     * Maps each built item to its thumbnail so an image that finishes loading later can be drawn
     * into the right view.
     */
    private Map<MediaItem, ImageView> videoToView;

    private CropData thumbCrop;
    private boolean resizeThumbs = false;

    private int gallery_photo_count;

    /**
     * Size of one group; only lists longer than this get the group bar and paging arrows.
     */
    private static final int PAGE_MAX_THUMB_COUNT = 50;

    @Override
    protected void onCreate(Bundle bundle) {
        // The extras are read and the billing listener is registered before super.onCreate, so
        // these fields are already set for any work that follows in the base class.
        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_GALLERY_DATA) && intent.getSerializableExtra(EXTRA_GALLERY_DATA) != null) {
            galleryData = new CheerleaderCalendarData((ArrayList) intent.getSerializableExtra(EXTRA_GALLERY_DATA));
        }
        if(intent.hasExtra(EXTRA_CALENDAR_DATA) && intent.getSerializableExtra(EXTRA_CALENDAR_DATA) != null) {
            calendarData = new CheerleaderCalendarData((ArrayList) intent.getSerializableExtra(EXTRA_CALENDAR_DATA));

        }

        SubscriptionManager.setUserInterfaceListener(this);
        super.onCreate(bundle);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View titleView = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null);
        titlebar.setCenterView(titleView);
        buttonCenter = titleView.findViewById(R.id.button_segmented_center);
        buttonLeft = titleView.findViewById(R.id.button_segmented_left);
        buttonRight = titleView.findViewById(R.id.button_segmented_right);

        buttonLeft.setOnClickListener(this);
        buttonCenter.setOnClickListener(this);
        buttonRight.setOnClickListener(this);

        // The right segment is this video screen, so it starts selected; its click branch in
        // onClick takes no action.
        buttonRight.setSelected(true);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.cheerleader_calendar_videos_activity);

        View sub_bar = findViewById(R.id.calendar_sub_bar);
        buyButton = sub_bar.findViewById(R.id.calendar_sub_bar_buy);
        infoButton = sub_bar.findViewById(R.id.calendar_sub_bar_info);

        buyButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        groupBar = (Titlebar) findViewById(R.id.cheerleader_calendar_group_bar);
        View groupView = inflate.inflate(R.layout.titlebar_split_arrows, null);
        groupBar.setLeftView(groupView);
        groupBar.setBackgroundResource(R.drawable.titlebar);
        pageLeft = groupView.findViewById(R.id.titlebar_arrows_left);
        // The arrows start hidden and without click listeners; populate() shows them and attaches
        // listeners only when there is more than one page.
        pageLeft.setVisibility(View.INVISIBLE);
        pageRight = groupView.findViewById(R.id.titlebar_arrows_right);
        pageRight.setVisibility(View.INVISIBLE);

        rowsFrame = (ViewGroup) findViewById(R.id.calendar_video_thumbs_frame);
        videoToView = new HashMap<MediaItem, ImageView>();
    }


    @Override
    protected boolean loadRequired() {
        // Once videoData has been set by loadWithNode, it is not loaded again.
        return videoData == null;
    }

    @Override
    protected void loadWithNode(Node node) {
        MediaData mediaData = new MediaData(node);
        // Only the first group of the media data is used; with no groups the list is empty, giving
        // zero rows and a single page.
        if(mediaData.size() > 0) {
            videoData = (ArrayList<MediaItem>) mediaData.get(0);
        } else {
            videoData = new ArrayList<MediaItem>();
        }
        gallery_photo_count = videoData.size();
        DLog.v("Calendar VIDEO count: "+gallery_photo_count);
    }

    @Override
    protected void populate() {
        // Page count is the ceiling of count over fifty: 120 videos give 120/50 = 2 with remainder
        // 20, so 3 pages. Exactly 50 videos fail this test and show as one page without splitting.
        if(gallery_photo_count > PAGE_MAX_THUMB_COUNT) {
            page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
            if(gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0) {
                page_count++;
            }
            items_for_page = divvyUpPhotos(videoData, page_count, PAGE_MAX_THUMB_COUNT);
            // current_page is one-based, hence the minus one.
            showing_items = items_for_page.get(current_page-1);
            setGroupTitle();
        } else {
            showing_items = videoData;
        }

        populateRows(showing_items);

        if(page_count > 1) {
            groupBar.setVisibility(View.VISIBLE);
            pageLeft.setVisibility(View.VISIBLE);
            pageRight.setVisibility(View.VISIBLE);
            pageLeft.setOnClickListener(this);
            pageRight.setOnClickListener(this);
        } else {
            groupBar.setVisibility(View.GONE);
        }
        setGroupTitle();
    }

    private void populateRows(ArrayList<MediaItem> itemData) {
        // Rows are rebuilt from scratch on every page change, so the frame holds only the current
        // page's items.
        rowsFrame.removeAllViews();
        for(int i=0; i < itemData.size(); i++) {
            rowsFrame.addView(getThumbRow(itemData.get(i), videoToView));
        }
    }

    private View getThumbRow(MediaItem item, Map<MediaItem, ImageView> videoToView) {

        View row = inflate.inflate(R.layout.cheerleader_calendar_cover_row, null);
        ImageView calendarCoverImage = (ImageView) row.findViewById(R.id.calendar_cover_image);

        String imageUrl = item.featureImageUrl;
        // A cached bitmap is drawn and anti-aliased right away. Otherwise the item is passed as
        // the tag of an async fetch, and onImageRetreived uses it to look up this view.
        if(ImageCache.containsImageForUrl(imageUrl)) {
            Bitmap i = ImageCache.cachedImageForUrl(imageUrl);
            format.formatImageView(calendarCoverImage, i);
            LogoFactory.antiAliasLogo(calendarCoverImage);
        } else {
            ImageCache.retreiveImage(mainHandler, imageUrl, this, item);
        }

        // Add it to the video->view map
        videoToView.put(item, calendarCoverImage);
        // The tag lets onClick recognise a thumbnail and find which video was tapped.
        calendarCoverImage.setTag(item);
        calendarCoverImage.setOnClickListener(this);
        return row;
    }

    private void setGroupTitle() {
        String title;
        title = "Group "+current_page+" of "+page_count;

        groupBar.setCenterTitle(title);
    }

    /**
     * Fills pages in order with one running index, closing a page whenever the index reaches a
     * multiple of itemsPerPage. For 120 items, 3 pages and 50 per page, the pages hold items 0 to
     * 49, 50 to 99 and 100 to 119. If pageCount is larger than needed, the trailing pages stay
     * empty.
     */
    private ArrayList<ArrayList<MediaItem>> divvyUpPhotos(ArrayList<MediaItem> images, int pageCount, int itemsPerPage) {
        ArrayList<ArrayList<MediaItem>> grouped = new ArrayList<ArrayList<MediaItem>>(pageCount);

        int i=0;
        for(int p=0; p < pageCount; p++) {
            ArrayList<MediaItem> items_per_page = new ArrayList<MediaItem>(itemsPerPage);
            while(i < images.size()) {
                items_per_page.add(images.get(i));
                i++;
                if(i % itemsPerPage == 0) {
                    break;
                }
            }
            grouped.add(items_per_page);
        }
        return grouped;
    }

    @Override
    public void onClick(View view) {
        if(view.equals(buttonLeft)) {
            Intent intent = new Intent(this, CheerleaderCalendarActivity.class);
            if(galleryData != null) intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            if(calendarData != null) intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);

            // Both segment switches replace this screen rather than stacking a new one, and
            // forward only the extras that are non-null.
            NavigationManager.replaceTopActivity(this, intent);
        } else if(view.equals(buttonCenter)) {
            Intent intent = new Intent(this, CheerleaderCalendarGalleryActivity.class);
            if(galleryData != null) intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            if(calendarData != null) intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);

            NavigationManager.replaceTopActivity(this, intent);

        } else if(view.equals(buttonRight)) {

        } else if(view.equals(pageLeft)) {
            // These guards keep current_page in range before stepping, so the page lists are never
            // indexed outside their bounds.
            if(current_page == 1) {
                return;
            }
            decrementPage();
        } else if(view.equals(pageRight)) {
            if(current_page == page_count) {
                return;
            }
            incrementPage();
        } else if(view.equals(buyButton)) {
            CheerleaderCalendarActivity.onBuyButtonPressed(this);
        } else if(view.equals(infoButton)) {
            CheerleaderCalendarActivity.launchInfoPage(this);
        } else {
            if(view.getTag() instanceof MediaItem) {
                MediaItem item = (MediaItem) view.getTag();
                if(item == null) return;

                // The position is taken in the full video list, not the current page, so only the
                // first three videos overall (indexes 0, 1 and 2) play without a subscription. An
                // item not found in the list does nothing.
                int index = videoData.indexOf(item);
                if(index == -1) {
                    return;
                }

                // Only the first three videos are free
                if(index >= 3 && !SubscriptionManager.isSubscriptionAuthorized()) {
                    // Tell the user the calendar must be purchased
                    Popup.popup(this, "Not Authorized", "To view this video you must purchase this calendar.");

                } else {
                    MediaActivity.playMediaItem(this, item, getResources().getString(R.string.analytics_res_major_video_vod));
                }

            } else {
                // Views that are none of the above and carry no MediaItem tag go to the base class
                // handler.
                super.onClick(view);
            }
        }

    }

    @Override
    public synchronized void onImageRetreived(String imageUrl, Bitmap bitmap, Object tag) {
        MediaItem item = (MediaItem) tag;
        if(videoToView.containsKey(item)) {
            format.formatImageView(videoToView.get(item), bitmap);
        }
    }

    private void decrementPage() {
        // The page index changes here, and the rows and title are then rebuilt on the UI thread
        // from showing_items.
        current_page--;
        showing_items = items_for_page.get(current_page-1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_items);
                setGroupTitle();
            }
        });
    }

    private void incrementPage() {
        current_page++;
        showing_items = items_for_page.get(current_page-1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_items);
                setGroupTitle();
            }
        });
    }

    @Override
    public void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
        try {
            startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Popup.popup(this, "Problem Launching Billing Page", "There was a problem launching the Google Play billing page for this subscription offering.  Please try again later.");
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseStateChanged(Consts.PurchaseState purchaseState) {
        // Only purchased, canceled, refunded and expired states tell the user anything; any other
        // state is ignored.
        switch(purchaseState) {

            case PURCHASED:
                Popup.popup(this, "Purchase Successful", "You have successfully purchased the calendar subscription.");
                break;

            case CANCELED:
                Popup.popup(this, "Purchase Cancelled", "You have canceled the calendar subscription purchase and will not be charged.");
                break;

            case REFUNDED:
                Popup.popup(this, "Purchase Refunded", "Your calendar subscription purchase was recently refunded.  You should still have access to the calendar content until the end of the billing cycle.");
                break;

            case EXPIRED:
                Popup.popup(this, "Purchase Expired", "Your calendar subscription has expired and you have opted out of renewal.  You can repurchase the subscription at any time.");
                break;

            default:
                // Do nothing.
                break;
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_cheerleader_media;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_CHEERLEADER_MEDIA;
    }

    @Override
    protected boolean usesRefreshButton() {
        // Tells the base screen that this activity uses the refresh button.
        return true;
    }

}
