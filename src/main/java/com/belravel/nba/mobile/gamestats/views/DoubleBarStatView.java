/*
 * A head-to-head stat row with a title, two value labels and two horizontal bars whose widths are
 * animated from a minimum stub up to a share of their parents' widths. Callers set the percentages
 * and texts first, then call runCoolAnimation, which reads both percentages at the moment it is
 * called. While attached to a window, the view also listens for scroll changes and tracks whether
 * any part of it is on screen. It reports each change to an optional VisibilityListener and
 * records, through isSeen, that it has been visible at least once.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;

public class DoubleBarStatView extends LinearLayout {

    public static final String TAG = "DoubleBarStatView";
    /**
     * Added to every computed bar width, so a percentage of 0 still leaves a stub of this many dp.
     */
    private static final int MIN_WIDTH_DP = 15;

    @BindView(coil.gif.R.id.title)
    TextView mTitle;
    @BindView(R.id.left_value)
    TextView mLeftValue;
    @BindView(R.id.right_value)
    TextView mRightValue;
    @BindView(R.id.right_bar)
    View mRightBar;
    @BindView(R.id.left_bar)
    View mLeftBar;
    @BindView(R.id.left_parent)
    View mLeftParent;
    @BindView(R.id.right_parent)
    View mRightParent;

    /**
     * Fractions of the parent width, read only when runCoolAnimation starts. For example, with a
     * 200px parent and a 30px minimum, 0.5 ends at a 130px bar.
     */
    private float mLeftPercent;
    private float mRightPercent;

    /**
     * Last state recorded by the scroll listener, so that callbacks fire only when the state
     * flips.
     */
    private boolean mVisible;
    /**
     * Set at the first hidden-to-visible change and never cleared afterwards.
     */
    private boolean mSeen;

    private VisibilityListener mVisibilityListener;

    public void setLeftPercent(float mLeftPercent) {
        this.mLeftPercent = mLeftPercent;
    }

    public void setLeftValue(String leftValue) {
        mLeftValue.setText(leftValue);
    }

    public void setRightPercent(float mRightPercent) {
        this.mRightPercent = mRightPercent;
    }

    public void setRightValue(String rightValue) {
        mRightValue.setText(rightValue);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The int goes straight to setBackgroundColor, so it must be a colour value rather than a
     * resource id.
     */
    public void setLeftBarColor(int colorRes) {
        mLeftBar.setBackgroundColor(colorRes);
    }

    public void setRightBarColor(int colorRes) {
        mRightBar.setBackgroundColor(colorRes);
    }

    public DoubleBarStatView(Context context) {
        super(context);
        init();
    }

    public DoubleBarStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleBarStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds one animator per bar, each running from 0 up to that side's percentage with the same
     * duration and interpolator. Every frame rewrites the bar's layout width, so both bars start
     * at the minimum width and grow to maxWidth times percent plus the minimum. The maximum widths
     * are captured once, before either animator starts.
     */
    public void runCoolAnimation(int durationMS, Interpolator interpolator){
        // Set a min value in DP
        // and allocate the rest of pixels
        final int minWidthInPixels = UiUtils.pixelsFromDips(MIN_WIDTH_DP, getContext());
        mLeftParent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // getWidth returns the size from the last layout pass, not the measurement just taken.
        // Before the first layout it is 0, which leaves the bar at the minimum width for the whole
        // animation.
        final int leftMaxWidth = mLeftParent.getWidth();
        DLog.v("STAT_BAR", "leftMaxWidth = " + leftMaxWidth );

        mRightParent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int rightMaxWidth = mRightParent.getWidth();
        DLog.v("STAT_BAR", "mRightParent.getWidth() = " + mRightParent.getWidth() );
        DLog.v("STAT_BAR", "rightMaxWidth in px " + UiUtils.dipsFromPixels(rightMaxWidth, getContext()) );

        DLog.v("STAT_BAR", "rightMaxWidth = " + rightMaxWidth );

        final ValueAnimator animator = ValueAnimator.ofFloat(0, mLeftPercent);
        final DoubleBarStatView ref = this;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                float value = (Float)(arg0).getAnimatedValue();
                // With leftMaxWidth 200, minWidthInPixels 30 and an animated value of 0.25, the
                // width is round(50 + 30) = 80px.
                int finalWidth = Math.round(leftMaxWidth*value + minWidthInPixels);
                ViewGroup.LayoutParams params = mLeftBar.getLayoutParams();
                params.width = finalWidth;
                mLeftBar.setLayoutParams(params);
                // ref stands for the outer view inside the anonymous listener, so the whole row is
                // redrawn after each width change.
                ref.invalidate();
            }
        });
        animator.setDuration(durationMS);
        animator.setInterpolator(interpolator);

        final ValueAnimator animator2 = ValueAnimator.ofFloat(0, mRightPercent);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                float value = (Float)(arg0).getAnimatedValue();
                int finalWidth = Math.round(rightMaxWidth*value + minWidthInPixels);
                ViewGroup.LayoutParams params = mRightBar.getLayoutParams();
                params.width = finalWidth;
                mRightBar.setLayoutParams(params);
                ref.invalidate();
            }
        });
        animator2.setDuration(durationMS);
        animator2.setInterpolator(interpolator);

        // Both are started back to back with equal settings, so the two bars grow in step.
        animator.start();
        animator2.start();
    }

    public boolean isSeen() {
        return mSeen;
    }

    private void init() {
        inflate(getContext(), R.layout.double_stat_bar_view, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the tree observer keeps no reference to
        // this listener once the view leaves the window.
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
    }

    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            Rect r = new Rect();
            // True when at least part of this view is visible within its window.
            boolean tmpVisible = getGlobalVisibleRect(r);

            // Only changes are acted on: hidden to visible reports true and marks the view as
            // seen, and visible to hidden reports false. Further scrolls that leave the state
            // unchanged do nothing.
            if (!mVisible && tmpVisible) {
                mVisible = true;
                Rect r2 = new Rect();
                boolean tmpVisible2 = getGlobalVisibleRect(r2);
                if (tmpVisible2) {
                    mVisible = true;

                    if (mVisibilityListener != null) {
                        mVisibilityListener.onVisibilityChanged(DoubleBarStatView.this, true);
                    }

                    if (!mSeen) {
                        mSeen = true;
                    }
                }
            } else if (mVisible && !tmpVisible) {
                mVisible = false;
                if (mVisibilityListener != null) {
                    mVisibilityListener.onVisibilityChanged(DoubleBarStatView.this, false);
                }
            }
        }
    };

    /**
     * May be null, since each callback is null-checked. Setting a listener does not report the
     * current state; it only hears later changes.
     */
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        mVisibilityListener = visibilityListener;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(DoubleBarStatView doubleBarStatView, boolean visible);
    }
}
