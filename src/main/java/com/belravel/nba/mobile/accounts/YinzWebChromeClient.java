/*
 * Chrome client that connects page-load progress and page title to the hosting activity. Each
 * behaviour is switched by a constructor flag that stays fixed for the client's lifetime.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * The app's WebChromeClient for embedded pages: optionally shows the screen's loading spinner
 * while the page loads, and optionally takes the page's title as the screen title.
 */
public class YinzWebChromeClient extends WebChromeClient {

    protected final Activity mActivity;
    protected final boolean mShowProgress;
    protected final boolean mUsePageTitle;

    public YinzWebChromeClient(Activity activity, boolean showProgress, boolean usePageTitle) {
        mActivity = activity;
        mShowProgress = showProgress;
        mUsePageTitle = usePageTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Spinner control needs a YinzMenuActivity; with any other activity, or with showProgress
        // off, progress updates are ignored.
        if (!mShowProgress || !(mActivity instanceof YinzMenuActivity)) return;
        YinzMenuActivity activity = (YinzMenuActivity) mActivity;
        // Progress runs from 0 to 100. Every update below 100 shows the spinner again and the
        // update at 100 hides it; for example, 40 shows it and 100 hides it.
        if (newProgress < 100) {
            activity.showSpinner();
        } else {
            activity.hideSpinner();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null or empty title leaves the current screen title in place.
        if (mUsePageTitle && mActivity != null && title != null && !title.isEmpty()) {
            mActivity.setTitle(title);
        }
    }
}
