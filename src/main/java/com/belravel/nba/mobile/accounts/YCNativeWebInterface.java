/*
 * Bridge object that a WebView exposes to page JavaScript so a page can open app screens.
 * ycOpenUrl checks the url on the calling thread. It then posts resolution to the WebView so that
 * YCUrlResolver runs on the UI thread with the held activity.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * The JavaScript interface a page reaches as YinzNativeApplication: lets the page open the app's
 * own screens by yc:// url. Calls arrive on the WebView's JavaScript thread and are run on the UI
 * thread through the WebView.
 */
public class YCNativeWebInterface {

    protected final Activity mActivity;
    protected final WebView mWebView;

    public YCNativeWebInterface(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /** Opens the app screen of a yc:// url; other urls are ignored. */
    @JavascriptInterface
    public void ycOpenUrl(final String url) {
        // A null url or a null activity makes the call a no-op.
        if (url == null || mActivity == null) return;
        final YCUrl ycUrl = new YCUrl(url);
        if (!ycUrl.isYCLink()) {
            DLog.v("YCNativeWebInterface", "Not a yc link: " + url);
            return;
        }
        // Posting moves the work from the JavaScript bridge thread onto the UI thread, where
        // screens can be started.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The activity may have begun finishing between the post and the run; in that case
                // the url is dropped.
                if (!mActivity.isFinishing()) YCUrlResolver.get().resolveUrl(ycUrl, mActivity);
            }
        });
    }
}
