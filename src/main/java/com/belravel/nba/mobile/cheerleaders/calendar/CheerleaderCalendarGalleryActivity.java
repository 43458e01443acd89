/*
 * Shows calendar photo thumbnails in a grid of three per row and up to 27 per page, with arrows to
 * move between pages. A segmented title bar switches to the calendar and video screens, and a sub
 * bar holds buy and info buttons. Gallery data comes from an intent extra, or from a parsed node
 * when loadRequired reports that none arrived; populate then splits the photos into pages and
 * builds the rows. Cached thumbnails are set at once, and the rest are fetched and matched back to
 * their ImageView through photoToView in onImageRetreived. Billing callbacks from
 * SubscriptionManager show result popups.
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
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.billing.Consts;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarPhoto;
import com.belravel.nba.mobile.cheerleaders.roster.CropData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheerleaderCalendarGalleryActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface
{
    /**
     * These keys are read in onCreate and reused in onClick when handing both data sets to the
     * sibling calendar and video screens.
     */
    public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";
    public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data"; 
    /**
     * Set in onCreate or loadWithNode, and read by populate to decide whether the photos need
     * paging.
     */
    private int gallery_photo_count;
    protected CheerleaderCalendarData galleryData, calendarData;
    /**
     * The list for the page on screen. The slideshow receives this same list, so a photo's index
     * in it is the start position.
     */
    private ArrayList<CheerleaderCalendarPhoto> showing_photos;
    private View buttonCenter, buttonLeft, buttonRight, buyButton, infoButton, pageLeft, pageRight;
    private Titlebar groupBar; 
    private ViewGroup rowsFrame;
    private Map<CheerleaderCalendarPhoto, ImageView> photoToView;
    /**
     * Built only when there are more than 27 photos. The paging handlers index it with
     * current_page - 1.
     */
    private ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page;

    /**
     * Nine rows of three thumbnails per page.
     */
    private static final int PAGE_MAX_THUMB_COUNT = 27; 
    /**
     * Both are 1-based; current_page ranges from 1 to page_count.
     */
    private int page_count = 1, current_page = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Extras are read and the billing listener is registered before super.onCreate, so these
        // fields are set before the base class's creation runs.
        Intent i = getIntent();
        if(i.hasExtra(EXTRA_GALLERY_DATA) && i.getSerializableExtra(EXTRA_GALLERY_DATA) != null)
        {
            // The extra must hold an ArrayList of photos. onClick passes galleryData itself, which
            // populate treats as such a list.
            this.galleryData = new CheerleaderCalendarData( (ArrayList<CheerleaderCalendarPhoto>) i.getSerializableExtra(EXTRA_GALLERY_DATA));
            gallery_photo_count = this.galleryData.size();
        }
        
        if ( i.hasExtra( EXTRA_CALENDAR_DATA ) && i.getSerializableExtra(EXTRA_CALENDAR_DATA) != null )
            this.calendarData = new CheerleaderCalendarData( (ArrayList<CheerleaderCalendarPhoto>) i.getSerializableExtra(EXTRA_CALENDAR_DATA));
        
        // Routes startBuyPageActivity and onPurchaseStateChanged to this screen.
        SubscriptionManager.setUserInterfaceListener( this );
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();
        
        // The default title is hidden because the segmented control takes the center of the bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        
        View nib = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null );
        
        this.titlebar.setCenterView(nib);
        buttonCenter = nib.findViewById(R.id.button_segmented_center);
        buttonLeft = nib.findViewById(R.id.button_segmented_left);
        buttonRight = nib.findViewById(R.id.button_segmented_right);
        
        buttonLeft.setOnClickListener(this);
        buttonCenter.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        
        // Marks the gallery as the current segment; clicking it again does nothing in onClick.
        buttonCenter.setSelected(true);
    }
    
    @Override
    protected void populateViews()
    {
        setContentView(R.layout.cheerleader_calendar_gallery_activity);
        View calSubBar = findViewById(R.id.calendar_sub_bar);
        this.buyButton = calSubBar.findViewById(R.id.calendar_sub_bar_buy);
        this.buyButton.setOnClickListener(this);
        this.infoButton = calSubBar.findViewById(R.id.calendar_sub_bar_info);
        this.infoButton.setOnClickListener(this);
        
        groupBar = (Titlebar)findViewById(R.id.cheerleader_calendar_group_bar);
        View gbContent = inflate.inflate(R.layout.titlebar_split_arrows, null);
        groupBar.setLeftView(gbContent);
        groupBar.setBackgroundResource(R.drawable.titlebar);
        
        pageLeft = gbContent.findViewById( R.id.titlebar_arrows_left );
        // Both arrows start hidden, and populate reveals them only when there is more than one
        // page.
        pageLeft.setVisibility(View.INVISIBLE);
        pageRight = gbContent.findViewById( R.id.titlebar_arrows_right );
        pageRight.setVisibility(View.INVISIBLE);
        
        rowsFrame = (ViewGroup)findViewById(R.id.calendar_gallery_thumbs_frame);
        
        photoToView = new HashMap<CheerleaderCalendarPhoto, ImageView>();
    }
    
    @Override
    protected boolean loadRequired()
    {
        // A load is needed only when no gallery extra arrived in onCreate.
        return this.galleryData == null;
    }
    
    @Override
    protected void loadWithNode(Node node)
    {
        this.galleryData = new CheerleaderCalendarData(node);
        // The page split in populate uses this count. It is also set in onCreate when galleryData
        // comes from the intent.
        gallery_photo_count = this.galleryData.size();
        DLog.v("Calendar photo count: " + gallery_photo_count ); 
    }

    @Override
    protected void populate()
    {
        // Paging starts above 27 photos, so exactly 27 stay on a single page.
        if(gallery_photo_count > PAGE_MAX_THUMB_COUNT)
        {
            // Rounds up: 60 photos gives 60 / 27 = 2 with remainder 6, so 3 pages.
            int page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
            if(gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0)
            {
                page_count++;
            }
            this.page_count = page_count;
            
            photos_for_page = divvyUpPhotos( this.galleryData, page_count, PAGE_MAX_THUMB_COUNT );
            // current_page keeps its value, which is 1 on the first populate.
            this.showing_photos = photos_for_page.get( current_page - 1 );

            setGroupTitle();
        }
        else
        {
            // With one page the whole list is shown and page_count is left as it is.
            this.showing_photos = this.galleryData;
        }
        
        populateRows( showing_photos ); 
        
        // The group bar and its arrows appear only with more than one page; otherwise the bar is
        // removed from the layout.
        if ( this.page_count > 1 ) 
        {
            this.groupBar.setVisibility(View.VISIBLE);
            pageLeft.setVisibility(View.VISIBLE);
            pageRight.setVisibility(View.VISIBLE);

            pageLeft.setOnClickListener(this);
            pageRight.setOnClickListener(this);
        }
        else
        {
            this.groupBar.setVisibility(View.GONE);
        }
        setGroupTitle();
    }
    
    private void populateRows( ArrayList<CheerleaderCalendarPhoto> photos )
    {
        // Clearing first makes a page change replace the rows instead of appending to them.
        rowsFrame.removeAllViews();
        
        //Create rows
        for(int i = 0; i < photos.size(); i += 3)
        {
            rowsFrame.addView(getThumbsRow( photos, i, photoToView ));    
        }
    }
    
    private View getThumbsRow(ArrayList<CheerleaderCalendarPhoto> photos, int startIndex, Map<CheerleaderCalendarPhoto, ImageView> photoToViewMap)
    {
        View row = inflate.inflate(R.layout.cheerleader_calendar_gallery_row, null);
        
        // Slots fill left, center, right; a slot past the end of the list is not touched.
        int[] imageIds = {R.id.calendar_image_left, R.id.calendar_image_center, R.id.calendar_image_right};
        
        for(int i = 0; i < 3; i++)
        {
            int imageViewId = imageIds[i];
            if(startIndex + i < photos.size())
            {
                CheerleaderCalendarPhoto photo = photos.get(startIndex+i);
                
                ImageView iv = (ImageView)row.findViewById(imageViewId);
                // A cached bitmap is applied now. Otherwise the fetch carries the photo as its
                // data, so onImageRetreived can find this view through the map.
                if(ImageCache.containsImageForUrl(photo.thumbUrl))
                {
                    Bitmap bitmap = ImageCache.cachedImageForUrl(photo.thumbUrl);
                    format.formatImageView( iv, bitmap );
                }
                else
                {
                    ImageCache.retreiveImage( this.mainHandler, photo.thumbUrl, this, photo);
                }
                // The map entry is added in both cases, and the tag lets onClick recognise the
                // view as a thumbnail.
                photoToViewMap.put(photo, iv);
                
                iv.setTag(photo);
                iv.setOnClickListener(this);
            }
        }
        
        return row;
    }
    
    private CropData thumbCrop; 
    private boolean resizeThumbs = false;    
    
    /**
     * Shows the 1-based page, for example "Group 2 of 3".
     */
    private void setGroupTitle()
    {
        this.groupBar.setCenterTitle("Group " + this.current_page + " of " + this.page_count);
    }
    
    /**
     * Fills max_groups lists in order, each with up to group_limit photos. group_index carries
     * over between groups, and a group ends when the index reaches a multiple of the limit. For 60
     * photos, 3 groups and a limit of 27, the groups hold indexes 0–26, 27–53 and 54–59. Groups
     * beyond the photos left are empty lists.
     */
    private ArrayList<ArrayList<CheerleaderCalendarPhoto>> divvyUpPhotos(ArrayList<CheerleaderCalendarPhoto> photos, int max_groups, int group_limit)
    {
        ArrayList<ArrayList<CheerleaderCalendarPhoto>> return_pictures = new ArrayList<ArrayList<CheerleaderCalendarPhoto>>(max_groups);
        
        int group_index = 0;
        for( int i1=0; i1<max_groups; i1++ ) 
        {
            ArrayList<CheerleaderCalendarPhoto> current_group_photos = new ArrayList<CheerleaderCalendarPhoto>(group_limit);
            
            while (group_index < photos.size())
            {
                current_group_photos.add(photos.get(group_index++));
                if (group_index % group_limit == 0)
                    break;
            }
            
            return_pictures.add( current_group_photos );
        }
        
        return return_pictures;
    }
    
    @Override
    public void onClick(View view)
    {
        if(view.equals(this.buttonLeft))
        {
            // The left and right segments replace this screen with the calendar or video screen,
            // passing along whichever data sets are present.
            Intent intent = new Intent(this, CheerleaderCalendarActivity.class);
            if ( this.galleryData != null ) 
                intent.putExtra( EXTRA_GALLERY_DATA, this.galleryData );
            
            if ( this.calendarData != null ) 
                intent.putExtra( EXTRA_CALENDAR_DATA, this.calendarData );
            
            NavigationManager.replaceTopActivity(this, intent);
        }
        else if(view.equals(this.buttonCenter))
        {
            return;
        }
        else if(view.equals(this.buttonRight))
        {
            Intent intent = new Intent(this, CheerleaderCalendarVideosActivity.class);
            if ( this.galleryData != null ) 
                intent.putExtra( EXTRA_GALLERY_DATA, this.galleryData );
            
            if ( this.calendarData != null ) 
                intent.putExtra( EXTRA_CALENDAR_DATA, this.calendarData );
            
            NavigationManager.replaceTopActivity(this, intent);
        }
        else if ( view.equals( pageLeft ) )
        {
            // The arrows do nothing at the first or last page, so decrementPage and incrementPage
            // can assume a valid neighbour exists.
            if ( current_page == 1 )
                return;
            
            decrementPage();
        }
        else if ( view.equals( pageRight ) )
        {
            if ( current_page == page_count) 
                return;
            
            incrementPage();
        }
        else if ( view.equals(this.buyButton) )
        {
            // Buy and info reuse static helpers on CheerleaderCalendarActivity, so all calendar
            // screens share that behaviour.
            CheerleaderCalendarActivity.onBuyButtonPressed( this );
        }
        else if ( view.equals(this.infoButton) )
        {
            CheerleaderCalendarActivity.launchInfoPage( this );
        }
        else if(view.getTag() instanceof CheerleaderCalendarPhoto)
        {
            // The tag was set to the photo in getThumbsRow.
            CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto)view.getTag();

            Intent intent = new Intent(this, CheerleaderCalendarSlideshowActivity.class);
            // The slideshow gets only the current page's list, and the start index is the photo's
            // position in it. These key strings are passed as written and must match what the
            // slideshow reads.
            intent.putExtra("Photo slideshow activity extra photos", showing_photos );
            intent.putExtra("photo slideshow activity extra title", "Cheerleaders");
            intent.putExtra("phto slidehow activity extra start index", showing_photos.indexOf(photo));
            intent.putExtra("photo slideshow activity extra date", "");

            intent.putExtra( "photo slideshow activity extra slideshow type", CheerleaderCalendarSlideshowActivity.CalendarSlideshowType.GALLERY.name() );

            super.startActivity(intent);
        }
        else
        {
            // Any other view, such as base title bar controls, is handled by the base class.
            super.onClick(view);
        }
    }

    @Override
    public synchronized void onImageRetreived( String url, Bitmap bitmap, Object data)
    {
        CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto)data;
        if(photoToView.containsKey(photo))
        {
            ImageView imgView = photoToView.get(photo);
            format.formatImageView( imgView, bitmap );
        }
    }
    
    /**
     * The caller has already checked the page bounds. State changes first, then the rows and title
     * are rebuilt on the UI thread.
     */
    private void decrementPage()
    {
        this.current_page--;
        this.showing_photos = this.photos_for_page.get( this.current_page - 1 );
        runOnUiThread( new Runnable(){ public void run( )
        {
            populateRows( showing_photos ); 
            setGroupTitle();
        }});
    }
    
    /**
     * Mirrors decrementPage for the next page; onClick checks the upper bound before calling it.
     */
    private void incrementPage()
    {
        this.current_page++;
        this.showing_photos = this.photos_for_page.get( this.current_page - 1 );
        runOnUiThread( new Runnable(){ public void run( )
        {
            populateRows( showing_photos ); 
            setGroupTitle();
        }});
    }


    @Override
    public void startBuyPageActivity( PendingIntent ip, Intent intent )
    {
        try {
            // Launches the billing page from the pending intent supplied by SubscriptionManager.
            // If sending fails, the user gets a popup.
            startIntentSender( ip.getIntentSender(), intent, 0, 0, 0 );
        } catch (IntentSender.SendIntentException e) {
            Popup.popup( this, "Problem Launching Billing Page", "There was a problem launching the Google Play billing page for this subscription offering.  Please try again later." );
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseStateChanged( Consts.PurchaseState purchaseState )
    {
        // Only these four states produce a popup; any other state returns silently.
        switch( purchaseState )
        {
            case PURCHASED:
                Popup.popup( this, "Purchase Successful", "You have successfully purchased the calendar subscription." ); 
                break;
            case CANCELED:
                Popup.popup( this, "Purchase Cancelled", "You have canceled the calendar subscription purchase and will not be charged." );
                break;
            case REFUNDED: 
                Popup.popup( this, "Purchase Refunded", "Your calendar subscription purchase was recently refunded.  You should still have access to the calendar content until the end of the billing cycle." );
                break;
            case EXPIRED: 
                Popup.popup( this, "Purchase Expired", "Your calendar subscription has expired and you have opted out of renewal.  You can repurchase the subscription at any time." );
                break;
            default:
                return;
        }
    }
    

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_cheerleader_gallery;
    }
    
    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_CHEERLEADER_GALLERY;
    }        
    
    @Override
    protected boolean usesRefreshButton()
    {
        // Enables the base class's refresh button on this screen.
        return true;
    }
}
