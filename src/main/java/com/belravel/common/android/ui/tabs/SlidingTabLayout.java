/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager builds one tab per page of the
 * pager's adapter inside a single TabStrip child and registers a page listener. Swipes then feed
 * the strip's indicator position and this view's scroll offset, and a settled page updates the
 * tabs' selected state. Tapping a tab calls setCurrentItem on the pager, which reports back
 * through the same listener. mTabViewLayoutId and mTabViewTextViewId are read only while the tabs
 * are built.
 */
package com.belravel.common.android.ui.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;

/**
 * Scrollable row of tabs, one per page of a {@link ViewPager} and titled with the pages'
 * titles. Tapping a tab shows its page; the selected tab is marked with a line under it and kept
 * in view as the pages are swiped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * These are in dp and are turned into pixels for the current screen density by dp().
     */
    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int TAB_PADDING_DP = 16;

    /**
     * The scroll view's only child; the tabs are its children in page order, so a tab's index
     * equals its page index.
     */
    private final TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width, so a few short tabs
        // still span the row.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds each tab from the layout, with its title in the TextView of the given id, instead
     * of a plain text tab. Call before {@link #setViewPager(ViewPager)}.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /** Builds the tabs for the pager's pages and follows its page changes. */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are dropped before anything else, so a null pager leaves an empty row.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // Tabs are built only here, from the adapter's count at this moment, so a later change in
        // the pager's pages needs another setViewPager call.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the swipe and positionOffset its fraction
                // from 0 to 1, so both the indicator and the scroll move part way to the next tab.
                mTabStrip.onPageScrolled(position, positionOffset);
                scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Fixes the selected state, then snaps the indicator and the scroll to the tab
                // with no offset.
                selectTab(position);
                scrollToTab(position, 0f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        populateTabs();
    }

    /** Sets the spoken description of the tab at the position, if there is such a tab. */
    public void setContentDescription(int position, String description) {
        // ViewGroup.getChildAt gives null for an index out of range, so a position with no tab is
        // ignored.
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            tab.setContentDescription(description);
        }
    }

    private void populateTabs() {
        // With no adapter yet, no tabs are built and selectTab is not reached.
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = null;
            TextView title = null;
            if (mTabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                View text = tab.findViewById(mTabViewTextViewId);
                title = text instanceof TextView ? (TextView) text : null;
            }
            // A custom layout whose text id is missing or is not a TextView falls back to the
            // default tab, so every tab has a title view.
            if (tab == null || title == null) {
                title = newDefaultTab();
                tab = title;
            }
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        // Marks the pager's current page, which need not be 0, and places the indicator under it.
        selectTab(mViewPager.getCurrentItem());
    }

    private TextView newDefaultTab() {
        TextView tab = new TextView(getContext());
        int padding = dp(TAB_PADDING_DP);
        // Example: at density 2.0, 16dp is 32 pixels, giving 32 on the sides and 16 above and
        // below.
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setGravity(Gravity.CENTER);
        tab.setAllCaps(true);
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // setSelected lets each tab's state-list drawables or colours show which one is
            // chosen.
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        mTabStrip.onPageScrolled(position, 0f);
    }

    /** Scrolls so the tab (plus the swipe offset towards the next one) starts near the left. */
    private void scrollToTab(int position, float positionOffset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Example at density 2.0: a tab at left 300 with width 200, swiped halfway (0.5), gives
        // 300 + 100 - 96 = 304.
        int x = tab.getLeft() + Math.round(positionOffset * tab.getWidth());
        // Only the first tab at rest scrolls to exactly 0; any other position backs off 48dp, so
        // part of the tab to its left stays in view.
        if (position > 0 || positionOffset > 0) {
            x -= dp(TAB_PADDING_DP * 3);
        }
        // HorizontalScrollView clamps x to its scroll range, so a negative or too large value
        // stops at the edge.
        scrollTo(x, 0);
    }

    private int dp(int dips) {
        // Rounds to the nearest whole pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                getResources().getDisplayMetrics()));
    }

    /** The tabs' row, on the selector bars' dark colour; draws the white indicator under the selected tab, sliding with the swipe. */
    private class TabStrip extends LinearLayout {

        private final Paint mIndicatorPaint = new Paint();
        /**
         * The page on the left of the current swipe and the fraction moved towards the next, set
         * by onPageScrolled and read by onDraw.
         */
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout normally skips its own drawing; this makes onDraw run so the indicator
            // appears.
            setWillNotDraw(false);
            setBackgroundResource(R.color.area9_selector_bar_bg);
            mIndicatorPaint.setColor(Color.WHITE);
        }

        void onPageScrolled(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            // Asks for a redraw on every scroll step, so the indicator follows the swipe.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            // Example: a tab from 0 to 200 and the next from 200 to 350 with offset 0.5 give an
            // indicator from 100 to 275; the last tab has no next, so its indicator stays put.
            View next = getChildAt(mPosition + 1);
            if (next != null && mOffset > 0f) {
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            // The bar fills the bottom 3dp of the strip's height.
            canvas.drawRect(left, getHeight() - dp(INDICATOR_HEIGHT_DP), right, getHeight(), mIndicatorPaint);
        }
    }
}
