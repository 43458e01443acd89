/*
 * Shows a media feed screen whose items are split into filter tabs. getLoadingUrl builds the feed
 * URL, loadWithNode turns the parsed response Node into MediaData, and populate sorts each group's
 * items into one row list per tab and shows the list for the selected tab. Inline ads come from an
 * observable subscribed in onResume; the readyForAds and populatedAds flags decide whether they
 * are spliced into copies of the row lists at once or after populate has built them. Tapping a row
 * calls the static playMediaItem, which may record the item as read on a background thread and
 * then starts the intent getIntentToPlayMediaItem builds from the item's type and subtype. The
 * static news_items list and launcher hooks are shared by every instance.
 */
package com.belravel.nba.mobile.media;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.audio.AudioActivity;
import com.belravel.nba.mobile.media.data.ButtonData;
import com.belravel.nba.mobile.media.data.ButtonItem;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.media.db.ViewedMediaDbHelper;
import com.belravel.nba.mobile.media.list.MediaListAdapter;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.media.news.NewsActivity;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.RedesignPhotoThumbsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GalleryResolver;
import com.belravel.nba.mobile.video.ima.ImaVideoAutoPlayerActivity;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;
import com.belravel.nba.mobile.web.NBAVideoWebActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.nba.mobile.web.WebActivity;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also the click listener for the filter tab views and the two segmented title bar buttons;
 * onClick tells them apart by membership in listFilterButtons and by identity.
 */
public class MediaActivity extends LoadingActivity implements View.OnClickListener {

	/**
	 * Only assigned when config.include_live_media is set; otherwise both stay null, and onClick's
	 * equals checks against them just fail.
	 */
	private View buttonLive, buttonMedia;

	/**
	 * Intent extra keys read by setup; callers put these on the intent that starts this activity.
	 */
	public static final String EXTRA_MEDIA_FEED_URL = "Media Activity extra feed url";
	public static final String EXTRA_MEDIA_PATH_RES_ID = "Media Activity extra path string res id";
	public static final String EXTRA_MEDIA_PATH = "Media Activity extra path";
	public static final String EXTRA_PARAM_STRING = "Media Activity param string";
	public static final String EXTRA_SPONSOR_IMAGE_URL = "Media Activity extra sponsor image url";

	public static final String EXTRA_MEDIA_TYPE = "Media Activity extra media type";
    public static final String EXTRA_IS_LIVE = "Media Activity extra is live";
	public static final String EXTRA_SCREEN_TITLE = "Media Activity screen title";
	public static final String EXTRA_ANALYTICS_MAJOR_RES = "Extra analytics major res";
	/**
	 * When true, the title bar shows a media/live segmented control instead of a text title.
	 */
	public static final String EXTRA_INCLUDE_LIVE = "Media Activity extra include live media seg button";


    //Shows the screen as a standalone blogs screen
	public final static String EXTRA_MEDIA_BLOGS = "Extra boolean Media blogs";
    /**
     * Read only when no analytics major resource extra is given; it then picks the blogs analytics
     * resource and, when there is no title extra, the blogs title.
     */
    private boolean standalone_blogs;


	/**
	 * Passed to setButtonSelection on every tab change.
	 */
	public static boolean INCLUDE_FANFEEDR = false;

	/**
	 * Static, so one launcher serves all instances; getIntentToPlayMediaItem asks it for the
	 * intent for TURNER videos.
	 */
	public static TurnerLauncherInterface turnerVideoLauncher = new DefaultTurnerLauncher();

	/**
	 * Static hooks that start VELMENIX and BRIGHTCOVE videos themselves; while they are null,
	 * those items start nothing.
	 */
	public static VelmenixLauncherInterface velmenixLauncherInterface = null;
	public static BrightcoveLauncherInterface brightcoveLauncherInterface = null;

	public static int MAX_MEDIA_ITEM_COUNT = 30;
	public static boolean USE_WIDE_THUMBNAILS = false;
	public static boolean USE_TRUE_SIZE_IMAGE = false;

	/**
	 * Parsed feed; null until loadWithNode runs, and selectType returns early while it is null.
	 */
	private MediaData data;

	private ListView listView;
	private MediaListAdapter listAdapter;

	private LinearLayout listFilterButtonFrame;
	private ArrayList<View> listFilterButtons;

	private RecyclerView recyclerView;
	private MediaRecyclerViewAdapter adapter;

	private ImageView sponsorLogo;
	private Bitmap sponsor_logo_bmp;

	/**
	 * Tab shown now; set to ALL in onCreate and kept across reloads, so populate selects the same
	 * tab again.
	 */
	private SelectedType selectedType;
	/**
	 * One row list per tab except FANFEEDR. populateInlineAds replaces the whole map with
	 * ad-filled copies, so readers look lists up through the map each time rather than holding on
	 * to them.
	 */
	private Map<SelectedType,ArrayList<MediaRow>> rows;

	private MediaConfig config;
	private String analyticsMajorResource;

	/**
	 * FANFEEDR has no feed letter and no row list, so fromString never returns it.
	 */
	public enum SelectedType
	{
		ALL,
		NEWS,
		PHOTOS,
		VIDEO,
		AUDIO,
		FANFEEDR,
		BLOGS;
		/**
		 * Maps a feed button type letter to a tab; "A" and any unknown letter both give AUDIO, so
		 * "X" yields AUDIO.
		 */
		public static SelectedType fromString(String s)
		{
			switch (s)
			{
				case "L": return SelectedType.ALL;
				case "N": return SelectedType.NEWS;
				case "G": return SelectedType.PHOTOS;
				case "V": return SelectedType.VIDEO;
				case "B": return SelectedType.BLOGS;
				case "A":
				default: return SelectedType.AUDIO;
			}
		}
	}

	@Override
		public void onCreate(Bundle savedInstanceState) {
		// config is built before super.onCreate so it is already set if anything reached from the
		// base class's creation reads it, for example getLoadingUrl or populateTitlebar.
		config = setup();
		selectedType = SelectedType.ALL;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Both flags are reset on each resume, so ads from this new subscription are placed again
		// once populate sets readyForAds.
		populatedAds = false;
		readyForAds = false;
		// Ads are fetched on the io scheduler and handled on the computation scheduler, so the
		// callback runs off the UI thread; populateInlineAds passes its result back through
		// runOnUiThread.
		subscriptions.add(AdService.getInlineAdsObservable(getAnalyticsMajorString(), this.getAnalyticsMinorString())
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new Action1<AdsData.InlineAds>() {
					@Override
					public void call(AdsData.InlineAds inlineAds) {
						DLog.v("In MediaActivity InlineAdsReceived");
						DLog.v("readyForAds = " + readyForAds);
						// If the rows are already built, the ads go in now; otherwise they are
						// kept in the inlineAds field for populate to place after it builds the
						// rows.
						if(readyForAds && !populatedAds) {
							populateInlineAds(inlineAds);
							populatedAds = true;
						} else {
							MediaActivity.this.inlineAds = inlineAds;
							populatedAds = false;
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// A failure only leaves the list without ads.
						DLog.v("No inline ads for media: " + throwable);
					}
				}));
	}


    @Override
    public void onPause() {
        super.onPause();

    }



	/**
	 * Builds a MediaConfig from the intent extras and, as side effects, sets
	 * analyticsMajorResource and standalone_blogs. A missing extra leaves its field at the
	 * default: null for most strings, and empty for sponsor_image_url and title.
	 */
	private MediaConfig setup()
	{
		Intent i = getIntent();

		MediaConfig config = new MediaConfig();
		config.feed_url = null;
		config.hasExtraUrl = i.hasExtra(EXTRA_MEDIA_FEED_URL);
		if (config.hasExtraUrl) {
			config.feed_url = i.getStringExtra(EXTRA_MEDIA_FEED_URL);
			// An empty feed URL counts as none; getLoadingUrl also checks feed_url's length and
			// then builds the URL from a path instead.
			if (config.feed_url.equals(""))
				config.hasExtraUrl = false;
		}

		// When both are given, the resource name wins over the literal path, because only one of
		// the two is read.
		if ( i.hasExtra(EXTRA_MEDIA_PATH_RES_ID) ) {
			config.path_res_id = i.getStringExtra(EXTRA_MEDIA_PATH_RES_ID);
		} else if ( i.hasExtra(EXTRA_MEDIA_PATH) ) {
			DLog.v("config.path = " + i.getStringExtra(EXTRA_MEDIA_PATH));
			config.path = i.getStringExtra(EXTRA_MEDIA_PATH);
		}

		if (i.hasExtra(EXTRA_PARAM_STRING)) {
			config.param_string = i.getStringExtra(EXTRA_PARAM_STRING);
		}
		if ( i.hasExtra(EXTRA_SPONSOR_IMAGE_URL) ) {
			config.sponsor_image_url = i.getStringExtra(EXTRA_SPONSOR_IMAGE_URL);
		}
		if ( i.hasExtra(EXTRA_SCREEN_TITLE) ) {
			config.title = i.getStringExtra(EXTRA_SCREEN_TITLE);
		}

		DLog.v("Media Type found: " + i.getStringExtra(EXTRA_MEDIA_TYPE));

		if ( i.hasExtra(EXTRA_MEDIA_TYPE) ) {
			// The extra must be the exact name of a MediaItem.Type constant; valueOf throws
			// IllegalArgumentException for any other string.
			config.type = MediaItem.Type.valueOf(i.getStringExtra(EXTRA_MEDIA_TYPE));
		}
        if (i.hasExtra(EXTRA_IS_LIVE)) {
            config.is_live = i.getBooleanExtra(EXTRA_IS_LIVE, false);
        }

		if(i.hasExtra(EXTRA_ANALYTICS_MAJOR_RES))
		{
			analyticsMajorResource = i.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		}
		else
		{
			// The blogs flag is read only in this branch, so when the analytics extra is supplied,
			// standalone_blogs stays false and the default title is used.
			standalone_blogs = getIntent().getBooleanExtra(EXTRA_MEDIA_BLOGS,false);
			analyticsMajorResource = getString(standalone_blogs?R.string.analytics_res_major_media_blogs:R.string.analytics_res_major_media);
		}

		// Defaults to false, which keeps the plain title instead of the segmented control.
		config.include_live_media = i.getBooleanExtra(EXTRA_INCLUDE_LIVE, false);

		return config;
	}

	/**
	 * Returns a non-empty feed URL unchanged. Otherwise it joins base URL, path and param string,
	 * taking the path from config.path, else from the string resource named by path_res_id, else
	 * the default media path. For example, path "/media" with param_string "team=5" gives base +
	 * "/media?team=5", while a path that already contains "?" gets the params appended with no
	 * extra "?".
	 */
	protected String getLoadingUrl() {
		if (config.feed_url != null && config.feed_url.length() > 0) {
			return config.feed_url;
		}

		String path = getResources().getString(R.string.LOADING_PATH_MEDIA_LONG);
		if ( config.path != null && !"".equals(config.path) ) {
			path = config.path;
		} else if ( config.path_res_id != null && !"".equals(config.path_res_id)) {
			// The extra holds a resource name rather than an id, so ResourceCache resolves the
			// name to an id before the string lookup.
			path = getResources().getString(ResourceCache.retrieveStringResourceId(this, config.path_res_id));
		}

		// The "?" is added only when params exist, so a path with no params is left unchanged.
		if (!path.contains("?") && config.param_string != null)
			path = path + "?";

		String param_string = "";
		if (config.param_string != null)
			param_string = config.param_string;

		String url = Config.getBaseUrl(this.getOverrideLeagueString()) + path + param_string;
		DLog.v("Loading media url: " + url);
		return url;
	}

	@Override
	protected void loadWithNode(Node responseNode) {
		// Replaces the whole parsed feed; populate reads it to build the tab lists.
		data = new MediaData(responseNode);
	}

	/**
	 * With include_live_media, the text title is hidden and a two-button segmented control is
	 * centred in the title bar, with the button matching config.is_live selected. Otherwise the
	 * title extra is used first, then the blogs title or the media screen title.
	 */
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();

		if(config.include_live_media)
		{
			View segbar = inflate.inflate(R.layout.media_activity_titlebar_segmented, null);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			titlebar.setCenterView(segbar);

			buttonMedia = segbar.findViewById(R.id.media_titlebar_seg_l);
			buttonMedia.setOnClickListener(this);
			buttonMedia.setSelected(!config.is_live);

			buttonLive = segbar.findViewById(R.id.media_titlebar_seg_r);
			buttonLive.setOnClickListener(this);
			buttonLive.setSelected(config.is_live);
		}
		else
		{
			// title defaults to an empty string, so this tests whether a title extra was given.
			if(config.title.length() > 0)
			{
				setTitle(config.title);
			}
			else
			{
				String appId = Config.APP_ID;
				setTitle(standalone_blogs?getBlogsTitle(appId):getResources().getString(R.string.MEDIA_SCREEN_TITLE));
			}
		}
	}

	/**
	 * Returns a fixed blog title for one app id and "Blogs" for every other id.
	 */
	private String getBlogsTitle(String appId)
	{
		if (appId.equals(("NHL_DET")))
            return "The Wheel Deal Blog";
		else {
			return "Blogs";
		}
	}



	protected boolean usesRefreshButton()
	{
		return true;
	}


	/**
	 * Set by populate once the rows exist; together with populatedAds it decides whether arriving
	 * ads are placed at once or stored.
	 */
	private boolean readyForAds = false;
	/**
	 * True once the current ads have been inserted; reset on resume, and also when ads arrive
	 * before the rows.
	 */
	private boolean populatedAds = false;
	/**
	 * Inflates the layout and sets up empty row lists; populate fills them later. Exactly one of
	 * the RecyclerView (card-style apps) and the ListView is made visible and given an adapter,
	 * and selectType writes only to that one.
	 */
	protected void populateViews() {
		setContentView(R.layout.media_activity);

		this.sponsorLogo = (ImageView) this.findViewById(R.id.media_activity_sponsor_logo);
		sponsorLogo.setVisibility(View.GONE);
		// The sponsor logo shows only when a URL is set and, if sponsorship is limited to
		// in-market users, inMarket() returns true.
		if (!config.sponsor_image_url.equals("") && (!BaseConfig.IN_MARKET_SPONSOR || (BaseConfig.IN_MARKET_SPONSOR && inMarket()))) {
			sponsorLogo.setVisibility(View.VISIBLE);

			DLog.v("Sponsor image url = " + config.sponsor_image_url);

			if (sponsor_logo_bmp == null)
			{
				// A cache hit is shown straight away. A miss fetches the image, and runOnUiThread
				// makes the view update happen on the UI thread whichever thread delivers the
				// callback.
				if (ImageCache.containsImageForUrl(config.sponsor_image_url))
				{
					this.sponsor_logo_bmp = ImageCache.cachedImageForUrl(config.sponsor_image_url);
					this.sponsorLogo.setImageBitmap(this.sponsor_logo_bmp);
					this.sponsorLogo.setVisibility(View.VISIBLE);
				}
				else
				{
					ImageCache.retreiveImage(this.mainHandler, config.sponsor_image_url, new ImageCache.ImageCacheListener() {

						public void onImageRetreived(String url, Bitmap bmp, Object data) {
							DLog.v("Retrieved sponsor logo");
							sponsor_logo_bmp = bmp;

							runOnUiThread(new Runnable() {
								public void run() {
									sponsorLogo.setImageBitmap(sponsor_logo_bmp);
									sponsorLogo.setVisibility(View.VISIBLE);
								}
							});
						}

					} , null);
				}
			}
		}
		else {
			DLog.v("Sponsor image url is blank");
		}

		listFilterButtonFrame = (LinearLayout)findViewById(R.id.media_filter_button_frame);
		listFilterButtons = new ArrayList<>();

		recyclerView = findViewById(R.id.media_list);
		listView = findViewById(R.id.media_listview);

		// A tap plays the row's item. VIDEO items get the VOD analytics resource from
		// getResourceId and other types get null, which getIntentToPlayMediaItem replaces with its
		// own default where it needs one.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaRow row = listAdapter.itemAtIndex(position);
				MediaActivity.playMediaItem(MediaActivity.this, row.item, MediaActivity.this.getResourceId(row.item.type));
			}
		});


		if(Config.isCardsStyleApp())
		{
			recyclerView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			// The span count comes from an integer resource, so it can differ by device
			// configuration.
			int spans = getResources().getInteger(R.integer.home_screen_span_count);
			StaggeredGridLayoutManager spanLayoutManager = new StaggeredGridLayoutManager(spans, StaggeredGridLayoutManager.VERTICAL);
			adapter = new MediaRecyclerViewAdapter();

			recyclerView.setLayoutManager(spanLayoutManager);

			recyclerView.setAdapter(adapter);
		}
		else
		{
			recyclerView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			listAdapter = new MediaListAdapter(this, new ArrayList<MediaRow>());
			listView.setAdapter(listAdapter);
		}

		// Pre-filled with empty lists so selectType can look up any feed tab before populate runs;
		// FANFEEDR has no entry, so rows.get returns null for it.
		rows = new HashMap<>();
		rows.put(SelectedType.ALL, new ArrayList<MediaRow>());
		rows.put(SelectedType.AUDIO, new ArrayList<MediaRow>());
		rows.put(SelectedType.BLOGS, new ArrayList<MediaRow>());
		rows.put(SelectedType.NEWS, new ArrayList<MediaRow>());
		rows.put(SelectedType.PHOTOS, new ArrayList<MediaRow>());
		rows.put(SelectedType.VIDEO, new ArrayList<MediaRow>());
	}


	/**
	 * Stops selectType from tracking the same tab twice in a row; cleared whenever the tab
	 * changes.
	 */
	boolean isAnalyticsCalledOnce = false;
	private AdsData.InlineAds inlineAds;

    public static boolean MP_VIDEO = false;

	/**
	 * Static list of the NEWS items from the latest populate, in feed order;
	 * getIntentToPlayMediaItem serialises it to a file when opening an article.
	 */
	private static ArrayList<MediaItem> news_items = new ArrayList<>();

	/**
	 * Runs after the data is loaded. It builds the tab bar once, sorts every group's items into
	 * per-tab lists, puts a NO_MEDIA row into any empty list, swaps the lists into rows, places
	 * any waiting ads and then redraws the selected tab.
	 */
	protected void populate() {
		// Tabs are inflated only on the first run, so a refresh that returns a different button
		// set keeps the old tabs.
		if (listFilterButtonFrame.getChildCount() == 0) {
			inflateTabs(data.buttons);
		}
		DLog.v("Data buttons size = " + data.buttons.size());

		//Hide the filter bar when there are at most 2 media tabs
		if(data.buttons.size() <= 2)
		{
			// The bar and its spacer are hidden or shown again on every populate, so the
			// visibility always follows the latest button count.
			findViewById(R.id.media_filter_bar_group).setVisibility(View.GONE);
			findViewById(R.id.media_spacer).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.media_filter_bar_group).setVisibility(View.VISIBLE);
			findViewById(R.id.media_spacer).setVisibility(View.VISIBLE);
		}




		// New lists on every run, so a reload never duplicates rows.
		ArrayList<MediaRow> items_all = new ArrayList<>();
		ArrayList<MediaRow> items_news = new ArrayList<>();
		ArrayList<MediaRow> items_photos = new ArrayList<>();
		ArrayList<MediaRow> items_video = new ArrayList<>();
		ArrayList<MediaRow> items_audio = new ArrayList<>();
		ArrayList<MediaRow> items_blogs = new ArrayList<>();

		news_items.clear();
		MediaItem lastNewsItem = null;
		for (MediaGroup group : data) 
		{
			//Need this to draw section header row
			MediaRow groupHeader = new MediaRow(group);
			// Non-short-circuit | gives the same result as || here, since every operand is a plain
			// boolean field.
			if(group.hasAudio | group.hasBlogs | group.hasNews | group.hasPhotos | group.hasVideo)
				items_all.add(groupHeader);

			if(group.hasAudio)
				items_audio.add(groupHeader);

			if(group.hasBlogs)
				items_blogs.add(groupHeader);

			if(group.hasNews)
				items_news.add(groupHeader);

			if(group.hasPhotos)
				items_photos.add(groupHeader);

			if(group.hasVideo)
				items_video.add(groupHeader);

			// counter numbers only the items kept in this group, because skipped items never reach
			// the increment. It becomes the item's analytics minor resource, so the first kept
			// item gets "0".
			int counter = 0;
			for (MediaItem item : group) {


                // When the app customizations hide this video type, the item is left out of every
                // tab, ALL included.
                if (item.type == MediaItem.Type.VIDEO && item.video_type == MediaItem.VideoType.TURNER && this.getAppCustomizations().hideTurnerVideos()) {
                    continue;
                }

				item.setResourceMajor(getAnalyticsMajorString());
				item.setResourceMinor(Integer.toString(counter));

				// An item's own thumbnailType decides large versus small; only when it has none
				// does the feed-wide hasLargeImages flag apply.
				MediaRow row = new MediaRow(item, item.thumbnailType != null?item.thumbnailType == MediaItem.ThumbnailType.LARGE :data.hasLargeImages
						, data.topCropImages);

				counter++;

				// Every kept item goes into ALL, whatever its type.
				items_all.add(row);
				switch (item.type)
				{
					case NEWS:
						// Links consecutive news items both ways: each item's nextItem is the news
						// item before it, and that earlier item's prevItem is this one. With news
						// A then B, B.nextItem is A and A.prevItem is B, and the links run across
						// groups.
						if (lastNewsItem != null)
							lastNewsItem.prevItem = item;
						item.nextItem = lastNewsItem;
						items_news.add(row);
						// news_items is static; it is cleared at the start of each populate, so
						// the next load does not add the same items again.
						news_items.add(item);
						lastNewsItem = item;
						break;
					case VIDEO:
						items_video.add(row);
						break;
					case AUDIO:
						items_audio.add(row);
						break;
					case PHOTOS:
						items_photos.add(row);
						break;
					case BLOG:
						items_blogs.add(row);
						break;
					case MULTIPLE:
						// The test uses the bitmask of the MULTIPLE constant itself, so every
						// MULTIPLE item lands in the same set of tabs: those whose type bits are
						// set in that mask.
						if( (item.type.getBitmask() & MediaItem.Type.NEWS.getBitmask()) != 0)
							items_news.add(row);

						if( (item.type.getBitmask() & MediaItem.Type.VIDEO.getBitmask()) != 0)
							items_video.add(row);

						if( (item.type.getBitmask() & MediaItem.Type.AUDIO.getBitmask()) != 0)
							items_audio.add(row);

						if( (item.type.getBitmask() & MediaItem.Type.PHOTOS.getBitmask()) != 0)
							items_photos.add(row);

						if( (item.type.getBitmask() & MediaItem.Type.BLOG.getBitmask()) != 0)
							items_blogs.add(row);
						break;
				}
			}
		}
		//Need messages for "no media items"
		if(items_all.isEmpty())
			items_all.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if(items_audio.isEmpty())
			items_audio.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if(items_blogs.isEmpty())
			items_blogs.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if(items_news.isEmpty())
			items_news.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if(items_photos.isEmpty())
			items_photos.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if(items_video.isEmpty())
			items_video.add(new MediaRow(MediaRow.Type.NO_MEDIA));

		// Replacing the entries drops any ad rows from an earlier placement; ads come back only if
		// populatedAds is still false below.
		rows.put(SelectedType.ALL, items_all);
		rows.put(SelectedType.AUDIO, items_audio);
		rows.put(SelectedType.BLOGS, items_blogs);
		rows.put(SelectedType.NEWS, items_news);
		rows.put(SelectedType.PHOTOS, items_photos);
		rows.put(SelectedType.VIDEO, items_video);

		// From here on, ads that arrive in onResume's callback are placed directly.
		readyForAds = true;
		// Places ads that arrived before the rows existed.
		if(!populatedAds && this.inlineAds != null) {
			populateInlineAds(inlineAds);
		}
		// Redraws with the tab that was selected before the reload.
		selectType(selectedType);

	}


	/**
	 * Creates one equal-width tab per feed button, tagged with its SelectedType so onClick and
	 * setButtonSelection can read it back. When isAFLApp is false the tabs show icons, and
	 * otherwise they show text labels.
	 */
	private void inflateTabs(ButtonData filters) {
		listFilterButtons.clear();
		//remove views
		listFilterButtonFrame.removeAllViews();

		for (int i = 0; i < filters.size(); i++) {
			final SelectedType type = SelectedType.fromString(((ButtonItem) filters.get(i)).type);

			View v = inflate.inflate(R.layout.media_filter_button, null);
			// Zero width with weight 1 splits the frame evenly, so four buttons each take a
			// quarter of it.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			v.setLayoutParams(param);

			v.setTag(type);

			ImageView icon = (ImageView) v.findViewById(R.id.home_filter_button_icon);

			TextView text = (TextView) v.findViewById(R.id.home_filter_button_text);

			if (!Config.isAFLApp()) {

				text.setVisibility(View.GONE);
				icon.setImageResource(this.getFilterIcon(type));

			} else {
				icon.setVisibility(View.GONE);
				text.setText(this.getFilterIconText(type));
			}
			v.setOnClickListener(this);
			v.setContentDescription(getFilterIconDescription(type));
			listFilterButtonFrame.addView(v);
			listFilterButtons.add(v);
		}
	}


	/**
	 * Switching between media and live never reloads in place. When the tapped side differs from
	 * config.is_live, a new MediaActivity for the other side replaces this one through
	 * NavigationManager. The base class onClick still runs for every view.
	 */
	public void onClick(View v) {
		if (listFilterButtons.contains(v)) {
			selectType((SelectedType) v.getTag());
		} else if (v.equals(buttonLive)) {
			buttonLive.setSelected(true);
			buttonMedia.setSelected(false);
			if (!config.is_live) {
				Intent i = new Intent(MediaActivity.this, MediaActivity.class);
				i.putExtra(EXTRA_MEDIA_PATH, getResources().getString(R.string.LOADING_PATH_MEDIA_LIVE));
                i.putExtra(MediaActivity.EXTRA_IS_LIVE, true);
				i.putExtra(MediaActivity.EXTRA_INCLUDE_LIVE,config.include_live_media);
				NavigationManager.replaceTopActivity(this, i);
			}
		} else if (v.equals(buttonMedia)) {
			buttonMedia.setSelected(true);
			buttonLive.setSelected(false);
			if (config.is_live) {
				// Without a path extra, the new instance falls back to the default media path in
				// getLoadingUrl.
				Intent i = new Intent(MediaActivity.this, MediaActivity.class);
				i.putExtra(MediaActivity.EXTRA_IS_LIVE, false);
				i.putExtra(MediaActivity.EXTRA_INCLUDE_LIVE,config.include_live_media);
				NavigationManager.replaceTopActivity(this, i);
			}
		}
		super.onClick(v);

	}

	/**
	 * Records the tab and sends a tracking event for ALL, NEWS or VIDEO at most once per run of
	 * selections of the same tab. It reports tab changes except on the first call, updates the tab
	 * highlights and pushes the tab's rows to whichever adapter populateViews set up.
	 */
	private void selectType(SelectedType type) {

		if(data == null)
			return;

		// Selecting the same tab again, for example on a refresh or when ads arrive, keeps the
		// flag set, so no event is sent twice.
		if(this.selectedType != null && this.selectedType != type)
			this.isAnalyticsCalledOnce = false;

		selectedType = type;
		if (analyticsInterface != null && !this.isAnalyticsCalledOnce){
			this.isAnalyticsCalledOnce = true;
			switch (type) {
				case ALL: {
					analyticsInterface.trackEvent("news:all");
					break;
				}
				case NEWS: {
					analyticsInterface.trackEvent("news:news");
					break;
				}
				case VIDEO: {
					analyticsInterface.trackEvent("news:video");
					break;
				}
				default:
					break;
			}
		}

		// The first selectType call is the initial display rather than a user's tab change, so it
		// is not registered.
		if(firstView)
			firstView = false;
		else
			registerTabChange(type.name());

		setButtonSelection(INCLUDE_FANFEEDR);

		// Read through rows each time, so a map swapped in by populateInlineAds is picked up.
		ArrayList<MediaRow> rowArray = rows.get(selectedType);
		if(Config.isCardsStyleApp())
		{
			adapter.setItems(rowArray.toArray(new MediaRow[rowArray.size()]));
			adapter.notifyDataSetChanged();
		}
		else
		{
			listAdapter.setItems(rowArray);
			listAdapter.notifyDataSetChanged();
			listView.invalidateViews();
		}
	}

	int lastFirst;
	int lastCount;
	private int lastMax;
	private int lastMin;

	boolean firstView = true;

	/**
	 * Highlights only the tab whose tag equals selectedType and clears the rest.
	 */
	private void setButtonSelection(boolean fanfeedr) {
		for (View v : listFilterButtons ) {
			v.setSelected(selectedType == v.getTag());
		}
	}

	/**
	 * Icon per tab, with different drawables for ALL, NEWS and VIDEO when isAFLApp is true;
	 * FANFEEDR falls to the default drawable.
	 */
	private int getFilterIcon(SelectedType type)
	{
		switch(type)
		{
			case ALL:
				return Config.isAFLApp() ? R.drawable.media_icon_all : R.drawable.icon_all;
			case NEWS:
				return Config.isAFLApp() ? R.drawable.media_icon_articles : R.drawable.icon_news;
			case PHOTOS:
				return R.drawable.icon_photo;
			case VIDEO:
				return Config.isAFLApp() ? R.drawable.media_icon_video : R.drawable.icon_video;
			case AUDIO:
				return R.drawable.icon_audio;
				case BLOGS:
				return R.drawable.icon_blogs;
			default:
				return R.drawable.media_icon_articles;
		}
	}

	/**
	 * Labels for the text-style tabs; FANFEEDR falls back to the news label.
	 */
	private String getFilterIconText(SelectedType type) {
		switch( type ) {
			case ALL:
				return getString(R.string.all);
			case NEWS:
				return getString(R.string.news);
			case PHOTOS:
				return getString(R.string.photos);
			case VIDEO:
				return getString(R.string.video);
			case AUDIO:
				return getString(R.string.audio);
			case BLOGS:
				return getString(R.string.blog);
			default:
				return getString(R.string.news);
		}
	}

	/**
	 * Accessibility text, set as each tab's content description.
	 */
	private String getFilterIconDescription(SelectedType type)
	{
		switch(type)
		{
			case ALL:
				return "All Items";
			case VIDEO:
				return "Video";
			case AUDIO:
				return "Audio";
			case PHOTOS:
				return "Photo gallery";
			case BLOGS:
				return "Blogs";
			case NEWS:
			default:
				return "News";
		}
	}

	/**
	 * True for the regular and large variants of news, video, audio and photo rows; headers, ads
	 * and other row types give false.
	 */
	private boolean isMedia(MediaRow.Type type)
	{
		switch(type)
		{
			case NEWS:
			case NEWS_LG:
			case VIDEO:
			case VIDEO_LG:
			case AUDIO:
			case AUDIO_LG:
			case PHOTOS:
			case PHOTOS_LG:
				return true;
			default:
				return false;
		}
	}
	private boolean isInlineAd(MediaRow.Type type) {
		switch(type) {
			case INLINE_AD:
				return true;
			default:
				return false;
		}
	}

	/**
	 * For any carrier other than VZW, it returns a generic message naming the full name of
	 * Config.EXCLUSIVE_CARRIER. In the VZW case, the carrier is read again to choose between two
	 * string resources.
	 */
	public static String getCarrierMessage(Context context) {
		CarrierData.WirelessCarrier carrier = CarrierData.getCarrier();
		switch (carrier) {
			case VZW:
				if (CarrierData.getCarrier() == CarrierData.WirelessCarrier.U || CarrierData.getCarrier() == CarrierData.WirelessCarrier.ATT )
				{
					return context.getResources().getString(R.string.VZW_EXCLUSIVE_ANOTHER_CARRIER);
				}
				return context.getResources().getString(R.string.VZW_EXCLUSIVE_UNDETECTED_CARRIER);
			default:
				return "The content you have selected is only available for " + CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER) + " customers.  If you have received this message in error please email support@mediaapp.example with your phone model.";
		}


	}

	/**
	 * Uses the item id, falling back to groupId when the id is empty; when both are empty nothing
	 * is recorded. The database write runs on a new thread, off the caller's thread.
	 */
	public static void markItemAsRead(MediaItem item, Context context) {
		String id = TextUtils.isEmpty(item.id) ?
				(TextUtils.isEmpty(item.groupId) ?
						null
						: item.groupId)
				: item.id;

		if (id != null) {
			new MarkItemAsReadThread(context, id).start();
		}
	}

	/**
	 * Shorthand with no league override.
	 */
	public static void playMediaItem(final Context context, final MediaItem item, String resourceId)
	{
		MediaActivity.playMediaItem(context,item,resourceId,null);
	}

	/**
	 * Outside AFL, exclusive content needs a signed-in user, and the login page opens instead of
	 * marking the item read. Playback is still attempted afterwards. Velmenix videos are not started
	 * here unless this is the AFL app.
	 */
	public static void playMediaItem(final Context context, final MediaItem item, String resourceId, String overrideLeagueString)
	{
		context.getResources();

		if(!Config.isAFLApp())
		{
			if (item.exclusive && !BelravelAccountManager.isUserAuthenticated()) {
				Intent openLogin = BelravelAccountManager.initLandingPage(context, "", null, false);
				context.startActivity(openLogin);
			}
			else if(!Config.isAFLApp() && !Config.isAFLApp() && !Config.APP_ID.equalsIgnoreCase("AHL_LV")) {
				// Same id choice as markItemAsRead: id, then groupId, then nothing.
				String id = TextUtils.isEmpty(item.id) ?
						(TextUtils.isEmpty(item.groupId) ?
								null
								: item.groupId)
						: item.id;

				if (id != null) {
					new MarkItemAsReadThread(context, id).start();
				}
			}
		}


		// For VELMENIX video, getIntentToPlayMediaItem is skipped unless isAFLApp is true, so
		// neither an intent nor the launcher hook is used there.
		if(Config.isAFLApp() || (item.type != MediaItem.Type.VIDEO || item.video_type != MediaItem.VideoType.VELMENIX ))
		{
			Intent intent = getIntentToPlayMediaItem(context, item, resourceId);

			if (intent != null){
				// Only added when a caller supplied one; the three-argument overload passes null.
				if(overrideLeagueString != null)
					intent.putExtra("YinzMenuActiivty override league param",overrideLeagueString);
				context.startActivity(intent);
			}
		}
	}

    /**
     * Returns null when there is nothing to start. For Velmenix and Brightcove the launcher
     * interface starts playback itself, and for native video with an empty URL a toast is shown
     * instead.
     */
    public static Intent getIntentToPlayMediaItem(Context context, MediaItem item, String resourceId) {

        Intent i;
        switch (item.type) {

            case NEWS:
				// WEBSITE subtypes open the URL in a web screen with a per-type analytics
				// resource. YCURL subtypes go to YCUrlResolver without launching, and its result
				// is returned directly.
				if ( item.subtype == MediaItem.Subtype.WEBSITE ) {

					i = new Intent(context, WebActivity.class);
					i.putExtra("Web activity extra title", item.title);
					i.putExtra("Web activity extra url", item.url);
					i.putExtra("Web activity extra analytics major res", context.getResources().getString(R.string.analytics_res_major_web_news));
					i.putExtra("Web activity extra analytics minor res", item.id);
				}
				else if ( item.subtype == MediaItem.Subtype.YCURL ) {
					YCUrl ycUrl = new YCUrl(item.url);

					return YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
				}
				else {
					i = new Intent(context, NewsActivity.class);
					i.putExtra("news activity extra article id", item.id);

					// Serialises the whole news_items list into a private app file, overwriting
					// the previous one. Failures are printed, and the intent is still returned.
					try{
						FileOutputStream newsItemList = new FileOutputStream(new File(new ContextWrapper(context).getFilesDir(),"list_of_mediaitems"));
						ObjectOutputStream urlout = new ObjectOutputStream(newsItemList);
						urlout.writeObject(news_items);
						urlout.close();
					} catch (EOFException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Only when isAFLApp is true does the intent also carry the item itself.
					if(Config.isAFLApp())
					{
						i.putExtra("news activity extra media item",item);
					}

				}
				break;

            case PHOTOS:
				if ( item.subtype == MediaItem.Subtype.WEBSITE ) {

					i = new Intent(context, WebActivity.class);
					i.putExtra("Web activity extra title", item.title);
					i.putExtra("Web activity extra url", item.url);
					i.putExtra("Web activity extra analytics major res", "WEB_GALLERY");
					i.putExtra("Web activity extra analytics minor res", item.id);
				}
				else if( item.subtype == MediaItem.Subtype.YCURL ) {
					YCUrl ycUrl = new YCUrl(item.url);

					return YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
				}
				else if (Config.isAFLApp())
				{
					i = new Intent(context, RedesignPhotoThumbsActivity.class);
					i.putExtra("Photo thumbs activity extra gallery type", PhotoThumbsActivity.GalleryType.MEDIA.toString());
					i.putExtra("Photo thumbs activity extra gallery id", item.id);
					i.putExtra("Photo thumbs activity extra date", item.date);
					i.putExtra("Photo thumbs activity extra name", item.title);
				}
				else
				{
					return YCUrlResolver.get().intentForUrl(GalleryResolver.buildURLFromMediaItem(item),context, URLResolver.LaunchType.DO_NOT_LAUNCH);
				}
                break;

            case VIDEO:

				// Falls back to the VOD analytics resource, so every video branch below has one.
				if ( TextUtils.isEmpty(resourceId) ) {
					resourceId = context.getResources().getString(R.string.analytics_res_major_video_vod);
				}

				if (item.subtype == MediaItem.Subtype.WEBSITE) {

					i = new Intent(context, NBAVideoWebActivity.class);
					i.putExtra("Web activity extra title", item.title);
					i.putExtra("Web activity extra url", item.url);
					i.putExtra("Web activity extra analytics major res", resourceId);
					i.putExtra("Web activity extra analytics minor res", item.id);

				}
				else if( item.subtype == MediaItem.Subtype.YCURL ) {
						YCUrl ycUrl = new YCUrl(item.url);

						return YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
				}
                else if (item.video_type == MediaItem.VideoType.NATIVE) {


					if (item.url.startsWith("rtmp://")) {
						i = new Intent(context, RtmpWebActivity.class);
						i.putExtra("Web activity extra url", item.url);
						i.putExtra("Web activity extra analytics major res", context.getResources().getString(R.string.analytics_res_major_video_live_play));
						i.putExtra("Web activity extra analytics minor res", item.id);
					}
                    else {

                        // Returns null after the toast, so playMediaItem starts nothing.
                        if (TextUtils.isEmpty(item.url)) {
                            Toast.makeText(context, "Please check back again later!", Toast.LENGTH_LONG).show();
                            return null;
                        }



							// Config.USE_HERO_PLAYER chooses the auto-playing player; both players
							// get the same extras.
							if(Config.USE_HERO_PLAYER) {
                                i = new Intent(context, ImaVideoAutoPlayerActivity.class);
                                i.putExtra("Video player activity extra media item", item);
                                i.putExtra("Video player activity extra analytics major res", resourceId);
                                i.putExtra("Video player activity extra analytics minor res", item.id);

                            }
                            else
                                {
                                i = new Intent(context, ImaVideoPlayerActivity.class);
                                i.putExtra("Video player activity extra media item", item);
                                i.putExtra("Video player activity extra analytics major res", resourceId);
                                i.putExtra("Video player activity extra analytics minor res", item.id);
                            }

                    }
                } else if (item.video_type == MediaItem.VideoType.YOUTUBE) {
                    try {
                        // Opens the video id through the vnd.youtube scheme with autoplay.
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + item.video_id + "?fs=1&autoplay=1"));
                    } catch (ActivityNotFoundException e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/v/" + item.video_id + "?modestbranding=1&autoplay=1&rel=0&iv_load_policy=3&version=3&fmt=34"));
                    }
                } else if (item.video_type == MediaItem.VideoType.TURNER) {
                    // TURNER videos get their intent from the static turnerVideoLauncher, which is
                    // a DefaultTurnerLauncher unless replaced.
                    i = turnerVideoLauncher.launchVideo(context, item, resourceId,false);
                } else if (item.video_type == MediaItem.VideoType.VELMENIX) {

                    if (MediaActivity.velmenixLauncherInterface != null) {
                        MediaActivity.velmenixLauncherInterface.launchVideo(context, item, resourceId);
                    }

                    return null;

				} else if (item.video_type == MediaItem.VideoType.BRIGHTCOVE) {
					if (MediaActivity.brightcoveLauncherInterface != null) {
						MediaActivity.brightcoveLauncherInterface.launchVideo(context, item, resourceId);
					}
					return null;

				}
				else if (item.video_type == MediaItem.VideoType.FACEBOOK) {
                	// FACEBOOK items just open their URL with ACTION_VIEW.
                	return new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                }else {
					// Any other video type yields no intent.
					return null;
                }

                break;
            case BLOG:

				if ( item.subtype == MediaItem.Subtype.WEBSITE ) {

					i = new Intent(context, WebActivity.class);
					i.putExtra("Web activity extra title", item.title);
					i.putExtra("Web activity extra url", item.url);
					i.putExtra("Web activity extra analytics major res", "WEB_BLOG");
					i.putExtra("Web activity extra analytics minor res", item.id);
				} else if ( item.subtype == MediaItem.Subtype.YCURL) {

					YCUrl ycUrl = new YCUrl(item.url);
					return YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);

				} else {
					// Blogs that are not web pages open in the news article screen by id, without
					// writing the news_items file.
					i = new Intent(context, NewsActivity.class);
					i.putExtra("news activity extra article id", item.id);
				}
                break;
            case AUDIO:
				if ( item.subtype == MediaItem.Subtype.WEBSITE ) {

					i = new Intent(context, WebActivity.class);
					i.putExtra("Web activity extra title", item.title);
					i.putExtra("Web activity extra url", item.url);
					i.putExtra("Web activity extra analytics major res", "WEB_POD");
					i.putExtra("Web activity extra analytics minor res", item.id);
				}
				else {


					// With the hero player, audio goes to the same player activity as video, and
					// its analytics resource defaults to the audio one. Otherwise the audio screen
					// gets a serialisable copy of the item and its social share data.
					if(Config.USE_HERO_PLAYER){
						String major = TextUtils.isEmpty(resourceId) ? context.getResources().getString(R.string.analytics_res_major_audio) : resourceId;
						i = new Intent(context, ImaVideoAutoPlayerActivity.class);
						i.putExtra("Video player activity extra media item", item);
						i.putExtra("Video player activity extra analytics major res", major);
						i.putExtra("Video player activity extra analytics minor res", item.id);
					}
					else{
						i = new Intent(context, AudioActivity.class);
						i.putExtra("Audio activity extra item", new SerializableMediaItem(item));
						i.putExtra("Audio activity extra social share data", item.social);
					}

				}
                break;
            case MULTIPLE:

				// MULTIPLE items always resolve their URL as an app URL, whatever their subtype.
				final YCUrl ycUrl = new YCUrl(item.url);
				return YCUrlResolver.get().resolveUrl(ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);

            default:
                // Types not handled above yield null, so nothing is started.
                return null;

        }
        return i;
    }

    /**
     * Only VIDEO gets an analytics resource here. null for the rest lets getIntentToPlayMediaItem
     * apply its own default: the audio resource for hero-player audio, or a fixed string for web
     * items.
     */
    private String getResourceId(MediaItem.Type type) {
        switch(type) {

            case VIDEO:
                return getResources().getString(R.string.analytics_res_major_video_vod);
            case NEWS:
            case PHOTOS:
            case AUDIO:
            case BLOG:
            case MULTIPLE:
            default:
                return null;
        }
    }

	/**
	 * Inserts one row (mediaid, isread = 1) into the entry table unless that id is already
	 * present, so marking an item twice keeps a single row. A null context makes the thread do
	 * nothing.
	 */
	static class MarkItemAsReadThread extends Thread {
		Context context;
		String id;
		MarkItemAsReadThread( Context context, String id ) {
			this.id = id;
			this.context = context;
		}

		public void run() {
			if ( context == null )
				return;

			ViewedMediaDbHelper viewedMediaDb = new ViewedMediaDbHelper(context);
			SQLiteDatabase db = viewedMediaDb.getWritableDatabase();
			if ( this.dbContainsId(db, id) == false ) {
				ContentValues values = new ContentValues();
				values.put("mediaid", id);
                values.put("isread", 1);
				db.insert("entry", null, values);
            }
            // The database is closed after each mark; the next thread opens it again through a new
            // helper.
            db.close();
        }

		boolean dbContainsId( SQLiteDatabase db, String id ) {
			// The id is bound as a query argument rather than joined into the SQL text.
			Cursor cursor = db.rawQuery("Select * from entry where mediaid = ?", new String[] { id });
			if ( cursor.getCount() > 0 ) {
				cursor.close();
				return true;
			}
			else {
				cursor.close();
				return false;
			}
		}

	}

    /**
     * Holds the values setup reads from the intent. sponsor_image_url and title default to empty
     * strings because populateViews and populateTitlebar call equals and length on them.
     */
    public static class MediaConfig implements Serializable {
        private static final long serialVersionUID = 6383449112573248851L;

        public String feed_url;
        public boolean hasExtraUrl;
		public String path;
		public String param_string;
		public String path_res_id;
        public String sponsor_image_url = "";
		public String title = "";
		public MediaItem.Type type;
		public boolean hide_videos;
        public boolean is_live;
		public boolean include_live_media;
    }

	/**
	 * Set in setup from the intent extra or the media/blogs default; used as the ad request key
	 * and as each item's analytics major resource.
	 */
	@Override
	public String getAnalyticsMajorString()
	{
		return analyticsMajorResource;
	}

	/**
	 * Inserts ad rows into a copy of every filter list, then swaps the map in on the UI thread and
	 * redraws. The first ad goes just after starting_index and each later ad one slot further on,
	 * because row_offset counts the rows already added. Example: starting_index 2 and frequency 4
	 * give candidate indices 3, 4, 5 and so on; index 6 qualifies because (2 + 6) % 4 == 0.
	 */
	private void populateInlineAds(AdsData.InlineAds inlineAds) {
		if (inlineAds.isEmpty()) return; // "no ad": nothing to place (the ad index below divides by the ad count)
		// Works on copies so the lists on screen are not changed off the UI thread; the map is
		// swapped in a single step at the end.
		final Map<SelectedType, ArrayList<MediaRow>> tempRows = new HashMap<>();
		for(Map.Entry<SelectedType, ArrayList<MediaRow>> entry : rows.entrySet()) {
			ArrayList<MediaRow> rows = new ArrayList<>(entry.getValue());
			final LinkedList<Integer> positions_to_insert_rows = new LinkedList<>();
			// The starting index itself is always the first candidate, so the first ad goes right
			// after row starting_index, or after any headers there.
			positions_to_insert_rows.add(inlineAds.starting_index);
			// Candidates are scanned in the unchanged copy, so the frequency test uses the
			// original positions and the list comes out in increasing order.
			for(int i = inlineAds.starting_index + 1; i < rows.size(); i++){
				MediaRow row = rows.get(i);
				// Header and no-media rows never anchor an ad.
				if(row.type != MediaRow.Type.HEADER && row.type != MediaRow.Type.NO_MEDIA) {
					if (inlineAds.frequency != 0 && (inlineAds.starting_index + i) % inlineAds.frequency == 0) {
						positions_to_insert_rows.add(rows.indexOf(row));
					}
				}
			}
			int row_offset = 0;
			for(Integer starting_index : positions_to_insert_rows) {
				// row_offset shifts each later candidate by the number of candidates handled
				// before it; with candidates 2 and 6, the insertion points are 3 and then 6 + 1 +
				// 1 = 8.
				int insertion_point = starting_index + row_offset + 1;
				// Candidates only grow, so once one lies past the end the rest do too, and the
				// loop stops.
				if(insertion_point >= rows.size()) {
					break;
				}
				while (rows.get(insertion_point).type == MediaRow.Type.HEADER) { //Insert after any headers at the top.
					if(insertion_point + 1 >= rows.size()) {
						break;
					}
					insertion_point++;
				}
				// No ad is placed where an ad row already sits, but row_offset still advances,
				// which also moves on to the next ad in the array.
				if(rows.get(insertion_point).type != MediaRow.Type.INLINE_AD) {
					// Ads cycle through the array: with 3 ads, the fourth placement uses ads[0]
					// again.
					MediaRow main_feed_row = new MediaRow(inlineAds.ads[(row_offset % inlineAds.ads.length)]);
					rows.add(insertion_point, main_feed_row);
				}
				row_offset++;
			}
			tempRows.put(entry.getKey(), rows);
		}
		// rows is replaced and selectType runs only on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rows = tempRows;
				selectType(selectedType);
			}
		});
	}

	/**
	 * The analytics extra data is the same major resource string.
	 */
	@Override
	public Object getAnalyticsExtraDataObject() {
		return getAnalyticsMajorString();
	}
}
