/*
 * Wraps WebActivity. Before the parent's onCreate reads its extras, it copies its own extras into
 * the parent's keys, then watches navigation for the callback address. Reaching that address
 * records the logged-in state through HomeActivity and closes the screen, while back only moves
 * through page history.
 */
package com.belravel.nba.mobile.web;

import android.content.Intent;
import android.os.Bundle;

import com.belravel.nba.mobile.home.HomeActivity;

/**
 * A sign-in page that must be completed: the page at "Blocking Web activity extra url" is shown,
 * back does not leave it, and it closes only when the page goes to the address given as
 * "Blocking Web activity extra callback url", which marks the forced log-in as done.
 */
public class BlockingWebActivity extends WebActivity {

    private String mCallbackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The remapping must happen before super.onCreate, because WebActivity reads these keys
        // there. No title extra is remapped.
        mCallbackUrl = intent.getStringExtra("Blocking Web activity extra callback url");
        intent.putExtra("Web activity extra url", intent.getStringExtra("Blocking Web activity extra url"));
        intent.putExtra("Web activity extra analytics major res", intent.getStringExtra("Blocking Web activity extra analytics major res"));
        intent.putExtra("Web activity extra analytics minor res", intent.getStringExtra("Blocking Web activity extra analytics minor res"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean handleUrl(String url) {
        // This is a prefix match, so the callback address followed by a query string or extra path
        // still counts, e.g. the callback followed by "?code=1".
        if (url != null && mCallbackUrl != null && url.startsWith(mCallbackUrl)) {
            HomeActivity.setLoggedIn(this, true);
            finish();
            return true;
        }
        return super.handleUrl(url);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back on the first page does nothing and the
        // screen stays open.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }
}
