/*
 * Shows a game's highlights as a list and gates it by whether the user is at the venue. The intent
 * extras read in onCreate set the replay path and game id that the base class uses to load
 * content. loadWithNode turns the reply into HighlightData, and populate flattens that data into
 * list rows. For the app ids named in showOverlayOnHighlights, a venue check decides whether an
 * overlay covers the list. Its callback then updates the overlay and ad and refreshes on the UI
 * thread. Tapping a row opens the matching player, camera, drive or rewind screen.
 */
package com.belravel.nba.mobile.live.highlights;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.CustomFencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.cameras.HighlightPlayerActivity;
import com.belravel.nba.mobile.live.cameras.drive.VideoDriveActivity;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.live.highlights.list.HighlightAdapter;
import com.belravel.nba.mobile.live.highlights.list.HighlightRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;

public class HighlightActivity extends GeoFencedVenueActivity implements AdapterView.OnItemClickListener, ImageCache.ImageCacheListener 
{
	private static final int REQUEST_LOC_SETTINGS = 1;

	public static final String EXTRA_TITLE = "EXTRA TITLE";

	private ListView list;
	private HighlightAdapter listAdapter;

	private boolean alreadyPromptedGPS;
	private boolean alreadyPromptedLBS;

	private HighlightData data;

	/**
	 * These static flags and titles are shared by every instance and by HighlightRecyclerActivity,
	 * so setting one changes the rows and title bar for all later screens.
	 */
	public static String LIVE_TITLE = "";
	public static boolean LIVE_CAMERAS_DISABLED = false;

	public static final String EXTRA_GAME_ID = "Highlight activity extra game id";
	public final static String EXTRA_REPLAY_PATH = "Camera selection extra replay path";

	public static boolean USE_NEW_PLAYER = false;

	public static ArrayList<Integer> canned_resources = null;

	public static boolean SEGMENTED_FEATURE = false;
	public static boolean LIVE_MEDIA_COMBO = false;

	/**
	 * Static and only overwritten when an intent carries EXTRA_TITLE, so a title from an earlier
	 * launch stays in use for a later launch that has none.
	 */
	public static String ycurlTitle = "";
	public static final String EXTRA_SHOW_OVERLAY = "EXTRA_SHOW_OVERLAY";
	public static final String EXTRA_HIDE_TABS = "EXTRA_HIDE_TABS";
	private ImageView instruction_overlay_image_view;
	private String showOverlay;
	private boolean hideTabs;

	private String gameId;
	private String path;

	/**
	 * The extras are copied into fields before super.onCreate, so any overridden hook that the
	 * base class calls during creation already sees them.
	 */
	@Override
	protected void onCreate(Bundle b)
	{
		Intent i = getIntent();
		if(i.hasExtra(HighlightActivity.EXTRA_REPLAY_PATH))
			path = i.getStringExtra(HighlightActivity.EXTRA_REPLAY_PATH);

		// A missing game id becomes an empty string rather than null, and both getLoadingId and
		// the analytics minor string return it.
		if(i.hasExtra(HighlightActivity.EXTRA_GAME_ID))
			gameId = i.getStringExtra(HighlightActivity.EXTRA_GAME_ID);
		else
			gameId = "";
		if(i.hasExtra(HighlightActivity.EXTRA_SHOW_OVERLAY))
			showOverlay = i.getStringExtra(HighlightActivity.EXTRA_SHOW_OVERLAY);

		if(i.hasExtra(EXTRA_TITLE))
			ycurlTitle = i.getStringExtra(EXTRA_TITLE);

		// When true, the segmented LIVE VIDEO and HIGHLIGHTS title bar is suppressed even if
		// SEGMENTED_FEATURE is set.
		hideTabs = i.getBooleanExtra(HighlightActivity.EXTRA_HIDE_TABS, false);
		super.onCreate(b);

		if(showOverlayOnHighlights(Config.APP_ID))
		{
			initiateVenueCheck();
		}
	}

	/**
	 * A check runs when the user is not in the venue or the cached location has expired. The cache
	 * always counts as expired when VENUE_HAS_4G is false. For example, a user in the venue with
	 * 4G and a fresh cache triggers no check. The busy dialog is shown only when content is
	 * hidden.
	 */
	private void initiateVenueCheck()
	{
		boolean hideContent = !userIsInVenue();
		boolean cacheExpired = !BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, CACHE_EXPIRATION_MILLIS);
		if(cacheExpired || hideContent) {
			performVenueCheck(true, true, hideContent);
		}
	}
	
	private void performVenueCheck(final boolean checkGPS, final boolean checkLBS, final boolean busyDialog) {
		super.venueCheck(checkGPS, checkLBS, new LocationUpdateListener() {
			@Override
			public void onLocationUpdated(boolean userLocationKnown,
					boolean userInVenue) {
				
				// The location callback may arrive off the main thread, so the overlay, ad and
				// list updates are posted with runOnUiThread because views may only be touched
				// there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handleOverlay();
						if(AdService.LOCATION_ADS_ENABLED) {
							updateAd(true);
						}

						refresh(false, false);
					}
				});
			}


		}, busyDialog);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * With no replay path this returns null. Otherwise the path is appended to the base URL as it
	 * is, so "/x" gives getBaseUrl() + "/x".
	 */
	@Override
	protected String getLoadingUrl() {
		if(!TextUtils.isEmpty(path))
			return Config.getBaseUrl()+path;
		else
			return null;
	}

	@Override
	protected String getLoadingId() {
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_highlights;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_HIGHLIGHTS;
	}

	@Override
	protected void loadWithNode(Node n) {
		data = new HighlightData(n);
	}

	private TextView titlebarButtonCenter;
	private TextView titlebarButtonLeft;
	private TextView titlebarButtonRight;

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		// LIVE_MEDIA_COMBO is checked first and wins over SEGMENTED_FEATURE. In combo mode the
		// left segment is selected and only the right segment listens for clicks. In segmented
		// mode the reverse holds. The plain title uses ycurlTitle first, then LIVE_TITLE, then
		// "LIVE VIDEO".
		if(LIVE_MEDIA_COMBO)
		{
			View titlebar_media_segment_view = inflate.inflate(R.layout.live_video_titlebar_segmented_combo, null);											
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			titlebar.setCenterView(titlebar_media_segment_view);	

			titlebarButtonLeft = (TextView) titlebar_media_segment_view.findViewById(R.id.button_segmented_left);		
			titlebarButtonLeft.setText(resources.getString(R.string.live_combo_seg_left_text));

			titlebarButtonRight = (TextView) titlebar_media_segment_view.findViewById(R.id.button_segmented_right);		
			titlebarButtonRight.setText(resources.getString(R.string.live_combo_seg_right_text));
			titlebarButtonRight.setOnClickListener(this);

			setSegButtons(Titlebar.Position.LEFT);
		}
		else if(SEGMENTED_FEATURE && !hideTabs)
		{
			View titlebar_media_segment_view = inflate.inflate(R.layout.live_video_titlebar_segmented_combo, null);											
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			titlebar.setCenterView(titlebar_media_segment_view);	

			titlebarButtonLeft = (TextView) titlebar_media_segment_view.findViewById(R.id.button_segmented_left);		
			titlebarButtonLeft.setText("LIVE VIDEO");
			titlebarButtonLeft.setOnClickListener(this);			

			titlebarButtonRight = (TextView) titlebar_media_segment_view.findViewById(R.id.button_segmented_right);		
			titlebarButtonRight.setText("HIGHLIGHTS");

			setSegButtons(Titlebar.Position.RIGHT);
		}
		else
		{
			String title = "LIVE VIDEO";
			if(!TextUtils.isEmpty(ycurlTitle))
				title = ycurlTitle;
			else if(!TextUtils.isEmpty(LIVE_TITLE))
				title = LIVE_TITLE;
			setTitle(title);
		}

	}

	/**
	 * Exactly one segment ends up selected. Only the left and right buttons are bound in
	 * populateTitlebar, so the center button is null-checked.
	 */
	private void setSegButtons(Titlebar.Position item)
	{
		switch (item)
		{
			case LEFT:
				titlebarButtonLeft.setSelected(true);
				if (titlebarButtonCenter != null)
					titlebarButtonCenter.setSelected(false);
				titlebarButtonRight.setSelected(false);
				break;
			case CENTER:
				titlebarButtonLeft.setSelected(false);
				if (titlebarButtonCenter != null)
					titlebarButtonCenter.setSelected(true);
				titlebarButtonRight.setSelected(false);
				break;
			case RIGHT:
				titlebarButtonLeft.setSelected(false);
				if (titlebarButtonCenter != null)
					titlebarButtonCenter.setSelected(false);
				titlebarButtonRight.setSelected(true);
				break;
		}
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
	
	@Override
	protected boolean shouldRefreshOnResume() {
		return false;
	}
	
	@Override
	protected void populateViews() {
		setContentView(R.layout.list_loading_activity);

		instruction_overlay_image_view = (ImageView) findViewById(R.id.instruction_overlay_image_view);
		list = (ListView) findViewById(R.id.list);
		listAdapter = new HighlightAdapter(this);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		// The instruction overlay appears only when the extra is exactly "yes". Tapping it hides
		// it for the rest of this screen's life.
		if(showOverlay != null && showOverlay.equals("yes"))
		{
			instruction_overlay_image_view.setVisibility(View.VISIBLE);
			instruction_overlay_image_view.setImageResource(R.drawable.replay_overlay_mob);
			instruction_overlay_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			instruction_overlay_image_view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0)
				{
					instruction_overlay_image_view.setVisibility(View.GONE);
				}
			});
		}


	}


	/**
	 * Each of these predicates compares the given app id against fixed ids, so appId must be
	 * non-null.
	 */
	public static boolean alwaysShowDrivesItem(String appId){
		return appId.equals("NFL_NE");
	}

	public static boolean showRewindListItem(String appId){
		return appId.equals("NRL_VODWAR");
	}

	public static boolean showListItemDescriptions(String appId){
		return appId.equals("NFL_NE");
	}
	
	public static boolean showOverlayOnHighlights(String appId)
	{
		return (appId.equals("NBA_NYK") || appId.equals("NHL_NYR") || appId.equals("WNBA_NYL"));
	}

	@Override
	protected boolean requestPositionFixWithLoad()
	{
		return false;
	}
	/**
	 * Rows are built in a fixed order. First comes at most one REWIND or CAMERAS row, then, for
	 * empty data, an optional DRIVES row and a NO_HIGHLIGHTS row. After that each section
	 * contributes a header, its highlights and an optional DRIVES link. data must already be set
	 * by loadWithNode.
	 */
	@Override
	protected void populate() 
	{
		ArrayList<HighlightRow> rows = new ArrayList<HighlightRow>();
		
		// This is an else-if, so whenever the rewind row is chosen the cameras row is left out.
		// Disabled live cameras or the segmented title bar also suppress the cameras row.
		if(showRewindListItem(Config.APP_ID) && !Config.isNRLApp())
			rows.add(new HighlightRow(HighlightRow.Type.REWIND));
		else if(!LIVE_CAMERAS_DISABLED && !SEGMENTED_FEATURE)
			rows.add(new HighlightRow(HighlightRow.Type.CAMERAS, showListItemDescriptions(Config.APP_ID)));
		if (data.size() == 0)
		{
			if(alwaysShowDrivesItem(Config.APP_ID)){
				rows.add(new HighlightRow(HighlightRow.Type.DRIVES, showListItemDescriptions(Config.APP_ID)));
				
			}
			rows.add(new HighlightRow(HighlightRow.Type.NO_HIGHLIGHTS, true, data.unavailable_text, data.unavailableImageUrl));
		}

		// Example: cameras enabled and one section with two highlights and show_all_plays_link set
		// give CAMERAS, section, highlight, highlight, DRIVES, which is five rows.
		for (HighlightSection section : data)
		{
			rows.add(new HighlightRow(section));

			for (Highlight highlight : section)
				rows.add(new HighlightRow(highlight));

			if (section.show_all_plays_link)
				rows.add(new HighlightRow(HighlightRow.Type.DRIVES));
		}

		listAdapter.setItems(rows);
		list.invalidateViews();
		// This runs even when highlights exist, so the overlay text is ready if a later venue
		// check shows the overlay. unavailable_text must be non-null, or indexOf would throw.
		setOverlayText(data.unavailable_text);
	}

	// The first line, if any, becomes the overlay header; the rest goes to the label.
	private void setOverlayText(String overlayText) {
		// Example: "Closed\nTry later" puts "Closed" in the header and "Try later" in the label.
		// Without a newline only the label changes and the header keeps its earlier text.
		int splits = overlayText.indexOf('\n');
		if(splits == -1) {
			overlayLabel.setText(overlayText);
		}
		else {
			overlayHeader.setText(overlayText.substring(0, splits));
			overlayLabel.setText(overlayText.substring(splits + 1));
		}
	}

	private void handleOverlay() {
		// The overlay is hidden for app ids without the feature and for users in the venue.
		// Otherwise it shows the loaded unavailable text, or a default line if nothing has loaded
		// yet.
		if(!showOverlayOnHighlights(Config.APP_ID) || userIsInVenue())
		{
			overlayView.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		}
		else
		{
			overlayView.setVisibility(View.VISIBLE);
			if(data != null) {
				setOverlayText(data.unavailable_text);
			} else {
				overlayLabel.setText("This feature is currently unavailable.");
			}
		    overlayView.setOnClickListener(this);
		    int overlayLogoImageResId = ResourceCache.retrieveDrawableResourceId(this, "unavailable_overlay_background");
		    // The list is made invisible only when a positive drawable id is found and the logo
		    // view exists. Otherwise the overlay shows over a still-visible list.
		    if(overlayLogoImageResId > 0) {
		    	ImageView iv = (ImageView) overlayView.findViewById(RESOURCE_ID_OVERLAY_LOGO); 
		    	if(iv != null) {
		    		iv.setImageResource(overlayLogoImageResId);
		    		iv.setVisibility(View.VISIBLE);
		    		list.setVisibility(View.INVISIBLE);
		    	}
		    }
		}				
	}
	
	@Override
	public void onClick(View v) {
		// In segmented mode the refresh branch is never reached. A tap on the left segment
		// replaces this screen with camera selection and passes the game id.
		if(SEGMENTED_FEATURE) {
			if(v.equals(titlebarButtonLeft)) {
				setSegButtons(Titlebar.Position.LEFT);
				Intent i;
				if(BaseConfig.VENUE_CHECK_VERSION > 0) {
					i = new Intent(this, FencedCameraSelectionActivity.class);
					i.putExtra("Camera selection activity extra game id", gameId);
				} else {
					i = new Intent(this, FencedCameraSelectionActivity.class);
					i.putExtra("Camera selection activity extra game id", gameId);
				}
				NavigationManager.replaceTopActivity(this, i);
			}
			else if (v.equals(titlebarButtonRight))
			{
				setSegButtons(Titlebar.Position.RIGHT);
			}
		} else if (v.equals(refreshButton)) {
			// For overlay apps the venue check is started before the forced refresh, and its
			// callback refreshes again once the location is known.
			if(showOverlayOnHighlights(Config.APP_ID))
				initiateVenueCheck();
			refresh(true, false);
		}
		
		// super.onClick runs for every click after the local handling, so the base class still
		// sees overlay and other clicks.
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
	{
		HighlightRow row = listAdapter.itemAtIndex(pos);
		// Row types not listed here, such as section headers and NO_HIGHLIGHTS, do nothing when
		// tapped.
		switch (row.type)
		{
		case HIGHLIGHT:
			HighlightActivity.openHighlight(this, row.highlight);
			break;
			
		case CAMERAS:
			Intent i;
			if(BaseConfig.VENUE_CHECK_VERSION > 0) {
				i = new Intent(this, FencedCameraSelectionActivity.class);
			} else {
				i = new Intent(this, FencedCameraSelectionActivity.class);
			}
			// The group id is forwarded only for NCAA apps and only when the base class has one.
			if (Config.isNCAAApp() && getLoadingGroup() != null)
				i.putExtra("Extra string group id parameter value", getLoadingGroup());

			startActivity(i);
			break;

		case DRIVES:
			Intent driveIntent = new Intent(HighlightActivity.this, VideoDriveActivity.class);
			startActivity(driveIntent);
			break;
			
		case REWIND:
            YCUrl rewind_ycurl = new YCUrl("yc://feature/CAMS_LIVE?path=/Live/Cameras/Rewind&title=REWIND");
            YCUrlResolver.get().resolveUrl(rewind_ycurl, this);
			break;				
		}
	}

	public static void openHighlight(Context c, Highlight highlight) {
		openHighlight(c, highlight, null);
	}

	/**
	 * USE_NEW_PLAYER takes priority. Otherwise All Blacks apps build their intent through
	 * CustomFencedCameraSelectionActivity, and other apps use FencedCameraSelectionActivity with
	 * the replay id and title.
	 */
	public static void openHighlight(Context c, Highlight highlight, String leagueOverride)
	{		
		Intent i = null;
		if (USE_NEW_PLAYER) {
			i = new Intent(c, HighlightPlayerActivity.class);
			i.putExtra("Highlight Player extra replay id", highlight.id);
		}
		else if(!Config.isAllBlacksApp()){
			i = new Intent(c, FencedCameraSelectionActivity.class);
			i.putExtra("Camera selection extra replay id", highlight.id);
			i.putExtra("Camera selection extra replay title", highlight.title);
		}else{
			i = CustomFencedCameraSelectionActivity.buildIntent(c, highlight.id, highlight.title);
        }

		// The league extra is added only for a non-null override, so the two-argument overload
		// never sets it.
		if (leagueOverride != null) {
			i.putExtra("YinzMenuActiivty override league param", leagueOverride);
		}

		c.startActivity(i);
	}

	
	@Override
	public void onImageRetreived(String url, Bitmap image, Object token) {
	}

	@Override
	public String getAnalyticsMinorString() {
		return gameId;
	}
	
	@Override
	protected boolean reportLocationParameters() {
		return true;
	}

	@Override
	protected boolean useHttpCachePolicy() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// When a REQUEST_LOC_SETTINGS result returns RESULT_OK, this screen closes.
		if(requestCode == REQUEST_LOC_SETTINGS && resultCode == RESULT_OK) {
			DLog.v("Calling on ACtivty for result");
			finish();
		}	
	}
	
	public static Intent getIntent(Context c, boolean hasLiveTab, String path)
	{
		return getIntent(c, hasLiveTab, path, null, null, null);
	}
	public static Intent getIntent(Context cntxt, boolean hasLiveTab, String path, String showOverlay)
	{
		return getIntent(cntxt, hasLiveTab, path, showOverlay, null, null);
	}

	/**
	 * Null or empty strings are not stored, so onCreate's hasExtra checks treat them as absent.
	 * hasLiveTab is stored as the hide-tabs flag.
	 */
	public static Intent getIntent(Context cntxt, boolean hasLiveTab, String path, String showOverlay, String gameID, String title)
	{
		Intent i = new Intent(cntxt, HighlightActivity.class);
		i.putExtra(HighlightActivity.EXTRA_HIDE_TABS, hasLiveTab);
		if(!TextUtils.isEmpty(path))
			i.putExtra(EXTRA_REPLAY_PATH, path);
		if(!TextUtils.isEmpty(showOverlay))
			i.putExtra(EXTRA_SHOW_OVERLAY, showOverlay);
		if(!TextUtils.isEmpty(gameID))
			i.putExtra(HighlightActivity.EXTRA_GAME_ID, gameID);
		if(!TextUtils.isEmpty(title))
			i.putExtra(EXTRA_TITLE, title);

		return i;
	}
}
