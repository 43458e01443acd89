/*
 * ScrollView that keeps an assigned edge image visible only while it can still scroll down, and
 * checks again on every scroll, every layout and when the image is set.
 */
package com.belravel.nba.mobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * The headline's vertical scroller: its edge image shows while more content lies below, and goes
 * when the end is reached.
 */
public class HeadlineVerticalScrollView extends ScrollView {

    private ImageView mEdgeImage;

    public HeadlineVerticalScrollView(Context context) {
        super(context);
    }

    public HeadlineVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlineVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEdgeImage(ImageView edgeImage) {
        mEdgeImage = edgeImage;
        updateEdge();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateEdge();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Content can grow or shrink without any scroll, so the check repeats after each layout.
        updateEdge();
    }

    private void updateEdge() {
        if (mEdgeImage == null) return;
        // canScrollVertically(1) asks about scrolling downward; INVISIBLE hides the image but
        // keeps its space.
        mEdgeImage.setVisibility(canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
    }
}
