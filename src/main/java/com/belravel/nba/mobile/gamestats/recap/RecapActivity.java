/*
 * Shows the recap screen for one game inside the shared game-stats activity flow. loadWithNode
 * turns the parsed XML node into a RecapData, and populate then either fills the article,
 * three-stars and image views from it or shows the not-available overlay. The views all register
 * this activity as their click listener, so onClick routes share, video and gallery taps by
 * comparing the clicked view. The share methods read dataRecap.social for text and URL and log an
 * analytics event keyed by the game id before starting their intent or dialog. onActivityResult
 * credits loyalty actions after a completed tweet.
 */
package com.belravel.nba.mobile.gamestats.recap;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;

public class RecapActivity extends GameStatsActivity implements Shareable {
	/**
	 * Text size in dip applied to the recap text views in populate; the headline uses this plus
	 * 16, so a value of 14 gives 14dip body text and a 30dip title. It starts at -1 and is public
	 * static, so whatever assigns it affects all instances.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;
	public RecapActivity(){ super();}

	private View imageLayout;
	private View buttonShare;
	private Button buttonVideoRecap;
	private ImageView recapImage;

	/**
	 * Request code matched in onActivityResult to recognise the tweet composer's result; only a
	 * result returning with this code counts as a tweet.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the base class title bar setup directly, not this class's override, so this call
		// does not add the share button.
		super.populateTitlebar();
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		//Share button
        View button;

        // Keeps the returned button view so onClick can recognise share taps by comparing against
        // it; this activity is passed as its click listener.
        buttonShare = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
		button = buttonShare.findViewById(R.id.view_button_titlebar_icon);
		// The icon itself is a child view, so the accessibility description is set on it rather
		// than on the container.
		button.setContentDescription(getString(R.string.acc_titlebar_button_share));
	}
	
	@Override
	protected void populateViews(){
		super.populateViews();
		// The layout is set after the base views are populated; every findViewById below depends
		// on it being in place.
		setContentView(R.layout.recap_activity);
				
		buttonVideoRecap = (Button) findViewById(R.id.button_video_recap);
		// Both the video button and the recap image send taps to this activity's onClick.
		buttonVideoRecap.setOnClickListener(this);
		
		imageLayout = findViewById(R.id.recap_image_layout);
		recapImage = (ImageView) imageLayout.findViewById(R.id.recap_image);
		recapImage.setOnClickListener(this);
	}

	@Override
	protected GameStatsActivity.GameStatsActivityType getType() {
		return GameStatsActivity.GameStatsActivityType.RECAP;
	}

	@Override
	protected void loadWithNode(Node node) {
		// Builds the recap model from the parsed node for the current game; populate dereferences
		// dataRecap, so this must have run before it.
		dataRecap = new RecapData(node, this.gameId);
	}

	@Override
	protected void populate() {
		super.populate();
		
		boolean recapAvailable = dataRecap.available;
		
		// if the recap is available, populate the views with data
		if( recapAvailable ){
			this.overlayView.setVisibility(View.GONE);
			// The sponsor label is empty text for every app id except one, see getStarsLabel.
			this.format.formatTextView(this, R.id.recap_stars_label, getStarsLabel(Config.APP_ID)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			this.format.formatTextView( this, R.id.recap_content, dataRecap.story ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			this.format.formatTextView( this, R.id.recap_date, dataRecap.time ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			// The separator dot between date and link appears only when both the time and the
			// social URL are non-empty; both strings are dereferenced, so they must be non-null.
			this.format.setViewVisibility(this, R.id.roster_position_dot, dataRecap.time.length() > 0 && dataRecap.socialUrl.length() > 0 ? View.VISIBLE : View.GONE);
			// The headline is drawn 16dip larger than the body text.
			this.format.formatTextView( this, R.id.recap_title, dataRecap.headline ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + 16);
			this.format.formatTextView( this, R.id.recap_link, dataRecap.socialUrl ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			// Photo count shows only when a gallery id exists, e.g. a galleryCount of 12 renders
			// as "12 photos"; the same check gates opening the gallery in onClick.
			if( dataRecap.galleryId!=null && dataRecap.galleryId.length()>0 ){
				this.format.formatTextView(this, R.id.recap_photo_count, dataRecap.galleryCount + " photos").setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			}

			
			this.format.formatTextView( this, R.id.recap_start_1_name, dataRecap.firstStarName ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			this.format.formatTextView( this, R.id.recap_start_1_description, dataRecap.firstStarDescription ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			this.format.formatTextView( this, R.id.recap_start_2_name, dataRecap.secondStarName ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			this.format.formatTextView( this, R.id.recap_start_2_description, dataRecap.secondStarDescription ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			this.format.formatTextView( this, R.id.recap_start_3_name, dataRecap.thirdStarName ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			this.format.formatTextView( this, R.id.recap_start_3_description, dataRecap.thirdStarDescription ).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

			// The video button and its icon share one visibility rule, so they stay in step.
			this.buttonVideoRecap.setVisibility( (dataRecap.videoRecap.available ) ? View.VISIBLE : View.GONE);
			this.findViewById(R.id.button_video_recap_icon).setVisibility( (dataRecap.videoRecap.available ) ? View.VISIBLE : View.GONE);
			this.findViewById(R.id.media_three_stars_layout_1).setVisibility( View.VISIBLE );
			this.findViewById(R.id.media_three_stars_layout_2).setVisibility( View.VISIBLE );
			this.findViewById(R.id.media_three_stars_layout_3).setVisibility( View.VISIBLE );

			// check for cached images
			if (ImageCache.containsImageForUrl(dataRecap.imageUrl)) {
                this.format.formatImageView(recapImage, ImageCache.cachedImageForUrl(dataRecap.imageUrl));
				imageLayout.setVisibility(View.VISIBLE);
			} else {
				imageLayout.setVisibility(View.GONE);
				
				//If image not cached, pull it and show it
				ImageCache.retreiveImage(mainHandler, dataRecap.imageUrl, new ImageCache.ImageCacheListener() {
					@Override
					public void onImageRetreived(String imageURL, Bitmap image, Object misc) {
						ImageFormatter.setFullWidthImage(image, recapImage, RecapActivity.this);
						imageLayout.setVisibility(View.VISIBLE);
					}
				}, null);
			} 
		} else { //If the recap is not available populate the text, and show the overlay
			this.overlayView.setVisibility(View.VISIBLE);
			this.overlayLabel.setText(R.string.text_recap_not_available);

			// Hide the recap star data not just the overlay
			this.findViewById(R.id.media_three_stars_layout_1).setVisibility( View.INVISIBLE );
			this.findViewById(R.id.media_three_stars_layout_2).setVisibility( View.INVISIBLE );
			this.findViewById(R.id.media_three_stars_layout_3).setVisibility( View.INVISIBLE);
		}
		// Title bar buttons are enabled in both branches, after the data or overlay has been
		// applied.
		enableTitlebarButtons();
	}

	/**
	 * Returns the sponsor line only when appId equals the one listed value and an empty string
	 * otherwise; appId must be non-null since equals is called on it.
	 */
	private String getStarsLabel( final String appId ){
		if( appId.equals("NHL_DET") )
			return "Three Stars powered by RAM";
		else
		return "";
	}

	@Override
	public void onClick(View v) {
		// Share is ignored until recap data has loaded. The recap image opens the photo gallery
		// only when a gallery id is present, carrying the recap's social data on the media item.
		if( v.equals(this.buttonShare) && this.dataRecap!=null  )
			systemShare();
		else if( v.equals(buttonVideoRecap) )
			MediaActivity.playMediaItem(RecapActivity.this, new MediaItem(dataRecap.videoRecap), getResources().getString(R.string.analytics_res_major_game_highlights));
		else if( v.equals(recapImage) && this.dataRecap.galleryId!=null && this.dataRecap.galleryId.length()>0 ){
			MediaItem galleryItem = new MediaItem(this.dataRecap.galleryId, MediaItem.Type.PHOTOS);
			galleryItem.social = dataRecap.social;
			MediaActivity.playMediaItem(RecapActivity.this, galleryItem, getResources().getString(R.string.analytics_res_major_photo_thumbs));
		}
		// The base class handler runs for every click, including those already handled above.
		super.onClick(v);
	}

	@Override
	public void shareInEmail() {
		String minorString = getResources().getString( R.string.analytics_event_minor_email_share );
		// The event uses the screen's major string, the game id as minor string and the
		// email-specific label.
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), minorString);
		
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString( R.string.recap_email_share_subject ));
		// Body text is the social text and URL joined by a single space.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, dataRecap.social.text + " " + dataRecap.social.url);
		startActivity(Intent.createChooser(emailIntent, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {
		String minorString = getResources().getString( R.string.analytics_event_minor_sms_share );
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), minorString);
		
        final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.putExtra("address", "");
        // The body goes in the sms_body extra, using the same space-joined text as the email
        // share.
        smsIntent.putExtra("sms_body", dataRecap.social.text + " " + dataRecap.social.url);
        smsIntent.setType("vnd.android-dir/mms-sms");
        startActivity(smsIntent);
	}

	@Override
	public void systemShare() {
		//Register the minor event
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");
		 /* Create the Intent */
		final Intent shareIntent = new Intent();

		/* Fill it with Data */
		shareIntent.setAction(Intent.ACTION_SEND);
		// Unlike email and SMS, text and URL are separated by a newline here.
		shareIntent.putExtra(Intent.EXTRA_TEXT, dataRecap.social.text + "\n" + dataRecap.social.url);
		shareIntent.setType("text/plain");

		/* Start the Activity */
		startActivity(Intent.createChooser(shareIntent, null));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		//Check return state of tweet composer
		if(requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK){
			//Register the event
			AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
			
			//Report action to loyalty
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
			// One completed tweet reports two loyalty actions, a tweet and a content share.
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
		}
	}

	@Override
	public void shareOnFacebook() {
		String minorString = getResources().getString( R.string.analytics_event_minor_facebook_submit );
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), minorString);
		
		Resources resources = getResources();
		String defaultPhotoURLString = dataRecap.imageUrl;
		if( defaultPhotoURLString==null || defaultPhotoURLString.length()==0 ){
			defaultPhotoURLString = resources.getString( R.string.facebook_url_default_image );
		}
		
		// The dialog opens only when the SDK can show link content; otherwise only the analytics
		// event above is recorded. The shared link is the recap's social URL.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(dataRecap.social.url))
					.build();
			shareDialog.show(content);
		}
	}
	
	@Override
	public String getAnalyticsMinorString() {
		// The game id serves as the analytics minor string, so every event registered here is
		// keyed to the game.
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_recap;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_RECAP;
    }
}
