/*
 * Shows a Twitter feed screen whose searches, collections or lists come from TwitterKitData. That
 * data is either passed in the launching intent or loaded from the social configuration URL when
 * absent. Once data exists, populate shows the default item's timeline, and when there are several
 * items it shows a spinner whose selection swaps the list adapter through updateTwitterFeed. The
 * title bar's compose button opens the tweet composer. A successful compose is reported to
 * analytics and the loyalty system in onActivityResult, which also hands every result to the auth
 * client used when a tweet action needs login.
 */
package com.belravel.nba.mobile.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.afl.aflw.android.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.CollectionTimeline;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.TwitterListTimeline;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.util.config.Config;

public class TwitterKitActivity extends LoadingActivity implements View.OnClickListener
{
    /**
     * Intent extra key for a serialized TwitterKitData; when present, onCreate reads it and
     * loadRequired skips the network load.
     */
    public static final String TWITTER_KIT_DATA = "twitter kit data extra data";
    /**
     * Marks the composer launch so onActivityResult can tell its result apart from others,
     * including the auth client's.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

    private View tweetButton;
    private TwitterKitData twitterKitData;

    private ListView twitterView;
    private Spinner mAccountsSpinner;
    private View mSpinnerFrame;

    @Override
    public boolean shouldAutoupdate()
    {
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume()
    {
        return false;
    }

    private AdapterView.OnItemSelectedListener mOnAccountSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // The spinner position indexes twitterKitItems directly, which holds because populate
            // adds titles to the spinner adapter in that list's order.
            final TwitterKitData.Item item = twitterKitData.twitterKitItems.get(position);
            updateTwitterFeed(item);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Builds a timeline for the item's type and attaches a fresh adapter, replacing any previous
     * feed. A collection item's query must be a numeric id, since Long.valueOf throws
     * NumberFormatException otherwise; a list item uses listSlug and owner rather than the query.
     */
    private void updateTwitterFeed(TwitterKitData.Item item) {
        item.getQuery();
        Timeline timeline = null;
        if (item.type != null) switch(item.type)
        {
            case SEARCH:
                timeline = new SearchTimeline.Builder()
                        .query(item.getQuery())
                        .build();
                break;
            case COLLECTION:
                timeline = new CollectionTimeline.Builder()
                        .id(Long.valueOf(item.getQuery()))
                        .build();
                break;
            case LIST:
                timeline = new TwitterListTimeline.Builder()
                        .slugWithOwnerScreenName(item.listSlug, item.owner)
                        .build();
                break;
            default:
                // We have a value we couldn't parse, so the timeline is not created.
                break;
        }

        // A null or unmatched type leaves timeline null, so the user sees an error dialog and the
        // list keeps its previous adapter.
        if (timeline == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error");
            builder.setMessage("We are having problems loading content at this time. If you continue having issues please send app feedback via app settings");
            builder.create().show();
        } else {
            final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(TwitterKitActivity.this)
                    .setTimeline(timeline)
                    .setViewStyle(R.style.tw__TweetLightWithActionsStyle)
                    .setOnActionCallback(actionCallback)
                    .build();
            twitterView.setAdapter(adapter);
        }
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {
        // twitterKitData is read from the extras before super.onCreate, so loadRequired already
        // sees it if the base class checks during creation.
        authClient = new TwitterAuthClient();
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(TWITTER_KIT_DATA)) {
            twitterKitData = (TwitterKitData) getIntent().getExtras().getSerializable(TWITTER_KIT_DATA);
        }
        this.groupQueryParamName = "group";
        super.onCreate(savedInstanceState);

        // The loading spinner is shown only when data must still be fetched; populate hides it
        // again.
        if(twitterKitData == null)
        {
            showSpinner();
        }
    }

    /**
     * Created in onCreate, used by actionCallback to start login, and given every activity result
     * in onActivityResult.
     */
    private TwitterAuthClient authClient;

    /*
     * LOADING
     */

    @Override
    protected String getLoadingUrl()
    {
        // Joined as base URL then path with no separator added, so the two resources must fit
        // together as they stand.
        return getResources().getString(R.string.config_base_url) + getResources().getString(R.string.LOADING_PATH_SOCIAL);
    }

    @Override
    protected boolean loadRequired()
    {
        return twitterKitData == null;
    }

    @Override
    protected void loadWithNode(Node node)
    {
        // Parses the loaded XML node into TwitterKitData, which populate then reads.
        twitterKitData = new TwitterKitData(node);
    }

    @Override
    protected void populate()
    {
        super.populate();

        // getDefault may return null, and an item without a type is skipped, leaving the list
        // empty until a spinner selection.
        TwitterKitData.Item item = twitterKitData.getDefault();
        if (item != null && item.type != null) {
            updateTwitterFeed(item);
        }

        // The account picker appears only with two or more items; a single item shows just its
        // feed.
        if (twitterKitData.twitterKitItems.size() > 1) {
            spinnerFrame.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.twitterkit_account_item);
            for(TwitterKitData.Item account: twitterKitData.twitterKitItems) {
                adapter.add(account.title);
            }
            mAccountsSpinner.setAdapter(adapter);
            // indexOf gives -1 when there is no default item or it is not in the list, and then
            // the spinner keeps its first entry.
            int defaultIndex = twitterKitData.twitterKitItems.indexOf(item);
            if (defaultIndex >= 0) mAccountsSpinner.setSelection(defaultIndex);
            mAccountsSpinner.setOnItemSelectedListener(mOnAccountSelected);
        } else {
            mAccountsSpinner.setVisibility(View.GONE);
            spinnerFrame.setVisibility(View.GONE);
        }

        hideSpinner();
    }

    @Override
    protected void populateTitlebar()
    {
        this.titlebar.setCenterTitle("Twitter");
        // The returned view is kept so onClick can tell the compose button from other clicks.
        tweetButton = this.titlebar.setRightIconButton(R.drawable.icon_compose, this, Config.RESOURCE_VERSION);
        View button = tweetButton.findViewById(R.id.view_button_titlebar_icon);
        // The accessibility description goes on the inner icon view rather than on the returned
        // container.
        button.setContentDescription(getString(R.string.acc_titlebar_button_compose_tweet));
    }

    /*
     * TWITTER KIT SPECIFIC
     */
    final Callback<Tweet> actionCallback = new Callback<Tweet>() {
        @Override
        public void success(Result<Tweet> result) {
            //The user completed their action
        }

        @Override
        public void failure(TwitterException e) {
            // Only an auth failure prompts login, and success is ignored; the authorize callbacks
            // are empty, so the login outcome is not acted on here.
            if (e instanceof TwitterAuthException) {
                //The user had not authorized the app yet. Prompt them to login
                authClient.authorize(TwitterKitActivity.this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                    public void success(final Result<TwitterSession> result) {
                    }

                    public void failure(final TwitterException exception) {
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Composing waits for loaded data because the draft is prefilled with its composeText.
        if(v.equals(tweetButton) && twitterKitData != null) {
            Intent intent = new TweetComposer.Builder(this)
                    .text(this.twitterKitData.composeText)
                    .createIntent();

            startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Analytics and the TWEET loyalty action fire only for a composer result of RESULT_OK; a
        // cancelled compose records nothing.
        if(requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));

            //check in
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
        }

        //authClient onActivityResult
        authClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void populateViews()
    {
        // Inflates the layout and binds the list and spinner views that updateTwitterFeed and
        // populate dereference, so it must run before them.
        setContentView(R.layout.activity_twitterkit);

        // List View for tweets
        twitterView = (ListView)findViewById(R.id.twitter_kit_list_view);

        // For multiple twitter accounts
        mAccountsSpinner = (Spinner)findViewById(R.id.accounts_spinner);
        mSpinnerFrame = findViewById(R.id.spinner_frame);
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_twitter;
    }

    @Override
    public String getAnalyticsMinorString()
    {
        // The minor analytics string is the intent's group id extra, or an empty string when that
        // extra is absent.
        if(getIntent() != null && getIntent().hasExtra("Extra string group id parameter value"))
        {
            return getIntent().getStringExtra("Extra string group id parameter value");
        }
        else
        {
            return "";
        }
    }
}
