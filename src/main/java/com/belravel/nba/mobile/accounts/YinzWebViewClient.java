/*
 * Routes each navigation in an embedded WebView. App links go to YCUrlResolver, four system
 * schemes go to an outside activity, and everything else loads in the page. Returning true from
 * shouldOverrideUrlLoading stops the WebView's own load, while false lets it continue.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * The app's WebViewClient for embedded pages: yc:// links open the app's own screens through
 * YCUrlResolver, tel:/mailto:/sms:/market: links go to the system, any other link loads in place
 * in the WebView it is set on.
 */
public class YinzWebViewClient extends WebViewClient {

    protected final Activity mActivity;
    protected final WebView mWebView;

    public YinzWebViewClient(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Without a url or an activity, the WebView is left to load the url itself.
        if (url == null || mActivity == null) return false;
        YCUrl ycUrl = new YCUrl(url);
        if (ycUrl.isYCLink()) {
            YCUrlResolver.get().resolveUrl(ycUrl, mActivity);
            return true;
        }
        // The prefix checks are case-sensitive, so "TEL:123" falls through and loads in the page.
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:") || url.startsWith("market:")) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                DLog.v("YinzWebViewClient", "No app for " + url);
            }
            // This returns true even when no app handled the link, so the WebView never tries to
            // load these schemes itself.
            return true;
        }
        return false;
    }
}
