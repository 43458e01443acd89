/*
 * Reads its extras, then relies on super.onCreate to run populateViews, which inflates the layout,
 * configures mWebView and installs a client that routes each link through handleUrl. onCreate uses
 * mWebView right after super returns, so that field must be set by then. Subclasses hook in by
 * rewriting the intent before onCreate, overriding handleUrl, or adjusting mWebView after
 * populateViews. WebView state is saved and restored across recreation, and the WebView is
 * destroyed with the screen.
 */
package com.belravel.nba.mobile.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * The in-app browser: shows the page at the "Web activity extra url" extra under the title of
 * "Web activity extra title". yc:// links on the page open the app's own screens through
 * YCUrlResolver, tel:/mailto:/market: links go to the system, any other link loads in place. Back
 * goes back in the page history before it leaves the screen.
 */
public class WebActivity extends YinzMenuActivity {

    /**
     * BlockingWebActivity writes these same key strings as literals, so a renamed key must be
     * renamed there too.
     */
    private static final String EXTRA_URL = "Web activity extra url";
    private static final String EXTRA_TITLE = "Web activity extra title";
    private static final String EXTRA_ANALYTICS_MAJOR_RES = "Web activity extra analytics major res";
    private static final String EXTRA_ANALYTICS_MINOR_RES = "Web activity extra analytics minor res";
    /**
     * Both layout flags default to false when absent.
     */
    private static final String EXTRA_OVERVIEW_MODE = "Web Activity extra overview mode";
    private static final String EXTRA_WIDE_VIEWPORT = "Web Activity extra wide viewport";

    protected String mUrl, mTitle, mAnalyticsMajor, mAnalyticsMinor;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, which builds the views and the title bar.
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(EXTRA_URL);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mAnalyticsMajor = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        mAnalyticsMinor = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);

        super.onCreate(savedInstanceState);
        // An absent title becomes an empty string here, and onPageFinished later replaces it with
        // the page's title.
        setTitle(mTitle == null ? "" : mTitle);

        // A recreated screen restores its WebView history and page instead of reloading the start
        // URL. Only a fresh start loads mUrl, trimmed so stray whitespace in the extra does not
        // break the address.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl.trim());
        } else {
            DLog.v("WebActivity", "No url to show");
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.web_activity);
        mWebView = (WebView) findViewById(R.id.web_activity_web);

        Intent intent = getIntent();
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for every page this screen shows.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(intent.getBooleanExtra(EXTRA_OVERVIEW_MODE, false));
        settings.setUseWideViewPort(intent.getBooleanExtra(EXTRA_WIDE_VIEWPORT, false));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own load; returning false lets the link
                // load in place.
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showSpinner();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideSpinner();
                // A screen opened without a title takes the page's own.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(view.getTitle())) setTitle(view.getTitle());
            }
        });
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // Applies the title each time the title bar is populated; a null title becomes an empty
        // string.
        setTitle(mTitle == null ? "" : mTitle);
    }

    /** True when the link was handled outside the page (an app screen or another app). */
    protected boolean handleUrl(String url) {
        if (url == null) return false;
        // YC links are checked first, so they never reach the scheme checks below.
        YCUrl ycUrl = new YCUrl(url);
        if (ycUrl.isYCLink()) {
            YCUrlResolver.get().resolveUrl(ycUrl, this);
            return true;
        }
        // sms: links are handed off as well. When no app can open a link, it is still reported as
        // handled, so the page does not try to load it.
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:") || url.startsWith("market:")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                DLog.v("WebActivity", "No app for " + url);
            }
            return true;
        }
        return false;
    }

    @Override
    public String getAnalyticsMajorString() {
        // An extra overrides the base activity's analytics names; without one the base value is
        // used.
        return mAnalyticsMajor != null ? mAnalyticsMajor : super.getAnalyticsMajorString();
    }

    @Override
    public String getAnalyticsMinorString() {
        return mAnalyticsMinor != null ? mAnalyticsMinor : super.getAnalyticsMinorString();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with restoreState in onCreate, which brings back the page history.
        if (mWebView != null) mWebView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading stops before destroy, and both happen before super.onDestroy.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
