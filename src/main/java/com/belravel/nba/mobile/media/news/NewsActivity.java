/*
 * Resolves the article id from the intent and reads the stored news list, then lets
 * LoadingActivity fetch LOADING_PATH_NEWS with that id and pass the node to loadWithNode.
 * populateViews sets the layout and click handlers. populate fills the views from NewsData and
 * hides each empty field. It uses a WebView for HTML or a TextView for plain text, both at
 * ArticleFragment.ARTICLE_TEXT_SIZE. Paging opens the neighbouring id through
 * NavigationManager.replaceTopActivity, and sharing and analytics use the id set in onCreate.
 */
package com.belravel.nba.mobile.media.news;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventArticleViewed;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.web.WebActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * A news article (or native blog post), loaded by article id from LOADING_PATH_NEWS: headline,
 * date, author, image, the story (HTML when the feed has it, else plain text), disclaimer, share
 * and "open on the web". When the media list that opened it stored its news items (the file
 * "list_of_mediaitems"), previous/next buttons page through them.
 */
public class NewsActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * The article id extra takes priority; the media item extra is used only when the id is
     * missing.
     */
    public static final String EXTRA_ARTICLE_ID = "news activity extra article id";
    public static final String EXTRA_MEDIA_ITEM = "news activity extra media item";
    public static final String EXTRA_LINK_LABEL = "Extra default button link label";
    /**
     * Name of the serialized ArrayList of MediaItem in the app's files directory, read once in
     * onCreate.
     */
    private static final String NEWS_LIST_FILE = "list_of_mediaitems";

    private String articleId;
    private NewsData data;
    private ShareLauncher shareLauncher;
    /**
     * Stays empty unless the stored list is read, and then both paging buttons stay hidden.
     */
    private ArrayList<MediaItem> newsItems = new ArrayList<>();

    /** The Intent that opens the article with this id. */
    public static Intent getIntent(Context context, String articleId) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id, the list and the share launcher are set before super.onCreate, so they exist
        // before any work the base class does during it.
        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        // A media item extra that is not a MediaItem fails the instanceof check and leaves
        // articleId null or empty.
        if (TextUtils.isEmpty(articleId) && getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM) instanceof MediaItem) {
            articleId = ((MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM)).id;
        }
        newsItems = readNewsList(this);
        shareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), articleId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_NEWS;
    }

    @Override
    protected String getLoadingId() {
        // Null when neither extra supplied an id.
        return articleId;
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new NewsData(node);
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.news_activity);
        findViewById(R.id.news_share_button).setOnClickListener(this);
        findViewById(R.id.news_web_button).setOnClickListener(this);
        findViewById(R.id.news_prev_button).setOnClickListener(this);
        findViewById(R.id.news_next_button).setOnClickListener(this);
        String label = getIntent().getStringExtra(EXTRA_LINK_LABEL);
        if (!TextUtils.isEmpty(label)) {
            ((TextView) findViewById(R.id.news_web_button)).setText(label);
        }
    }

    @Override
    protected void populate() {
        // Relies on data already built by loadWithNode.
        shareLauncher.setShareData(data);
        int textSize = ArticleFragment.ARTICLE_TEXT_SIZE;

        showText(R.id.news_title, data.headline);
        showText(R.id.news_date, data.date);
        showText(R.id.news_time, data.time);
        showText(R.id.news_author, data.author);
        showText(R.id.news_disclaimer, data.disclaimer);

        WebView html = findViewById(R.id.news_content_html);
        TextView text = findViewById(R.id.news_content);
        // HTML takes priority: the plain-text view is hidden and the WebView's default font size
        // is set to the shared size.
        if (!TextUtils.isEmpty(data.storyHtml)) {
            text.setVisibility(View.GONE);
            html.setVisibility(View.VISIBLE);
            html.getSettings().setDefaultFontSize(textSize);
            // An empty base URL is passed as null rather than as an empty string.
            html.loadDataWithBaseURL(TextUtils.isEmpty(data.baseUrl) ? null : data.baseUrl, data.storyHtml, "text/html", "utf-8", null);
        } else {
            html.setVisibility(View.GONE);
            showText(R.id.news_content, data.story);
            // The plain-text size is applied in dip.
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

        ImageView image = findViewById(R.id.news_image);
        if (!TextUtils.isEmpty(data.imageUrl)) {
            image.setVisibility(View.VISIBLE);
            Picasso.get().load(data.imageUrl).into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        // The web button shows only when there is a story URL to open.
        findViewById(R.id.news_web_button).setVisibility(TextUtils.isEmpty(data.storyUrl) ? View.GONE : View.VISIBLE);
        // Sharing shows when the feed marks the article shareable or gives a social URL.
        findViewById(R.id.news_share_button).setVisibility(data.social.isShareable || !TextUtils.isEmpty(data.social.url) ? View.VISIBLE : View.GONE);
        // Example: with three stored items and this article at index 1, both buttons show; at
        // index 0 only next shows; at -1, not in the list, both are hidden.
        int index = indexInList();
        findViewById(R.id.news_prev_button).setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.news_next_button).setVisibility(index >= 0 && index < newsItems.size() - 1 ? View.VISIBLE : View.GONE);

        RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventArticleViewed(data, getAnalyticsMajorString()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.news_share_button) {
            shareLauncher.systemShare();
        } else if (id == R.id.news_web_button) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("Web activity extra title", data.headline);
            intent.putExtra("Web activity extra url", data.storyUrl);
            intent.putExtra("Web activity extra analytics major res", getString(R.string.analytics_res_major_web_news));
            // The minor analytics value is the feed's id for the article, not the id from the
            // intent.
            intent.putExtra("Web activity extra analytics minor res", data.id);
            startActivity(intent);
        } else if (id == R.id.news_prev_button) {
            // The index is recomputed on each click, and openSibling ignores any result outside
            // the list.
            openSibling(indexInList() - 1);
        } else if (id == R.id.news_next_button) {
            openSibling(indexInList() + 1);
        } else {
            super.onClick(v);
        }
    }

    /** Sets the text of the TextView with this id, hiding the view when the text is empty. */
    private void showText(int id, String value) {
        TextView view = findViewById(id);
        view.setText(value == null ? "" : value);
        // Null or empty text hides the view.
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private void openSibling(int index) {
        // Both ends are checked, so a press at either edge of the list does nothing.
        if (index < 0 || index >= newsItems.size()) {
            return;
        }
        // The new intent carries only the id, as built by getIntent; the link label extra is not
        // passed on.
        NavigationManager.replaceTopActivity(this, getIntent(this, newsItems.get(index).id));
    }

    /** The position of this article in the stored news list; -1 when it is not in it. */
    private int indexInList() {
        for (int i = 0; i < newsItems.size(); i++) {
            // Matched with equals, so the first item with this id wins if an id repeats.
            if (newsItems.get(i).id.equals(articleId)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<MediaItem> readNewsList(Context context) {
        // Read from the app's private files directory; a missing file gives an empty list.
        File file = new File(new ContextWrapper(context).getFilesDir(), NEWS_LIST_FILE);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (ArrayList<MediaItem>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                DLog.e("NewsActivity: could not read the news list", e);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        shareLauncher.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_news;
    }

    @Override
    public String getAnalyticsMinorString() {
        // The id from the intent, which may be null.
        return articleId;
    }
}
