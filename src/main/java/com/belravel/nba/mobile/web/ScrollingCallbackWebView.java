/*
 * Extends WebView only to forward onScrollChanged to one optional listener, passing itself with
 * the new and old scroll offsets.
 */
package com.belravel.nba.mobile.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that reports its own scrolling to a listener, so views around it can scroll along. */
public class ScrollingCallbackWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollChange(WebView view, int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held: setting another replaces it, and setting null stops reporting.
     */
    private OnScrollChangeListener mScrollListener;

    public ScrollingCallbackWebView(Context context) {
        super(context);
    }

    public ScrollingCallbackWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(OnScrollChangeListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view has handled its own scroll before the listener sees the
        // new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) mScrollListener.onScrollChange(this, l, t, oldl, oldt);
    }
}
