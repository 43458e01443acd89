/*
 * Shows one player's profile screen, with a bio card, summary stats, season and career graphs,
 * recent-game tables and per-season stat sections. The player id from the launching intent goes to
 * LoadingActivity through getLoadingId and getLoadingPath, and loadWithNode turns the loaded root
 * node into the PlayerData held in data. populateViews inflates the fixed layout and wires the
 * buttons, then populate fills it from data and calls populateTitlebar again so the title can use
 * the loaded card. One onClick routes every button by view identity, switching graph segments,
 * opening the bio dialog or player media, or starting a share. The share methods build their text
 * from data.social.
 */
package com.belravel.nba.mobile.statistics.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.statistics.StatsTable;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;

public class PlayerActivity extends LoadingActivity implements View.OnClickListener, Shareable, AdobeManager.LoadingAdobeTracker {

	/**
	 * Intent extra key for the player id; getIntent writes it and onCreate reads it back.
	 */
	public static final String EXTRA_ID = "Player activity extra player id";
	/**
	 * When true, populateTitlebar puts a Notes/Stats segmented control in the titlebar instead of
	 * the player title, and title then stays empty.
	 */
	public static boolean BIO_SEG_ENABLED = false;
	/**
	 * Default font size handed to the NCAA bio WebView; nothing in this class assigns it.
	 */
	public static int ARTICLE_TEXT_SIZE;
	/**
	 * Request code matched in onActivityResult to count a finished tweet.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	public static boolean CANNED_PLAYERS = true;

	private String playerId;

	/**
	 * Null until loadWithNode runs; populateTitlebar and the share click check for null, but
	 * populate and the share methods assume it is set.
	 */
	private PlayerData data;

	private View rootView;
	private View shareButton;
	private View bioButton;
	private View newsButton;
	private WebView webView;

	/**
	 * Four-cell summary grid filled by populateSummaryStats and hidden when there are fewer than
	 * four grid stats.
	 */
	View gridView;

	private VerticalBarStatView seasonBarGraph;
	private VerticalBarStatView careerBarGraph;
	private View graphFrame;

	private TextView segLeft;
	private TextView segRight;

	/**
	 * Text for the bio dialog; populate picks it from the HTML bio, long bio or short bio, in that
	 * order.
	 */
	private String bioText = "";
	/**
	 * Player title used both in the titlebar and as the bio dialog heading, so the dialog heading
	 * is empty while the segmented titlebar is on.
	 */
	private String title = "";

	private enum State {
		Stats,
		Notes
	}

	/**
	 * Which segment the segmented titlebar shows; onCreate starts it at Stats.
	 */
	private State state;
	private View buttonNotes;
	private View buttonStats;
	private View notesView;
	private View statsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// playerId and state are set before super.onCreate, so any override the base class calls
		// during creation, such as getLoadingId, already sees them.
		playerId = this.getIntent().getStringExtra(EXTRA_ID);
		DLog.v("Player", "Player ID passed: " + playerId);
		state = State.Stats;
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the intent that opens this screen for one player; pass the same id that getLoadingId
	 * will return.
	 */
	public static Intent getIntent(Context context, String playerId) {
		return new Intent(context, PlayerActivity.class).putExtra(EXTRA_ID, playerId);
	}

	@Override
	protected String getLoadingId() {
		// The player id is also the analytics minor string, so loading and tracking use the same
		// key.
		return playerId;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_PLAYER;
	}

	@Override
	protected void loadWithNode(Node root) {
		// Parses the whole player record at once; every populate step reads from this object.
		data = new PlayerData(root);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_player;
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		// The segmented control and the player title are alternatives: with the flag on, the
		// system title is hidden and no player name is shown.
		if (BIO_SEG_ENABLED) {
			View midTB = inflate.inflate(R.layout.player_activity_titlebar_segmented, null);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			titlebar.setCenterView(midTB);
			buttonNotes = midTB.findViewById(R.id.player_activity_titlebar_segmented_notes);
			buttonNotes.setOnClickListener(this);
			buttonStats = midTB.findViewById(R.id.player_activity_titlebar_segmented_stats);
			buttonStats.setOnClickListener(this);
			setSegmentedState();
		} else {
			if (data != null) {
				// A null, empty or "*" number shows the name alone; number "23" with name "A Name"
				// gives "#23 A Name".
				if (data.player_card.number == null || "".equals(data.player_card.number) || "*".equals(data.player_card.number)) {
					title = data.player_card.name;
				} else {
					title = "#" + data.player_card.number + " " + data.player_card.name;
				}
				titlebar.setTitle(title);
			}
		}

		// The share icon is registered with this activity as its listener, so a tap reaches
		// onClick and then systemShare.
		shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, this, Config.RESOURCE_VERSION);
		shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
	}

	@Override
	protected void populateViews() {
		// rootView and statsView are the same player_stats view; it stays invisible until populate
		// has filled it.
		setContentView(R.layout.player_activity);
		rootView = findViewById(R.id.player_stats);
		rootView.setVisibility(View.INVISIBLE);
		statsView = findViewById(R.id.player_stats);
		statsFrame = (LinearLayout)findViewById(R.id.player_stats_frame);
		gridView = findViewById(R.id.stats_grid_view);

		// Bio and news buttons start hidden and are shown by populate only when the data has a bio
		// or player media.
		bioButton = findViewById(R.id.bio_button);
		((TextView)bioButton.findViewById(R.id.button_item_box_text)).setText("PLAYER BIO");
		bioButton.findViewById(R.id.button_item_box_icon).setContentDescription(getString(R.string.acc_button_item_box_player_bio));
		((ImageView)bioButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_players);
		bioButton.setOnClickListener(this);
		bioButton.setVisibility(View.GONE);
 
		newsButton = findViewById(R.id.player_news_button);
		((TextView)newsButton.findViewById(R.id.button_item_box_text)).setText("PLAYER NEWS");
		newsButton.findViewById(R.id.button_item_box_icon).setContentDescription(getString(R.string.acc_button_item_box_player_news));
		((ImageView)newsButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_news);
		newsButton.setOnClickListener(this);
		newsButton.setVisibility(View.GONE);

		seasonBarGraph = (VerticalBarStatView) findViewById(R.id.season_bar_stat_view);
		careerBarGraph = (VerticalBarStatView) findViewById(R.id.career_bar_stat_view);
		// The career graph is INVISIBLE rather than GONE so it keeps its space, matching the left
		// (season) segment being selected.
		careerBarGraph.setVisibility(View.INVISIBLE);
		View segsView = findViewById(R.id.bar_stat_view_segs);
		segLeft = (TextView) segsView.findViewById(R.id.button_seg_left);
		segLeft.setOnClickListener(this);
		segLeft.setSelected(true);
		segRight = (TextView) segsView.findViewById(R.id.button_seg_right);
		segRight.setOnClickListener(this);
		graphFrame = findViewById(R.id.bar_stats_frame);

		// NHL and AHL builds hide the whole graph area and its segment buttons.
		if(Config.isNHLApp() || Config.isAHLApp()){
			segLeft.setVisibility(View.GONE);
			segRight.setVisibility(View.GONE);
			graphFrame.setVisibility(View.GONE);
			seasonBarGraph.setVisibility(View.GONE);
			careerBarGraph.setVisibility(View.GONE);
			segsView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void populate() {

		// Called again here because the earlier titlebar pass may have run before data existed and
		// skipped the title.
		populateTitlebar();

		View layout = statsView.findViewById(R.id.player_view);
		// NCAA builds use a separate card layout; the unused one is hidden and layout points at
		// the one being filled.
		View ncaaLayout = statsView.findViewById(R.id.ncaa_player_view);
		if (Config.isNCAAApp()) {
			layout.setVisibility(View.GONE);
			layout = ncaaLayout;
		} else {
			ncaaLayout.setVisibility(View.GONE);
		}

		try
		{
			// The name is split on spaces into two lines: "A B" gives A and B, "A B C" gives A and
			// "B C", and a fourth word is dropped; a one-word name throws on nameArray[1], which
			// the catch swallows, leaving the name view unset.
			String[] nameArray = data.player_card.name.split(" ");
			int length = nameArray.length;
			String firstName = nameArray[0];
			String lastName = ( length > 2 ) ? nameArray[1] + " " + nameArray[2] :  nameArray[1];
			format.formatTextView(layout, R.id.roster_player_name, firstName.toUpperCase() + "\n" + lastName.toUpperCase());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		//Format the text in the player card to make it pretty!

		format.formatTextView(layout, R.id.height, data.player_card.height, false);
		// With no weight, NCAA hides its weight label, other apps except NBL hide the weight
		// field, and NBL leaves the view as laid out.
		if(data.player_card.weight != null && !("").equals(data.player_card.weight)) {
			format.formatTextView(layout, R.id.weight, data.player_card.weight, false);
		} else if(Config.isNCAAApp()) 
			format.setViewVisibility(layout, R.id.ncaa_player_weight_label, View.GONE);
		else if (!Config.isNBLApp())
			layout.findViewById(R.id.weight).setVisibility(View.GONE);

		// Non-NCAA cards show college only when present; NCAA cards reuse the college field for
		// hometown.
		if (!Config.isNCAAApp()) {
			if (TextUtils.isEmpty(data.player_card.college)) {
				// Visibility is looked up across the whole activity while the text is set inside
				// layout, so both card layouts share these ids.
				format.setViewVisibility(this, R.id.college_label, View.GONE);
				format.setViewVisibility(this, R.id.college, View.GONE);
			} else {
				format.setViewVisibility(this, R.id.college_label, View.VISIBLE);
				format.setViewVisibility(this, R.id.college, View.VISIBLE);
				format.formatTextView(layout, R.id.college, data.player_card.college, true);
			}
		} else {
			format.formatTextView(layout, R.id.college, data.player_card.hometown, false);
		}

		if (TextUtils.isEmpty(data.player_card.draft)) {
			format.setViewVisibility(this, R.id.draft_label, View.GONE);
			format.setViewVisibility(this, R.id.draft, View.GONE);
		} else {
			format.setViewVisibility(this, R.id.draft_label, View.VISIBLE);
			format.setViewVisibility(this, R.id.draft, View.VISIBLE);
			format.formatTextView(layout, R.id.draft, data.player_card.draft, true);
		}

		format.formatTextView(layout, com.belravel.nbamoji.R.id.position, data.player_card.position, false);

		if (!Config.isNCAAApp()) {
			format.formatTextView(layout, R.id.dob, data.player_card.birth, false);
			format.formatTextView(layout, R.id.age, data.player_card.age, false);
		}

		if (TextUtils.isEmpty(data.player_card.exp)) {
			format.setViewVisibility(this, R.id.experience, View.GONE);
			format.setViewVisibility(this, R.id.experience_label, View.GONE);
		} else {
			format.setViewVisibility(this, R.id.experience, View.VISIBLE);
			format.setViewVisibility(this, R.id.experience_label, View.VISIBLE);
			format.formatTextView(layout, R.id.experience, data.player_card.exp, false);
		}

		// Both the label and the value come from data, so the same row can read as shooting or
		// catching depending on the record.
		if (TextUtils.isEmpty(data.player_card.shootsOrCatches.name)) {
			format.setViewVisibility(this, R.id.shoots, View.GONE);
			format.setViewVisibility(this, R.id.shoots_label, View.GONE);
		} else {
			format.setViewVisibility(this, R.id.shoots, View.VISIBLE);
			format.setViewVisibility(this, R.id.shoots_label, View.VISIBLE);
			format.formatTextView(layout, R.id.shoots, data.player_card.shootsOrCatches.value, false);
			format.formatTextView(layout, R.id.shoots_label, data.player_card.shootsOrCatches.name, false);
		}

		populateSummaryStats();
		
		// Bio source precedence is HTML bio, then long bio, then short bio; the HTML is flattened
		// to plain text for the dialog, while NCAA builds show it inline.
		if(!data.player_card.htmlBio.isEmpty()) {
			bioText = Html.fromHtml(data.player_card.htmlBio).toString();
			if (!Config.isNCAAApp()) {
				bioButton.setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.ncaa_bio_text).setVisibility(View.GONE);
				webView = (WebView)rootView.findViewById(R.id.ncaa_bio_html);
				// The NCAA HTML bio is rendered in a WebView with JavaScript on, relative links
				// resolved against htmlBaseUrl, and the same content is loaded again 500 ms later
				// through mainHandler.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDefaultFontSize(ARTICLE_TEXT_SIZE);
				webView.loadDataWithBaseURL(data.player_card.htmlBaseUrl, data.player_card.htmlBio, "text/html", "utf-8", null);
				webView.setVisibility(View.VISIBLE);
				Runnable r = new Runnable() {
					public void run() {
						webView.loadDataWithBaseURL(data.player_card.htmlBaseUrl, data.player_card.htmlBio, "text/html", "utf-8", null);
						webView.setVisibility(View.VISIBLE);
					}
				};
				mainHandler.postDelayed(r, 500);
			}
		} else if(data.player_card.long_bio.length() > 0) {
			bioText = data.player_card.long_bio;
			if (!Config.isNCAAApp()) {
				bioButton.setVisibility(View.VISIBLE);
			} else {
				format.formatTextView(rootView, R.id.ncaa_bio_text, data.player_card.long_bio, true);
			}
		} else if(data.player_card.bio.length() > 0) {
			bioText = data.player_card.bio;
			if (!Config.isNCAAApp()) {
				bioButton.setVisibility(View.VISIBLE);
			} else {
				format.formatTextView(rootView, R.id.ncaa_bio_text, data.player_card.bio, true);
			}
		} else {
			bioButton.setVisibility(View.GONE);
		}

		// The news button opens MediaActivity for this player; it is shown only when the record
		// reports player media.
		if (data.hasPlayerMedia) {
			newsButton.setVisibility(View.VISIBLE);
		} else {
			newsButton.setVisibility(View.GONE);
		}

		// Segment labels come from the graph headings; when there are no graphs the whole graph
		// frame is hidden.
		if(data.hasGraphs){
			segLeft.setText(data.seasonBarGraphData.heading);
			seasonBarGraph.setData(data.seasonBarGraphData, VerticalBarStatView.Type.PLAYER_SEASON);
			segRight.setText(data.careerBarGraphData.heading);
			careerBarGraph.setData(data.careerBarGraphData, VerticalBarStatView.Type.PLAYER_CAREER);
		}
		graphFrame.setVisibility(data.hasGraphs ? View.VISIBLE : View.GONE);

		// Each non-empty recent-games group gets its own header, "RECENT GAMES - " plus its
		// heading, and a table built from its first entry and its games.
		for(RecentGameStats rgsData: data.recent_game_stats){
			
			if ( rgsData.size() > 0 )
			{
				//Dynamically add in page headers
				View stats_header = inflate.inflate(R.layout.header_in_page_trans, null);
				((TextView)stats_header.findViewById(R.id.header_in_page_text)).setText(("RECENT GAMES - " + rgsData.heading));

				ViewGroup player_stats = (ViewGroup) inflate.inflate(R.layout.player_stats_table, null);
				statsFrame.addView(stats_header);
				statsFrame.addView(player_stats);

				// Populate the rest of the list
				new StatsTable<>(this, player_stats).populateData_NEW(rgsData.get(0), rgsData.games, false);
			}
		}

		// Sections with no seasons are skipped entirely, header included; season rows are built
		// non-clickable.
		for (PlayerStatSection section: data.stat_sections) {
			if (section.seasons.size() == 0) {
				continue;
			}

			//Dynamically add in page headers
			View stats_header = inflate.inflate(R.layout.header_in_page_trans, null);
			((TextView)stats_header.findViewById(R.id.header_in_page_text)).setText(section.heading);
			StatsGroupView mStatsGroupView = new StatsGroupView(PlayerActivity.this);
			mStatsGroupView.setData(StatsGroupStatRow.StatType.SEASON, section, section.seasons, false, seasonRowsAreClickable());
			statsFrame.addView(stats_header);
			statsFrame.addView(mStatsGroupView);
		}

		// An extra header with no text is appended after the last section.
		View trans_header = inflate.inflate(R.layout.header_in_page_trans, null);
		statsFrame.addView(trans_header);

		// The thumbnail loads asynchronously through ImageCache, so the card can become visible
		// before the image arrives.
		ImageCache.retreiveImage(mainHandler, data.player_card.image_url, new ImageCacheSetter((ImageView) layout.findViewById(R.id.roster_player_thumb)), null);
		rootView.setVisibility(View.VISIBLE);

		// With Adobe tracking on, the loaded-page call is made only after every view is filled.
		if(AdobeManager.ADOBE_ENABLED)
			this.loadedAdobeExtraVarsReady();
	}

	/**
	 * Container for the headers and tables added in populate; populate only appends to it and
	 * never clears it.
	 */
	LinearLayout statsFrame;

	/*
	 * Populates the four stats in the top stats grid
	 */
	private void populateSummaryStats() {
		// Needs at least four grid stats: with fewer the grid is hidden, and with more only the
		// first four are shown.
		if(data.grid_stats.size() < 4){
			gridView.setVisibility(View.GONE);
			return;
		}

		// Each of the four cells takes value and shortName from the grid stat at the same index, 0
		// to 3.
		View view = gridView.findViewById(R.id.summary_stat_view_1);

		FontTextView num = (FontTextView) view.findViewById(R.id.summary_stat_view_stat);
		String temp = data.grid_stats.get(0).value;
		num.setText(temp);

		FontTextView text = (FontTextView) view.findViewById(R.id.summary_stat_view_label);
		text.setText(data.grid_stats.get(0).shortName);

		view = gridView.findViewById(R.id.summary_stat_view_2);
		num = (FontTextView) view.findViewById(R.id.summary_stat_view_stat);
		temp = data.grid_stats.get(1).value;
		num.setText(temp);

		text = (FontTextView) view.findViewById(R.id.summary_stat_view_label);
		text.setText(data.grid_stats.get(1).shortName);

		view = gridView.findViewById(R.id.summary_stat_view_3);
		num = (FontTextView) view.findViewById(R.id.summary_stat_view_stat);
		temp = data.grid_stats.get(2).value;
		num.setText(temp);

		text = (FontTextView) view.findViewById(R.id.summary_stat_view_label);
		text.setText(data.grid_stats.get(2).shortName);

		view = gridView.findViewById(R.id.summary_stat_view_4);
		num = (FontTextView) view.findViewById(R.id.summary_stat_view_stat);
		temp = data.grid_stats.get(3).value;
		num.setText(temp);

		text = (FontTextView) view.findViewById(R.id.summary_stat_view_label);
		text.setText(data.grid_stats.get(3).shortName);

		gridView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows exactly one of the notes and stats views and marks the matching titlebar button as
	 * selected.
	 */
	private void setSegmentedState() {
		if (state == State.Notes) {
			buttonNotes.setSelected(true);
			notesView.setVisibility(View.VISIBLE);
			buttonStats.setSelected(false);
			statsView.setVisibility(View.GONE);
		} else {
			buttonNotes.setSelected(false);
			notesView.setVisibility(View.GONE);
			buttonStats.setSelected(true);
			statsView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks are matched by view identity in order; buttonNotes and buttonStats stay null when
		// the segmented titlebar is off, so those branches never match then.
		if (view.equals(buttonNotes)) {
			state = State.Notes;
			setSegmentedState();
		} else if (view.equals(buttonStats)) {
			state = State.Stats;
			setSegmentedState();
		} else if (view.equals(shareButton)) {
			if (data != null) {
				systemShare();
			}
		} else if (view.equals(bioButton)) {
			showBioDialog(bioText);
		} else if (view.equals(newsButton)) {
			Intent mediaIntent = new Intent(PlayerActivity.this, MediaActivity.class);
			// The media path is the player-news loading path with the player id appended.
			mediaIntent.putExtra("Media Activity extra path", getString(R.string.LOADING_PATH_PLAYER_NEWS) + playerId);
			startActivity(mediaIntent);
		} else if(view.equals(segLeft)){
			// The two segments are exclusive: selecting one shows its graph and makes the other
			// INVISIBLE.
			segLeft.setSelected(true);
			segRight.setSelected(false);

			careerBarGraph.setVisibility(View.INVISIBLE);
			seasonBarGraph.setVisibility(View.VISIBLE);

		} else if(view.equals(segRight)){
			segLeft.setSelected(false);
			segRight.setSelected(true);

			careerBarGraph.setVisibility(View.VISIBLE);
			seasonBarGraph.setVisibility(View.INVISIBLE);
		}
		// Every click, handled here or not, is also passed to the base class.
		super.onClick(view);
	}

	/**
	 * Shows the bio in a title-less dialog sized to fill the screen.
	 */
	private void showBioDialog(String bioText) {

		Dialog dialog;
		dialog = new Dialog(PlayerActivity.this);
		//remove title bar for dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Hide the window title.
		dialog.setContentView(R.layout.player_bio_dialog);
		((TextView) dialog.findViewById(R.id.bio_content)).setText(bioText);
		((TextView) dialog.findViewById(R.id.bio_title)).setText(title);
		//Duplicate the previous window layout features

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// The window attributes are copied, widened to FILL_PARENT and applied after show(), when
		// the dialog window is in place.
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the tweet composer result is handled: a RESULT_OK logs a tweet analytics event and
		// reports both a TWEET and a SHARE_CONTENT loyalty action.
		switch (requestCode) {
		case TWEET_COMPOSER_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
				LoyaltyManager.reportAction(PlayerActivity.this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
				LoyaltyManager.reportAction(PlayerActivity.this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
			}
			break;
		}
	}

	@Override
	public void shareOnFacebook() {
		// With Config.CANNED set, no share happens and a thank-you popup is shown instead.
		if (Config.CANNED) {
			Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
		} else {
			String facebookShareLabel = getResources().getString(R.string.analytics_event_minor_facebook_submit);
			AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), facebookShareLabel);

			String link = data.social.facebook;
			String imageURL = data.player_card.image_url;

			if((imageURL == null) || imageURL.length() == 0)
				imageURL = getResources().getString(R.string.facebook_url_default_image);

			// The Facebook dialog opens only if the SDK can show link content; the posted content
			// is data.social.url alone.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(data.social.url)).build();

				shareDialog.show(linkContent);
			}
		}
	}

	@Override
	public void shareInEmail() {
		String emailShareLabel = getResources().getString(R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), emailShareLabel);

		// The email chooser gets the social text and URL separated by a space, with the subject
		// from resources.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.player_email_share_subject));
		emailIntent.putExtra(Intent.EXTRA_TEXT, data.social.text + " " + data.social.url);

		startActivity(Intent.createChooser(emailIntent, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {
		String eventMinor = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), eventMinor);

		// Opens the messaging app with the social text and URL prefilled and an empty recipient.
		Intent textIntent = new Intent(Intent.ACTION_VIEW);
		textIntent.putExtra("address", "");
		textIntent.putExtra("sms_body", data.social.text + " " + data.social.url);
		textIntent.setType("vnd.android-dir/mms-sms");

		startActivity(textIntent);
	}

	@Override
	public void systemShare() {
		// The system share sends the social text and URL on separate lines through a chooser with
		// no title.
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), "SYS_SHR");
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, data.social.text + "\n" +data.social.url);
		sendIntent.setType("text/plain");
		this.startActivity(Intent.createChooser(sendIntent,null));
	}

	@Override
	public String getAnalyticsMinorString() {
		return playerId;
	}

	@Override
	protected String getAdobePageDetail() {
		// Reads data, so it needs the player record to be loaded first.
		return data.player_card.name;
	}

	@Override
	public HashMap<String, String> getLoadedAdobeExtraVars() {
		HashMap<String, String> results = new HashMap<String, String>();
		return results;
	}

	//Stats tables row clicks
	/*
	 * Determines whether the inner stats elements are clickable (to launch an additional activity)
	 */
	private boolean gameRowsAreClickable(){
		return true;
	}

	/**
	 * Passed to StatsGroupView in populate; false leaves season rows without tap handling.
	 */
	private boolean seasonRowsAreClickable(){
		return false;

	}

}
