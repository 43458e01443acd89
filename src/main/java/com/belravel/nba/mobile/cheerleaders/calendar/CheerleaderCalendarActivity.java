/*
 * Shows the calendar photos as a paged grid of thumbnails and drives the prompts for the calendar
 * subscription purchase. onCreate takes the photo lists from intent extras when they are present;
 * otherwise loadWithNode builds calendarData from a loaded node. populate then splits the photos
 * into pages of at most twenty, and populateRows lays out the current page as one cover row
 * followed by rows of two. Thumbnails not yet in ImageCache are fetched asynchronously and matched
 * back to their ImageView through photoToView. One onClick routes taps to the gallery and videos
 * screens, the page arrows, the slideshow, the info page and the purchase flow, whose outcomes
 * come back through SubscriptionManager callbacks.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.Activity;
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
import com.belravel.nba.mobile.web.WebActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ImageCacheListener so thumbnail fetches report back to onImageRetreived, and
 * BillingUserInterface so SubscriptionManager can open the buy page and report purchase state
 * here.
 */
public class CheerleaderCalendarActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface{

	public static final int MAX_PREVIEW_COUNT = 3;
	public static boolean FEATURE_ENABLED;
	
	protected CheerleaderCalendarData galleryData;
	protected CheerleaderCalendarData calendarData;
	
	private View infoButton;
	private View buyButton;
	private CropData thumbCrop;
	private Titlebar groupBar;
	private View pageLeft;
	private View pageRight;
	private ViewGroup rowsFrame;
	private View buttonRight;
	private View buttonCenter;
	private View buttonLeft;

	/**
	 * Both counters are 1-based. page_count stays 1 unless populate finds more than
	 * PAGE_MAX_THUMB_COUNT photos, and current_page indexes photos_for_page as current_page - 1.
	 */
	private int page_count = 1;
	private int current_page = 1;
	
	/**
	 * Built by divvyUpPhotos only when paging is active; the arrows that read it get listeners
	 * only in that same case.
	 */
	private ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page;
	/**
	 * The list currently laid out. It is also handed to the slideshow, so the start index is a
	 * position on this page.
	 */
	private ArrayList<CheerleaderCalendarPhoto> showing_photos;
	/**
	 * Maps each laid-out photo to its ImageView so a late thumbnail download can find its view.
	 * Lookups rely on the equals and hashCode of CheerleaderCalendarPhoto.
	 */
	private Map<CheerleaderCalendarPhoto, ImageView> photoToView;
	
	public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";
	public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";
	
	private boolean resizeThumbs = false;
	private static final int PAGE_MAX_THUMB_COUNT = 20;
	/**
	 * Makes populate show the purchase prompt only on its first run in this instance.
	 */
	private boolean prompted_user;

	/**
	 * Count of calendarData photos; populate uses it to decide whether to page.
	 */
	private int gallery_photo_count;
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheer_calendar;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_CALENDAR;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	@Override
	protected void onCreate(Bundle bundle){
		
		// Extras are read before super.onCreate, so calendarData is already set if loadRequired is
		// consulted. A null extra is treated the same as a missing one.
		Intent i = getIntent();
		if(i.hasExtra(EXTRA_GALLERY_DATA)
			&& i.getSerializableExtra(EXTRA_GALLERY_DATA) != null){
			@SuppressWarnings("unchecked")
			ArrayList<CheerleaderCalendarPhoto> list = (ArrayList<CheerleaderCalendarPhoto>)i.getSerializableExtra(EXTRA_GALLERY_DATA);
			galleryData = new CheerleaderCalendarData(list);
		}
		if(i.hasExtra(EXTRA_CALENDAR_DATA)
			&& i.getSerializableExtra(EXTRA_CALENDAR_DATA) != null){
			@SuppressWarnings("unchecked")
			ArrayList<CheerleaderCalendarPhoto> list = (ArrayList<CheerleaderCalendarPhoto>)i.getSerializableExtra(EXTRA_CALENDAR_DATA);
			calendarData = new CheerleaderCalendarData(list);
			gallery_photo_count = calendarData.size();
		}
		
		// Registers this activity to receive buy-page and purchase-state callbacks from
		// SubscriptionManager.
		SubscriptionManager.setUserInterfaceListener(this);
		super.onCreate(bundle);
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The segmented control takes the title's place, and all three segments share this
		// activity's onClick.
		View centerView = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null);
		this.titlebar.setCenterView(centerView );
		this.buttonCenter = centerView.findViewById(R.id.button_segmented_center);
		this.buttonLeft = centerView.findViewById(R.id.button_segmented_left);
		this.buttonRight = centerView.findViewById(R.id.button_segmented_right);
		this.buttonLeft.setOnClickListener(this);
		this.buttonCenter.setOnClickListener(this);
		this.buttonRight.setOnClickListener(this);
	}

	@Override
	protected void populateViews() {
		
		setContentView(R.layout.cheerleader_calendar_activity);
		
		View subBar = findViewById(R.id.calendar_sub_bar);
		buyButton = subBar.findViewById(R.id.calendar_sub_bar_buy);
		buyButton.setOnClickListener(this);
		infoButton = subBar.findViewById(R.id.calendar_sub_bar_info);
		infoButton.setOnClickListener(this);
		
		groupBar = (Titlebar) findViewById(R.id.cheerleader_calendar_group_bar);
		View left = inflate.inflate(R.layout.titlebar_split_arrows, null);
		groupBar.setLeftView(left);
		groupBar.setBackgroundResource(R.drawable.titlebar);
		pageLeft = left.findViewById(R.id.titlebar_arrows_left);
		// The arrows start hidden; populate shows them only when there is more than one page.
		pageLeft.setVisibility(View.INVISIBLE);
		pageRight = left.findViewById(R.id.titlebar_arrows_right);
		pageRight.setVisibility(View.INVISIBLE);
		
		rowsFrame = (ViewGroup)findViewById(R.id.calendar_thumbs_frame);
		
		// Created here so that getCoverRow and getThumbsRow always have a map to fill.
		photoToView = new HashMap<CheerleaderCalendarPhoto, ImageView>();
		
	}

	@Override
	protected boolean loadRequired() {
		// A load is needed only when no calendar list came through the intent.
		return (calendarData == null);
	}

	@Override
	protected void loadWithNode(Node node) {
		calendarData = new CheerleaderCalendarData(node);
		gallery_photo_count = calendarData.size();		
		DLog.v("Calendar photo count: " + gallery_photo_count);
	}

	@Override
	protected void populate() {
		
		// Example: 45 photos gives 45 / 20 = 2 with remainder 5, so page_count becomes 3. Exactly
		// 20 photos skips paging and shows a single page.
		if(gallery_photo_count > PAGE_MAX_THUMB_COUNT){
			page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
			if(gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0){
				page_count ++;
			}
			photos_for_page = divvyUpPhotos(calendarData, page_count, PAGE_MAX_THUMB_COUNT);
			showing_photos = photos_for_page.get(current_page - 1);
			setGroupTitle();
			
		}else{
			
			// calendarData is itself the photo list, so with a single page it is shown directly.
			showing_photos = calendarData;
		}
		
		populateRows(showing_photos);
		
		if(page_count > 1){
			groupBar.setVisibility(View.VISIBLE);
			pageLeft.setVisibility(View.VISIBLE);
			pageLeft.setOnClickListener(this);
			pageRight.setVisibility(View.VISIBLE);
			pageRight.setOnClickListener(this);
		}else{
			groupBar.setVisibility(View.GONE);
		}
		
		// With a single page this sets "Group 1 of 1" on the hidden bar.
		setGroupTitle();
		
		if(!prompted_user){
			prompted_user = true;
			
			// Passing false means an already subscribed user sees no popup here. Other users get
			// either the buy dialog or the not-supported notice.
			onBuyButtonPressed(this, false);
			
		}
	}

	private void populateRows(ArrayList<CheerleaderCalendarPhoto> photos) {
		
		// Clearing the frame first lets page changes rebuild it from scratch.
		rowsFrame.removeAllViews();
			
		//add one of the large top cells
		if(photos.size() > 0){
			CheerleaderCalendarPhoto firstPhoto = photos.get(0);
			View row = getCoverRow(firstPhoto, photoToView);
			rowsFrame.addView(row);
		}
		
		// Photos after the cover go two per row, starting at index 1. With 6 photos the rows hold
		// (1,2), (3,4) and (5), and the right cell of the last row is left empty.
		for(int i=1; i<photos.size(); i=i+2){

			View row = getThumbsRow(photos, i, photoToView);
			rowsFrame.addView(row);
		}
	}

	private View getCoverRow(CheerleaderCalendarPhoto photo, Map<CheerleaderCalendarPhoto, ImageView> photoToView){
		
		View row = inflate.inflate(R.layout.cheerleader_calendar_cover_row, null);
		ImageView coverImage = (ImageView)row.findViewById(R.id.calendar_cover_image);
		
		// A cached bitmap is shown at once. Otherwise the fetch starts with the photo as its tag,
		// which onImageRetreived uses to find this view.
		if(ImageCache.containsImageForUrl(photo.thumbUrl)){
			Bitmap bitmap = ImageCache.cachedImageForUrl(photo.thumbUrl);
			format.formatImageView(coverImage, bitmap);
			
		}else{
			ImageCache.retreiveImage(mainHandler, photo.thumbUrl, this, photo);
		}
		
		photoToView.put(photo, coverImage);
		
		coverImage.setTag(photo);
		coverImage.setOnClickListener(this);
		return row;
	}
	
	private View getThumbsRow(ArrayList<CheerleaderCalendarPhoto> photos, int index, Map<CheerleaderCalendarPhoto, ImageView> photoToView){
		
		View row = inflate.inflate(R.layout.cheerleader_calendar_row, null);
		
		// The left and right cells take index and index + 1. When there is no second photo, the
		// right ImageView gets no image, tag or listener.
		int[] ids = new int[]{R.id.calendar_image_left, R.id.calendar_image_right};
		
		for(int i=0; i<ids.length; i++){
			
			int currentId =ids[i];
			int photoIndex = index+i;
			if(photoIndex < photos.size()){

				CheerleaderCalendarPhoto photo = photos.get(index+i);
				
				ImageView iv = (ImageView)row.findViewById(currentId);
				if(ImageCache.containsImageForUrl(photo.thumbUrl)){
					
					Bitmap bitmap = ImageCache.cachedImageForUrl(photo.thumbUrl);
					format.formatImageView(iv, bitmap);
					
				}else{
					ImageCache.retreiveImage(mainHandler, photo.thumbUrl, this, photo);
				}
				photoToView.put(photo, iv);
				iv.setTag(photo);
				iv.setOnClickListener(this);
				
			}
		}
		
		return row;
	}
	
	/**
	 * Fills page_count lists in order. element_index runs across all pages, so each inner loop
	 * stops when the overall index reaches a multiple of page_max or when the photos run out. With
	 * 45 photos, 3 pages and a max of 20, the pages hold 20, 20 and 5 photos. Any page beyond what
	 * the photos fill stays empty.
	 */
	private ArrayList<ArrayList<CheerleaderCalendarPhoto>> divvyUpPhotos(ArrayList<CheerleaderCalendarPhoto> photos, int page_count, int page_max){

		ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page = new ArrayList<ArrayList<CheerleaderCalendarPhoto>>(page_count);
		
		int element_index = 0;
		
		for(int i=0; i<page_count; i++){
			
			ArrayList<CheerleaderCalendarPhoto> page = new ArrayList<CheerleaderCalendarPhoto>(page_max);
			while(true){

				if(element_index >= photos.size()){
					break;
				}
				page.add(photos.get(element_index));
				element_index ++;
				if(element_index % page_max == 0){
					break;
				}
			}
			
			photos_for_page.add(page);
		}
		
		return photos_for_page;
	}
	
	private void setGroupTitle() {
		// Builds the 1-based label, e.g. "Group 2 of 3".
		String title = "Group "+current_page+" of "+page_count;
		groupBar.setCenterTitle(title);
	}

	@Override
	public void onClick(View v) {
		// The left segment is this screen, so tapping it does nothing.
		if(v.equals(buttonLeft)){
			return;
		}else if(v.equals(buttonCenter)){
			// Both photo lists are passed on when present, so the next screen receives the same
			// data this one holds.
			Intent i = new Intent(this, CheerleaderCalendarGalleryActivity.class);
			if(galleryData != null){
				i.putExtra(EXTRA_GALLERY_DATA, galleryData);
			}
			if(calendarData != null){
				i.putExtra(EXTRA_CALENDAR_DATA, calendarData);
			}
			NavigationManager.replaceTopActivity(this, i);
			
		}else if(v.equals(buttonRight)){
			
			Intent i = new Intent(this, CheerleaderCalendarVideosActivity.class);
			if(galleryData != null){
				i.putExtra(EXTRA_GALLERY_DATA, galleryData);
			}
			if(calendarData != null){
				i.putExtra(EXTRA_CALENDAR_DATA, calendarData);
			}
			NavigationManager.replaceTopActivity(this, i);
			
		}else if(v.equals(pageLeft)){
			
			// The arrows stop at the first and last page.
			if(current_page == 1)
				return;
			
			decrementPage();
			
		}else if (v.equals(pageRight)){
			
			if(current_page == page_count) 
				return;
			
			incrementPage();
			
		}else if(v.equals(buyButton)){
			onBuyButtonPressed(this);
		}else if(v.equals(infoButton)){
			launchInfoPage(this);
		}else if(v.getTag() instanceof CheerleaderCalendarPhoto){
			CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto)v.getTag();
			Intent i = new Intent(this, CheerleaderCalendarSlideshowActivity.class);
			i.putExtra("Photo slideshow activity extra photos", showing_photos);
			i.putExtra("photo slideshow activity extra title", "Cheerleaders");
			i.putExtra("phto slidehow activity extra start index", showing_photos.indexOf(photo));
			i.putExtra("photo slideshow activity extra date", "");
			i.putExtra("photo slideshow activity extra slideshow type", CheerleaderCalendarSlideshowActivity.CalendarSlideshowType.CALENDAR.name());
			super.startActivity(i);
		}else{
			super.onClick(v);
		}
	}
	
	/**
	 * Opens WebActivity on a fixed info page, with its own analytics resource.
	 */
	public static void launchInfoPage(Activity activity){
		Intent i = new Intent(activity, WebActivity.class);
		i.putExtra("Web activity extra title", "CHEERLEADERS");
		i.putExtra("Web activity extra url", "http://smarturl.it/xrfkrf");
		i.putExtra("Web activity extra analytics major res", activity.getResources().getString(R.string.analytics_res_major_cheer_calendar_info));
		i.putExtra("Web activity extra analytics minor res", "");
		activity.startActivity(i);
	}
	
	/**
	 * This one-argument form serves explicit taps, so it does report an existing subscription.
	 */
	public static void onBuyButtonPressed(Activity activity){
		onBuyButtonPressed(activity, true);
	}
	/**
	 * Authorized users see a popup only when notify_subscribed is true. Unauthorized users get the
	 * not-supported notice when subscription billing is unavailable, and the buy dialog otherwise.
	 */
	public static void onBuyButtonPressed(Activity activity, boolean notify_subscribed){
		if(!SubscriptionManager.isSubscriptionAuthorized()){
			
			if(!SubscriptionManager.isSubscriptionBillingSupported()){
				Popup.popup(activity, "Subscriptions Not Supported", BILLING_NOT_SUPPORTED_MESSAGE);
			}else{
				launchBuyDialog(activity);
			}
		}else{
			if(notify_subscribed){
				Popup.popup(activity, "Already Subscribed", ALREADY_AUTHORIZED_MESSAGE);
			}
		}
	}
	
	/**
	 * Offers two choices. Purchase requests SUBSCRIPTION_SKU as a "subs" item, and Free Preview
	 * runs no action.
	 */
	private static void launchBuyDialog(final Activity activity){
		Popup.actionPopup(activity, 
				"Not Purchased",
				"Purchase this feature for $1.99?",
				new Runnable(){
					@Override
					public void run() {
						// When the request fails, support is checked again to choose between the
						// not-supported message and the generic one.
						if(!SubscriptionManager.requestPurchase(activity, SUBSCRIPTION_SKU, "subs", null)){
							if(!SubscriptionManager.isSubscriptionBillingSupported()){
								Popup.popup(activity, "Subscriptions Not Supported", BILLING_NOT_SUPPORTED_MESSAGE);
							}else{
								Popup.popup(activity, "Problem with Purchase", GENERIC_PROBLEM_MESSAGE);
							}
						}
					}
					
				},
				"Purchase",
				new Runnable(){
					@Override
					public void run() {
					}
					
				},
				"Free Preview");
	}
	
	@Override
	public synchronized void onImageRetreived(String url, Bitmap bitmap, Object tag) {
		CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) tag;
		if(this.photoToView.containsKey(photo)){
			ImageView view = photoToView.get(photo);
			format.formatImageView(view, bitmap);
		}
	}

	/**
	 * Callers check the bounds first. The page index moves before showing_photos is read, so
	 * current_page - 1 names the new page. runOnUiThread runs the rebuild at once when called on
	 * the UI thread, as it is from onClick.
	 */
	private void decrementPage() {
		
		current_page --;
		showing_photos = photos_for_page.get(current_page-1);
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				populateRows(showing_photos);
				setGroupTitle();
				
			}
		});
		
	}
	
	/**
	 * Mirror of decrementPage that moves to the next page.
	 */
	private void incrementPage() {
		
		current_page ++;
		showing_photos = photos_for_page.get(current_page-1);
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				populateRows(showing_photos);
				setGroupTitle();
				
			}
		});
	}

	/**
	 * Argument slots matching the five parameters of START_INTENT_SENDER_SIG.
	 */
	private Object[] mStartIntentSenderArgs = new Object[5];
	
	private Method mStartIntentSender;
	private static final Class[] START_INTENT_SENDER_SIG = new Class[]{
		IntentSender.class, Intent.class,
		int.class,int.class,int.class
		};

	/**
	 * Not assigned in this class. The purchase request uses whatever value it holds when Purchase
	 * is chosen.
	 */
	public static String SUBSCRIPTION_SKU;
	public static final String ALREADY_AUTHORIZED_MESSAGE = "You are already subscribed to this feature!";
	public static final String BILLING_NOT_SUPPORTED_MESSAGE = "Subscription services are currently not supported with your current configuration.  Ensure that you have at least version 3.0 of the Google Play Store app installed.";
	public static final String GENERIC_PROBLEM_MESSAGE = "There was a problem trying to initiate this purchase request.  Please try again later.";
	
	/**
	 * Looks up a public startIntentSender(IntentSender, Intent, int, int, int) on the runtime
	 * class by reflection. mStartIntentSender is set to null if the method is absent or access is
	 * denied.
	 */
	private void initCompatibilityLayer(){
		try{
			mStartIntentSender = getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);
		}catch(SecurityException e){
			mStartIntentSender = null;
		}catch (NoSuchMethodException e) {
			mStartIntentSender = null;
		}
	}
	
	@Override
	public void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
		try {
			pendingIntent.send(this, 0 /* code */, intent);
		} catch (PendingIntent.CanceledException e) {
			DLog.e("ERROR starting activity for in app purchase",e);
		}
	}
	
	@Override
	public void onPurchaseStateChanged(Consts.PurchaseState purchaseState){
		
		switch (purchaseState) {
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
			break;
		}

	}
	
}
