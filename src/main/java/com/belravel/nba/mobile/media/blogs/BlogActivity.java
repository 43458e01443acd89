/*
 * Shows one blog article, either a news story or a game blog, chosen by the type extra. The
 * article id and type come from the launching intent or from saved state. The loading superclass
 * then fetches data, or a canned resource, using the path, id and canned id given here.
 * loadWithNode parses that data into a NewsData, and populate fills the bound views from it.
 * Keeping the NewsData in saved state lets a recreated activity skip reloading. The type decides
 * the titlebar buttons, the loading path and the analytics category, and sharing goes through a
 * ShareLauncher that gets the loaded data and every activity result.
 */
package com.belravel.nba.mobile.media.blogs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.news.NewsData;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.Locale;

public class BlogActivity extends LandscapeEligibleLoadingActivity {

    /**
     * Parsed article. It stays null until loadWithNode runs or saved state restores it, and
     * loadRequired reports whether it is still null.
     */
    private NewsData mNewsData;
    private String articleId;
    private BlogType type;

    public static final int DEFAULT_ARTICLE_TEXT_SIZE = 16;

    /**
     * Static, so one value is shared by every instance. The title is drawn at this plus
     * DEFAULT_ARTICLE_TEXT_SIZE, for example 14 + 16 = 30 dip.
     */
    public static int ARTICLE_TEXT_SIZE = -1;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate, so both places must
     * use the same constants.
     */
    public static final String SAVE_INSTANCE_BLOG_DATA = "Blog Activity blog article mNewsData";
    public static final String SAVE_INSTANCE_BLOG_ID = "Blog Activity blog article id";
    public static final String SAVE_INSTANCE_BLOG_TYPE = "Blog Activity blog type";
    /**
     * Intent extra keys read in onCreate; EXTRA_TYPE holds a BlogType name such as "GAME".
     */
    public static final String EXTRA_ID = "blog article extra article id";
    public static final String EXTRA_TYPE = "blog article extra type";

    private ShareLauncher mShareLauncher;

    @BindView(R.id.news_date)       TextView mNewsDate    ;
    @BindView(R.id.news_time)       TextView mNewsTime    ;
    @BindView(R.id.news_author)     TextView mNewsAuthor  ;
    @BindView(R.id.news_title)      TextView mNewsTitle   ;
    @BindView(R.id.news_content_html) WebView mNewsContentHtml;
    @BindView(R.id.news_content)    TextView mNewsContent ;
    @BindView(R.id.news_disclaimer) TextView mDisclaimer  ;
    @BindView(R.id.news_image)      ImageView mNewsImage  ;
    @BindView(R.id.news_web_button) View      mWebButton  ;
    @BindView(R.id.news_share_button) View    mShareButton;


    View shareButton;


    /**
     * Static list indexed by the numeric article id minus one in getCannedLoadingId, so id "1"
     * maps to the first entry.
     */
    public static ArrayList<Integer> canned_articles;

    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

    /**
     * Lifecycle methods
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read first, then replaced by the saved values when the activity is
        // being recreated.
        articleId = getIntent().getStringExtra(EXTRA_ID);
        type = BlogType.fromString(getIntent().getStringExtra(EXTRA_TYPE));

        if (savedInstanceState != null)
        {
            mNewsData =  (NewsData) savedInstanceState.getSerializable(SAVE_INSTANCE_BLOG_DATA);
            articleId =  (String) savedInstanceState.getString(SAVE_INSTANCE_BLOG_ID);
            type =  (BlogType.fromString(savedInstanceState.getString(SAVE_INSTANCE_BLOG_TYPE)));
        }

        // The launcher gets the id in effect after restoring. It and both fields are set before
        // the superclass onCreate, so any override the superclass calls during its own onCreate
        // already sees them.
        mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), articleId);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DLog.v("Calling Saving intances state for NewsActivity");

        // Data is saved only once loaded; otherwise the restored mNewsData stays null and
        // loadRequired asks for a fresh load.
        if (mNewsData != null)  {
            outState.putSerializable(SAVE_INSTANCE_BLOG_DATA, mNewsData);
        }

        outState.putString(SAVE_INSTANCE_BLOG_ID, articleId);
        // toString gives the enum name, which BlogType.fromString maps back to the same constant.
        outState.putString(SAVE_INSTANCE_BLOG_TYPE, type.toString());
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // Stories get a share icon in the titlebar and no refresh button. Game blogs hide the
        // inline share and web buttons and show the refresh button instead.
        if (type == BlogType.STORY) {
            shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
            shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
            refreshButton.setVisibility(View.GONE);
        } else if (type == BlogType.GAME) {
            mShareButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            mWebButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loadable methods
     */
    @Override
    protected int getLoadingPath() {
        // fromString only yields GAME or STORY, so the default label matters only if more
        // constants are added.
        switch (type) {
            case GAME: return R.string.LOADING_PATH_BLOG;
            case STORY:
            default: return R.string.LOADING_PATH_NEWS;
        }
    }

    @Override
    protected String getLoadingId() {
        return articleId;
    }


    @Override
    protected int getCannedLoadingId() {
        // Starts at 0, so a non-numeric id falls back to the first canned entry. A null id also
        // makes parseInt throw NumberFormatException and gets the same fallback.
        int index = 0;

        try {
            // Ids are one-based: "3" becomes index 2.
            index = Integer.parseInt(articleId) - 1;
        } catch (NumberFormatException e) {
            DLog.v("Caught NFE parsing article id");
        }
        return canned_articles.get(index);
    }

    @Override
    protected void loadWithNode(Node data)
    {
        // Only parses the data; the views are filled later in populate.
        mNewsData = new NewsData(data);
    }

    @Override
    protected boolean loadRequired() {

        DLog.v(mNewsData == null ? "Data is null" : "Data NOT null: articleId: " + articleId);

        // True only while no article is held, so data restored from the bundle prevents another
        // load.
        return mNewsData == null;
    }

    @Override
    public boolean shouldAutoupdate() {
        return true;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.blog_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void populate() {


        mShareLauncher.setShareData(mNewsData);

        // Date, time and author use the fixed default size, while title, story and disclaimer
        // follow ARTICLE_TEXT_SIZE.
        format.formatTextView(mNewsDate, mNewsData.date, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);

        format.formatTextView(mNewsTime, mNewsData.time, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);

        format.formatTextView(mNewsAuthor, mNewsData.author, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);

        format.formatTextView(mNewsTitle, mNewsData.headline).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + DEFAULT_ARTICLE_TEXT_SIZE);

        format.formatTextView(this, R.id.news_content, mNewsData.story).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

        if (titlebar != null) {
            // Locale.US keeps the upper-casing independent of the device language, so letters such
            // as i do not become locale-specific forms.
            setTitle(mNewsData.date_formatted.toUpperCase(Locale.US));
        }

        // The disclaimer view is formatted only when the disclaimer text is non-null and
        // non-empty.
        if (mNewsData.disclaimer != null && !"".equals(mNewsData.disclaimer))
        {
            format.formatTextView(this, R.id.news_disclaimer, mNewsData.disclaimer, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
        }
        format.formatTextView(mNewsContent, mNewsData.story, true).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

        mNewsContent.setText(mNewsData.story);

        mNewsContent.setVisibility(View.VISIBLE);

        formatImage();

        if(Config.CANNED)
        {
            Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
        }
        else
        {
            // Records a Facebook submit event, with the article id as the minor string.
            String minor = getResources().getString(R.string.analytics_event_minor_facebook_submit);
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minor);
            Resources res = getResources();
            String image_url = mNewsData.imageUrl;
            // Falls back to the default image URL resource when the article's image URL is null or
            // empty.
            String fbImageUrl = (image_url != null && image_url.length() != 0) ?
                    image_url : res.getString(R.string.facebook_url_default_image);
        }
    }

    private void formatImage() {
        // With no image URL, nothing is loaded into mNewsImage.
        if (!TextUtils.isEmpty(mNewsData.imageUrl))
        {
            // Posting runs the load later on the UI thread rather than inside populate, so the
            // transforms are built from mNewsImage after the current pass has finished.
            mNewsImage.post(new Runnable() {
                @Override
                public void run() {
                    boolean aspectRatioSet = false;
                    // Landscape adds a top crop to the full-width transform, and aspectRatioSet
                    // then keeps the plain full-width load below from also running.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        Picasso.get()
                                .load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .transform(ImageTransforms.topCrop(mNewsImage))
                                .into(mNewsImage);
                        aspectRatioSet = true;
                    }

                    if (!aspectRatioSet) {
                        Picasso.get()
                                .load(mNewsData.imageUrl)
                                .transform(ImageTransforms.fullWidth(mNewsImage))
                                .into(mNewsImage);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the share launcher, whatever its request code.
        mShareLauncher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * View bindings
     */
    @OnClick(R.id.news_web_button)
    void webButtonOnClick() {
        // The extra keys are literal strings and must match the names the web activity looks up.
        // The article id is passed as its analytics minor resource.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("Web activity extra title", mNewsData.headline);
        intent.putExtra("Web activity extra url", mNewsData.storyUrl);
        intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_web_news));
        intent.putExtra("Web activity extra analytics minor res", mNewsData.id);
        startActivity(intent);
    }

    @OnClick(R.id.news_share_button)
    void onClickShare() {
        mShareLauncher.systemShare();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Uses the same GAME versus default split as getLoadingPath, so game blogs report under
        // their own analytics category.
        switch (type) {
            case GAME:
                return R.string.analytics_res_major_game_blog;
            case STORY: 
            default:
                return R.string.analytics_res_major_blog;
        }
    }

    @Override
    public String getAnalyticsMinorString() {
        // The article id also serves as the analytics minor string, including for the Facebook
        // event in populate.
        return articleId;
    }

    @Override
    protected boolean hideTitlebarInLandscape() {
        return true;
    }

    public enum BlogType {
        GAME, STORY;

        /**
         * Matching is exact and case-sensitive: "GAME" gives GAME, while "game", "STORY" or any
         * other text gives STORY.
         */
        public static BlogType fromString(String string) {
            // A null string, such as a missing EXTRA_TYPE extra, is treated as an unknown value.
            switch (string == null ? "" : string) {
                case "GAME": return GAME;
                case "STORY":
                // Intentional fall-through
                default: return STORY;
            }
        }
    }
}
