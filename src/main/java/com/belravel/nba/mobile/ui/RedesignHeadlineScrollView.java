/*
 * Horizontal pager that places cards one view-width apart and, on every finger lift, snaps to a
 * card chosen by how far the drag went from the current one; flings are ignored. mCurrentItem
 * tracks the resting card and is always passed through clamp(); reset sets the count and jumps,
 * snapToChild animates. Every scroll change, snap animations included, reaches the listener as a
 * position plus a delta.
 */
package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * The home screen's headline strip: a horizontal scroll of cards one page wide that always comes
 * to rest on a card. Scroll steps are reported to the {@link ScrollUpdateListener} with the
 * position and the step (dX, dY; positive when moving right or down).
 */
public class RedesignHeadlineScrollView extends HorizontalScrollView {

    public interface ScrollUpdateListener {
        void onScrollUpdate(int scrollX, int scrollY, float dX, float dY);
    }

    private ScrollUpdateListener mScrollUpdateListener;
    private int mItemCount;
    /**
     * Index of the resting card; every scroll target is this index times the view width.
     */
    private int mCurrentItem;

    public RedesignHeadlineScrollView(Context context) {
        super(context);
        init();
    }

    public RedesignHeadlineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedesignHeadlineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
    }

    public void setScrollUpdateListener(ScrollUpdateListener listener) {
        mScrollUpdateListener = listener;
    }

    /**
     * Sets the number of cards and shows the card at {@code selected} without animation (clamped
     * to the cards there are).
     */
    public void reset(int itemCount, final int selected) {
        mItemCount = itemCount;
        mCurrentItem = clamp(selected);
        // Posted so getWidth() is read when the runnable runs rather than now, which matters
        // before the first layout, while the width is still zero.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(mCurrentItem * getPageWidth(), 0);
            }
        });
    }

    /** Scrolls smoothly to the card at this index. */
    public void snapToChild(int index) {
        mCurrentItem = clamp(index);
        smoothScrollTo(mCurrentItem * getPageWidth(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int width = getPageWidth();
            if (width > 0) {
                // Rest on the nearest card; a swipe past a third of a card moves to the next one.
                int offset = getScrollX() - mCurrentItem * width;
                // With a width of 900 on card 2, a scrollX of 2101 gives offset 301 > 300 and
                // moves to card 3, while 2100 stays on card 2; a step past either end is clamped
                // back by snapToChild.
                if (offset > width / 3) {
                    mCurrentItem++;
                } else if (offset < -width / 3) {
                    mCurrentItem--;
                }
                snapToChild(mCurrentItem);
            }
            // Up and cancel are always consumed, even at zero width.
            return true;
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        // Flings are replaced by snapping to a card (onTouchEvent).
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollUpdateListener != null) {
            // dX and dY are the change since the last callback, e.g. scrolling from 900 to 950
            // reports dX 50.
            mScrollUpdateListener.onScrollUpdate(l, t, l - oldl, t - oldt);
        }
    }

    private int getPageWidth() {
        return getWidth();
    }

    private int clamp(int index) {
        // The last index comes from the larger of mItemCount and the child count of the first
        // child; with itemCount 3 and a container of 5 cards, max is 4. With neither, max is -1
        // and every index clamps to 0.
        int max = Math.max(mItemCount, getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                ? ((ViewGroup) getChildAt(0)).getChildCount() : 0) - 1;
        return Math.max(0, Math.min(index, Math.max(max, 0)));
    }
}
