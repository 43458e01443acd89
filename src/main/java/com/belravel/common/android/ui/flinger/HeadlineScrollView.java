/*
 * Pages a horizontally scrolling strip one view-width at a time. Touch handling records where the
 * finger went down and lets the base scroller do the dragging. On lift or cancel it picks a target
 * page and animates there through snapToChild. Native flings are disabled, so that page choice
 * alone moves the content. reset sets the page count and jumps without animation, deferring the
 * jump while the view has no width yet. Every scroll change, whether from dragging, snapping or
 * reset, is forwarded to the optional listener.
 */
package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller over one wide child made of equal pages, each as wide as this view. It
 * settles on whole pages when the finger lifts and reports every scroll to its listener.
 */
public class HeadlineScrollView extends HorizontalScrollView {

    public interface ScrollUpdateListener {
        /** x, y: the new scroll position; dx, dy: the change since the last report. */
        void onScrollUpdate(int x, int y, float dx, float dy);
    }

    private ScrollUpdateListener mListener;
    /**
     * Kept at 1 or more (reset enforces it), so the upper bound in clampPage is never negative.
     */
    private int mPageCount = 1;
    /**
     * Index of the page last settled on or targeted; swipe decisions in onTouchEvent are made
     * relative to it.
     */
    private int mPage;
    /**
     * X of the latest ACTION_DOWN. It is set in both onInterceptTouchEvent and onTouchEvent
     * because a down that a child consumes only passes through the intercept path.
     */
    private float mDownX;

    public HeadlineScrollView(Context context) {
        super(context);
        init();
    }

    public HeadlineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadlineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollUpdateListener(ScrollUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Sets the number of pages and jumps, without animation, to the given page.
     */
    public void reset(int pages, final int page) {
        mPageCount = Math.max(1, pages);
        mPage = clampPage(page);
        // Before the first layout the width is 0 and every page would map to x 0, so the jump is
        // posted to run later on the UI thread. The posted task reads mPage when it runs, so a
        // reset or snap made in between decides the target.
        if (getWidth() > 0) {
            scrollTo(mPage * getWidth(), 0);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(mPage * getWidth(), 0);
                }
            });
        }
    }

    /** Scrolls smoothly to the page. */
    public void snapToChild(int page) {
        mPage = clampPage(page);
        smoothScrollTo(mPage * getWidth(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The base class still receives the release so it can end its own drag state; its
                // fling call lands in the empty override below, and the snap that follows decides
                // the final position.
                super.onTouchEvent(ev);
                int width = getWidth();
                if (width > 0) {
                    // A swipe of a quarter page or more moves one page that way; anything less
                    // settles on the nearest page.
                    float moved = mDownX - ev.getX();
                    // Example: width 400, mPage 1, the finger moves 150 px left (moved 150 > 100)
                    // and scrollX is 550. The nearest page is round(1.375) = 1, raised to mPage +
                    // 1 = 2. A 60 px move keeps the nearest page.
                    int page = Math.round((float) getScrollX() / width);
                    if (Math.abs(moved) > width / 4f) {
                        page = moved > 0 ? Math.max(page, mPage + 1) : Math.min(page, mPage - 1);
                    }
                    snapToChild(page);
                }
                // Returning true consumes the event without handing it to the base class a second
                // time.
                return true;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void fling(int velocityX) {
        // Flings are replaced by settling on a page (see onTouchEvent).
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // The int differences are passed into the float dx and dy parameters.
            mListener.onScrollUpdate(l, t, l - oldl, t - oldt);
        }
    }

    /**
     * Example: with 3 pages, -1 becomes 0 and 5 becomes 2.
     */
    private int clampPage(int page) {
        return Math.max(0, Math.min(mPageCount - 1, page));
    }
}
