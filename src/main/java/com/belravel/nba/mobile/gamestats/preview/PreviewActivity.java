/*
 * Game preview screen inside the game-stats flow. loadWithNode turns the loaded XML node into
 * PreviewData, then populate either fills the article views or shows an overlay saying the preview
 * is unavailable. The preview image is shown from ImageCache right away if cached; otherwise it is
 * fetched asynchronously and revealed in onImageRetreived. The titlebar share button opens the
 * system share sheet when the article is available and a popup when it is not. The other share
 * methods each log an analytics event under the game id and send the preview's social text and
 * URL.
 */
package com.belravel.nba.mobile.gamestats.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;

public class PreviewActivity extends GameStatsActivity implements ImageCache.ImageCacheListener, View.OnClickListener, Shareable {


    /**
     * onActivityResult counts a tweet only for results carrying this request code.
     */
    private final static int TWEET_COMPOSER_REQUEST_CODE = 100;

    /**
     * Shared by all instances; body and date text use this size and the headline uses it plus 16.
     */
    public static int ARTICLE_TEXT_SIZE = -1;

    private View buttonShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {

        super.populateTitlebar();
        // onClick compares the clicked view against this returned share button.
        buttonShare = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
        buttonShare.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
    }
    
    @Override
    protected void populateViews() {

    	super.populateViews();

        // Sets the preview layout after the base class's view setup; populate later finds its
        // views by id in this layout.
        setContentView(R.layout.preview_activity);
    }

    @Override
    protected GameStatsActivityType getType() {

        return GameStatsActivityType.PREVIEW;
    }
    
    @Override
    protected void loadWithNode(Node node) {

        // Keeps the game id together with the parsed node; populate and every share method read
        // the resulting dataPreview.
        dataPreview = new PreviewData(node, gameId);
    }

    @Override
    protected void populate() {

        super.populate();

        // The available flag decides between the article and the overlay; onClick checks the same
        // flag before allowing a share.
        if (dataPreview.available) {

        	overlayView.setVisibility(View.GONE);

            format.formatTextView(this, R.id.preview_content, dataPreview.story).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
            format.formatTextView(this, R.id.preview_date, dataPreview.date).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

            // Headline is 16 dip larger than the body, e.g. a body size of 14 gives a 30 dip
            // headline.
            format.formatTextView(this, R.id.preview_title, dataPreview.headline).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + 16);

            View previewLayout = findViewById(R.id.preview_layout);

            // A cached bitmap is used synchronously, avoiding a fetch and the hide-then-reveal
            // step below.
            if (ImageCache.containsImageForUrl(dataPreview.imageUrl)) {

                format.formatImageView(previewLayout, R.id.preview_image, ImageCache.cachedImageForUrl(dataPreview.imageUrl));
            }
            else {

                ImageView imageView = (ImageView) previewLayout.findViewById(R.id.preview_image);
                // Kept invisible until the download arrives; the ImageView is passed as the
                // callback's data object so onImageRetreived knows which view to fill.
                format.setViewVisibility(previewLayout, R.id.preview_image, View.INVISIBLE);
                ImageCache.retreiveImage(mainHandler, dataPreview.imageUrl, this, imageView);
            }
        }
        else {

        	overlayView.setVisibility(View.VISIBLE);
        	overlayLabel.setText(R.string.text_preview_not_available);
        }

        enableTitlebarButtons();
    }

	@Override
	public void onImageRetreived(String url, Bitmap image, Object data) {

        // Accepts only the ImageView passed in populate. It then reveals both the image and
        // recap_image_layout.
        if (data instanceof ImageView){

            ImageView img = (ImageView) data;
            if (img != null){
                img.setImageBitmap(image);
                img.setVisibility(View.VISIBLE);
                findViewById(R.id.recap_image_layout).setVisibility(View.VISIBLE);
            }
        }

	}

    @Override
    public void onClick(View v) {
        DLog.v("PREVIEW ONCLICK TYPE IS: " + getType());

        // Only the share button is handled here; every click, including this one, is still passed
        // to the base class below.
        if (v.equals(buttonShare))
        {
            if (dataPreview != null) {
                if (dataPreview.available) {

                    systemShare();

                } else {
                    // Tell the user that the link is not available yet
                    String message = "This game preview will be available for sharing as soon as the article becomes available.";
                    String title = "Preview Unavailable";
                    Popup.popup(this, title, message);
                }
            }
        }

        super.onClick(v);
    }

    @Override
    public void shareInEmail() {

        String minorAnalyticsString = getResources().getString(R.string.analytics_event_minor_email_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorAnalyticsString);

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.preview_email_share_subject) );
        // The social text and URL are joined by a space; this requires dataPreview and its social
        // data to be loaded.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, dataPreview.social.text + " " + dataPreview.social.url);
        startActivity(Intent.createChooser(intent, "Send email via"));
    }

    @Override
    public void shareInTextMessage() {

        String minorAnalyticsString = getResources().getString(R.string.analytics_event_minor_sms_share);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorAnalyticsString);

        // Opens the messaging app through an ACTION_VIEW intent with an empty recipient and the
        // text and URL as the message body.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("address", "");
        intent.putExtra("sms_body", dataPreview.social.text + " " + dataPreview.social.url);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }

    @Override
    public void systemShare() {

        // Unlike the other share methods, the minor event name is a fixed string rather than a
        // string resource.
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // Text and URL are separated by a newline here, unlike the space used for email and SMS.
        i.putExtra(Intent.EXTRA_TEXT, dataPreview.social.text + "\n" + dataPreview.social.url);
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, null));

    }

    @Override
    public void shareOnFacebook() {

        String minorAnalyticsString = getResources().getString(R.string.analytics_event_minor_facebook_submit);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorAnalyticsString);

        Resources res = getResources();

        String defaultImageUrl;

        String pImageUrl = dataPreview.imageUrl;
        if (pImageUrl == null || pImageUrl.length() == 0) {
            defaultImageUrl = res.getString(R.string.facebook_url_default_image);
        }

        // Shares only the link; the dialog is shown only when ShareDialog reports it can present
        // link content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(dataPreview.social.url))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both the request code and RESULT_OK are required, so a cancelled compose reports
        // nothing. A completed one logs analytics and reports two loyalty actions, TWEET and
        // SHARE_CONTENT.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String minorAnalyticsString = getResources().getString(R.string.analytics_event_minor_tweet_submit);
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorAnalyticsString);

            LoyaltyManager.UserAction tweetAction = new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET);
            LoyaltyManager.reportAction(this, tweetAction);
            LoyaltyManager.UserAction contentAction = new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT);
            LoyaltyManager.reportAction(this, contentAction);
        }

    }



    @Override
	public String getAnalyticsMinorString(){

		// The game id is the minor analytics string for every event this screen registers.
		return gameId;
	}
    
	@Override
	protected int getAnalyticsMajorResource(){

		return R.string.analytics_res_major_gt_preview;
	}

    @Override
    protected int getLoadingPath(){

        return R.string.LOADING_PATH_GAMESTATS_PREVIEW;
    }

    @Override
    protected boolean usesRefreshButton() { return false; }
}
