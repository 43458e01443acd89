/*
 * Runs the home screen, which has a swipeable headline area on top and a tabbed list below. The
 * headline shows game boxes, offseason key dates, a draft board or an alert, depending on the
 * HomeData state built in loadWithNode. populate fills the headline first and then starts one load
 * per tab through loadListData. Each tab's callbacks build HomeRow lists into listDataMap under
 * the tab id, and selectType shows the list stored for currentTabId. Box scores for the headline
 * games arrive one at a time through a separate DataLoader. Inline ads come from an Rx
 * subscription in onResume and are spliced into the row lists, with each list update posted back
 * through runOnUiThread.
 */
package com.belravel.nba.mobile.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.integrations.ProximityIntegrationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.radio.RadioData;
import com.belravel.common.android.ui.SizeReportingRelativeLayout;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.flinger.HeadlineScrollView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.WhamCityInterface;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresData;
import com.belravel.nba.mobile.gamestats.scores.ScoresDay;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.home.data.FilterBarConfigData;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.FilterBarTabType;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nba.mobile.home.data.HomeAlert;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.KeyDate;
import com.belravel.nba.mobile.home.data.VersionData;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightData;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.social.hub.SocialHubData;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.tickets.TicketsActivity;
import com.belravel.nba.mobile.util.HeadlineVerticalScrollView;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.SubMenuEntry;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaPrerollConfigListener;
import com.belravel.nba.mobile.web.BlockingWebActivity;
import com.belravel.nba.mobile.web.WebActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click, list-item and image-cache listener, so onClick, onItemClick and
 * onImageRetreived each branch on which view or target object reached them.
 */
public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{
	// the static config is loaded before the defaults below are assigned
	static
	{
		Config.loadStaticConfig();
		DLog.v("Calling loadStaticConfig() statically in HomeActivity");
	}

	private boolean populatedAds = false;
	private boolean readyForAds = false;
	/**
	 * lastMin and lastMax hold the last visible window reported for ads. onResume and a tab switch
	 * set both to -1, so every row in the next window counts as newly visible.
	 */
	private int lastMin;
	private int lastMax;
	/**
	 * Logs one impression per row that entered the visible window since the last call. A row
	 * counts as new only if it lies outside lastMin..lastMax: with a last window of 3..7 and a new
	 * window of 5..9, only rows 8 and 9 are checked. Called only from the list's scroll listener,
	 * while the media tab is selected and the activity isn't paused.
	 */
	protected void reportAds(int min, int max)
	{
		DLog.v("first visible item = " + min);
		for (int i = min; i <= max; i++)
		{
			DLog.v("Checking item " + i);
			if (i > lastMax || i < lastMin)
			{
				// An inline ad row reports its ad id. A media row reports only when its item is
				// showing a sponsor, so plain media rows report nothing.
				if (((HomeRow) list.getItemAtPosition(i)).type == HomeRow.Type.INLINE_AD)
				{
					DLog.v("New ad visible at pos " + i);
					AnalyticsManager.registerInlineImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), 
							((HomeRow) list.getItemAtPosition(i)).ad.id, getAnalyticsTeamId(), false);
				}
				else if (isMedia(((HomeRow) list.getItemAtPosition(i)).type) && 
						((HomeRow) list.getItemAtPosition(i)).mediaItem.showingSponsor)
				{
					DLog.v("Sponsored media visible at pos " + i);
					AnalyticsManager.registerSponsoredMediaImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), 
							((HomeRow) list.getItemAtPosition(i)).mediaItem.id, getAnalyticsTeamId());
				}
			}
		}
		// Only the last window is remembered, so a row that scrolls out and later back in is
		// reported again.
		lastMin = min;
		lastMax = max;
	}

	/**
	 * The eight media row types, small and large, whose rows carry a mediaItem. onItemClick opens
	 * media playback for the same set.
	 */
	protected boolean isMedia(HomeRow.Type type)
	{
		switch(type)
		{
		case NEWS:
		case NEWS_LG:
		case AUDIO:
		case AUDIO_LG:
		case PHOTOS:
		case PHOTOS_LG:
		case VIDEO:
		case VIDEO_LG:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Version check state, created only by appVersionCheck when Config.VERSION_CHECK_ENABLED is
	 * set.
	 */
	private DataLoader versionLoader;
	private DataLoader.LoadFunctionWrapper versionWrapper;
	private VersionData versionData;

	/**
	 * Rotates the headline photos between the front and back frames. A new thread is made and
	 * started in each onResume, and onPause interrupts it.
	 */
	private HeadlinePhotoThread headlinePhotoThread;
	private RelativeLayout headlinePhotoGroupFront;
	private RelativeLayout headlinePhotoGroupBack;
	protected HeadlinePhotoData headlinePhotoData;

	/**
	 * The three headline pages are inflated once in populateViews. populateHeadlineContent puts
	 * one of them into scrollView according to the home state.
	 */
	private View slidingGameView;
	private View slidingOffseasonView;
	private View slidingDraftView;
	private View alertView;

	private HomeData homeData;

	private RadioData radioData;
	private SocialHubData socialData;
	private TwitterKitData twitterKitData;

	private DataLoader radioLoader;
	private DataLoader.LoadFunctionWrapper radioWrapper;
	private DataLoader twitterLoader;

	/**
	 * Game ids for the headline boxes. They are copied from homeData for game states and set to
	 * null for the offseason and draft states; loadBoxWithNode matches incoming box scores against
	 * them.
	 */
	private String leftGameId;
	protected String rightGameId;
	private String currentGameId;

	/**
	 * One box score per headline slot, filled by loadBoxWithNode and drawn by populateHeadlineBox.
	 */
	private BoxScoreData leftBoxData;
	private BoxScoreData rightBoxData;
	private BoxScoreData currentBoxData;

	private HighlightData highlightData;
	private MediaData mediaData;
	private ScoresData scoresData;
	private ScheduleData schedData;
	private TeamData teamData;

	private RelativeLayout featureFrame;
	private RelativeLayout contentFrame;
	private ImageView feature_bg;
	private ImageView feature_overlay;
	private RelativeLayout filterListFrame;
	private FilterBarConfigData filterBarData;

	private LinearLayout listFilterButtonFrame;
	private ArrayList<View> listFilterButtons;
	/**
	 * Row lists keyed by tab id. Each populate method stores its rows here, and selectType reads
	 * the current tab's list from this map.
	 */
	private HashMap<String, ArrayList<HomeRow>> listDataMap;
	private HomeListAdapter listAdapter;
	private ListView list;
	/**
	 * True while the list is touched or flung. Filter button taps are ignored during that time.
	 */
	private boolean listIsScrolling;
	private LinearLayout draftFrame;

	private String alert_url;

	/**
	 * Filled from the TicketUpgrade config node in loadHomeConfig and opened by the upgrade
	 * button.
	 */
	public static String TICKET_UPGRADE_URL;
	public static String currentRadioStreamId;
	public static final int REQUEST_CODE_BT_ENABLE = 10;

	private HomeAlert current_alert;
	private View alert_close;

	/**
	 * Value is in milliseconds, so 30000 is 30 seconds.
	 */
	public static int HEADLINE_PHOTOS_ROTATION_INTERVAL = 30000;

	@Deprecated
	public static String HEADLINE_PHOTOS_CONFIG_URL;

	private static boolean hasLoadedTwitter = false;

	//radio 
	private static String RADIO_TEST_URL = "https://streaming.example/gameday.mp3";

	//check-ins etc.
	public static boolean CHECKINS_ENABLED = false;
	private static boolean TWITTER_THUMBS = true;

	public static boolean HOME_LOGIN_ENABLED = false;
	public static String HOME_LOGIN_URL, HOME_LOGIN_CALLBACK;

	public static boolean TAP_TEXT_ENABLED = false;

	public static boolean PLAYS_LIST_ENABLED = false;
	/**
	 * The string itself is the stored preference key, so changing it loses any saved value.
	 */
	public static final String PREF_PLAYS_LIST = "Home activity preference game time play by play list";

	/**
	 * Game id set from outside this class. handleLaunchFromPushNotification opens it on the next
	 * resume and clears it.
	 */
	public static String LAUNCH_BOX_ID = null;

	public static boolean TEXT_FILTER_BUTTONS = false;

	public static boolean TICKET_UPGRADE_ENABLED = false;
	public static boolean TICKET_PURCHASE_ENABLED = false;
	
	public static boolean MESSAGE_CENTER_ENABLED = false;
	
	private View check_in_view;
	private ImageButton checkin_close;

	public static boolean VENUE_CHECKED_TABS = false;

	public static String TICKET_WEB_CONFIG_URL = null;

	/**
	 * Caps the media tab at 25 items across all groups; see populateMedia for how headers count
	 * against the cap.
	 */
	public static int MAX_MEDIA_ITEM_COUNT = 25;

	public static int MAX_TWITTER_ITEM_COUNT = 25;

	public static boolean CUSTOM_TAB_BAR = false;

	public static String TAB_BAR_CONFIG_URL = "";
	
	private static final boolean EXPAND_MODE_SUPPORTED = true;
	
	/**
	 * When false, populateViews hides the expand button and the list can't be expanded.
	 */
	public static boolean EXPAND_MODE_ENABLED = false;
	
	//expand mode
	private ImageView expandButtonIcon;
	private View expandButton;
	private View transparentView;
	/**
	 * Both are built on the first toggleList call and then reused. They move filterListFrame's y
	 * between headline_height and titlebar_height.
	 */
	private ObjectAnimator expandListAnimator;
	private ObjectAnimator collapseListAnimator;
	/**
	 * True while the list covers the headline. The resize listener and toggleList both read it to
	 * size the list frame.
	 */
	private boolean list_expanded;
	private ObjectAnimator rotateAnimator;
	private Animation rotateAnimation;
	/**
	 * Height last reported by rootFrame's size listener; the list frame height is derived from it.
	 */
	private int availableHeight;
	private LinearLayout keydateFrame;
	private View draftBoardView;

	private TextView homeTitle;

	private Titlebar homeTitlebar;

	/**
	 * Horizontal headline scroll offset divided by the page width, for example 0.5 at half a page.
	 * Draft mode fades the title with it.
	 */
	private float scrollAlpha;

	private CountDownTimer draftTimer;
	private TextView clock;
	private AdsData.InlineAds inlineAds;
	
	private ArrayList<HomeRow> mediaRows;
	private ArrayList<HomeRow> gameRows;
	private ArrayList<HomeRow> scoresRows;
	private ArrayList<HomeRow> highlightRows;
	private ArrayList<HomeRow> teamRows;
	private ArrayList<HomeRow> twitterRows;
	private ArrayList<HomeRow> playRows;
	private ArrayList<HomeRow> driveRows;

	/**
	 * Each list has a pair of flags. "Ready" means its rows exist, so ads can be spliced in;
	 * "populated" means ads were already spliced in since the last onResume.
	 */
	private boolean populatedMediaAds;
	private boolean mediaReadyForAds;
	private boolean populatedScheduleAds;
	private boolean scheduleReadyForAds;
	private boolean populatedScoresAds;
	private boolean scoresReadyForAds;
	private boolean populatedTwitterAds;
	private boolean twitterReadyForAds;
	/**
	 * These hold the very list objects stored in listDataMap, so splicing ads into them changes
	 * the map's lists in place.
	 */
	protected ArrayList<HomeRow> tempMediaRows;
	private ArrayList<HomeRow> tempScheduleRows;
	private ArrayList<HomeRow> tempScoresRows;

	private ArrayList<HomeRow> tempTwitterRows;
	private boolean alertShowing;
	/**
	 * Set when the user dismisses the alert. checkAlerts then stays silent for the rest of this
	 * activity instance.
	 */
	private boolean alertDismissed;

	private OnSplashGoneInterface onSplashGoneInterface;

	/**
	 * Last first-visible index and visible count seen by the scroll listener. Ads are reported
	 * only when one of them changes.
	 */
	int lastCount;
	int lastFirst;
	/**
	 * Set when a media item is opened from the list and cleared in onResume. While it is true,
	 * scrolling reports no ad impressions.
	 */
	protected boolean paused;

	/**
	 * Headline scroll flags, recomputed on every scroll callback. The ticket Runnables and the
	 * tap-text logic read them.
	 */
	boolean scrolledRight = false;
	boolean scrolledFullRight = false;
	boolean scrolledFullLeft = false;

	/**
	 * Instance copies of optional config attributes. They keep these defaults when loadHomeConfig
	 * finds no attribute.
	 */
	boolean TICKET_UPGRADE_ALWAYS_SHOW = false;
	boolean TICKET_PURCHASE_ALWAYS_SHOW = false;
	boolean TICKET_PURCHASE_LAUNCH_NATIVE = false;

	private WhamCityInterface whamCityInterface;

	private DataLoader boxLoader;

	private DataLoader.LoadFunctionWrapper boxWrapper;

	private View currentGameGroup;

	private View leftGameGroup;

	private View rightGameGroup;

	private View leftScore;
	private View rightScore;
	private View currentScore;

	/**
	 * Root layout that reports size changes. Its listener sizes filterListFrame to the space left
	 * below the headline.
	 */
	private SizeReportingRelativeLayout rootFrame;

	/**
	 * Accumulated scroll deltas from the headline scroll listener.
	 */
	private int mX;

	private int mY;

	private TextView newsTab;

	private TextView schedTab;

	private TextView scoresTab; 

	/**
	 * True until onSplashGone. Tap text never animates while the splash is up.
	 */
	private boolean splashing = true;

	private int titlebar_height;

	/**
	 * Display width in pixels, used as the width of one headline page in every scroll calculation.
	 */
	protected int portraitDisplayWidth;

	/**
	 * Page count of the headline scroller, as last set by populateHeadlineContent or
	 * setScrollViewState. The scroll listener uses it to find the last page.
	 */
	protected int scrollChildCount;

	/**
	 * Makes the scroller jump to the live draft page once, not on every refresh.
	 */
	private boolean alreadyTransitionedToLiveDraft = false;

	/**
	 * Holds the home state from the previous populateHeadlineContent call; that method replaces it
	 * at its end.
	 */
	private HomeData.HomeState currentState;
	
	private int headline_height;

	private View currentBox;

	private View leftBox;

	private View rightBox;

	/**
	 * Leader buttons for each box, rebuilt in updateBox. onClick uses membership in these lists to
	 * find which box a tapped stat button belongs to.
	 */
	private ArrayList<TextView> leftStatButtons;

	private ArrayList<TextView> currentStatButtons;

	private ArrayList<TextView> rightStatButtons;

	private HeadlineScrollView scrollView;

	private LinearLayout listFrame;

	/**
	 * headline_height minus titlebar_height, the distance the list travels when expanded.
	 */
	private int expandDistance;

	private boolean isAppLaunch;

	/**
	 * Polled in onResume to tell loyalty tracking whether a game is active.
	 */
	private CurrentGameRequest currentGameRequest;

	private Subscription currentGameSubscritpion;
	
	/**
	 * Id of the selected list tab. It stays null until populate or the custom tab config picks a
	 * default.
	 */
	private String currentTabId;

	private View ticketsButton;
	private View upgradeButton;

	private OnRequestPermissionResult mOnRequestPermissionResult;

	private YinzMenuActivity.PrerollConfigListener mPrerollConfigListener;

	/**
	 * Alert ids read from preferences by loadAlertIds.
	 */
	private ArrayList<String> previous_alerts;

	/**
	 * Limits the open-app loyalty action to once per activity instance.
	 */
	private boolean reported_app_visit;

	private boolean tos_showing;

	/**
	 * Kept so that setScrollViewState can call it directly after a reset. This brings the photo
	 * blur and the scroll flags in line without a real scroll.
	 */
	HeadlineScrollView.ScrollUpdateListener scrollUpdateListener;
	
	public HomeActivity()
	{
		super();
	}

	/**
	 * Setup runs in an order later steps rely on: integrations and home config first, then the
	 * base onCreate, then the list containers and loaders. A deep link is resolved last through
	 * onNewIntent, after initLoaders.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Initialise any integrations using the IntegrationInitializer class
		IntegrationInitializer ii = new IntegrationInitializer();
		// Integration setup runs first so that a permission-result handler it provides can be
		// picked up just below.
		ii.init(this);

		// Set the OnRequestPermissionResult instance if an IntegrationManager
		// implements the interface
		if (ii instanceof OnRequestPermissionResult) {
			mOnRequestPermissionResult = (OnRequestPermissionResult) ii;
		}

		DLog.v("Calling onCreate() in HomeActivity");
		ALTERNATE_TOOLBAR_ID = R.id.home_activity_titlebar;

		TAP_TEXT_ENABLED = "NBA_CLE".equals(Config.APP_ID);

		isAppLaunch = true;

		if (getApplicationContext() instanceof OnSplashGoneInterface)
		{
			onSplashGoneInterface = (OnSplashGoneInterface) getApplicationContext();
		}

		mainHandler = new Handler();

		super.initiateMarketCheck(this, false, YinzMenuActivity.MARKET_CACHE_EXPIRATION_MILLIS);

		mPrerollConfigListener = new ImaPrerollConfigListener();

		// Sets the static ticket and venue flags before super.onCreate and before populateTitlebar
		// reads them.
		loadHomeConfig();

		if (getApplication() instanceof WhamCityInterface)
		{
			whamCityInterface = (WhamCityInterface) getApplication();
		}
		else
		{
			whamCityInterface = null;
		}

		Intent i = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
		sendBroadcast(i);

		super.onCreate(savedInstanceState);

		NavigationManager.setRootActivity(this);
		
		// Id "0" marks home as the current menu entry; onResume sets it again on every return.
		YinzMenuActivity.currentId = "0";

		// These lists must exist before any data or headline box arrives, because the filter bar
		// and the stat-button code add to them.
		listDataMap = new HashMap<String, ArrayList<HomeRow>>();
		listFilterButtons = new ArrayList<View>();

		leftStatButtons = new ArrayList<TextView>();
		currentStatButtons = new ArrayList<TextView>();
		rightStatButtons = new ArrayList<TextView>();

		// When forced login is on and no login has been recorded, a blocking web login opens above
		// home.
		if (HOME_LOGIN_ENABLED)
		{
			checkLoginStatus();
		}

		//check if this is a deep link
		boolean isDeepLink = false;
		Intent launchIntent = getIntent();

		// A launch counts as a deep link only when it has an action and a data URI that parses as
		// a YC link. Any other URI is ignored here.
		if (launchIntent != null && launchIntent.getAction() != null && launchIntent.getData() != null) 
		{
			Uri data = launchIntent.getData();
			YCUrl url = new YCUrl(data.toString());

			if (url.isYCLink())
			{
				isDeepLink = true;
			}
		}

		// isLaunchFromBeacon returns false, so this test passes on every create and the splash is
		// always shown.
		if (!isLaunchFromBeacon() || isDeepLink)
		{
			showSplash();
		}

		// Shows the terms popup until the user agrees once; see checkAcceptanceStatus.
		if (Config.VZW_SHOW_TERMS)
		{
			checkAcceptanceStatus();
		}

		//version check
		if (Config.VERSION_CHECK_ENABLED)
		{
			appVersionCheck();
		}

		// The loaders must exist before onResume and populate call dispatchBoxLoaders,
		// loadRadioData or currentGameRequest.
		initLoaders();

		ProximityIntegrationManager.onActivityCreate(savedInstanceState, this);

		if (isDeepLink)
		{
			onNewIntent(getIntent());
		}
	}

	/**
	 * Request code 2 with its first permission granted starts location state setup. Every result,
	 * granted or not, is then passed to the integration handler when one was found in onCreate.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 2
				&& grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Permission has now been granted
			Config.initializeLocationState(this);
		}

		if (mOnRequestPermissionResult != null) mOnRequestPermissionResult.onRequestPermissionResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void showSplash()
	{
		if (AdobeManager.ADOBE_ENABLED)
		{
			AdobeManager.trackSplashShown();
		}
		super.showSplash();
	}

	//load member variables from the home config
	private void loadHomeConfig()
	{
		// Each block runs only when its child node exists, and each optional attribute is read
		// only when present, so a missing entry keeps the field's default. The static fields
		// written here are shared by every instance.
		Node homeConfig = ConfigLoader.retrieveConfig("home_config");

		if (homeConfig.hasChildWithName("TicketUpgrade"))
		{
			Node ticketUpgradeNode = homeConfig.getChildWithName("TicketUpgrade");
			// Enabled decides whether populateTitlebar creates the upgrade and tickets buttons at
			// all.
			TICKET_UPGRADE_ENABLED = ticketUpgradeNode.getBooleanAttributeWithName("Enabled");
			TICKET_UPGRADE_URL = ticketUpgradeNode.getAttributeWithName("Url");
			
			if (ticketUpgradeNode.hasAttributeWithName("AlwaysShow"))
			{
				TICKET_UPGRADE_ALWAYS_SHOW = ticketUpgradeNode.getBooleanAttributeWithName("AlwaysShow");
			}
		}

		if (homeConfig.hasChildWithName("TicketPurchase"))
		{
			Node ticketPurchaseNode = homeConfig.getChildWithName("TicketPurchase");
			TICKET_PURCHASE_ENABLED = ticketPurchaseNode.getBooleanAttributeWithName("Enabled");
			
			// LaunchNative together with WebConfig makes the tickets button open the native
			// tickets screen instead of a game's web link; see onClick.
			if (ticketPurchaseNode.hasAttributeWithName("LaunchNative"))
			{
				TICKET_PURCHASE_LAUNCH_NATIVE = ticketPurchaseNode.getBooleanAttributeWithName("LaunchNative");
			}
			
			if (ticketPurchaseNode.hasAttributeWithName("AlwaysShow"))
			{
				TICKET_PURCHASE_ALWAYS_SHOW = ticketPurchaseNode.getBooleanAttributeWithName("AlwaysShow");
			}
						
			if (ticketPurchaseNode.hasAttributeWithName("WebConfig"))
			{
				TICKET_WEB_CONFIG_URL = ticketPurchaseNode.getAttributeWithName("WebConfig");
			}
		}

		// Enables the venue check in onResume and the venue-only behaviour of the highlights tab.
		if (homeConfig.hasChildWithName("UseVenueChecking"))
		{
			VENUE_CHECKED_TABS = homeConfig.getChildWithName("UseVenueChecking").getBooleanAttributeWithName("Enabled");
			DLog.v("GeoCheck", "USE VENUE CHECK: " + VENUE_CHECKED_TABS);
		}
		
		// The message center icon is limited to one app id, the same test that sets
		// TAP_TEXT_ENABLED in onCreate.
		MESSAGE_CENTER_ENABLED = Config.APP_ID.equals("NBA_CLE");
	}

	public String getCurrentTabId() {
		return currentTabId;
	}

	/**
	 * Makes a blocking network fetch of the tab bar config, so populate runs it on a worker
	 * thread. Parsing happens on that thread. Tab selection and the list load are posted to the UI
	 * thread because they touch views. A failed response only logs, leaving the tab bar as it was.
	 */
	private void loadCustomTabConfigSync()
	{

		Connection c = ConnectionFactory.getConnection(TAB_BAR_CONFIG_URL, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

		if (c.successfulResponse())
		{
			DLog.v("Tabs", "Data is valid");

			filterBarData = new FilterBarConfigData(NodeFactory.nodeFromBytes(c.data));

			runOnUiThread(new Runnable(){

				@Override
				public void run() {

					// Keeps a tab chosen earlier. Otherwise it takes the first configured tab, or
					// the empty id when the config lists none.
					if (currentTabId == null)
					{
						if (filterBarData.tabs.size() > 0)
						{
							currentTabId = filterBarData.tabs.get(0).id;
						}
						else
						{
							currentTabId = "";
						}
					}

					// Buttons are built only once per activity; later refreshes reuse them and
					// only reload the data.
					if (listFilterButtonFrame.getChildCount() == 0)
					{
						setupListFilterBar(filterBarData.tabs);
					}
					loadListData(filterBarData.tabs);
				}

			});
		}
		else
		{
			DLog.v("Tabs", "Data NOT valid for Home Tab Config: response code: " + c.code);
		}
	}

	@Override
	protected void onSplashGone() {
		// From here on tap text may animate, because updateTapText returns early while splashing
		// is true.
		splashing = false;

		if (onSplashGoneInterface != null)
		{
			onSplashGoneInterface.onSplashGone(this, R.id.home_activity_root_frame);
		}

		// OS_VERSION is compared as a number, so 2.2 means that release or later.
		if(Config.NOTIFICATIONS_ENABLED && Config.OS_VERSION >= 2.2)
		{ 
			initNotifications();
		}

		if (TAP_TEXT_ENABLED)
		{
			updateTapText();
		}

		// With onboarding on, the onboarding screen starts with request code 44444 if it still
		// needs showing. Otherwise the splash screens are hidden right away.
		if(ONBOARDING_ENABLED) {
			if(getAppCustomizations().onboardingNeedsShown()) {
				startActivityForResult(getAppCustomizations().getOnboardingIntent(this), 44444);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				hideSplashScreens(true);
			}
		}

		// Location setup runs here unless the app provides an onboarding config that has a page of
		// either location-related action type. With no such config, location setup also runs.
		ProvideOnboardingConfig pocApp = null;
		if (getApplication() instanceof ProvideOnboardingConfig) {
			pocApp = (ProvideOnboardingConfig) getApplication();
		}
		if (pocApp != null && pocApp.provideInstance() != null) {
			DLog.v("HOME_LOC", "checking onboarding for locaiton page");

			boolean hasLocationPage =  pocApp.provideInstance().hasPage(OnboardingPage.PageActionType.LOCATION)
					|| pocApp.provideInstance().hasPage(OnboardingPage.PageActionType.GIMBAL);

			DLog.v("HOME_LOC", "hasLocationPage is " + hasLocationPage);

			if (!hasLocationPage) {
				Config.initializeLocationState(this);
			}
		} else {
			Config.initializeLocationState(this);
		}
	}

	private void initLoaders() {
		// Loads box scores by game id, and loadRequired is false when no id was given.
		// dispatchBoxLoaders passes one id per call and every load feeds boxWrapper, so box scores
		// arrive one at a time.
		boxLoader = new DataLoader(0, this){

			@Override
			protected boolean loadRequired() {
				return loadingId != null;
			}

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
			}

			@Override
			protected String getLoadingUrl() {
				return null;
			}

			@Override
			protected boolean cannedEnabled() {
				return getCannedLoadingId() != 0;
			}

		};


		// loadCallback parses each box, and populateCallback then redraws every box that has data,
		// not only the one just loaded.
		boxWrapper = new DataLoader.LoadFunctionWrapper(){

			@Override
			public void populateCallback() {
				populateHeadlineBox();
			}
			@Override
			public void loadCallback(Node node) {
				loadBoxWithNode(node);
			}

			@Override
			public void loadJSONCallback(String json) {}

		};

		// Radio loader whose loadRequired is always true, so each dispatch loads. It also reports
		// location parameters when server geo reporting is on.
		radioLoader = new DataLoader(0, this) {

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_RADIO;
			}

			@Override
			protected String getLoadingUrl() {
				return null;
			}

			@Override
			protected boolean cannedEnabled() {
				return getCannedLoadingId() != 0;
			}

			@Override
			protected boolean loadRequired() {
				return true;
			}

		};

		radioLoader.reportLocationParameters(BaseConfig.SERVER_GEO_REPORTING_ENABLED);

		radioWrapper = new DataLoader.LoadFunctionWrapper() {

			// A stream is set only when at least one radio entry came back. An empty or missing
			// result does nothing here.
			@Override
			public void populateCallback() {

				//here check for active radio streams and set up the radio services

				if (radioData != null && radioData.size() > 0)
				{
					DLog.v("Calling setRadioStream() in Home");
					setRadioStream(radioData);
				}
			}

			@Override
			public void loadCallback(Node node) {
				radioData = new RadioData(node);
				DLog.v("Got radio data in Home, size: " + radioData.size());
			}

			@Override
			public void loadJSONCallback(String json) {}

		};

		// Builds its URL from the base config URL followed by the path resource.
		twitterLoader = new DataLoader(0, this) {

			@Override
			protected boolean loadRequired() {
				return true;
			}

			@Override
			protected String getLoadingUrl() {
				return HomeActivity.this.getResources().getString(R.string.config_base_url) + HomeActivity.this.getResources().getString(R.string.LOADING_PATH_TWITTER_KIT);
			}

		};

		currentGameRequest = new CurrentGameRequest(this);
	}

	/**
	 * Null ids are skipped. The offseason and draft states null all three ids, so they load no box
	 * scores.
	 */
	private void dispatchBoxLoaders(String gameId1, String gameId2, String gameId3)
	{
		if (gameId1 != null)
			boxLoader.dispatchLoad(gameId1, boxWrapper, false);

		if (gameId2 != null)
			boxLoader.dispatchLoad(gameId2, boxWrapper, false);

		if (gameId3 != null)
			boxLoader.dispatchLoad(gameId3, boxWrapper, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared on the first start, so isAppLaunch is true only between onCreate and onStart.
		isAppLaunch = false;
		ProximityIntegrationManager.onActivityStart(this);
	}

	/**
	 * A check runs when the venue has no 4G flag, when the cached location is older than
	 * CACHE_EXPIRATION_MILLIS, or when the user isn't in the venue, which also forces a fresh fix.
	 * The popup is skipped once the user has canceled the location dialog.
	 */
	private void initiateVenueCheck()
	{
		DLog.v("VenueCheck|GeoCheck", "INitiating venue check. current status: " + userIsInVenue());
		boolean forceCheck = !userIsInVenue();
		if (BaseConfig.VENUE_HAS_4G == false || LocationCache.isExpired(HomeActivity.this, CACHE_EXPIRATION_MILLIS) || forceCheck)
		{
			boolean showPopup = !userCanceledLbsDialog();

			performVenueCheck(showPopup, false, forceCheck);
		}
	}

	private void performVenueCheck(boolean showPopup, boolean exposed, boolean force)
	{
		// The result is posted to the UI thread before any view changes. The tabs are updated for
		// the new venue state first, and refresh then reloads the page data.
		super.venueCheck(showPopup, exposed, new GeoFencedVenueActivity.LocationUpdateListener(){

			@Override
			public void onLocationUpdated(boolean updated, boolean used_cache) {

				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						DLog.v("VenueCheck|GeoCheck", "Retruned from venue check and refreshing. current status: " + userIsInVenue());
						handleVenueCheckUpdate();
						refresh(false, false);
					}

				});

			}
		}, force);
	}

	private void handleVenueCheckUpdate()
	{
		userIsInVenue();

		// With venue-checked tabs and a custom tab config, the filter bar and every tab's data are
		// rebuilt after each venue result.
		if (VENUE_CHECKED_TABS && filterBarData != null)
		{
			setupListFilterBar(filterBarData.tabs);
			loadListData(filterBarData.tabs);
		}
		
		handleHighlightsInVenueStatus();

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (VENUE_CHECKED_TABS)
		{
			initiateVenueCheck();
		}

		// Cleared so that ad impressions report again after returning from media playback.
		paused  = false;

		DLog.v("Calling onResume() in HomeActivity");
		// Every ad flag is reset so that ads are spliced afresh into the rows rebuilt after this
		// resume.
		populatedAds = false;
		populatedMediaAds = false;
		populatedScheduleAds = false;
		populatedScoresAds = false;
		populatedTwitterAds = false;
		readyForAds = false;
		// Ads are fetched on the io scheduler and handled on the computation scheduler, so the
		// splicing below runs off the UI thread. Each populate*InlineAds method posts its list
		// update back with runOnUiThread. When a list isn't ready yet, the ads are kept in
		// inlineAds; populateMedia, populateScores and populateGames splice them in later.
		subscriptions.add( AdService.getInlineAdsObservable("HOME", "").subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation()).subscribe(new Action1<AdsData.InlineAds>() {
					@Override
					public void call(AdsData.InlineAds ads) {
						DLog.v("INLINES", "In fragment onInlineAdsReceived");
						// A null or empty ad set leaves every list as it is.
						if(null==ads){
							return;
						}
						if(ads.isEmpty()){
							return;
						}
						if (mediaReadyForAds)
						{
							populateMediaInlineAds(ads);
							populatedMediaAds = true;
						}
						else
						{
							inlineAds = ads;
							populatedMediaAds = false;
						}
						if (scoresReadyForAds)
						{
							populateScoresInlineAds(ads);
							populatedScoresAds = true;
						}
						else
						{
							inlineAds = ads;
							populatedScoresAds = false;
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						DLog.v("INLINES", "No inline ads for home: " + throwable);
					}
				}));
		// -1 makes every row of the first window after a resume count as new in reportAds.
		lastMin = -1;
		lastMax = -1;

		// Opens a box score requested by a notification before the headline thread starts.
		handleLaunchFromPushNotification();

		YinzMenuActivity.currentId = "0";

		// The thread is rebuilt on each resume because onPause interrupts the previous one.
		headlinePhotoThread = new HeadlinePhotoThread(this, headlinePhotoGroupFront, headlinePhotoGroupBack, this);

		headlinePhotoThread.start();

		if (TAP_TEXT_ENABLED)
		{
			// Tap text may play once more on each return to the screen.
			hasShownTapText = false;
		}

		if (VENUE_CHECKED_TABS)
		{
			initiateVenueCheck();
		}

		if (whamCityInterface != null)
		{
			whamCityInterface.update();
		}

		// The preroll listener is set only while the screen is resumed; onPause clears it.
		prerollConfigListener = mPrerollConfigListener;

		// Any error marks no active game. Otherwise a game is active only when the box state is
		// CURRENT.
		currentGameRequest.call().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BoxScoreData>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				LoyaltyManager.setGameIsActive(false);
			}

			@Override
			public void onNext(BoxScoreData boxScoreData) {
				LoyaltyManager.setGameIsActive(boxScoreData.box_state == BoxScoreData.BoxState.CURRENT);
			}
		});
	}

	private final long SLIDE_DURATION = 300;

	/**
	 * Guards animateTapText, so a second sequence can't start until the showDate step ends.
	 */
	private boolean isAnimatingTapText = false;

	private boolean hasShownTapText = false;

	@Override
	protected void onPause() {
		super.onPause();

		// Reset so that the first onScroll after returning reports ads even at the same position.
		lastFirst = -1;

		if (headlinePhotoThread != null && headlinePhotoThread.isAlive())
		{
			headlinePhotoThread.interrupt();
		}

		prerollConfigListener = null;
	}

	@Override
	protected void onDestroy() {
		// The application-level callback is dropped before the base teardown runs.
		onSplashGoneInterface = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Integrations see every activity result before the base class does.
		ProximityIntegrationManager.onActivityResult(requestCode, resultCode, data, this);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleLaunchFromPushNotification() {
		// LAUNCH_BOX_ID is cleared before the activity starts, so a later resume won't open the
		// same game again. One app type goes to the game stats tabs with tab 0 selected; the
		// others open the box score screen.
		if (LAUNCH_BOX_ID != null)
		{
			String gameId = LAUNCH_BOX_ID;
			LAUNCH_BOX_ID = null;
			Intent i = null;
			if(Config.isNHLApp())
			{
				i = new Intent(this, GameStatsTabActivity.class);
				i.putExtra("Game stats tab activity extra game id", gameId);
				i.putExtra("Game stats tab activity extra selected type", 0);
			}
			else
			{
				i = new Intent(this, BoxScoreActivity.class);
				i.putExtra("Gametracker activity extra game id", gameId);
			}
			super.startActivity(i);
		}
	}

	@Override
	protected void loadWithNode(Node contentNode) {
		// Replaces homeData on each load and passes the gameday flag on to loyalty tracking.
		homeData = new HomeData(contentNode);
		LoyaltyManager.setGameday(homeData.isGameday);
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// For one app id the refresh icon is tinted opaque white. The others get the themed
		// background and the headline tint.
		if (!Config.APP_ID.equals("NBA_CLE"))
		{
			refreshButton.setBackgroundResource(R.drawable.headline_icon_bg_state);
			((ImageView) refreshButton.findViewById(R.id.view_button_titlebar_icon)).setColorFilter(getResources().getColor(R.color.headline_icon_tint));
		}
		else
		{
			((ImageView) refreshButton.findViewById(R.id.view_button_titlebar_icon)).setColorFilter(Color.argb(255, 255, 255, 255));
		}

		if (MESSAGE_CENTER_ENABLED)
		{
			// Adds a message icon that fires an integration action event; the icon is tinted
			// opaque white.
			titlebar.setAdditionalRightIconButton(this, R.drawable.icon_messages,
					new View.OnClickListener() {
				@Override
				public void onClick (final View v) {
					IntegrationEventManager.performActionEvent("third party message center launch event type", HomeActivity.this);
				}
			}, 20, false);

			View rightFrameChild = titlebar.rightFrame.findViewById(R.id.view_button_titlebar_icon);

			if (rightFrameChild instanceof ImageView)
			{
				((ImageView) rightFrameChild).setColorFilter(Color.argb(255, 255, 255, 255));
			}
		}
		
		// Both buttons start hidden. TicketUpgradeButtonUpdate later shows one of them, based on
		// scroll position and game state.
		if (TICKET_UPGRADE_ENABLED)
		{
			ticketsButton = inflate.inflate(R.layout.button_headline_upgrade, null);
			FontTextView ticketsButtonText = ((FontTextView) ticketsButton.findViewById(R.id.button_item_box_text));
			ticketsButtonText.setText("TICKETS");

			titlebar.setAdditionalRightView(this, ticketsButton, false);
			ticketsButton.setOnClickListener(this);
			ticketsButton.setVisibility(View.GONE);

			upgradeButton = inflate.inflate(R.layout.button_headline_upgrade, null);
			titlebar.setAdditionalRightView(this, upgradeButton, false);
			upgradeButton.setOnClickListener(this);
			upgradeButton.setVisibility(View.GONE);
		}


		// A tickets button alone, hidden until TicketPurchaseButtonUpdate shows it.
		if (TICKET_PURCHASE_ENABLED)
		{
			ticketsButton = inflate.inflate(R.layout.button_headline_upgrade, null);
			FontTextView ticketsButtonText = ((FontTextView) ticketsButton.findViewById(R.id.button_item_box_text));
			ticketsButtonText.setText("TICKETS");

			titlebar.setAdditionalRightView(this, ticketsButton, false);
			ticketsButton.setOnClickListener(this);
			ticketsButton.setVisibility(View.GONE);
		}

	}

	@Override
	protected void populateViews()
	{
		// Sizes are converted from dp to pixels. At density 2.0 the headline is 459 px, the
		// titlebar 88 px, and expandDistance 371 px.
		setContentView(R.layout.home_activity_new);

		rootFrame = ((SizeReportingRelativeLayout) findViewById(R.id.home_activity_root_frame));

		titlebar = ((YinzToolbar) findViewById(R.id.home_activity_titlebar));

		DLog.v("Calling setupTitlebar from populateViews() in HOme Activity");
		setUpTitlebar();

		headlinePhotoGroupFront = ((RelativeLayout)findViewById(R.id.home_feature_image_frame_front));
		headlinePhotoGroupBack = ((RelativeLayout)findViewById(R.id.home_feature_image_frame_back));

		featureFrame = (RelativeLayout) findViewById(R.id.home_feature_frame);
		feature_overlay =(ImageView) findViewById(R.id.home_feature_overlay);

		portraitDisplayWidth = BaseConfig.DISPLAY_WIDTH;

		titlebar_height = UiUtils.pixelsFromDips(44, this);
		headline_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 229.5F, getResources().getDisplayMetrics());
		expandDistance = headline_height - titlebar_height;
		int gamebox_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180F, getResources().getDisplayMetrics());

		// The scroll accumulator starts at one page width.
		mX = portraitDisplayWidth;

		featureFrame.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));
		feature_overlay.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));
		
		expandButton = findViewById(R.id.expand_button_right);
		findViewById(R.id.expand_button_left).setVisibility(View.GONE);
		expandButtonIcon = (ImageView) findViewById(R.id.expand_button_right_icon);
		expandButton.setVisibility(EXPAND_MODE_ENABLED ? View.VISIBLE : View.GONE);
		expandButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				toggleList();
			}
		});

		filterListFrame = (RelativeLayout) findViewById(R.id.filter_list_frame);

		transparentView = findViewById(R.id.transparent_placeholder_view);

		// When IS_GINGERBREAD is set, a transparent spacer of headline height pushes the list
		// down. Otherwise the list frame is moved with setY, which toggleList then animates.
		if (BaseConfig.IS_GINGERBREAD)
		{
			transparentView.setLayoutParams(new LinearLayout.LayoutParams(10, headline_height));
			transparentView.setVisibility(View.VISIBLE);
		}
		else
		{
			transparentView.setVisibility(View.GONE);
			filterListFrame.setY(headline_height);
		}

		scrollView = (HeadlineScrollView) findViewById(R.id.feature_scroll_view);

		scrollView.setScrollUpdateListener(
				scrollUpdateListener =  new HeadlineScrollView.ScrollUpdateListener() {

					@Override
					public void onScrollUpdate(int x, int y, float dx, float dy) {
						// x is the absolute scroll offset. With 3 pages of 1080 px, scrolledRight
						// becomes true past 1620 (half a page before the last page),
						// scrolledFullRight only at exactly 2160, and scrolledFullLeft only at 0.
						mX += dx;
						mY += dy;

						DLog.v("HeadlineScroll", "Scroll callback: x: " + x);
						headlinePhotoThread.updateBlur(x);

						HomeActivity.this.scrolledRight = x > (scrollChildCount-1) * portraitDisplayWidth - portraitDisplayWidth/2;
						HomeActivity.this.scrolledFullRight = x == (scrollChildCount-1) * portraitDisplayWidth;
						HomeActivity.this.scrolledFullLeft = x == 0;
						// 0.0 on the first page and 1.0 one page in; draft mode fades the title
						// with this value.
						scrollAlpha = (float) x / (float) portraitDisplayWidth;


						if (TAP_TEXT_ENABLED && (scrolledFullLeft || scrolledFullRight))
						{
							updateTapText();
						}

						// The title and ticket-button changes are posted to the UI thread because
						// they change views.
						boolean isDraftMode = homeData != null && homeData.state == HomeData.HomeState.DRAFT;

						if (isDraftMode)
						{
							runOnUiThread(new Runnable(){

								@Override
								public void run() {
									setDraftTitlebarVisibility();
								}

							});
						}

						if (TICKET_UPGRADE_ENABLED)
						{
							runOnUiThread(new TicketUpgradeButtonUpdate());
						}
						else if (TICKET_PURCHASE_ENABLED)
						{
							runOnUiThread(new TicketPurchaseButtonUpdate());
						}

					}
				}
				);

		// The game page holds the left and right boxes side by side. Their score groups stay
		// invisible until populateScoreItem fills them.
		leftGameGroup = (slidingGameView = inflate.inflate(R.layout.headline_game_sliding_view, null)).findViewById(R.id.left_game_group);
		leftGameGroup.setVisibility(View.INVISIBLE);
		rightGameGroup = slidingGameView.findViewById(R.id.right_game_group);
		rightGameGroup.setVisibility(View.INVISIBLE);

		leftBox = slidingGameView.findViewById(R.id.headline_boxscore_left);
		leftBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, gamebox_height));
		leftBox.setOnClickListener(this);
		rightBox = slidingGameView.findViewById(R.id.headline_boxscore_right);
		rightBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, gamebox_height));
		rightBox.setOnClickListener(this);

		// The current-game box sits outside the scroller and is shown only for a live game.
		currentBox = findViewById(R.id.headline_boxscore_center);
		currentBox.setVisibility(View.GONE);
		currentBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, gamebox_height));
		currentBox.setOnClickListener(this);

		leftScore = slidingGameView.findViewById(R.id.home_score_view_left);
		rightScore = slidingGameView.findViewById(R.id.home_score_view_right);

		View spacer = slidingGameView.findViewById(R.id.spacer_view);

		int scoreViewWidth = (int) getResources().getDimension(R.dimen.headline_score_view_width);

		// Width left between the two score views. With a 1080 px display and 300 px score views it
		// is 480 px.
		int spacerWidth = portraitDisplayWidth - 2 * scoreViewWidth;
		DLog.v("Spacer Width: " + spacerWidth + " diplay Width: " + portraitDisplayWidth + " scoreWidth" + scoreViewWidth);

		spacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 10));


		slidingOffseasonView = inflate.inflate(R.layout.headline_offseason_sliding_view, null);
		View centerView = slidingOffseasonView.findViewById(R.id.headline_offseason_view);
		// 49 dp is taken off the headline height for the offseason and draft centre pages.
		centerView.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - UiUtils.pixelsFromDips(49, this)));

		keydateFrame = ((LinearLayout) slidingOffseasonView.findViewById(R.id.keydate_frame));

		// Two pages wide, so the scroller can page between the centre view and the spacer page.
		slidingOffseasonView.setMinimumWidth(2 * portraitDisplayWidth);
		View secondSpacer = slidingOffseasonView.findViewById(R.id.spacer_view);

		secondSpacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));

		alertView = findViewById(R.id.home_alert_view);


		slidingDraftView = inflate.inflate(R.layout.headline_draft_sliding_view, null);
		View draftCenterView = slidingDraftView.findViewById(R.id.headline_draft_view);
		draftCenterView.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - UiUtils.pixelsFromDips(49, this)));
		slidingDraftView.setMinimumWidth(2 * portraitDisplayWidth);
		View draftSecondSpacer = slidingDraftView.findViewById(R.id.spacer_view);
		draftSecondSpacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));


		ImageView edgeImg = (ImageView) slidingDraftView.findViewById(R.id.headline_scroll_edge);
		HeadlineVerticalScrollView verticalScroller = (HeadlineVerticalScrollView) slidingDraftView.findViewById(R.id.home_draft_view_scroll_view);
		verticalScroller.setEdgeImage(edgeImg);
		draftBoardView = findViewById(R.id.home_draft_board_view);

		listFilterButtonFrame = (LinearLayout) findViewById(R.id.filter_button_frame);

		// The adapter starts empty, and selectType swaps in the current tab's rows. Image loads
		// come back to onImageRetreived on the main handler.
		listAdapter = new HomeListAdapter(this, new ArrayList<HomeRow>());
		listAdapter.setCacheListener(this, mainHandler);
		list = (ListView) findViewById(R.id.list);

		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {

				// Any touch or fling counts as scrolling. Only the idle state re-enables the
				// filter buttons.
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					listIsScrolling = false;
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					listIsScrolling = true;
					break;
				case SCROLL_STATE_FLING:
					listIsScrolling = true;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				DLog.v("first = " + firstVisibleItem + " total = " + visibleItemCount);

				//determine which ads are visible and report as such

				if (HomeData.ListType.getId(HomeData.ListType.MEDIA).equals(currentTabId) &&
						(firstVisibleItem != lastFirst || lastCount != visibleItemCount) &&
						!paused)
				{
					// Reached only on the media tab, when the window moved or changed size, and
					// not while paused. A window of 4 rows starting at index 10 reports rows 10 to
					// 13.
					reportAds(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
					lastFirst = firstVisibleItem;
					lastCount = visibleItemCount;
				}
			}

		});

		// Runs on every root resize. The sponsor image is measured at the new width so its height
		// is known even before it has been laid out.
		rootFrame.setSizeReportListener(new SizeReportingRelativeLayout.SizeReportListener(){

			@Override
			public void onSizeReported(int w, int h, int oldw, int oldh) {
				DLog.v("Config", "Resized Child Frame: w: " + w + " h: " + h);

				int bannerheight = 0;

				if (sponsorImage != null)
				{
					sponsorImage.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

					DLog.v("Config", "Sponsor visible? " + " " + (sponsorImage.getVisibility() == View.VISIBLE) + ", h: " + sponsorImage.getHeight() + ", measured h: " + sponsorImage.getMeasuredHeight() + ", from layoutparams: " + sponsorImage.getLayoutParams().height);

					bannerheight = sponsorImage.getMeasuredHeight();
				}

				availableHeight = h;
				DLog.v("Config", "Setting filterlistframe height: " + (availableHeight - headline_height - bannerheight));

				// The list height is what remains below the titlebar when expanded, or below the
				// headline when collapsed, minus the banner. For example, collapsed: 1700 − 459 −
				// 100 = 1141 px.
				filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(w, list_expanded ? availableHeight - titlebar_height - bannerheight : availableHeight - headline_height - bannerheight));
			}

		});
	}

	private void toggleList()
	{		
		// Both animators are built once and reused. Each one ends by resizing the frame to fill
		// the space below its new top and updating the button's accessibility text.
		if (expandListAnimator == null)
		{
			expandListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y",headline_height, titlebar_height);
			expandListAnimator.setInterpolator(new DecelerateInterpolator());
			expandListAnimator.setDuration(300);
			expandListAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {

					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							
							filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(Config.DISPLAY_WIDTH, availableHeight - titlebar_height));							
							expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_shrink));
							
						}
						
					});
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

			});
		}
		if (collapseListAnimator == null)
		{
			collapseListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y", titlebar_height, headline_height);
			collapseListAnimator.setInterpolator(new DecelerateInterpolator());
			collapseListAnimator.setDuration(300);
			collapseListAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}				
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							
							filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(Config.DISPLAY_WIDTH, availableHeight - headline_height));							
							expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_expand));
							
						}
						
					});				
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		}

		// The arrow animation is chosen from the state before the flip below. Fill before and
		// after keep the arrow at its end angle.
		rotateAnimation = AnimationUtils.loadAnimation(this, list_expanded ? R.anim.nav_icon_arrow_rotate_hide : R.anim.nav_icon_arrow_rotate_show);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setFillBefore(true);
		rotateAnimation.setFillAfter(true);

		if (!list_expanded)
		{
			expandListAnimator.start();
			expandButtonIcon.startAnimation(rotateAnimation);
		}
		else
		{
			collapseListAnimator.start();
			expandButtonIcon.startAnimation(rotateAnimation);
		}

		// Flipped when the animation starts, not when it ends, so a second tap within the 300 ms
		// runs the other animator.
		list_expanded = !list_expanded;
	}

	@Override
	protected void populate()
	{
		// The headline comes first; everything below depends on the homeData built in
		// loadWithNode.
		populateHeadlineContent();

		if (CUSTOM_TAB_BAR)
		{
			DLog.v("Tabs", "Loading Home Tab Config");

			// The tab config is fetched on a plain thread because loadCustomTabConfigSync blocks
			// on the network.
			new Thread (){

				@Override
				public void run() {
					loadCustomTabConfigSync();
				}
			}.start();
		}

		// In the offseason the ticket buttons are refreshed here, in addition to on each headline
		// scroll.
		if (homeData.state == HomeData.HomeState.OFFSEASON)
		{
			DLog.v("SHOW TICKET BUTTONS");

			if (TICKET_UPGRADE_ENABLED)
			{
				runOnUiThread(new TicketUpgradeButtonUpdate());
			}
			else if (TICKET_PURCHASE_ENABLED)
			{
				runOnUiThread(new TicketPurchaseButtonUpdate());
			}
		}

		if (CUSTOM_TAB_BAR)
		{
			// filterBarData stays null until the custom config arrives, so nothing loads here;
			// loadCustomTabConfigSync loads the tabs then.
			if (filterBarData != null)
			{
				loadListData(filterBarData.tabs);
			}
		}
		else
		{
			// Tab choice: a tab chosen earlier stays. Otherwise the home data's default id is used
			// if it is non-empty, then the first tab, then the empty id.
			if (currentTabId == null && homeData.defaultTabId != null && homeData.defaultTabId.length() > 0)
			{
				currentTabId = homeData.defaultTabId;
			}
			else if (currentTabId == null)
			{
				currentTabId = homeData.tabs.size() > 0 ? homeData.tabs.get(0).id : "";
			}

			if (listFilterButtonFrame.getChildCount() == 0)
			{
				setupListFilterBar(homeData.tabs);
			}
			loadListData(homeData.tabs);
		}

		//set content visible
		childView.setVisibility(View.VISIBLE);

		// Radio data loads only when a radio control exists in the titlebar or the menu.
		if (YinzMenuActivity.has_titlebar_radio || YinzMenuActivity.has_menu_radio)
		{
			loadRadioData();
		}

		// The open-app action is reported on the first populate of this instance only, not on
		// refreshes.
		if (!reported_app_visit)
		{
			reported_app_visit = true;

			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.OPEN_APP));
		}
	}

	private void loadRadioData()
	{
		radioLoader.dispatchLoad(radioWrapper, false);
	}

	private void checkAlerts() {

		// Only the first alert is considered. A one-time alert whose id is already stored is
		// skipped. Checking an id also stores it, so a one-time alert appears on the run that
		// first sees it and on no later run.
		boolean showAlert = false;

		if (homeData.alerts.size() > 0)
		{
			current_alert = homeData.alerts.get(0);
			showAlert = true;

			if (current_alert.one_time && alertHasBeenShown(current_alert.id))
			{
				showAlert = false;
			}
		}

		if (!showAlert || alertDismissed)
		{
			return;
		}

		//put alert on screen
		TextView alertText = (TextView) alertView.findViewById(R.id.alert_text);
		alertText.setText(current_alert.text);
		alert_close = alertView.findViewById(R.id.alert_button_dismiss);
		alert_close.setOnClickListener(this);
		alert_go = alertView.findViewById(R.id.alert_button_open);
		alert_go.setOnClickListener(this);
		// The open button is shown only when the alert has a URL to open.
		alert_go.setVisibility(current_alert.hasUrl ? View.VISIBLE : View.GONE);
		alertView.setVisibility(View.VISIBLE);
	}

	private boolean alertShowing()
	{
		if (alertView != null && alertView.getVisibility() == View.VISIBLE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private View alert_go;

	private void populateHeadlineContent()
	{
		checkAlerts();
		// A visible alert takes over the whole headline: the scroller, current box and draft board
		// are hidden, and the photo shows blurred only.
		if (alertShowing())
		{
			scrollView.setVisibility(View.GONE);
			currentBox.setVisibility(View.GONE);
			headlinePhotoThread.showBlurredOnly(true);
			draftBoardView.setVisibility(View.GONE);
			if (homeTitle != null)
			{
				homeTitle.setVisibility(View.GONE);
			}
		}
		else
		{
			switch(homeData.state)
			{
			case OFFSEASON:
				// An offseason with dates shows a two-page key-date scroller at page 0. Without
				// dates, the headline shows only the photo.
				if (homeData.hasOffseasonDates)
				{
					leftGameId = rightGameId = currentGameId = null;
					scrollView.setVisibility(View.VISIBLE);

					// The offseason page replaces a game or draft page already in the scroller. If
					// the offseason page is already there, nothing is re-added.
					if (scrollView.getChildCount() > 0)
					{
						View child = scrollView.getChildAt(0);
						if (child.equals(slidingGameView) || child.equals(slidingDraftView))
						{
							scrollView.removeAllViews();
							this.scrollView.addView(slidingOffseasonView);
							setScrollViewState(2, 0);
						}
					}
					else
					{
						this.scrollView.addView(slidingOffseasonView);
						setScrollViewState(2, 0);
					}

					currentBox.setVisibility(View.GONE);
					draftBoardView.setVisibility(View.GONE);
					headlinePhotoThread.showBlurredOnly(false);
					setTitle("");
					populateOffseasonView();
				}
				else
				{
					leftGameId = rightGameId = currentGameId = null;
					this.scrollView.setVisibility(View.GONE);
					currentBox.setVisibility(View.GONE);
					draftBoardView.setVisibility(View.GONE);
					headlinePhotoThread.showBlurredOnly(false);
				}
				break;
			case DRAFT:
				leftGameId = rightGameId = currentGameId = null;
				scrollView.setVisibility(View.VISIBLE);
				draftFrame = (LinearLayout) slidingDraftView.findViewById(R.id.home_draft_view_scroll_frame);
				draftFrame.setOnClickListener(this);
				// The draft page is added only to an empty scroller.
				if (scrollView.getChildCount() == 0)
				{
					this.scrollView.addView(slidingDraftView);

					scrollChildCount = 2;
					scrollView.reset(2,0);
				}
				//snap to the live draft page once the draft is running
				if (homeData.draftData.draftRunning && !alreadyTransitionedToLiveDraft)
				{
					alreadyTransitionedToLiveDraft = true;

					scrollView.snapToChild(1);
				}
				currentBox.setVisibility(View.GONE);
				// The photo is blurred only while the draft is running.
				headlinePhotoThread.showBlurredOnly(homeData.draftData.draftRunning);
				populateDraftView(homeData.draftData);
				setTitle(homeData.draftData.title);
				setDraftTitlebarVisibility();
				break;
			case CURRENT:
			case PREVIEW:
			case RECAP:
			default:
				draftBoardView.setVisibility(View.GONE);
				currentGameId = homeData.currentGameId;
				rightGameId = homeData.rightGameId;
				leftGameId = homeData.leftGameId;

				int validBoxCount = 0;
				int newScrollChildCount;

				if (currentState == HomeData.HomeState.CURRENT)
				{
					headlinePhotoThread.showBlurredOnly(true);

					if (!"".equals(currentGameId))
					{
						currentBox.setVisibility(View.VISIBLE);
						validBoxCount += 1;
					}
				}
				else
				{
					headlinePhotoThread.showBlurredOnly(false);

					if (!"".equals(leftGameId))
					{
						leftBox.setVisibility(View.VISIBLE);
						validBoxCount += 1;
					}
					else
					{
						leftBox.setVisibility(View.GONE);
					}

					if (!"".equals(rightGameId))
					{
						rightBox.setVisibility(View.VISIBLE);
						validBoxCount += 1;
					}
					else
					{
						rightBox.setVisibility(View.GONE);
					}
				}

				// Only an empty string counts as "no game". If both side ids are empty, the page
				// count is validBoxCount; if one is empty, 2; otherwise 3. With left "" and right
				// "g2", 2 pages start at page 0.
				if (validBoxCount != 3 && ("".equals(rightGameId) || "".equals(leftGameId)))
				{
					if ("".equals(rightGameId) && "".equals(leftGameId))
					{
						newScrollChildCount = validBoxCount;
					}
					else
					{
						newScrollChildCount = 2;
					}
				}
				else
				{
					newScrollChildCount = 3;
				}

				scrollChildCount = newScrollChildCount;

				// The game page is added and sized only in an empty scroller. A 3-page layout
				// starts centred on page 1, with the blur set for one page width.
				if (this.scrollView.getChildCount() == 0)
				{
					slidingGameView.setMinimumWidth(scrollChildCount * portraitDisplayWidth);
					this.scrollView.addView(slidingGameView);

					scrollView.reset(scrollChildCount, scrollChildCount==2 ? 0 : 1);

					headlinePhotoThread.updateBlur(scrollChildCount==2 ? 0 : portraitDisplayWidth);
				}
				break;
			}

			// Requests box scores for the chosen ids; the results reach populateHeadlineBox one at
			// a time.
			dispatchBoxLoaders(leftGameId, rightGameId, currentGameId);
		}

		// Saved even when an alert was showing.
		currentState = homeData.state;
	}

	private void setScrollViewState(int pages, int page)
	{
		// Resets the scroller and then calls the scroll listener by hand with page × width. This
		// way the blur and scroll flags match the new page without a real scroll; page 0 gives x =
		// 0.
		this.scrollChildCount = pages;
		scrollView.reset(pages, page);
		DLog.v("HeadlineScroll", "Just set scrollView state"); 

		//update headline photo state manually

		this.scrollUpdateListener.onScrollUpdate(page * portraitDisplayWidth, 0, 0, 0);
	}

	private void loadBoxWithNode(Node n)
	{
		// Each parsed box goes to the slot whose id matches. A box that matches no slot is
		// dropped.
		BoxScoreData box = new BoxScoreData(n);

		if (box.gameId.equals(leftGameId))
		{
			leftBoxData = box;
		}
		else if (box.gameId.equals(rightGameId))
		{
			rightBoxData = box;
		}
		else if (box.gameId.equals(currentGameId))
		{
			currentBoxData = box;
		}
	}

	private void populateHeadlineBox()
	{
		// Redraws every slot that has data, then sets visibility by state. CURRENT hides the
		// scroller and shows the current box; PREVIEW and RECAP do the reverse; OFFSEASON hides
		// both.
		if(leftBoxData != null)
		{
			setHeadlineScoreItem(leftGameGroup, leftScore, homeData, leftBoxData);
			updateBox(leftBox, leftBoxData, leftStatButtons);
		}

		if (rightBoxData != null)
		{
			setHeadlineScoreItem(rightGameGroup, rightScore, homeData, rightBoxData);
			updateBox(rightBox, rightBoxData, rightStatButtons);
		}

		if (currentBoxData != null)
		{
			setHeadlineScoreItem(rightGameGroup, rightScore, homeData, currentBoxData);
			updateBox(currentBox, currentBoxData, currentStatButtons);
		}

		switch(homeData.state)
		{
		case OFFSEASON:
			scrollView.setVisibility(View.GONE);
			currentBox.setVisibility(View.GONE);
			break;
		case CURRENT:
			scrollView.setVisibility(View.GONE);
			currentBox.setVisibility(View.VISIBLE);

			// During a live game the upgrade button replaces the tickets button.
			if (TICKET_UPGRADE_ENABLED)
			{
				upgradeButton.setVisibility(View.VISIBLE);
				ticketsButton.setVisibility(View.GONE);
			}

			break;
		case PREVIEW:
		case RECAP:
			scrollView.setVisibility(View.VISIBLE);
			currentBox.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void populateOffseasonView()
	{
		if(homeData == null)
			return;

		// Rows are rebuilt from scratch, one per key date, on every call.
		keydateFrame.removeAllViews();

		for (KeyDate k : homeData.offseasonData)
		{
			View row = inflate.inflate(R.layout.headline_keydate_row, null);
			TextView title = ((TextView) row.findViewById(R.id.keydate_description));
			title.setText(k.title);
			TextView date = ((TextView) row.findViewById(R.id.keydate_date));
			date.setText(k.date);
			keydateFrame.addView(row);
		}
	}

	private void updateBox(View box, BoxScoreData boxData, ArrayList<TextView> statButtons) {
		TextView matchUp = (TextView) box.findViewById(R.id.headline_score_bar_matchup);

		// One app id uses its own box layout, filled by updateCleBox, and skips the rest of this
		// method.
		if ("NBA_CLE".equals(Config.APP_ID))
		{
			updateCleBox(box, boxData, statButtons);
			return;
		}

		// CURRENT and FINAL show scores. Timeout markers are visible only for CURRENT; for FINAL
		// they are INVISIBLE, so they keep their space.
		switch(boxData.box_state)
		{
		case CURRENT:
		case FINAL:
		{
			// For the app type whose layout shows goals, the logos use the *_final views, and the
			// stat picker is replaced by up to three goals per side.
			if (Config.isMLSApp())
			{
				ImageView awayLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_away_final);
				findViewById(R.id.headline_score_bar_logo_away_final).setVisibility(View.VISIBLE);
				box.findViewById(R.id.headline_score_bar_logo_away).setVisibility(View.GONE);
				ImageView homeLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_home_final);
				findViewById(R.id.headline_score_bar_logo_home_final).setVisibility(View.VISIBLE);
				box.findViewById(R.id.headline_score_bar_logo_home).setVisibility(View.GONE);

				LogoFactory.logoForTriCode(boxData.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(homeLogo), null);
				LogoFactory.antiAliasLogo(homeLogo);

				LogoFactory.logoForTriCode(boxData.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(awayLogo), null);
				LogoFactory.antiAliasLogo(awayLogo);

			}
			else
			{
				((ImageView) box.findViewById(R.id.headline_score_bar_logo_away)).setVisibility(View.GONE);

				((ImageView) box.findViewById(R.id.headline_score_bar_logo_home)).setVisibility(View.GONE);
			}

			box.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.VISIBLE);
			box.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.VISIBLE);

			box.findViewById(R.id.headline_score_bar_to_away).setVisibility(boxData.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);
			box.findViewById(R.id.headline_score_bar_to_home).setVisibility(boxData.box_state == BoxScoreData.BoxState.CURRENT ? View.VISIBLE : View.INVISIBLE);

			((TextView) box.findViewById(R.id.headline_score_bar_score_away)).setText(boxData.awayTeam.score);
			((TextView) box.findViewById(R.id.headline_score_bar_score_home)).setText(boxData.homeTeam.score);
			((TextView) box.findViewById(R.id.headline_score_bar_line)).setText(boxData.game_state);

			if (!Config.isNRLApp())
			{
				matchUp.setText(boxData.awayTeam.triCode + " @ " + boxData.homeTeam.triCode);
			}
			else
			{
				matchUp.setText(boxData.awayTeam.triCode + " v " + boxData.homeTeam.triCode);
			}

			LinearLayout awayTo = ((LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_away));
			LinearLayout homeTo = ((LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_home));

			getTimeouts(awayTo, boxData.awayTeam.timeouts);
			getTimeouts(homeTo, boxData.homeTeam.timeouts);


			if (Config.isNCAAApp())
			{
				String matchupString = boxData.awayTeam.full_name + " @ " + boxData.homeTeam.full_name;
				matchUp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
				matchUp.setText(matchupString);
			}

			if (Config.isNRLApp())
			{
				String matchupString = boxData.awayTeam.triCode + " v " + boxData.homeTeam.triCode;
				TextView matchUp2 = (TextView) box.findViewById(R.id.headline_score_bar_matchup);
				matchUp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
				matchUp2.setText(matchupString);
			}

			if (Config.isMLSApp())
			{
				box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.GONE);
				box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.GONE);
				box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.VISIBLE);

				// Goals are taken from the first scoring period only and split into home and away
				// by isHome.
				if (boxData.scoringPeriods != null)
				{
					ArrayList<BoxScoreScoringPlay> awayScoringPlays = new ArrayList<>();
					ArrayList<BoxScoreScoringPlay> homeScoringPlays = new ArrayList<>();

					for (BoxScoreScoringPlay play : boxData.scoringPeriods.get(0))
					{
						if (play.isHome)
						{
							homeScoringPlays.add(play);
						}
						else
						{
							awayScoringPlays.add(play);
						}
					}

					// Up to three goals per side show as "description(time)", and unused slots are
					// hidden. For example, a single away goal hides away slots 2 and 3.
					if(awayScoringPlays.size() > 0)
					{
						BoxScoreScoringPlay goal_1 = awayScoringPlays.get(0);
						((TextView) box.findViewById(R.id.boxscore_away_goal_1)).setText(goal_1.description + "(" + goal_1.time + ")");

						if (awayScoringPlays.size() > 1)
						{
							BoxScoreScoringPlay goal_2 = awayScoringPlays.get(1);

							((TextView) box.findViewById(R.id.boxscore_away_goal_2)).setText(goal_2.description + "(" + goal_2.time + ")");

							if (awayScoringPlays.size() > 2)
							{
								BoxScoreScoringPlay goal_3 = awayScoringPlays.get(2);

								((TextView) box.findViewById(R.id.boxscore_away_goal_3)).setText(goal_3.description + "(" + goal_3.time + ")");

							}
							else
							{
								box.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
							}
						}
						else
						{
							box.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
							box.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
						}
					}
					else
					{
						box.findViewById(R.id.boxscore_away_goal_1).setVisibility(View.GONE);
						box.findViewById(R.id.boxscore_away_goal_2).setVisibility(View.GONE);
						box.findViewById(R.id.boxscore_away_goal_3).setVisibility(View.GONE);
					}

					if (homeScoringPlays.size() > 0)
					{
						BoxScoreScoringPlay goal_1 = homeScoringPlays.get(0);
						((TextView) box.findViewById(R.id.boxscore_home_goal_1)).setText(goal_1.description + "(" + goal_1.time + ")");

						if (homeScoringPlays.size() > 1)
						{
							BoxScoreScoringPlay goal_2 = homeScoringPlays.get(1);

							((TextView) box.findViewById(R.id.boxscore_home_goal_2)).setText(goal_2.description + "(" + goal_2.time + ")");

							if (homeScoringPlays.size() > 2)
							{
								BoxScoreScoringPlay goal_3 = homeScoringPlays.get(2);

								((TextView) box.findViewById(R.id.boxscore_home_goal_3)).setText(goal_3.description + "(" + goal_3.time + ")");

							}
							else
							{
								box.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
							}
						}
						else
						{
							box.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
							box.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
						}
					}
					else
					{
						box.findViewById(R.id.boxscore_home_goal_1).setVisibility(View.GONE);
						box.findViewById(R.id.boxscore_home_goal_2).setVisibility(View.GONE);
						box.findViewById(R.id.boxscore_home_goal_3).setVisibility(View.GONE);
					}
				}

				// Returns early, skipping the tap text and the leader buttons that this layout
				// hides.
				return;
			}
			else
			{
				box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
				box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
				box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);
			}

			break;
		}
		// PREVIEW shows logos and the scheduled date and time instead of scores, and hides the
		// timeout dots.
		case PREVIEW:
		{
			if (!Config.isMLSApp())
			{
				box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
				box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
			}

			ImageView awayLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_away);
			awayLogo.setVisibility(View.VISIBLE);
			ImageView homeLogo = (ImageView) box.findViewById(R.id.headline_score_bar_logo_home);
			homeLogo.setVisibility(View.VISIBLE);

			box.findViewById(R.id.headline_score_bar_score_away_view).setVisibility(View.GONE);
			box.findViewById(R.id.headline_score_bar_score_home_view).setVisibility(View.GONE);

			box.findViewById(R.id.headline_score_bar_to_away).setVisibility(View.VISIBLE);
			box.findViewById(R.id.headline_score_bar_to_home).setVisibility(View.VISIBLE);

			// One app type shows the matchup from this team's point of view: "vs. away" for a home
			// game and "@ home" for an away game. Its logos are loaded from URLs, not tri-codes.
			if (Config.isNCAAApp())
			{
				if (boxData.isHome)
				{
					matchUp.setText("vs. " + boxData.awayTeam.name);
				}
				else
				{
					matchUp.setText("@ " + boxData.homeTeam.name);
				}
				DLog.v("BOX_TEST", boxData.awayTeam.name + " @ " + boxData.homeTeam.name);

				setNetworkIcon(homeLogo, boxData.homeTeam.logoUrl);
				setNetworkIcon(awayLogo, boxData.awayTeam.logoUrl);
			}
			else
			{
				if (Config.isNRLApp())
				{
					matchUp.setText(boxData.awayTeam.triCode + " v " + boxData.homeTeam.triCode);
				}
				else
				{
					matchUp.setText(boxData.awayTeam.triCode + " @ " + boxData.homeTeam.triCode);
				}

				LogoFactory.logoForTriCode(boxData.homeTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(homeLogo), null);
				LogoFactory.antiAliasLogo(homeLogo);

				LogoFactory.logoForTriCode(boxData.awayTeam.triCode, LogoFactory.BackgroundType.DARK, mainHandler, new ImageCacheSetter(awayLogo), null);
				LogoFactory.antiAliasLogo(awayLogo);

			}
			String dateString = boxData.date_formatted + ", " + boxData.time_formatted;
			((TextView) box.findViewById(R.id.headline_score_bar_line)).setText(dateString);

			((LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_away)).setVisibility(View.GONE);
			((LinearLayout) box.findViewById(R.id.headline_score_bar_to_dots_home)).setVisibility(View.GONE);

			if(Config.isWNBAApp()) {
				box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
				box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
			}

			break;
		}
		}

		if (TAP_TEXT_ENABLED)
			updateTapText(box, boxData.gameId == leftGameId, homeData);

		TextView leftButton = (TextView) box.findViewById(R.id.headline_stat_picker_left);
		leftButton.setOnClickListener(this);
		TextView centerButton = (TextView) box.findViewById(R.id.headline_stat_picker_center);
		centerButton.setOnClickListener(this);
		TextView rightButton = (TextView) box.findViewById(R.id.headline_stat_picker_right);
		rightButton.setOnClickListener(this);

		// An empty list means this box is filled for the first time, so the left stat becomes
		// selected. After that, the selection the user made stays on the TextView across
		// refreshes.
		if (statButtons.isEmpty())
		{
			leftButton.setSelected(true);
		}

		// Rebuilt with only the buttons that have a leader, at most three. The selected button
		// gets its leader lines drawn.
		statButtons.clear();

		if(boxData.leaders.size() > 0)
		{
			LeaderGraphStatValue leaderA = boxData.leaders.get(0);
			leftButton.setText(leaderA.title);
			leftButton.setTag(leaderA);
			statButtons.add(leftButton);

			if (leftButton.isSelected())
				setHeadlineStatLeader(leftButton, statButtons, leaderA, box);
		}

		if(boxData.leaders.size() > 1)
		{
			LeaderGraphStatValue leaderB = boxData.leaders.get(1);
			centerButton.setText(leaderB.title);
			centerButton.setTag(leaderB);
			statButtons.add(centerButton);

			if (centerButton.isSelected())
				setHeadlineStatLeader(centerButton, statButtons, leaderB, box);
		}

		if (boxData.leaders.size() > 2)
		{
			LeaderGraphStatValue leaderC = boxData.leaders.get(2);
			rightButton.setText(leaderC.title);
			rightButton.setTag(leaderC);
			statButtons.add(rightButton);

			if (rightButton.isSelected())
				setHeadlineStatLeader(rightButton, statButtons, leaderC, box);
		}
	}

	private void updateCleBox(View cleBox, final BoxScoreData boxData, ArrayList<TextView> statButtons) {
		//set names

		TextView awayText = (TextView) cleBox.findViewById(R.id.away_tricode);
		// Same job as updateBox for one app id's layout. Team names are tinted in their primary
		// colours, then fields are filled per box state.
		awayText.setText(boxData.awayTeam.triCode);
		TextView homeText = (TextView) cleBox.findViewById(R.id.home_tricode);
		homeText.setText(boxData.homeTeam.triCode);

		awayText.setTextColor(LogoFactory.primaryColorIntForTriCode(boxData.awayTeam.triCode));
		homeText.setTextColor(LogoFactory.primaryColorIntForTriCode(boxData.homeTeam.triCode));

		// FINAL shows records and arena. CURRENT shows clock, period, timeouts and fouls. PREVIEW
		// shows "--" scores with the time, date and arena.
		switch (boxData.box_state)
		{
		case FINAL:
			((TextView) cleBox.findViewById(R.id.time)).setText("FINAL");
			((TextView) cleBox.findViewById(R.id.date)).setText(boxData.date_formatted);
			((TextView) cleBox.findViewById(R.id.location)).setText(boxData.arena);
			((TextView) cleBox.findViewById(R.id.away_score)).setText(boxData.awayTeam.score);
			((TextView) cleBox.findViewById(R.id.home_score)).setText(boxData.homeTeam.score);
			((TextView) cleBox.findViewById(R.id.away_record)).setText(boxData.awayTeam.record);
			((TextView) cleBox.findViewById(R.id.home_record)).setText(boxData.homeTeam.record);
			cleBox.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.away_reset).setVisibility(View.GONE);
			cleBox.findViewById(R.id.home_reset).setVisibility(View.GONE);
			cleBox.findViewById(R.id.game_detail).setVisibility(View.GONE);
			cleBox.findViewById(R.id.location).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);

			if (!Config.isNCAAApp())
				((TextView) cleBox.findViewById(R.id.headline_score_bar_matchup)).setText(boxData.awayTeam.triCode + " @ " + boxData.homeTeam.triCode);
			else
				((TextView) cleBox.findViewById(R.id.headline_score_bar_matchup)).setText(boxData.awayTeam.name + " @ " + boxData.homeTeam.name);
			break;
		case CURRENT:
			((TextView) cleBox.findViewById(R.id.time)).setText(boxData.clock);
			((TextView) cleBox.findViewById(R.id.date)).setText(boxData.quarter);
			((TextView) cleBox.findViewById(R.id.location)).setText(boxData.detail);
			cleBox.findViewById(R.id.location).setVisibility(View.GONE);
			((TextView) cleBox.findViewById(R.id.away_score)).setText(boxData.awayTeam.score);
			((TextView) cleBox.findViewById(R.id.home_score)).setText(boxData.homeTeam.score);
			cleBox.findViewById(R.id.away_record).setVisibility(View.GONE);
			cleBox.findViewById(R.id.home_record).setVisibility(View.GONE);
			((TextView) cleBox.findViewById(R.id.away_to)).setText(String.valueOf(boxData.awayTeam.timeouts));
			((TextView) cleBox.findViewById(R.id.away_fouls)).setText(boxData.awayTeam.fouls);
			((TextView) cleBox.findViewById(R.id.home_to)).setText(String.valueOf(boxData.homeTeam.timeouts));
			((TextView) cleBox.findViewById(R.id.home_fouls)).setText(boxData.homeTeam.fouls);
			cleBox.findViewById(R.id.away_reset).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.home_reset).setVisibility(View.VISIBLE);
			((TextView) cleBox.findViewById(R.id.detail_label)).setText(boxData.detail_label);
			((TextView) cleBox.findViewById(R.id.detail_value)).setText(boxData.detail_value);
			cleBox.findViewById(R.id.game_detail).setVisibility(View.VISIBLE);
			break;
		case PREVIEW:
			((TextView) cleBox.findViewById(R.id.time)).setText(boxData.time_formatted);
			((TextView) cleBox.findViewById(R.id.date)).setText(boxData.date_formatted);
			((TextView) cleBox.findViewById(R.id.location)).setText(boxData.arena);
			cleBox.findViewById(R.id.location).setVisibility(View.VISIBLE);
			((TextView) cleBox.findViewById(R.id.away_score)).setText("--");
			((TextView) cleBox.findViewById(R.id.home_score)).setText("--");
			((TextView) cleBox.findViewById(R.id.away_record)).setText(boxData.awayTeam.record);
			((TextView) cleBox.findViewById(R.id.home_record)).setText(boxData.homeTeam.record);
			cleBox.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.away_reset).setVisibility(View.GONE);
			cleBox.findViewById(R.id.home_reset).setVisibility(View.GONE);
			cleBox.findViewById(R.id.game_detail).setVisibility(View.GONE);
			cleBox.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
			cleBox.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);
		}

		if (TAP_TEXT_ENABLED)
		{
			// Whether this is the left box is decided by comparing view ids with leftBox.
			updateTapText(cleBox, leftBox != null && cleBox.getId() == leftBox.getId(), homeData);
		}

		TextView leftButton = (TextView) cleBox.findViewById(R.id.headline_stat_picker_left);
		leftButton.setOnClickListener(this);
		TextView centerButton = (TextView) cleBox.findViewById(R.id.headline_stat_picker_center);
		centerButton.setOnClickListener(this);
		TextView rightButton = (TextView) cleBox.findViewById(R.id.headline_stat_picker_right);
		rightButton.setOnClickListener(this);

		if (statButtons.isEmpty())
		{
			leftButton.setSelected(true);
		}

		statButtons.clear();

		if(boxData.leaders.size() > 0)
		{
			LeaderGraphStatValue leaderA = boxData.leaders.get(0);
			leftButton.setText(leaderA.title);
			leftButton.setTag(leaderA);
			statButtons.add(leftButton);

			if (leftButton.isSelected())
				setHeadlineStatLeader(leftButton, statButtons, leaderA, cleBox);
		}

		if(boxData.leaders.size() > 1)
		{
			LeaderGraphStatValue leaderB = boxData.leaders.get(1);
			centerButton.setText(leaderB.title);
			centerButton.setTag(leaderB);
			statButtons.add(centerButton);

			if (centerButton.isSelected())
				setHeadlineStatLeader(centerButton, statButtons, leaderB, cleBox);
		}

		if (boxData.leaders.size() > 2)
		{
			LeaderGraphStatValue leaderC = boxData.leaders.get(2);
			rightButton.setText(leaderC.title);
			rightButton.setTag(leaderC);
			statButtons.add(rightButton);

			if (rightButton.isSelected())
				setHeadlineStatLeader(rightButton, statButtons, leaderC, cleBox);
		}
	}

	private void updateTapText() {
		// CURRENT targets the current box. PREVIEW and RECAP try both side boxes, and only the box
		// fully scrolled to can animate.
		if (homeData != null)
		{
			switch(homeData.state)
			{
			case CURRENT:
				updateTapText(currentBox, false, homeData);
				break;
			case PREVIEW:
			case RECAP:
				updateTapText(leftBox, true, homeData);
				updateTapText(rightBox, false, homeData);
				break;
			}
		}
	}

	private void updateTapText(View gameView, boolean isLeft, HomeData data) {
		// At most one tap-text run per resume: hasShownTapText is set on the first run and reset
		// in onResume.
		if (data == null || gameView == null || splashing)
			return;


		DLog.v("TapText", "Calling updateTapText: id: " + gameView.getId() + " scrolled left: [" + scrolledFullLeft + "] " +
				"scrolled right: [" + scrolledFullRight + "] isLeft: [" + isLeft + "] has shown: [" + hasShownTapText);

		switch (data.state)
		{
		case CURRENT:
			if (!hasShownTapText)
			{
				hasShownTapText = true;
				animateTapText(gameView);
			}
			break;
		case PREVIEW:
		case RECAP:
			// The left box animates only when scrolled fully left, and the right box only when
			// scrolled fully right.
			if (!hasShownTapText && ((scrolledFullRight && !isLeft) || (scrolledFullLeft && isLeft)))
			{
				hasShownTapText = true;
				animateTapText(gameView);
			}
			break;
		}
	}

	private void animateTapText(final View boxView) {
		if (isAnimatingTapText)
			return;

		DLog.v("TapText", "Animating tap text: " + boxView.getId());

		final View tap_text = boxView.findViewById(R.id.tap_for_stats);
		final View date = boxView.findViewById(R.id.date);

		// If the date is showing, it fades out first. Otherwise the tap text simply fades in after
		// 1 s.
		boolean animIn = date.getVisibility() == View.VISIBLE ? true : false;

		isAnimatingTapText = true;

		// Timeline when the date shows: wait 1000 ms, date out 333, wait 167, text in 333, wait
		// 1000, text out 333, wait 167, date in 333. That is about 3.67 s in all; without the
		// first fade it is about 3.17 s.
		ValueAnimator hideDate = ObjectAnimator.ofFloat(date, "alpha", 1, 0);
		hideDate.setStartDelay(1000);
		hideDate.setDuration(333);

		ValueAnimator showText = ObjectAnimator.ofFloat(tap_text, "alpha", 0, 1);
		showText.setDuration(333);
		showText.setStartDelay(animIn ? 167 : 1000);

		ValueAnimator hideText = ObjectAnimator.ofFloat(tap_text, "alpha", 1, 0);
		hideText.setStartDelay(1000);
		hideText.setDuration(333);

		ValueAnimator showDate = ObjectAnimator.ofFloat(date, "alpha", 0, 1);
		showDate.setStartDelay(167);
		showDate.setDuration(333);

		// Visibility is switched at the animation edges, so each view ends INVISIBLE once fully
		// faded and VISIBLE as it fades in.
		hideDate.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				date.setVisibility(View.INVISIBLE);
			}
		});

		showText.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator a) {
				tap_text.setVisibility(View.VISIBLE);
				date.setVisibility(View.INVISIBLE);
			}
		});

		hideText.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				tap_text.setVisibility(View.INVISIBLE);
			}
		});

		showDate.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator a) {
				date.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator a) {
				isAnimatingTapText = false;
			}
		});

		AnimatorSet animSet = new AnimatorSet();

		// Each play(...).after(...) starts a step only after the previous one ends; the date
		// fade-out step is left out when the date wasn't showing.
		if (animIn)
		{
			animSet.play(showText).after(hideDate);
		}

		animSet.play(hideText).after(showText);
		animSet.play(showDate).after(hideText);

		animSet.start();
	}

	private void setHeadlineStatLeader(View statButton, ArrayList<TextView> statButtons, LeaderGraphStatValue values, View box)
	{
		// A null leader leaves the box unchanged.
		if(values == null)
		{
			return;
		}

		format.formatTextView(box, R.id.headline_away_leader_name, values.awayLeader.name);
		format.formatTextView(box, R.id.headline_away_leader_stat, values.awayLeader.statLineText);
		format.formatTextView(box, R.id.headline_home_leader_name, values.homeLeader.name);
		format.formatTextView(box, R.id.headline_home_leader_stat, values.homeLeader.statLineText);

		// The tapped button turns white and is selected; every other button in the same list is
		// deselected and turns shadow white.
		for(TextView tv : statButtons)
		{
			if(tv.equals(statButton))
			{
				tv.setSelected(true);
				tv.setTextColor(Color.WHITE);
			}
			else
			{
				tv.setSelected(false);
				tv.setTextColor(getResources().getColor(R.color.shadow_white));
			}
		}
	}


	private void getTimeouts(LinearLayout dots, int count) {
		dots.removeAllViews();

		Resources r = getResources();

		// Uses 3 dots for one app type and 6 otherwise, and the first count dots are full. With
		// count 2 and 6 dots, 2 are full and 4 empty. A count above the maximum still shows only
		// the maximum.
		int max = Config.isNFLApp() ? 3 : 6;

		for (int i = 0; i < max; i++)
		{
			ImageView imv = new ImageView(this);
			if (i < count)
			{
				imv.setImageDrawable(r.getDrawable(R.drawable.timeout_full));
			}
			else
			{
				imv.setImageDrawable(r.getDrawable(R.drawable.timeout_empty));
			}

			dots.addView(imv);
		}
	}

	private void setHeadlineScoreItem(View itemGroup, View scoreItem, HomeData headline, BoxScoreData boxData)
	{
		if(headline == null || boxData == null)
			return;

		// Nothing is drawn when the home data or the box is null.
		populateScoreItem(itemGroup, scoreItem, boxData);
	}

	private void populateScoreItem(View target, View scoreView, BoxScoreData content)
	{
		// A null box hides the target. Otherwise the labels are filled and the target is made
		// visible at the end.
		if(content == null)
		{
			if(target != null)
			{
				target.setVisibility(View.INVISIBLE);
			}
			return;
		}

		if (Config.isNCAAApp())
		{
			format.formatTextView(scoreView, R.id.score_view_teams, content.awayTeam.name + " @ " + content.homeTeam.name, false);
		}
		else if (Config.isNRLApp())
		{
			format.formatTextView(scoreView, R.id.score_view_teams, content.awayTeam.triCode + " v " + content.homeTeam.triCode, false);
		}
		else
		{
			format.formatTextView(scoreView, R.id.score_view_teams, content.awayTeam.triCode + " @ " + content.homeTeam.triCode, false);
		}

		String suffix = "";

		// The second line depends on the state: the game state while live, the result when final,
		// the date and time in preview, and empty otherwise.
		switch(content.box_state)
		{
		case CURRENT:
			suffix = content.game_state;
			break;
		case FINAL:
			suffix = content.result;
			break;
		case PREVIEW:
			suffix = content.date_formatted + " " + content.time_formatted;
			break;
		default:
			suffix = "";
			break;
		}

		format.formatTextView(scoreView, R.id.score_view_description, suffix, false);
		target.setVisibility(View.VISIBLE);
	}

	private void setupListFilterBar(ArrayList<FilterBarTab> tabs)
	{
		DLog.v("Calling setupList");

		//remove all filter buttons from array and list
		listFilterButtons.clear();
		// Old buttons are removed first, so a rebuild after a venue check doesn't duplicate them.
		listFilterButtonFrame.removeAllViews();

		// With fewer than two tabs no bar is shown; the list still shows the current tab.
		if (tabs.size() < 2)
			return;

		//create button for each tab
		LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		// Each button gets width 0 and weight 1, so they share the bar equally.
		for (FilterBarTab t : tabs)
		{
			DLog.v("Adding button");
			View temp_layout;

			// Uses the layout named in the custom tab config when there is one. Otherwise it uses
			// the text or icon button layout, chosen by the home data's tab type.
			if (!CUSTOM_TAB_BAR || filterBarData.layout.length() <= 0)
			{
				temp_layout = inflate.inflate(homeData != null && homeData.tabType == FilterBarTabType.TEXT ? R.layout.home_filter_button_text : R.layout.home_filter_button, null);
			}
			else
			{
				temp_layout = inflate.inflate(ResourceCache.retrieveLayoutResourceId(this,filterBarData.layout), null);
			}

			temp_layout.setLayoutParams(btn_params);

			View temp = temp_layout.findViewById(R.id.home_filter_button);
			// The tab is stored as the tag; onClick and setButtonSelection read the tab id from
			// it.
			temp.setTag(t);
			temp.setOnClickListener(this);

			ImageView icon = (ImageView) temp_layout.findViewById(R.id.home_filter_button_icon);
			TextView text = (TextView) temp_layout.findViewById(R.id.home_filter_button_text);

			if (icon != null)
			{
				// A tab icon URL takes priority over the built-in icon for the tab's list type.
				if (t.icon_url.length() > 0)
				{
					setNetworkIcon(icon, t.icon_url);
				}
				else
				{
					icon.setImageResource(getFilterIcon(t.list_type));
				}
			}

			if (text != null)
			{
				text.setText(filterButtonTextForType(t));
			}

			temp.setContentDescription(filterButtonTextForType(t));

			listFilterButtons.add(temp);
			listFilterButtonFrame.addView(temp_layout);
		}
	}

	private void setNetworkIcon(final ImageView icon, String icon_url) {
		// A cached thumbnail is set at once. Otherwise the fetch callback sets the bitmap later,
		// through the main handler.
		if (ThumbnailCache.containsImageForUrl(icon_url))
		{
			icon.setImageBitmap(ThumbnailCache.cachedImageForUrl(icon_url));
		}
		else
		{
			ThumbnailCache.retreiveImage(mainHandler, icon_url, new ImageCache.ImageCacheListener(){

				@Override
				public void onImageRetreived(String url, Bitmap bitmap, Object target) {
					icon.setImageBitmap(bitmap);
				}

			}, 
			null);
		}
	}

	private int getFilterIcon(HomeData.ListType list_type) {
		switch(list_type)
		{
		case HIGHLIGHTS:
			return R.drawable.icon_video;
		case SCORES:
		case SCHEDULE:
			return R.drawable.icon_cal;
		default:
			return R.drawable.icon_news;
		}
	}

	private String filterButtonTextForType(FilterBarTab t)
	{
		// A configured title wins. Otherwise each list type gets a fixed label, which is empty for
		// submenus.
		String resultString = "";

		if (t.title != null && t.title.length() > 0)
		{
			resultString = t.title;
		}
		else
		{
			switch(t.list_type)
			{
			case MEDIA:
				resultString = "NEWS";
				break;
			case SCHEDULE:
				resultString = "SCHEDULE";
				break;
			case SCORES:
				resultString = "GAMES";
				break;
			case HIGHLIGHTS:
				resultString = "HIGHLIGHTS";
				break;
			case TEAM:
				resultString = "STATS";
				break;
			case SUBMENU:
				resultString = "";
				break;
			}
		}

		return resultString;
	}

	private void selectType(String listId)
	{
		// Does nothing until home data exists.
		if (homeData == null)
			return;

		DLog.v("Tabs", "Selecting type for: " + listId);

		currentTabId = listId;

		setButtonSelection();

		// The adapter is set again before its rows are swapped.
		list.setAdapter(listAdapter);

		populateList(listDataMap.get(currentTabId));
	}

	private void setButtonSelection()
	{

		// Selects the button whose tab id equals currentTabId and deselects the rest.
		for (View v : listFilterButtons)
		{
			String type = ((FilterBarTab) v.getTag()).id;
			v.setSelected(currentTabId.equals(type));
			v.invalidate();
		}
	}

	private void populateList(ArrayList<HomeRow> rows)
	{
		listAdapter.setItems(rows);
		list.invalidateViews();
	}

	private void populateMediaInlineAds(AdsData.InlineAds ads)
	{
		int position;
		int counter;

		// Splices ads into the media list in place. Insertion points are ads.starting_index plus
		// the index of every frequency-th non-header row, all computed before any insert. offset
		// then shifts each point by the number of points already handled. Example: rows
		// [H,a,b,c,H,d,e,f] with start 2 and frequency 3 give points 2, 3 and 7. Ads go in at 3
		// and 6, and the third point (7+2+1=10) is past the end, which stops the loop.
		if (listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.MEDIA)))
		{
			tempMediaRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.MEDIA));
		}
		else
		{
			return;
		}

		LinkedList<Integer> positions = new LinkedList<Integer>();
		positions.add(ads.starting_index);
		counter = 0;
		int contentCount = 0;
		for (HomeRow h : tempMediaRows)
		{
			if (h.type != HomeRow.Type.HEADER)
			{
				contentCount ++;
				DLog.v("Counting type " + h.type +  " at position " + tempMediaRows.indexOf(h));
				// With a frequency of 0, only the starting point is used.
				if (ads.frequency != 0 && contentCount % ads.frequency == 0)
				{
					positions.add(tempMediaRows.indexOf(h));
				}
			}
			else
			{
				DLog.v("Skipping type " + h.type +  " at position " + tempMediaRows.indexOf(h));
			}
		}
		int offset = 0;
		for (int i : positions)
		{
			position = i + offset + 1;		

			if (position < tempMediaRows.size())
			{
				while (tempMediaRows.get(position).type == HomeRow.Type.HEADER)
				{
					position++;
				}
				if (tempMediaRows.get(position).type != HomeRow.Type.INLINE_AD)
				{
					// Ads are used in turn and wrap round, so with 2 ads the third slot gets the
					// first ad again. counter and offset advance even when no row is inserted.
					tempMediaRows.add(position, new HomeRow(ads.ads[counter % ads.ads.length]));
				}
				counter++;
				offset++;
			}		
			else
			{
				break;
			}
		}

		// The list was changed in place. The map update and redisplay are posted to the UI thread
		// because, when called from the ad subscription, this method runs on the computation
		// scheduler.
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), tempMediaRows);
				selectType(currentTabId);
			}

		});
	}

	private void populateScheduleInlineAds(AdsData.InlineAds ads)
	{
		int position;

		int counter;

		// Same splice as populateMediaInlineAds, applied to the schedule list. Only populateGames
		// calls it, with ads kept from the subscription.
		if (listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCHEDULE)))
		{
			tempScheduleRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));
		}
		else
		{
			return;
		}

		LinkedList<Integer> positions = new LinkedList<Integer>();
		positions.add(ads.starting_index);
		counter = 0;
		int contentCount = 0;
		for (HomeRow h : tempScheduleRows)
		{
			if (h.type != HomeRow.Type.HEADER)
			{
				contentCount ++;
				DLog.v("Counting type " + h.type +  " at position " + tempScheduleRows.indexOf(h));
				if (ads.frequency != 0 && contentCount % ads.frequency == 0)
				{
					positions.add(tempScheduleRows.indexOf(h));
				}
			}
			else
			{
				DLog.v("Skipping type " + h.type +  " at position " + tempScheduleRows.indexOf(h));
			}
		}
		int offset = 0;
		for (int i : positions)
		{
			position = i + offset + 1;

			if (position < tempScheduleRows.size())
			{
				while (tempScheduleRows.get(position).type == HomeRow.Type.HEADER)
				{
					position++;
				}
				if (tempScheduleRows.get(position).type != HomeRow.Type.INLINE_AD)
				{
					tempScheduleRows.add(position, new HomeRow(ads.ads[counter % ads.ads.length]));
				}
				counter++;
				offset++;
			}		
			else
			{
				break;
			}
		}

		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), tempScheduleRows);
				selectType(currentTabId);

			}

		});
	}

	private void populateScoresInlineAds(AdsData.InlineAds ads)
	{
		int position;

		int counter;

		// Same splice as populateMediaInlineAds, applied to the scores list. It is called from the
		// ad subscription or from populateScores.
		if (listDataMap.containsKey(HomeData.ListType.getId(HomeData.ListType.SCORES)))
		{
			tempScoresRows = listDataMap.get(HomeData.ListType.getId(HomeData.ListType.SCORES));
		}
		else
		{
			return;
		}

		LinkedList<Integer> positions = new LinkedList<Integer>();
		positions.add(ads.starting_index);
		counter = 0;
		int contentCount = 0;
		for (HomeRow h : tempScoresRows)
		{
			if (h.type != HomeRow.Type.HEADER)
			{
				contentCount ++;
				DLog.v("Counting type " + h.type +  " at position " + tempScoresRows.indexOf(h));
				if (ads.frequency != 0 && contentCount % ads.frequency == 0)
				{
					positions.add(tempScoresRows.indexOf(h));
				}
			}
			else
			{
				DLog.v("Skipping type " + h.type +  " at position " + tempScoresRows.indexOf(h));
			}
		}
		int offset = 0;
		for (int i : positions)
		{
			position = i + offset + 1;

			if (position < tempScoresRows.size())
			{
				while (tempScoresRows.get(position).type == HomeRow.Type.HEADER)
				{
					position++;
				}
				if (tempScoresRows.get(position).type != HomeRow.Type.INLINE_AD)
				{
					tempScoresRows.add(position, new HomeRow(ads.ads[counter % ads.ads.length]));
				}
				counter++;
				offset++;
			}		
			else
			{
				break;
			}
		}

		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), tempScoresRows);
				selectType(currentTabId);

			}

		});
	}

	private void populateInlineAds(AdsData.InlineAds ads)
	{
		int position;

		int counter;

		final HashMap<String, ArrayList<HomeRow>> tempRows = new HashMap<String, ArrayList<HomeRow>>();

		// Same splice applied across listDataMap, but only the media key is processed. The map
		// posted to the UI thread holds only the entries processed here.
		for (String s : listDataMap.keySet())
		{
			if (!s.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA)))
			{
				continue;
			}
			DLog.v("Adding ads to type " + s);
			ArrayList<HomeRow> curRows = listDataMap.get(s);

			DLog.v("curRows size = " + curRows.size());

			LinkedList<Integer> positions = new LinkedList<Integer>();
			positions.add(ads.starting_index);
			counter = 0;
			int contentCount = 0;
			for (HomeRow h : curRows)
			{
				if (h.type != HomeRow.Type.HEADER)
				{
					contentCount ++;
					DLog.v("Counting type " + h.type +  " at position " + curRows.indexOf(h));
					if (ads.frequency != 0 && contentCount % ads.frequency == 0)
					{
						positions.add(curRows.indexOf(h));
					}
				}
				else
				{
					DLog.v("Skipping type " + h.type +  " at position " + curRows.indexOf(h));
				}
			}
			int offset = 0;
			for (int i : positions)
			{
				position = i + offset + 1;

				if (position < curRows.size())
				{
					while (curRows.get(position).type == HomeRow.Type.HEADER)
					{
						position++;
					}
					if (curRows.get(position).type != HomeRow.Type.INLINE_AD)
					{
						curRows.add(position, new HomeRow(ads.ads[counter % ads.ads.length]));
					}
					counter++;
					offset++;
				}
				else
				{
					break;
				}
			}
			tempRows.put(s, curRows);
		}

		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				listDataMap = tempRows;
				selectType(currentTabId);

			}

		});
	}

	private void populateDraftView(HomeDraftData draftData)
	{
		// Rebuilt from scratch on every refresh.
		draftFrame.removeAllViews();

		for (Pick p : draftData)
		{
			//every pick gets an item
			int layoutId = p.showClock ? R.layout.home_draft_list_item_clock : R.layout.home_draft_list_item_no_clock;

			View pickView = inflate.inflate(layoutId, null);
			format.formatTextView(pickView, R.id.home_draft_list_item_team, p.title);

			TextView cityView = format.formatTextView(pickView, R.id.home_draft_list_item_line2, p.description);

			// For a pick that shows the clock, clock is pointed at its view and the timer is
			// restarted. With several such picks, the last one drawn keeps the clock.
			if (p.showClock)
			{
				clock = format.formatTextView(pickView, R.id.home_draft_list_item_clock, "");
				updateDraftTimer();
			}
			else
			{
				format.formatTextView(pickView, R.id.home_draft_list_item_round, p.round);
				format.formatTextView(pickView, R.id.home_draft_list_item_pick, p.overall);
			}

			format.setViewVisibility(cityView, p.description.length() > 0 ? View.VISIBLE : View.GONE);

			// Logos load only for picks with a tri-code. On a cache miss the logo is fetched
			// asynchronously and shown when it arrives.
			if (p.tricode.length() > 0)
			{
				String logo_url = LogoFactory.logoUrl(p.tricode, LogoFactory.BackgroundType.LIGHT);
				final ImageView picture = (ImageView) pickView.findViewById(R.id.home_draft_list_item_logo);

				if(ThumbnailCache.containsImageForUrl(logo_url))
				{
					format.formatImageView(pickView, R.id.home_draft_list_item_logo, ThumbnailCache.cachedImageForUrl(logo_url), true);
				}
				else
				{
					ThumbnailCache.retreiveImage(mainHandler, logo_url, new ImageCache.ImageCacheListener(){

						@Override
						public void onImageRetreived(String url, Bitmap bitmap, Object target) {
							picture.setImageBitmap(bitmap);
							picture.setVisibility(View.VISIBLE);
						}

					}, picture);
				}
			}

			draftFrame.addView(pickView);
		}
	}

	private void updateDraftTimer()
	{
		if (homeData == null || homeData.draftData == null)
			return;

		HomeDraftData data = homeData.draftData;

		// Any running timer is cancelled so that only one counts down at a time.
		if (draftTimer != null)
		{
			draftTimer.cancel();
		}

		long leftMillis = 0;

		try {
			long elapsed = new Date().getTime() - data.timestamp.getTime();
			// Time left is seconds × 1000 minus the time elapsed since the timestamp, with a floor
			// of 0. A timestamp in the future counts as 0 elapsed. With 90 s and 30 s elapsed, the
			// result is 60000 ms.
			leftMillis = Math.max(data.seconds * 1000 - Math.max(elapsed, 0L), 0L);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		DLog.v("Calling updateDraftTimer(): " + leftMillis);

		// The clock is drawn once even when the timer isn't started.
		setClock(leftMillis);

		draftTimer = new CountDownTimer(leftMillis, 1000){

			@Override
			public void onTick(long millisUntilFinished) {
				setClock(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				setClock(0);
			}

		};

		// Only a running clock ticks, once per second, until it reaches zero.
		if (data.clockRunning)
		{
			draftTimer.start();
		}
	}

	private void setClock(long millisUntilFinished) {
		final String clockStr;

		// 125000 ms gives "2:05". Minutes are taken mod 60, so 3725000 ms (62 min 5 s) also shows
		// "2:05".
		int seconds = (int) (millisUntilFinished / 1000) % 60;
		int minutes = (int) ((millisUntilFinished / (1000*60)) % 60);

		clockStr = String.format(Locale.US, "%d:%02d", minutes, seconds);

		// No clock view means nothing to update, which is the case until a pick with a clock has
		// been drawn.
		if (clock != null)
		{
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					clock.setText(clockStr);
					DLog.v("Draft clock: " + clockStr);
				}

			});
		}
	}

	private void setDraftTitlebarVisibility()
	{
		if (homeTitle != null)
		{
			// While the draft runs the title stays visible. Otherwise it fades in with the
			// headline scroll, or on IS_GINGERBREAD it appears only once a full page is scrolled.
			if (homeData.draftData.draftRunning)
			{
				homeTitle.setVisibility(View.VISIBLE);
			}
			else
			{
				if (BaseConfig.IS_GINGERBREAD)
				{
					homeTitle.setVisibility(scrollAlpha < 1 ? View.INVISIBLE : View.VISIBLE);
				}
				else
				{
					homeTitle.setAlpha(scrollAlpha);
				}
			}

			homeTitle.setTextColor(getResources().getColor(R.color.headline_icon_tint));
		}
	}

	private void loadHighlightsWithNode(Node n)
	{
		highlightData =  new HighlightData(n);
	}

	private void loadListData(ArrayList<FilterBarTab> tabs) {

		DLog.v("Tabs", "Loading home list.  Is list null? " + (tabs == null));
		//load data with path for each tab
		for (FilterBarTab t : tabs)
		{
			// Starts one load per tab through the base loadWithPath. Each wrapper parses in
			// loadCallback and builds rows in populateCallback. Canned builds use the canned list
			// resource instead of the path for every type except scores.
			DLog.v("Tabs", "Loading data for tab type: " + t.list_type + " id: " + t.id);
			switch(t.list_type)
			{
			case MEDIA:
				super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : R.string.LOADING_PATH_MEDIA_SHORT, 
						new LoadingActivity.LoadFunctionWrapper(){

					@Override
					public void populateCallback() {
						populateMedia();
					}

					@Override
					public void loadCallback(Node n) {
						loadMediaWithNode(n);
					}

				}, false, false, false, true);
				break;
			case SCHEDULE:
				// Some app types load the team's game list; the rest load the league-wide home
				// list.
				if (Config.isNCAAApp() || Config.APP_ID.contains("USAB") || Config.isNRLApp())
				{
					super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : R.string.LOADING_PATH_TEAM_GAME_LIST, 
							new LoadingActivity.LoadFunctionWrapper(){

						@Override
						public void populateCallback() {
							populateGames();
						}

						@Override
						public void loadCallback(Node n) {
							loadGamesWithNode(n);
						}

					}, false, false, false, true);
				}
				else //league schedule
				{
					super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : R.string.LOADING_PATH_GAME_HOME_LIST, 
							new LoadingActivity.LoadFunctionWrapper(){

						@Override
						public void populateCallback() {
							populateGames();
						}

						@Override
						public void loadCallback(Node n) {
							loadGamesWithNode(n);
						}

					}, false, false, false, true);
				}
				// schedule tabs also load the team stats
			case TEAM:
				super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : R.string.LOADING_PATH_TEAM_STATS, 
						new LoadingActivity.LoadFunctionWrapper(){

					@Override
					public void populateCallback() {
						populateTeam();
					}

					@Override
					public void loadCallback(Node n) {
						loadTeamWithNode(n);
					}

				}, false, false, false, true);

				break;
			case HIGHLIGHTS:
				super.loadWithPath(BaseConfig.CANNED ? getCannedListLoadingId() : R.string.LOADING_PATH_HIGHLIGHTS, 
						new LoadingActivity.LoadFunctionWrapper(){

					@Override
					public void populateCallback() {
						populateHighlights();
					}

					@Override
					public void loadCallback(Node n) {
						loadHighlightsWithNode(n);
					}

				}, false, false, false, true);
				break;
			case SCORES:
				super.loadWithPath(R.string.LOADING_PATH_SCORES, 
						new LoadingActivity.LoadFunctionWrapper(){

					@Override
					public void populateCallback() {
						populateScores();
					}

					@Override
					public void loadCallback(Node n) {
						loadScoresWithNode(n);
					}

				}, false, false, false, true);
				break;
			// Submenu tabs fetch their own URL on a worker thread.
			case SUBMENU:
				loadSubMenuConfig(t);
				break;
			}
		}
	}

	private void loadSubMenuConfig(final FilterBarTab tab) {

		// The blocking request runs on a new thread. A failed response only logs, so the tab keeps
		// any rows it already had.
		new Thread ()
		{

			@Override
			public void run() {
				DLog.v("Tabs", "Loading submenu for id : " + tab.id + " at url: " + tab.url);

				Connection c = ConnectionFactory.getConnection(tab.url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

				if (c.successfulResponse())
				{
					DLog.v("Tabs", "Submenu Data is valid");

					Node n = NodeFactory.nodeFromBytes(c.data);

					loadSubMenuWithNode(n, tab);
				}
				else
				{
					DLog.v("Tabs", "Data NOT valid: response code: " + c.code);
				}
			}
		}.start();
	}

	private void loadSubMenuWithNode(Node n, final FilterBarTab tab)
	{
		// Runs on the worker thread, and the rows built here are handed to the UI thread at the
		// end. A UseHeaders text of "true", in any case, adds a header row per section.
		boolean use_headers = Boolean.valueOf(n.getTextForChild("UseHeaders"));

		final ArrayList<HomeRow> rows = new ArrayList<HomeRow>();

		//check if there are sections and if so, loop through them
		if (n.hasChildWithName("Section"))
		{
			for (Node section : n.getChildrenWithName("Section"))
			{
				if (use_headers)
				{
					rows.add(new HomeRow(section.getAttributeWithName("Heading")));
				}

				for (Node item : section.getChildrenWithName("Item"))
				{
					SubMenuEntry e = new SubMenuEntry(item);

					// Keepsake entries flagged as high memory are kept only on memory-rich
					// devices.
					if (e.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE)
					{
						if (e.high_memory)
						{
							if (BaseConfig.memoryRichDevice())
							{
								rows.add(new HomeRow(e));
							}
						}
						else
						{
							rows.add(new HomeRow(e));
						}
					}
					else
					{
						//add all other items
						rows.add(new HomeRow(e));
					}
				}
			}
		}
		else
		{
			// Without sections, the items come from the single Items child.
			for (Node item : n.getChildWithName("Items").getChildrenWithName("Item"))
			{
				SubMenuEntry e = new SubMenuEntry(item);

				if (e.type == SubMenuEntry.SubMenuEntryType.KEEPSAKE)
				{
					if (e.high_memory)
					{
						if (BaseConfig.memoryRichDevice())
						{
							rows.add(new HomeRow(e));
						}
					}
					else
					{
						rows.add(new HomeRow(e));
					}
				}
				else
				{
					//add all other items
					rows.add(new HomeRow(e));
				}
			}
		}

		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				populateSubMenu(rows, tab);
			}

		});
	}

	private void populateSubMenu(ArrayList<HomeRow> rows, FilterBarTab tab) {
		// The rows are shown at once only if this tab is selected; otherwise they wait in the map.
		listDataMap.put(tab.id, rows);

		if (currentTabId.equals(tab.id))
		{
			selectType(tab.id);	
		}
		else
		{
			DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
		}
	}

	private void loadMediaWithNode(Node n) {
		mediaData = new MediaData(n);
	}

	private void populateMedia() {
		mediaRows = new ArrayList<HomeRow>();

		// i counts items across all groups and stops at MAX_MEDIA_ITEM_COUNT. A group header is
		// added only while i is below the cap. With a cap of 25 and groups of 10, the third group
		// gets its header and 5 items, and a fourth group gets nothing.
		int i = 0;
		for (MediaGroup group : mediaData)
		{
			//put header
			if (i < MAX_MEDIA_ITEM_COUNT)
			{
				mediaRows.add(new HomeRow(group));
			}

			for (MediaItem item : group)
			{

				if (i >= MAX_MEDIA_ITEM_COUNT) break;

				// An item's own thumbnail type picks the large layout. Without one, the feed-wide
				// hasLargeImages flag decides.
				HomeRow itemRow = new HomeRow(item, 
						item.thumbnailType != null ? item.thumbnailType == MediaItem.ThumbnailType.LARGE : mediaData.hasLargeImages,
								mediaData.topCropImages);
				mediaRows.add(itemRow);
				++i;
			}
		}
		listDataMap.put(HomeData.ListType.getId(HomeData.ListType.MEDIA), mediaRows);
		// Marks media as ready, then splices in ads kept from an earlier delivery. Ads that arrive
		// later are spliced by the subscription itself.
		mediaReadyForAds = true;
		if (!populatedMediaAds && inlineAds != null)
		{
			populateMediaInlineAds(inlineAds);
		}
		if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.MEDIA)))
		{
			selectType(HomeData.ListType.getId(HomeData.ListType.MEDIA));	
		}
		else
		{
			DLog.v("Tabs", "Could not select type for current type: " + currentTabId);
		}
	}

	private void loadScoresWithNode(Node n) {
		scoresData = new ScoresData(n);
	}
	private void populateScores() {
		DLog.v("CALLED POPULATE SCORES");
		scoresRows = new ArrayList<HomeRow>();

		// Each day adds a header row named after it, followed by one row per game.
		for (ScoresDay group : scoresData)
		{
			//put header
			scoresRows.add(new HomeRow(group.name));

			for (ScoresGame g : group)
			{
				scoresRows.add(new HomeRow(g));
			}
		}
		listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCORES), scoresRows);
		scoresReadyForAds = true;
		if (!populatedScoresAds && inlineAds != null)
		{
			populateScoresInlineAds(inlineAds);
		}

		if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCORES)))
		{
			selectType(HomeData.ListType.getId(HomeData.ListType.SCORES));	
		}
	}

	private void loadGamesWithNode(Node n) {
		schedData = new ScheduleData(n);
	}

	private void loadTeamWithNode(Node n) {
		teamData = new TeamData(n);
	}

	private void populateTeam()
	{
		// The team tab holds a single row carrying the whole team data.
		teamRows = new ArrayList<HomeRow>(1);
		teamRows.add(new HomeRow(teamData));

		listDataMap.put(HomeData.ListType.getId(HomeData.ListType.TEAM), teamRows);

		if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.TEAM)))
		{
			selectType(HomeData.ListType.getId(HomeData.ListType.TEAM));	
		}
	}

	private void populateGames() {
		DLog.v("CALLED POPULATE GAMES");
		gameRows = new ArrayList<HomeRow>();

		// Each section adds a header row followed by its games, which also carry the schedule's
		// client value.
		for (GameSection group : schedData)
		{
			//put header
			gameRows.add(new HomeRow(group.heading));

			for (ScheduleGame g : group)
			{
				gameRows.add(new HomeRow(g, schedData.client));
			}
		}


		listDataMap.put(HomeData.ListType.getId(HomeData.ListType.SCHEDULE), gameRows);
		scheduleReadyForAds = true;
		if (!populatedScheduleAds && inlineAds != null)
		{
			populateScheduleInlineAds(inlineAds);
		}
		if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.SCHEDULE)))
		{
			selectType(HomeData.ListType.getId(HomeData.ListType.SCHEDULE));	
		}
	}

	private void loadTwitterWithJSON(String jsonText)
	{
		// A JSON parse failure leaves socialData null.
		try {
			socialData = new SocialHubData(jsonText, "0", Config.APP_ID);
		} catch (JSONException e) {
			DLog.v("CAUGHT JSON EXCEPTION: message: " + e.getMessage() + " cause: " + e.getCause());
			socialData = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		DLog.v("onClick");
		// Taps on the full overlay are swallowed, returning before super.onClick.
		if (v.equals(fullOverlayView))
		{
			return;
		}
		else if (v.equals(alert_close))
		{
			// Dismissing hides the alert for this instance and re-runs populate so the normal
			// headline comes back.
			alertView.setVisibility(View.GONE);
			alertDismissed = true;
			populate();
		}
		else if (v.equals(alert_go))
		{
			Intent i = new Intent(this, WebActivity.class);
			i.putExtra("Web activity extra title", current_alert.title);
			i.putExtra("Web activity extra url", current_alert.url);
			i.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_alert_link));
			i.putExtra("Web activity extra analytics minor res", current_alert.id);
			startActivity(i);

		}
		else if (listFilterButtons.contains(v) && !listIsScrolling)
		{
			// A tab switch resets the reported window so the new tab's rows count fresh.
			lastMax = -1;
			lastMin = -1;
			lastFirst = -1;

			selectType(((FilterBarTab) v.getTag()).id);
		}
		else if (v.equals(leftBox) || v.equals(rightBox) || v.equals(currentBox))
		{
			String gameId; 
			// A box opens its game only when its id is set. In the offseason and draft states the
			// ids are null, so taps do nothing.
			if (v.equals(leftBox) && leftGameId != null)
				gameId = leftGameId;
			else if (v.equals(rightBox) && rightGameId != null)
				gameId = rightGameId;
			else if (v.equals(currentBox) && currentGameId != null)
				gameId = currentGameId;
			else
				gameId = null;
			DLog.v("onClick gameId = " + gameId);
			if (gameId != null)
			{
				Intent i = null;
				// The target screen and its extra key depend on the app type.
				if(Config.isNCAAApp())
				{
					i = new Intent(this, NCAABoxScoreActivity.class);
					i.putExtra("Gametracker activity extra game id", gameId);
				}
				else if(Config.isNRLApp())
				{
					i = new Intent(this, BoxScoreActivity.class);
					i.putExtra("Gametracker activity extra game id", gameId);
				}
				else
				{
					i = new Intent(this, GameStatsTabActivity.class);
					i.putExtra("Game stats tab activity extra game id", gameId);
				}
				startActivity(i);
			}
		}
		else if (v.equals(draftFrame))
		{
			startActivity(new Intent(this, DraftResultsActivity.class));
		}
		else if (v.equals(upgradeButton))
		{
			Intent i = new Intent(this, WebActivity.class);
			i.putExtra("Web activity extra title", "SEAT UPGRADE");
			i.putExtra("Web activity extra url", TICKET_UPGRADE_URL);
			i.putExtra("Web activity extra analytics major res", "UPGRADE");

			startActivity(i);
		}
		else if (v.equals(ticketsButton))
		{
			if (TICKET_WEB_CONFIG_URL == null)
			{
				DLog.v("TICKET_WEB_CONFIG_URL WAS NULL");
			}

			// The native tickets screen needs both the LaunchNative flag and a config URL.
			// Otherwise the right-hand game's web tickets link opens, if that game has one.
			if (TICKET_PURCHASE_LAUNCH_NATIVE && TICKET_WEB_CONFIG_URL != null)
			{
				Intent i = new Intent(this, TicketsActivity.class);
				i.putExtra("Extra tickets config url", TICKET_WEB_CONFIG_URL);
				startActivity(i);
			}
			else
			{
				if (hasTickets(rightGameId, schedData))
				{
					ScheduleGame game = schedData.gameForId(rightGameId);

					if (game != null && game.has_tickets_link)
					{
						Intent i = new Intent(this, WebActivity.class);
						i.putExtra("Web activity extra title", game.tickets_label.toUpperCase(Locale.US));
						i.putExtra("Web activity extra url", game.tickets_url);
						i.putExtra("Web activity extra analytics major res", "TKT");
						i.putExtra("Web activity extra analytics minor res", game.id);

						startActivity(i);
					}
				}
			}
		}
		else if (leftStatButtons.contains(v))
		{
			// A stat button updates the leader lines of the box it belongs to.
			setHeadlineStatLeader(v, leftStatButtons, (LeaderGraphStatValue) v.getTag(), leftBox);
		}
		else if (currentStatButtons.contains(v))
		{
			setHeadlineStatLeader(v, currentStatButtons, (LeaderGraphStatValue) v.getTag(), currentBox);
		}
		else if (rightStatButtons.contains(v))
		{
			setHeadlineStatLeader(v, rightStatButtons, (LeaderGraphStatValue) v.getTag(), rightBox);
		}

		// The base class gets every click except the overlay's, including the clicks handled
		// above.
		super.onClick(v);
	}

	private boolean hasTickets(String gameId, ScheduleData schedData) {

		// Returns false for a null or empty id, a missing schedule or an unknown game.
		if(gameId == null || gameId.length() == 0 || schedData == null)
		{
			return false;
		}

		ScheduleGame g = schedData.gameForId(gameId);

		if (g == null)
		{
			return false;
		}
		else
		{
			return g.has_tickets_link;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back is ignored while tos_showing is set.
		if(tos_showing)
		{
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		HomeRow row = listAdapter.itemAtIndex(position);

		DLog.v("Tabs", "on item click");

		switch(row.type)
		{
		case NEWS:
		case NEWS_LG:
		case AUDIO:
		case AUDIO_LG:
		case PHOTOS:
		case PHOTOS_LG:
		case VIDEO:
		case VIDEO_LG:
		{
			// Live-event media that isn't live yet shows a popup instead of playing, except for
			// items whose subtype is YCURL.
			if (row.mediaItem.live_event && !row.mediaItem.live_now && row.mediaItem.subtype != MediaItem.Subtype.YCURL)
			{
				Popup.popup(this, "Not Live", "This item is not yet live.  Check back soon!");
			}
			else
			{
				// When exclusive carrier content is enabled, exclusive items play only on that
				// carrier; on any other carrier a popup names the carrier instead.
				if (Config.EXCLUSIVE_CARRIER_ENABLED)
				{
					if (row.mediaItem.exclusive)
					{
						if (CarrierData.getCarrier() == Config.EXCLUSIVE_CARRIER)
						{
							MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
							// Setting paused stops ad impression reports until onResume.
							paused = true;
						}
						else
						{
							Popup.popup(this, CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER) + " Exclusive Content", MediaActivity.getCarrierMessage(this));
						}
					}
					else
					{
						MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
						paused = true;
					}
				}
				else
				{
					MediaActivity.playMediaItem(this, row.mediaItem, getResourceId(row.mediaItem.type));
					paused = true;
				}
			}
		}
		break;
		case HIGHLIGHT:
			HighlightActivity.openHighlight(this, row.highlight);
			break;
		case CAMERAS:
		{
			Intent i = null;
			if (BaseConfig.VENUE_CHECK_VERSION > 0)
				i = new Intent(this, FencedCameraSelectionActivity.class);
			else
				i = new Intent(this, FencedCameraSelectionActivity.class);
			// One app type passes the loading group id along to the camera screen.
			if (Config.isNCAAApp() && getLoadingGroup() != null)
			{
				i.putExtra("Extra string group id parameter value", getLoadingGroup());
			}

			startActivity(i);
		}
		break;
		case SCHEDULE:
		{
			Intent i  = null;
			if (Config.isNCAAApp())
			{
				i = new Intent(this, NCAABoxScoreActivity.class);
				i.putExtra("Gametracker activity extra game id", row.game.id);				
			}
			else if(Config.isNRLApp())
			{
				i = new Intent(this, BoxScoreActivity.class);
				i.putExtra("Gametracker activity extra game id", row.game.id);
			}
			else
			{
				i = new Intent(this, GameStatsTabActivity.class);
				i.putExtra("Game stats tab activity extra game id", row.game.id);
				i.putExtra("Game stats tab activity extra selected type", 0);
			}
			startActivity(i);
		}
		break;
		case SCORES_GAME:
		{
			Intent i = new Intent(this, GameStatsTabActivity.class);
			i.putExtra("Game stats tab activity extra game id", row.game.id);
			i.putExtra("Game stats tab activity extra selected type", 0);
			startActivity(i);
		}
		break;
		case SUBMENU_ITEM:
		{
			SubMenuEntry e = row.menuEntry;
			// Submenu items are resolved as YC URLs, the same way deep links are.
			YCUrl url = new YCUrl(e.url);
			YCUrlResolver.get().resolveUrl(url, this);
		}
		break;
		default:
			break;
		}
	}

	private String getResourceId(MediaItem.Type type) {
		switch (type)
		{
		case VIDEO:
			return getResources().getString(R.string.analytics_res_major_video_vod);
		default:
			return null;
		}
	}

	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object target) {
		// Routes a loaded bitmap by its target. An ImageView is set directly, while list models
		// are matched to their row view by tag: media id, submenu title or game id. Rows that
		// scrolled off return null from findViewWithTag and are skipped.
		if(target instanceof ImageView)
		{
			ImageView image = (ImageView) target;

			if (image != null)
			{
				image.setImageBitmap(bitmap);
				image.setVisibility(View.VISIBLE);
			}
		}
		else if (target instanceof MediaItem)
		{
			MediaItem conditionItem = (MediaItem) target;

			View conditionLayout = list.findViewWithTag(conditionItem.id);
			if (conditionLayout != null && bitmap != null)
			{
				format.formatImageView(conditionLayout, R.id.media_item_image, bitmap, true);
			}
		}
		else if (target instanceof SubMenuEntry)
		{
			SubMenuEntry conditionEntry = (SubMenuEntry) target;

			View conditionLayout = list.findViewWithTag(conditionEntry.title);
			if (conditionLayout != null && bitmap != null)
			{
				format.formatImageView(conditionLayout, R.id.submenu_item_image, bitmap);
			}
		}
		else if (target instanceof ScoresGame)
		{
			ScoresGame conditionGame = (ScoresGame) target;

			View conditionLayout = list.findViewWithTag(conditionGame.game_id);
			if (conditionLayout != null && bitmap != null)
			{
				int id;
				if (Config.isBigEastApp())
				{
					// The away team's logo URL goes to the left slot, and any other URL to the
					// right.
					id = url.equals(conditionGame.away_team.logoUrl) ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
				}
				else
				{
					id = url.equals(LogoFactory.logoUrl(conditionGame.away_team.triCode, LogoFactory.BackgroundType.LIGHT)) 
							? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
				}

				format.formatImageView(conditionLayout, id, bitmap);
				format.setViewVisibility(conditionLayout, id, View.VISIBLE);
			}
		}
		else if (target instanceof ScheduleGame)
		{
			ScheduleGame conditionGame = (ScheduleGame) target;

			View conditionLayout = list.findViewWithTag(conditionGame.id);
			// One app type places only the opponent's logo, in its own slot.
			if (conditionLayout != null && bitmap != null && Config.isNCAAApp())
			{
				if (url.equals(conditionGame.opponentLogoUrl))
				{
					format.formatImageView(conditionLayout, R.id.ncaa_schedule_item_logo, bitmap);
					format.setViewVisibility(conditionLayout, R.id.ncaa_schedule_item_logo,View.VISIBLE);
				}
			}
			else if (conditionLayout != null && bitmap != null)
			{
				// The home team's logo always goes right. For a home game the team's own logo is
				// right and the opponent's left; for an away game it is the reverse.
				boolean isOpponentLogo = url.equals(LogoFactory.logoUrl(conditionGame.opponentTriCode, LogoFactory.BackgroundType.LIGHT));
				int id = (isOpponentLogo ? !conditionGame.home : conditionGame.home) ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;
				format.formatImageView(conditionLayout, id, bitmap);
				format.setViewVisibility(conditionLayout, id, View.VISIBLE);
			}
		}
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_HOME;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_home;
	}

	@Override
	public Object getAnalyticsExtraDataObject() {
		return this.getAnalyticsMajorString();
	}

	@Override
	protected int getCannedLoadingId() {
		// Canned home data used when canned loading is enabled.
		return R.raw.home_current;
	}

	/**
	 * Canned resource shared by every list tab's load.
	 */
	private int getCannedListLoadingId() {
		return R.raw.twitter;
	}

	private void checkAcceptanceStatus()
	{
		final SharedPreferences mixVideoPrefs = HomeActivity.super.getSharedPreferences(PREFS_FILE_NAME, 0);

		// Once acceptance is stored in preferences, the popup never shows again.
		boolean acceptedTerms = mixVideoPrefs.getBoolean(PREF_ACCEPT_VZW_TERMS, false);

		if(acceptedTerms)
			return;

		final String licenseAgreement = loadVerizonTermsText() + getResources().getString(R.string.VZW_NBA_COPYRIGHT);
		final Activity home = this;

		// Forced popup with three actions. Agree stores acceptance. View Agreement shows the full
		// text and, on Done, calls this method again so the forced popup returns. Disagree
		// finishes the activity.
		Popup.forcedPopup(this, getResources().getString(R.string.VZW_SHORT_TERMS_TITLE),
				getResources().getString(R.string.VZW_TERMS_AGREE), 
				new Runnable(){
			public void run()
			{
				SharedPreferences.Editor mixVideoEdit = mixVideoPrefs.edit();

				mixVideoEdit.putBoolean(PREF_ACCEPT_VZW_TERMS, true);
				mixVideoEdit.commit();

				tos_showing = false;
			}
		}, 
		"Agree", 
		new Runnable(){
			public void run()
			{
				Popup.actionPopup(home, getResources().getString(R.string.VZW_LONG_TERMS_TITLE), licenseAgreement, new Runnable(){

					public void run() {
						checkAcceptanceStatus();
					}}, 
					"Done");
			}
		},
		"View Agreement", 
		new Runnable(){

			public void run() {
				tos_showing = false;

				finish();
			}}, 
			"Disagree");
	}

	private String loadVerizonTermsText()
	{
		String result;

		try {

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			InputStream input = getResources().openRawResource(R.raw.verizon_terms);

			// Reads the raw resource in 4096-byte chunks until read returns -1, then decodes with
			// the platform default charset. An IOException returns a short error message as the
			// text.
			byte[] buffer = new byte[4096];

			while(true)
			{
				int read = input.read(buffer);

				if(read == -1)
				{
					break;
				}

				output.write(buffer, 0, read);
			}

			result = new String(output.toByteArray());

		} catch (IOException e) {

			DLog.e("Error loading license agreement", e);
			result = "Error loading license agreement.";
		}

		return result;
	}

	private boolean alertHasBeenShown(String id)
	{
		// Reloads the ids from preferences on each call and stores an unseen id at once. The first
		// call for an id therefore returns false, and every later call returns true.
		loadAlertIds();

		boolean hasShown = previous_alerts.contains(id);

		if(!hasShown)
		{
			addAlertId(id);
		}

		return hasShown;
	}

	private void loadAlertIds()
	{
		SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, 0);
		alerts = pref.getString(PREF_ALERTS, "");
		previous_alerts = Tokenizer.tokenizeString(alerts);
	}

	private void addAlertId(String id)
	{
		// Appends to the alerts string that loadAlertIds filled; alertHasBeenShown always calls
		// loadAlertIds first.
		SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor edit = pref.edit();

		// Ids are stored comma-joined: "a1,a7" plus "a9" gives "a1,a7,a9", and the first id is
		// written without a comma.
		if(alerts.length() > 0)
		{
			alerts += ",";
		}

		alerts += id;

		edit.putString(PREF_ALERTS, alerts);
		edit.commit();
	}

	@Override
	public boolean shouldAutoupdate()
	{
		return true;
	}

	@Override
	protected boolean usesRefreshButton()
	{
		return true;
	}


	/**
	 * These hooks give the base class the web screen and its extra keys. The keys match the ones
	 * this class passes to WebActivity elsewhere.
	 */
	protected Intent getIntentForWebActivity() {
		return new Intent(this, WebActivity.class);
	}

	protected String getIntentExtraUrlKeyForWebActivity()
	{
		return "Web activity extra url";
	}
	protected String getIntentExtraTitleKeyForWebActivity()
	{
		return "Web activity extra title";
	}

	protected String getIntentExtraResourceMajorKeyForWebActivity()
	{
		return "Web activity extra analytics major res";
	}

	protected String getIntentExtraResourceMinorKeyForWebActivity()
	{
		return "Web activity extra analytics minor res";
	}


	private void initNotifications()
	{
		final SharedPreferences prefs = getSharedPreferences("C2DM Preferences File Name", 0);
		final SharedPreferences.Editor edit = prefs.edit();

		final HomeActivity context = this;

		// Asks once, only when push hasn't been acknowledged and onboarding is off. Either answer
		// stores the acknowledgment in preferences and the static flag. Enable also opens settings
		// with an extra that marks the popup as the source.
		if(!BetterC2DMManager.HAS_ACKED && !ONBOARDING_ENABLED)
		{
			Popup.actionPopup(this, "Push Notifications", getResources().getString(R.string.push_app_name) + " would like to send you push notifications.  Would you like to enable now?", 
					new Runnable(){

						@Override
						public void run() {
							edit.putBoolean("Pref Has Acked", true);
							BetterC2DMManager.HAS_ACKED = true;
							edit.commit();

							Intent launchSettings = new Intent(context, ApplicationSettingsActivity.class);
							launchSettings.putExtra("Notifications enabled from popup", true);
							context.startActivity(launchSettings);
						}}, "Enable",
						new Runnable(){

							@Override
							public void run() {
								edit.putBoolean("Pref Has Acked", true);
								BetterC2DMManager.HAS_ACKED = true;
								edit.commit();
							}}, "Cancel");
		}
	}

	private HeadlinePhotoData loadConfigSync(String configUrl)
	{
		DLog.v("HEADLINE", "In loadConfigSync");

		HeadlinePhotoData result;

		// Blocking fetch. A failed response or an unparseable body gives photo data built from an
		// empty node rather than null.
		Connection c = ConnectionFactory.getConnectionNoParameters(configUrl);

		if (c.successfulResponse())
		{
			Node n = NodeFactory.nodeFromBytes(c.data);

			if (n == null)
				n = new Node();

			result = new HeadlinePhotoData(n);
		}
		else
		{
			result = new HeadlinePhotoData(new Node());
		}
		return result;
	}

	private void checkLoginStatus()
	{
		SharedPreferences prefs = HomeActivity.super.getSharedPreferences(PREFS_FILE_NAME, 0);
		// Until the login flag is stored, a blocking login page opens with no transition;
		// setLoggedIn stores the flag.
		boolean has_logged_in = prefs.getBoolean(PREF_HAS_LOGGED_IN, false);

		if (has_logged_in)
		{
			return;
		}
		else
		{
			Intent i = new Intent(this, BlockingWebActivity.class);
			i.putExtra("Blocking Web activity extra url", HOME_LOGIN_URL);
			i.putExtra("Blocking Web activity extra callback url", HOME_LOGIN_CALLBACK);
			i.putExtra("Blocking Web activity extra analytics major res", "LOGIN");
			i.putExtra("Blocking Web activity extra analytics minor res", "");

			startActivity(i);

			overridePendingTransition(0,0);
			return;
		}

	}

	public static void setLoggedIn(BlockingWebActivity activity, boolean loggedIn)
	{
		// Stores true in the same preferences file that checkLoginStatus reads.
		SharedPreferences.Editor edit = activity.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		edit.putBoolean(PREF_HAS_LOGGED_IN, true);
		edit.commit();
		DLog.v("Committed the logged in boolean in Prefs");
	}

	/**
	 * Preference keys and the file name are the stored strings, so renaming one loses existing
	 * values.
	 */
	private static final String PREFS_FILE_NAME = "Home activity shared preferences";
	private static final String PREF_ACCEPT_VZW_TERMS = "Home activity preference accept verizon terms of use";
	private static final String PREF_ALERTS = "Home activity preference previous alert ids";
	private static final String PREF_APP_VERSION = "Home activity preference app version";

	private static final String PREF_HAS_LOGGED_IN = "Home activity preference forced log in has logged in";
	private String alerts;

	private void appVersionCheck() {
		DLog.v("Calling appVersionCheck() in HomeActivity");

		// One-shot loader for the version document; a new loader is made on each call.
		versionLoader = new DataLoader(0, this) {

			@Override
			protected int getLoadingPath() {
				return R.string.LOADING_PATH_HOME_VERSION;
			}

			@Override
			protected String getLoadingUrl() {
				return null;
			}

			@Override
			protected String getLoadingId() {
				return null;
			}

			@Override
			protected boolean cannedEnabled() {
				return getCannedLoadingId() != 0;
			}

			@Override
			protected boolean loadRequired() {
				return true;
			}

		};

		versionWrapper = new DataLoader.LoadFunctionWrapper(){

			@Override
			public void populateCallback() {
				// A required update uses a forced popup in which both choices finish the activity.
				// An optional update lets "Not Now" close the popup and carry on.
				if (versionData.updateAvailable)
				{
					if (versionData.updateRequired)
					{
						Popup.forcedPopup(HomeActivity.this, "Update Required", versionData.message, new Runnable(){

							@Override
							public void run() {
								// Opens the market details page for this package as a new task,
								// then finishes this activity.
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(intent);

								finish();
							}

						}, "Update App", new Runnable(){

							@Override
							public void run() {
								finish();
							}

						}, "Not Now", null, null);

					}
					else
					{
						Popup.actionPopup(HomeActivity.this, "Update Available", versionData.message, new Runnable(){

							@Override
							public void run() {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(intent);

								finish();
							}

						}, "Update App", new Runnable(){

							@Override
							public void run() {
							}

						}, "Not Now", null, null);
					}
				}
			}

			@Override
			public void loadCallback(Node n) {
				versionData = new VersionData(n);
			}

			@Override
			public void loadJSONCallback(String jsonText) {

			}

		};


		versionLoader.dispatchLoad(versionWrapper, false);

	}

	private void populateHighlights()
	{
		highlightRows = new ArrayList<HomeRow>();

		HighlightActivity.showRewindListItem(Config.APP_ID);

		// With no highlights, an optional drives row and a "no highlights" row, with the feed's
		// text and image, are shown instead.
		if (highlightData.size() == 0)
		{
			if (HighlightActivity.alwaysShowDrivesItem(Config.APP_ID))
			{
				highlightRows.add(new HomeRow(HomeRow.Type.DRIVES));
			}

			highlightRows.add(new HomeRow(HomeRow.Type.NO_HIGLIGHTS, highlightData.unavailable_text, highlightData.unavailableImageUrl));
		}

		for (HighlightSection section : highlightData)
		{
			//put header
			highlightRows.add(new HomeRow(section));

			for (Highlight h : section)
			{
				highlightRows.add(new HomeRow(h));
			}
		}

		listDataMap.put(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS), highlightRows);

		if (currentTabId.equals(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS)))
		{
			selectType(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS));	
		}

		// A reload after the venue check must not bring the highlight rows back outside the venue.
		if (VENUE_CHECKED_TABS)
			handleHighlightsInVenueStatus();
	}

	/**
	 * Inside the venue the overlay is hidden and the tab keeps its rows. Outside, the highlights
	 * list becomes one "replays unavailable" row. It uses the feed's text when highlight data
	 * exists and a built-in message otherwise.
	 */
	private void handleHighlightsInVenueStatus()
	{
		if (userIsInVenue())
		{
			overlayView.setVisibility(View.GONE);
		}
		else
		{
			ArrayList<HomeRow> rows = new ArrayList<HomeRow>();
			highlightRows = rows;

			if (highlightData != null)
			{
				rows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, highlightData.unavailable_text));
			}
			else
			{
				rows.add(new HomeRow(HomeRow.Type.REPLAYS_UNAVAILABLE, "This feature is only available inside the venue."));
			}

			listDataMap.put(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS), rows);

			if (HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS).equals(currentTabId))
			{
				selectType(HomeData.ListType.getId(HomeData.ListType.HIGHLIGHTS));
			}
		}
	}

	@Override
	protected void onNewIntent(Intent i)
	{
		super.onNewIntent(i);

		// Uses the same YC-link test as onCreate, and resolves matching links against this
		// activity.
		if (i != null && i.getAction() != null && i.getData() != null) 
		{
			Uri data = i.getData();

			YCUrl url = new YCUrl(data.toString());

			if (url.isYCLink())
			{
				YCUrlResolver.get().resolveUrl(url, this);
			}
		}
	}

	private boolean isLaunchFromBeacon()
	{
		return false;
	}

	/**
	 * Runs on the UI thread, posted from the scroll listener and from populate. When always-show
	 * is set or the headline is scrolled right, a live home game on the right gets the upgrade
	 * button; otherwise the tickets button shows when available. Without always-show or scroll,
	 * upgrade shows only during a live game.
	 */
	private class TicketUpgradeButtonUpdate implements Runnable
	{
		@Override
		public void run()
		{

			if (homeData == null)
			{
				DLog.v("Home data was null!");
				ticketsButton.setVisibility(View.GONE);
				upgradeButton.setVisibility(View.GONE);
			}
			else
			{
				boolean rightGameIsHome = false;
				// The right game counts as a home game only if the schedule has loaded and lists
				// it.
				if(schedData != null)
				{
					ScheduleGame g = schedData.gameForId(rightGameId);

					if(g != null)
					{
						rightGameIsHome = g.home;
					}
				}

				if (TICKET_UPGRADE_ALWAYS_SHOW || scrolledRight)
				{

					//show upgrade button for a current home game
					if(homeData.state == HomeData.HomeState.CURRENT && rightGameIsHome)
					{
						upgradeButton.setVisibility(View.VISIBLE);
						ticketsButton.setVisibility(View.GONE);
					}
					else
					{
						//otherwise show the tickets button when available
						if(TICKET_PURCHASE_ALWAYS_SHOW && TICKET_PURCHASE_LAUNCH_NATIVE)
						{
							ticketsButton.setVisibility(View.VISIBLE);
							upgradeButton.setVisibility(View.GONE);
						}
						else
						{
							boolean has_tickets = hasTickets(rightGameId, schedData);

							ticketsButton.setVisibility(has_tickets ? View.VISIBLE : View.GONE);
							upgradeButton.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					if(homeData.state == HomeData.HomeState.CURRENT)
					{
						upgradeButton.setVisibility(View.VISIBLE);
						ticketsButton.setVisibility(View.GONE);
					}
					else
					{
						ticketsButton.setVisibility(View.GONE);
						upgradeButton.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Shows tickets only when always-show is set or the headline is scrolled right, and then only
	 * if the right-hand game has a tickets link.
	 */
	private class TicketPurchaseButtonUpdate implements Runnable
	{
		@Override
		public void run()
		{
			boolean has_tickets = hasTickets(rightGameId, schedData);

			if (TICKET_PURCHASE_ALWAYS_SHOW || scrolledRight)
			{
				ticketsButton.setVisibility(has_tickets ? View.VISIBLE : View.GONE);
			}
			else
			{
				ticketsButton.setVisibility(View.GONE);
			}
		}
	}
}
