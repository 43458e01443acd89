/*
 * Shows one draft pick's detail screen (player name, description, analysis, team logo and average
 * star rating) and lets the user rate the pick once and share it. onCreate reads the pick id, the
 * sponsor settings from draft_config, any saved PickDetailData, and a preferences string listing
 * the picks already rated, and only then hands over to the inherited loading flow. That flow uses
 * getLoadingId, getLoadingPath, loadRequired and loadWithNode to obtain data, and populateViews
 * and populate to show it. A rating is picked with the star views and posted on a background
 * thread. On a 200 response the pick is written back into preferences so later visits show it as
 * rated.
 */
package com.belravel.nba.mobile.draft.analysis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.draft.results.data.Rating;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the click listener for the share button, the rate button and the five user stars, and
 * provides the share targets called through Shareable.
 */
public class PickAnalysisActivity extends LoadingActivity implements View.OnClickListener, Shareable, AdobeManager.LoadingAdobeTracker
{

	/**
	 * This is static and writable, so every instance reads the same value; populate applies it in
	 * dip to the name, description and analysis text.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;
	public static final int DEFAULT_ARTICLE_TEXT_SIZE = 14;
	/**
	 * onActivityResult counts a tweet as finished only when this code comes back with RESULT_OK.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
	/**
	 * The preferences file and the key under which the rated-pick XML string is stored;
	 * loadRatedPicks and addRatedPick both use them.
	 */
	public static final String PREFS_FILE_NAME = "pick analysis activity preferences";
	public static final String PREF_RATED_IDS = "pickanalysis activity preference draft pick ids";
	public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application settings preference article text size";
	/**
	 * Intent extra that carries the pick id into onCreate.
	 */
	public static final String EXTRA_ID = "pick analysis article extra pick id";
	/**
	 * Saved-state keys; a bundle restored in onCreate overrides the id from the intent and can
	 * supply data without a reload.
	 */
	public static final String SAVE_INSTANCE_ARTICLE_ID = "Draft Pick Activity pick id";
	public static final String SAVE_INSTANCE_NEWS_DATA = "Draft Pick Activity pick data";
	public static final String CONFIG_CHANGE_NEWS_IMAGE = "Draft Pick Activity pick image bitmap";

	/**
	 * Null until loadWithNode runs or the saved state is restored; loadRequired uses that null to
	 * decide whether to load.
	 */
	private PickDetailData data;
	private String pickId;
	private View rootView;
	private ImageView sponsorView, logoView;

	private View playerInfo;
	private View shareButton;
	private LinearLayout ratingView;
	private View rateWidget;
	private View rate1, rate2, rate3, rate4, rate5;
	private View rateButton;
	/**
	 * Read from draft_config in onCreate; setDraftSponsor only acts when sponsor is true, and
	 * treats sponsor_image as a URI.
	 */
	private boolean sponsor;
	private String sponsor_image;

	/**
	 * ratedIds is the parsed list of Pick nodes, while rated_id_string keeps the raw XML so
	 * addRatedPick can splice a new entry into it.
	 */
	private ArrayList<Node> ratedIds;
	private String rated_id_string;

	/**
	 * The user's own rating: hasBeenRated restores it from preferences, star taps change it, and
	 * sendAsync posts it.
	 */
	private Rating.Stars rating = Rating.Stars.STARS_0_0;
	/**
	 * rated is true once this pick appears in preferences or a send succeeds; is_rating is true
	 * while a rating is being chosen and decides what the rate button does next.
	 */
	private boolean rated = false;
	private boolean is_rating = false;
	private boolean sending = false;

	@Override
	protected void onCreate(Bundle b)
	{
		// The intent supplies the id first; a saved bundle below replaces it.
		pickId = getIntent().getStringExtra(EXTRA_ID);

		Node draft_config = ConfigLoader.retrieveConfig("draft_config");
		sponsor = draft_config.getBooleanChildWithName("Sponsor");
		sponsor_image = draft_config.getTextForChild("SponsorImage");

		// When data was saved, it is restored here, so loadRequired returns false and the content
		// is not fetched again.
		if (b != null)
        {
            data = (PickDetailData) b.getSerializable(SAVE_INSTANCE_NEWS_DATA);
            pickId = b.getString(SAVE_INSTANCE_ARTICLE_ID);
        }

        // Check to see if you've rated this pick before
		loadRatedPicks();
		// hasBeenRated also sets this.rating as a side effect, so this must run before
		// populateViews calls setUserStars(rating).
		rated = hasBeenRated(ratedIds, pickId);

		// Called last, so pickId, the sponsor fields and rated are already set when the inherited
		// flow starts.
		super.onCreate(b);
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {

		DLog.v("Calling Saving intances state for NewsActivity");

        // Data is saved only once it has loaded; the id is saved every time.
        if (data != null)
        {
            outState.putSerializable(SAVE_INSTANCE_NEWS_DATA, data);
        }
        outState.putString(SAVE_INSTANCE_ARTICLE_ID, pickId);
    }

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		// Kept in a field so onClick can tell a share tap apart from the other views it listens
		// to.
		shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, PickAnalysisActivity.this, BaseConfig.RESOURCE_VERSION);
		shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
	}

	@Override
	protected String getLoadingId()
	{
		// The pick id is the key the inherited loader uses for this screen.
		return pickId;
	}

	@Override
	protected void loadWithNode(Node n)
	{
		// Parses the loaded node into PickDetailData, which populate and the share methods read.
		data = new PickDetailData(n);
	}

	@Override
	protected boolean loadRequired()
	{

		DLog.v(data == null ? "Data is null" : "Data NOT null: articleId: "+pickId);

		// A load happens only when no data was restored from saved state.
		return data == null;
	}

	@Override
	protected void populateViews()
	{
		// Inflates the layout and binds the views; their contents are filled later in populate.
		this.setContentView(R.layout.draft_pick_analysis_activity);

		rootView = (View)this.findViewById(R.id.root);
		// The root stays invisible until populate has filled it, so partial content is never
		// shown.
		rootView.setVisibility(View.INVISIBLE);

		sponsorView = (ImageView)findViewById(R.id.draft_sponsor_image);
		logoView = (ImageView)rootView.findViewById(R.id.draft_player_team_logo);

		playerInfo = findViewById(R.id.draft_player_info);
		ratingView = (LinearLayout)findViewById(R.id.draft_pick_rating);
		// The rating area stays hidden until populate reads data.rating.show.
		ratingView.setVisibility(View.INVISIBLE);

		rateWidget = findViewById(R.id.draft_pick_rating_widget);
		rate1 = rateWidget.findViewById(R.id.draft_player_row_dot_user_1);
		rate2 = rateWidget.findViewById(R.id.draft_player_row_dot_user_2);
		rate3 = rateWidget.findViewById(R.id.draft_player_row_dot_user_3);
		rate4 = rateWidget.findViewById(R.id.draft_player_row_dot_user_4);
		rate5 = rateWidget.findViewById(R.id.draft_player_row_dot_user_5);

		rateButton = rateWidget.findViewById(R.id.draft_player_rate_button);
		// The rate button always has a listener, so a tap on an already-rated pick still reaches
		// the "Already Rated" popup.
		rateButton.setOnClickListener(this);
		rateWidget.setVisibility(View.GONE);
		// Star taps are wired only for unrated picks, and enableRating disables the stars
		// otherwise, so a stored rating cannot be changed.
		if(!rated){
			rate1.setOnClickListener(this);
			rate2.setOnClickListener(this);
			rate3.setOnClickListener(this);
			rate4.setOnClickListener(this);
			rate5.setOnClickListener(this);
		}
		enableRating(!rated);

		// A rated pick shows the stars restored from preferences by hasBeenRated.
		if(rated)setUserStars(rating);
		setDraftSponsor();
	}

	private void setDraftSponsor(){

		if(sponsor){
			try {
				// The image is opened through the content resolver; a FileNotFoundException is
				// printed and the sponsor view is left as it is.
				InputStream dis = getContentResolver().openInputStream(Uri.parse(sponsor_image));
				Bitmap draftIcon = BitmapFactory.decodeStream(dis);

				if(draftIcon != null){
					// The image is scaled to the display width while keeping its aspect ratio. For
					// example, a 600x150 image on a 1080-wide display gets 1080*150/600 = 270
					// rows, and integer division truncates any fraction.
					Bitmap scaledDraftIcon = Bitmap.createScaledBitmap(draftIcon,
							BaseConfig.DISPLAY_WIDTH,
							(BaseConfig.DISPLAY_WIDTH*draftIcon.getHeight())/draftIcon.getWidth(), true);
					if(scaledDraftIcon != null){
						sponsorView.setImageBitmap(scaledDraftIcon);
						sponsorView.setVisibility(View.VISIBLE);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();

			}
		}
	}

	@Override
	protected void populate()
	{

		// Upper-casing with Locale.US keeps the result the same whatever the device locale is.
		format.formatTextView(this, R.id.draft_player_name, data.name.toUpperCase(Locale.US)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		format.formatTextView(this, R.id.draft_player_description, data.description.toUpperCase(Locale.US)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		format.formatTextView(this, R.id.draft_player_analysis, data.analysis, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

		// The analysis header is hidden when the analysis is null or empty, so no header appears
		// without a body.
		if(data.analysis == null || "".equals(data.analysis)) findViewById(R.id.draft_player_analysis_header).setVisibility(View.GONE);

		format.formatTextView(playerInfo, R.id.college, data.college);
		format.formatTextView(playerInfo, R.id.height, data.height);
		format.formatTextView(playerInfo, R.id.weight, data.weight);

		// Fetch the team logo and populate the image view
		String logoLink = LogoFactory.logoUrl(data.team.tricode, LogoFactory.BackgroundType.LIGHT);
		// A cached logo is set immediately; otherwise it is fetched through mainHandler and set
		// later by the listener.
		if(ImageCache.containsImageForUrl(logoLink))
		{
			logoView.setImageBitmap(ImageCache.cachedImageForUrl(logoLink));
		}
		else
		{
			ImageCache.ImageCacheListener listener = new ImageCache.ImageCacheListener()
			{
				@Override
				public void onImageRetreived(String path, Bitmap image, Object locator)
				{
					logoView.setImageBitmap(image);
				}
			};
			ImageCache.retreiveImage(mainHandler, logoLink, listener, null);
		}

		// The title is set only when a titlebar exists.
		if(titlebar != null)
		{
			setTitle(data.title.toUpperCase(Locale.US));
		}

		// Populate rating views, if shown and hide/show the components
		format.formatTextView(ratingView, R.id.draft_pick_rating_votes, data.rating.votes);
		setAverageStars(ratingView, data.rating.stars);
		// For a rated pick the rate button is hidden; the stars stay visible.
		if(rated)setRated();
		// Both the average area and the rate widget follow data.rating.show together.
		ratingView.setVisibility(data.rating.show ? View.VISIBLE : View.GONE);
		rateWidget.setVisibility(data.rating.show ? View.VISIBLE : View.GONE);


		// Everything is filled, so the root is revealed at the end.
		rootView.setVisibility(View.VISIBLE);

		// Adobe tracking is told the page is ready only after the content is visible.
		if (AdobeManager.ADOBE_ENABLED)
			super.loadedAdobeExtraVarsReady();

	}

	/**
	 * Only the five stars are toggled; the rate button is left as it is.
	 */
	private void enableRating(boolean enable)
	{
		rate1.setEnabled(enable);
		rate2.setEnabled(enable);
		rate3.setEnabled(enable);
		rate4.setEnabled(enable);
		rate5.setEnabled(enable);
	}

	@Override
	public void onClick(View v)
	{
		// Sharing requires loaded data, because every share method reads data.social.
		if(v.equals(shareButton) && !(data == null))
		{
			systemShare();
		}
		else if(v.equals(rateButton))
        {
			// Rating takes two taps on the rate button. The first tap enters rating mode with a
			// default of 3 stars and relabels the button SUBMIT; the second tap sends whatever
			// rating is selected.
			if(!rated){
				if(is_rating)
				{
					// Send the rating
					is_rating = false;
					sendRating();
				}
				else
				{
					// Prepare for a new rating
					enableRating(true);
					is_rating = true;
					// The default shown when rating mode starts. The user can submit it unchanged
					// or replace it with a star tap.
					rating = Rating.Stars.STARS_3_0;
					setUserStars(rating);
					((Button)rateButton).setText("SUBMIT");
					Popup.popup(this, "Rate the Pick", "Rate the pick by tapping 1-5 stars below.");
				}
			}
			else
			{
				Popup.popup(this, "Already Rated", "You have already rated this draft pick.");
			}
        }
		else if(v.equals(rate1))
		{
			is_rating = true;
			// A star tap also sets is_rating, so tapping star 4 and then the rate button sends 4
			// straight away, without the prepare step. The images are redrawn only when the value
			// changes.
			if(rating != Rating.Stars.STARS_1_0)
			{
				rating = Rating.Stars.STARS_1_0;
				setUserStars(rating);
			}
		}
		else if(v.equals(rate2))
		{
			is_rating = true;
			if(rating != Rating.Stars.STARS_2_0)
			{
				rating = Rating.Stars.STARS_2_0;
				setUserStars(rating);
			}
		}
		else if(v.equals(rate3))
		{
			is_rating = true;
			if(rating != Rating.Stars.STARS_3_0)
			{
				rating = Rating.Stars.STARS_3_0;
				setUserStars(rating);
			}
		}
		else if(v.equals(rate4))
		{
			is_rating = true;
			if(rating != Rating.Stars.STARS_4_0)
			{
				rating = Rating.Stars.STARS_4_0;
				setUserStars(rating);
			}
		}
		else if(v.equals(rate5))
		{
			is_rating = true;
			if(rating != Rating.Stars.STARS_5_0)
			{
				rating = Rating.Stars.STARS_5_0;
				setUserStars(rating);
			}
		}
		// The superclass gets every click after this handling, including the ones handled above.
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Tweet finished
		if(requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK)
		{
			// A finished tweet is logged to analytics and reported twice to the loyalty system,
			// once as a tweet and once as shared content.
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
		}
	}

    @Override
    public void shareOnFacebook() {

        // In canned mode a thank-you popup is shown and the method returns before analytics or any
        // dialog.
        if (Config.CANNED) {
            Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
            return;
        }

        String analyticsActivity;
        analyticsActivity = getResources().getString(R.string.analytics_event_minor_facebook_submit);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsActivity);

		String picUrl = getResources().getString(R.string.facebook_url_default_image);
		Bundle params = new Bundle();
		params.putString( "link", data.social.url);
		params.putString( "name", data.name);
		params.putString( "description", data.social.facebook);
		params.putString( "picture", picUrl );

		// The dialog is shown only when it can display link content; otherwise nothing visible
		// happens after the analytics event.
		if (ShareDialog.canShow(ShareLinkContent.class)) {

			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(data.social.url))
					.build();

			shareDialog.show(content);
		}


	}

	@Override
	public void shareInEmail() {

		String analyticsActivity;

		analyticsActivity = getResources().getString(R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsActivity);

		// The email body is the social text and the URL separated by a space, and the subject
		// comes from a string resource.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, "");
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.news_email_share_subject));
		intent.putExtra(Intent.EXTRA_TEXT, data.social.text+ " " + data.social.url);
		startActivity(Intent.createChooser(intent, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {

		String analyticsActivity;

		analyticsActivity = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsActivity);

		// Opens the SMS composer with an empty address and the same text and URL body as the
		// email.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", "");
		intent.putExtra("sms_body", data.social.text+ " " + data.social.url);
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);

	}

	@Override
	public void systemShare()
	{
		// The system chooser separates text and URL with a newline, and a null title leaves the
		// chooser with no custom title.
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, data.social.text+"\n"+data.social.url);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, null));
	}

	private void loadRatedPicks()
	{
		// The stored string has the form <RatedPicks><Pick>id:rating</Pick>...</RatedPicks>.
		SharedPreferences prefs = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
		rated_id_string = prefs.getString(PREF_RATED_IDS, "");
		DLog.v("Rated string: "+rated_id_string);
		// An empty or missing value is replaced with an empty root, so parsing yields an empty
		// list and hasBeenRated returns false.
		if(rated_id_string.length() == 0)
		{
			rated_id_string = "<RatedPicks></RatedPicks>";
		}

		// getBytes uses the platform default charset to turn the XML string into bytes for the
		// node parser.
		byte[] bytes = rated_id_string.getBytes();
		Node n = NodeFactory.nodeFromBytes(bytes);
		ratedIds = n.getChildrenWithName("Pick");
	}

	private void addRatedPick(String add)
	{
		SharedPreferences prefs = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The new entry goes right after the opening tag, so the newest pick comes first. For
		// example, "<RatedPicks></RatedPicks>" with "<Pick>42:4</Pick>" becomes
		// "<RatedPicks><Pick>42:4</Pick></RatedPicks>". ratedIds is not re-parsed; the rated flag
		// covers the current screen.
		rated_id_string = rated_id_string.replace("<RatedPicks>", "<RatedPicks>"+add);
		editor.putString(PREF_RATED_IDS, rated_id_string);
		// commit writes synchronously, so the entry is on disk before the method returns.
		editor.commit();
	}

	private boolean hasBeenRated(ArrayList<Node> ids, String pick)
	{
		for(Node x : ids)
		{
			DLog.v("Node text found: "+x.text);

			String string = x.text;

			// Each entry's text is split at the colon into an id and a rating string. The first
			// entry whose id equals the pick sets this.rating through Rating.Stars.fromString and
			// ends the search.
			String[] split = string.split(":");
			String id = split[0];
			String rating = split[1];

			DLog.v("Pick id: "+ id + " rating: "+rating);


			if(pick.equals(id))
			{
				this.rating = Rating.Stars.fromString(rating);
				return true;
			}
		}
		return false;
	}

	private void sendRating()
	{
		sending = true;
		// The spinner is shown and the request runs on a new thread, so the network call stays off
		// the UI thread.
		postShowSpinner();
		(new Thread(){public void run(){sendAsync();}}).start();
	}

	private void sendAsync()
	{
		String base_url = this.getResources().getString(R.string.LOADING_PATH_DRAFT_PICK_RATE);
		// The URL is the configured base path, then the pick's data.id, then a rating query
		// parameter in network form.
		String url = BaseConfig.urlWithPath(base_url)+data.id+"?rating="+rating.toNetworkString();
		DLog.v("Sending rating to: "+url);
		Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.POST, null, null, null, true, false, true);
		// Only code 200 counts as success; any other code takes the failure path.
		if(connection.code == 200)
		{
			// Both outcomes are posted to the UI thread because they show popups and change views.
			runOnUiThread(new Runnable(){public void run(){onSendSuccess();}});
		}
		else
		{
			int error = connection.code;
			runOnUiThread(new Runnable(){public void run(){ onSendFailure();}});
		}
	}

	private void onSendSuccess()
	{
		Popup.popup(this, "Rating Sent", "Thank you for rating this draft pick!");
		endSend();
		// Records data.id and the rating in the same id:rating form that hasBeenRated parses, so
		// the pick reads as rated on the next visit.
		String toAdd = "<Pick>"+data.id+":"+rating.toNetworkString()+"</Pick>";
		addRatedPick(toAdd);
		enableRating(false);
		rated = true;
		setRated();
		// After local state is updated, the superclass is asked to refresh.
		super.refresh(false);
	}

	private void onSendFailure()
	{
		// On failure the rated state is not changed, is_rating was already cleared, and the button
		// still reads SUBMIT, so the next tap re-enters rating mode.
		Popup.serverError(this);
		endSend();
	}

	private void endSend()
	{
		postHideSpinner();
		sending = false;
	}

	/**
	 * The button is relabelled, disabled and then hidden.
	 */
	private void setRated()
	{
		((Button)rateButton).setText("RATED");
		rateButton.setEnabled(false);
		rateButton.setVisibility(View.GONE);
	}

	/**
	 * Maps an average from 0 to 5 in half steps onto five small star images. For example,
	 * STARS_3_5 gives three full stars, a half fourth star and an empty fifth star.
	 */
	private void setAverageStars(View parent , Rating.Stars rating)
	{
		switch(rating)
		{
			case STARS_0_0:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_0_5:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_half);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_1_0:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_1_5:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_half);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_2_0:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_2_5:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_half);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_3_0:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_empty);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_3_5:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_half);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_4_0:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_empty);
				break;
			case STARS_4_5:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_half);
				break;
			case STARS_5_0:
				format.formatImageView(parent, R.id.draft_player_row_star_avg_1, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_2, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_3, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_4, R.drawable.rating_star_s_full);
				format.formatImageView(parent, R.id.draft_player_row_star_avg_5, R.drawable.rating_star_s_full);
				break;
		}
	}

	/**
	 * Uses the large star images in whole steps only. Values not listed, such as half steps, hit
	 * default and leave the stars as they were.
	 */
	private void setUserStars(Rating.Stars rating)
	{
		switch(rating)
		{
			case STARS_0_0:
				format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
				break;
			case STARS_1_0:
				format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
				break;
			case STARS_2_0:
				format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
				break;
			case STARS_3_0:
				format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_empty);
				format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
				break;
			case STARS_4_0:
				format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_empty);
				break;
			case STARS_5_0:
				format.formatImageView(this, R.id.draft_player_row_dot_user_1, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_2, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_3, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_4, R.drawable.rating_star_l_full);
				format.formatImageView(this, R.id.draft_player_row_dot_user_5, R.drawable.rating_star_l_full);
				break;
			default:
				break;
		}
	}

	// Analytics methods

	@Override
	public String getAnalyticsMinorString() {

		// The pick id serves as the analytics minor string for every share and tweet event.
		return pickId;
	}

	@Override
	protected String getAdobePageDetail() {
		// Reads data.name, so it relies on data having loaded.
		return data.name;
	}


	@Override
	public HashMap<String, String> getLoadedAdobeExtraVars() {
		// No extra Adobe variables are sent; the map is always empty.
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}


	@Override
	protected int getAnalyticsMajorResource() {
		// Analytics events on this screen are grouped under the draft-player resource.
		return R.string.analytics_res_major_draft_player;
	}

	@Override
	protected int getLoadingPath()
	{
		// The string resource holding the path from which the inherited loader fetches pick
		// details.
		return R.string.LOADING_PATH_DRAFT_PICK;
	}

}
