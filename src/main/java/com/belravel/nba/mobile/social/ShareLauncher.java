package com.belravel.nba.mobile.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.afl.aflw.android.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.ShareData;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;

/**
 * This class manages the social, text, and email options available to YinzActivities.
 */
public class ShareLauncher implements Shareable {
    /**
     * Every share method reads mShareData, so setShareData must be called with non-null data
     * before any of them runs, or they throw.
     */
    private final YinzActivity mActivity;

    private String mAnalyticsMajor;
    private String mAnalyticsMinor;
    /**
     * Only onActivityResult reads this value, and it just filters results. A different code is
     * needed only when several launchers on one page would otherwise see each other's results.
     */
    private int mTweetRequestCode = 100;

    private ShareData mShareData;


    public ShareLauncher(YinzActivity activity, String analyticsMajor, String analyticsMinor) {
        mActivity = activity;
        mAnalyticsMajor = analyticsMajor;
        mAnalyticsMinor = analyticsMinor;
    }

    /**
     * Share the current content URL through the Facebook share dialog
     */
    @Override
    public void shareOnFacebook() {
        // Under Config.CANNED, nothing is shared and no analytics event is sent. The user only
        // sees a confirmation popup.
        boolean bShare = !Config.CANNED;
        if (bShare) {
            String minor = mActivity.getString(R.string.analytics_event_minor_facebook_submit);

            AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, minor);

            // The default image fallback below is computed but never passed into the link content.
            // Only the social URL reaches the dialog.
            String imageUrl = mShareData.getImageUrl();

            if (imageUrl == null || imageUrl.length() == 0) {
                imageUrl = mActivity.getString(R.string.facebook_url_default_image);
            }

            // If the dialog cannot show link content, the method returns silently, even though the
            // analytics event above was already registered.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(mShareData.getSocial().url))
                        .build();
                mActivity.shareDialog.show(linkContent);
            }
        }
        else {
            Popup.popup(mActivity, "Posted to Facebook", "Thanks for sharing on Facebook!");
        }

    }

    /**
     * Launch an email form pre-populated with standard text and the article URL
     */
    @Override
    public void shareInEmail() {
        String minor = mActivity.getResources().getString(R.string.analytics_event_minor_email_share);

        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, minor);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // EXTRA_EMAIL is set to an empty string, so the recipient field starts blank.
        intent.putExtra(Intent.EXTRA_EMAIL, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.news_email_share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, mShareData.getSocial().text + " " + mShareData.getSocial().url);
        mActivity.startActivity(Intent.createChooser(intent, "Send email via"));
    }

    /**
     * Launch a text message form pre-populated with standard text and the article URL
     */
    @Override
    public void shareInTextMessage() {
        String minor = mActivity.getString(R.string.analytics_event_minor_sms_share);

        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, minor);

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.putExtra("sms_body", mShareData.getSocial().text + " " + (mShareData.getSocial().text.contains(mShareData.getSocial().url) ? "" : mShareData.getSocial().url));
        // The "smsto:" scheme with no number limits resolution to messaging apps and leaves the
        // recipient for the user to enter.
        smsIntent.setData(Uri.parse("smsto:"));

        // check to ensure there is an SMS app available to handle the intent
        if (smsIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(smsIntent);
        }
    }

    /**
     * Launch the system share option using the generated share string
     */
    @Override
    public void systemShare(){
        // This analytics minor is a fixed literal, unlike the other share methods, which read
        // theirs from string resources.
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor,"SYS_SHR");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mShareData.getSocial().text + "\n" + mShareData.getSocial().url);
        sendIntent.setType("text/plain");

        // check to ensure there is an app available to handle the intent
        if (sendIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(Intent.createChooser(sendIntent, null));
        }
    }

    /**
     * Override the default request code to initiate a system intent (In case of multiple
     * share buttons on the same page)
     */
    public void setTweetRequestCode(int tweetRequestCode) {
        mTweetRequestCode = tweetRequestCode;
    }

    /**
     * Report a LoyaltyManger successful share on activity result
     * @param requestCode Code of the original intent that launched it
     * @param resultCode Result code of the intent
     * @param data Data returned by the activity
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when they match the current tweet request code and RESULT_OK.
        // In that case the tweet and the share are each reported to LoyaltyManager as separate
        // actions.
        if(requestCode == mTweetRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, mActivity.getString(R.string.analytics_event_minor_tweet_submit));
                LoyaltyManager.reportAction(mActivity, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
                LoyaltyManager.reportAction(mActivity, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
            }
        }
    }

    /**
     * Set the share data used by all share options
     */
    public void setShareData(ShareData shareData) {
        mShareData = shareData;
    }
    public ShareData getShareData() { return mShareData; }

    /**
     * Set the Analytics minor string for tracking purposes
     */
    public void setAnalyticsMinor(String minor) {
        mAnalyticsMinor = minor;
    }

    /**
     * Set the Analytics major string for tracking purposes
     */
    public void setAnalyticsMajor(String major) {mAnalyticsMajor = major;}
}
