/*
 * Holds the WebView and optional listeners. Calls from the page are forwarded to whichever
 * listener is set and dropped when none is. Outgoing calls build a guarded script and post it to
 * the WebView, so they can be made from any thread. The advertising id is cached here: it starts
 * from setAdvIdCallback and is replaced by any non-null id passed to ycSetAdvertisingId.
 */
package com.belravel.nba.mobile.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The JavaScript bridge of a news article page, added to the WebView as YinzNativeApplication.
 * The page calls in (yc* methods marked @JavascriptInterface) to say it has loaded, to report
 * parallax ad impressions and clicks, and to ask for the advertising id; the app calls out
 * (ycSet* methods) to hand the page its layout and ad settings, which run as the page's own
 * functions of the same name on the UI thread.
 */
public class NewsWebInterface {

    public interface WebViewDidLoadCallback {
        void ycWebViewDidLoad();
    }

    public interface ParallaxAdCallbacks {
        void ycAdImpression(String adId);

        void ycAdClick(String adId);
    }

    public interface AdvIdCallback {
        void ycSetAdvertisingId(String advertisingId);
    }

    /**
     * Every outgoing call is both posted to and evaluated on this view.
     */
    private final WebView mWebView;
    private WebViewDidLoadCallback mWebViewDidLoadCallback;
    private ParallaxAdCallbacks mParallaxAdCallbacks;
    private AdvIdCallback mAdvIdCallback;
    /**
     * Last known id; while it is null the page is sent an empty string.
     */
    private String mAdvertisingId;

    public NewsWebInterface(WebView webView) {
        mWebView = webView;
    }

    public void setYcWebViewDidLoadCallback(WebViewDidLoadCallback callback) {
        mWebViewDidLoadCallback = callback;
    }

    public void setYcParallaxAdCallbacks(ParallaxAdCallbacks callbacks) {
        mParallaxAdCallbacks = callbacks;
    }

    /** The callback answers the page's requests for the advertising id, which starts as the one given. */
    public void setAdvIdCallback(AdvIdCallback callback, String advertisingId) {
        mAdvIdCallback = callback;
        mAdvertisingId = advertisingId;
    }

    // Calls from the page (on the WebView's JavaScript thread).

    @JavascriptInterface
    public void ycWebViewDidLoad() {
        if (mWebViewDidLoadCallback != null) mWebViewDidLoadCallback.ycWebViewDidLoad();
    }

    @JavascriptInterface
    public void ycAdImpression(String adId) {
        if (mParallaxAdCallbacks != null) mParallaxAdCallbacks.ycAdImpression(adId);
    }

    @JavascriptInterface
    public void ycAdClick(String adId) {
        if (mParallaxAdCallbacks != null) mParallaxAdCallbacks.ycAdClick(adId);
    }

    @JavascriptInterface
    public void ycRequestAdvertisingId() {
        // With a listener set, the listener receives the cached id and decides what reaches the
        // page. Without one, the cached id goes straight back to the page.
        if (mAdvIdCallback != null) {
            mAdvIdCallback.ycSetAdvertisingId(mAdvertisingId);
        } else {
            ycSetAdvertisingId(mAdvertisingId);
        }
    }

    // Calls to the page.

    public void ycSetAdvertisingId(String advertisingId) {
        // A null argument keeps the cached id instead of clearing it. JSONObject.quote turns the
        // value into a JavaScript string literal with quotes and backslashes escaped.
        if (advertisingId != null) mAdvertisingId = advertisingId;
        callPage("ycSetAdvertisingId", JSONObject.quote(mAdvertisingId == null ? "" : mAdvertisingId));
    }

    public void ycSetArticleHeaderHeight(float height) {
        // Floats are sent unquoted, e.g. 56.0, so the page receives JavaScript numbers.
        callPage("ycSetArticleHeaderHeight", String.valueOf(height));
    }

    public void ycSetArticleFooterHeight(float height) {
        callPage("ycSetArticleFooterHeight", String.valueOf(height));
    }

    /** The operating system and form factor ("mobile" or "tablet"). */
    public void ycSetWindowOsandFF(String os, String formFactor) {
        // Each argument is quoted separately and joined with a comma, giving two string arguments
        // such as "android","tablet".
        callPage("ycSetWindowOsandFF", JSONObject.quote(os) + "," + JSONObject.quote(formFactor));
    }

    public void ycSetAppId(String appId) {
        callPage("ycSetAppId", JSONObject.quote(appId == null ? "" : appId));
    }

    public void ycSetScreenDimensions(float width, float height) {
        // Produces two numeric arguments, e.g. 1080.0,1920.0.
        callPage("ycSetScreenDimensions", width + "," + height);
    }

    /** Runs the page's function of that name, if it has one, with the given JavaScript arguments. */
    private void callPage(String function, String args) {
        // The typeof guard makes the call do nothing on a page that lacks the function, instead of
        // raising a script error.
        final String script = "if (typeof window." + function + " === 'function') { window." + function + "(" + args + "); }";
        // WebView calls must run on the UI thread; post moves the evaluation there from the
        // JavaScript bridge thread or any other caller.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }
}
