/*
 * Wraps a WebView so Java can send scripts to the map page and receive tap events from it. Scripts
 * wait in a queue while mPageLoaded is false and are flushed in order when onPageFinished fires;
 * loadMapPage resets the flag, so every page load starts queuing again. Taps arrive through the
 * Bridge object registered as YinzLocator and go to onPlaceTapped, which subclasses override.
 */
package com.belravel.nba.mobile.locator.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.util.DLog;

import java.util.ArrayList;

/**
 * A web view showing the venue's map page, talking to it in both directions: scripts for the page
 * are queued until it has loaded and then run in order ({@link #runScript}); the page reports a
 * tapped place by calling {@code YinzLocator.onAmenityDetail(locationId)}, which reaches
 * {@link #onPlaceTapped} and the {@link AmenityDetailRequestListener}.
 */
public class MapWebView extends WebView {

    /** Told when the user asks for the details of a place on the map (may be off the UI thread). */
    public interface AmenityDetailRequestListener {
        void onAmenityDetailRequested(com.belravel.nba.mobile.locator.data.Location location);
    }

    private final ArrayList<String> mPendingScripts = new ArrayList<>();
    /**
     * Starts false, so scripts sent before the first load completes are queued.
     */
    private boolean mPageLoaded;
    protected AmenityDetailRequestListener mDetailListener;

    public MapWebView(Context context) {
        super(context);
        init();
    }

    public MapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The name must match the object the page calls, and only methods marked
        // @JavascriptInterface can be reached from JavaScript.
        addJavascriptInterface(new Bridge(), "YinzLocator");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mPageLoaded = true;
                // Setting the flag before the flush means later runScript calls go straight to the
                // page instead of into the queue; the copy lets the queue be cleared before the
                // loop runs.
                ArrayList<String> scripts = new ArrayList<>(mPendingScripts);
                mPendingScripts.clear();
                for (String script : scripts) {
                    evaluateJavascript(script, null);
                }
            }
        });
    }

    /** Loads the map page (scripts queue again until it has loaded). */
    protected void loadMapPage(String url) {
        mPageLoaded = false;
        DLog.v("Loading venue map " + url);
        loadUrl(url);
    }

    /** Runs a script in the map page now, or once the page has loaded. */
    protected void runScript(String script) {
        if (mPageLoaded) {
            evaluateJavascript(script, null);
        } else {
            mPendingScripts.add(script);
        }
    }

    /** Called when the page reports a tap on a place; subclasses look the place up and report it. */
    protected void onPlaceTapped(String locationId) {
    }

    private class Bridge {
        @JavascriptInterface
        public void onAmenityDetail(String locationId) {
            // Called on a WebView background thread rather than the UI thread, so onPlaceTapped
            // and any listener it calls run off the UI thread.
            onPlaceTapped(locationId);
        }
    }
}
