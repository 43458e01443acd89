/*
 * Horizontal pager. onMeasure gives every child the layout's full width and takes the tallest
 * child's height, and onLayout places child i at x = i × width. The visible page is chosen only by
 * this view's scrollX. Touches pass to children until a horizontal move goes beyond the touch
 * slop; then onInterceptTouchEvent takes the gesture and onTouchEvent drags the content. On
 * release, snapToChild picks a page from the fling velocity or the nearest position and starts a
 * Scroller, which computeScroll advances each frame. The listener hears page changes, child-count
 * changes and taps that never became drags.
 */
package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pager that lays its children side by side, each as wide as the layout, and flings between
 * them with horizontal swipes, settling on whole pages. Its height is the tallest child's.
 */
public class HorizontalFlingerLayout extends ViewGroup {

    /**
     * Fixed duration of every snap animation, whatever the distance to travel.
     */
    private static final int SNAP_MILLIS = 300;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private FlingerListener mListener;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    /**
     * Page shown or being animated to; childCountChanged and snapToChild keep it inside the child
     * range.
     */
    private int mSelectedChild;
    /**
     * Start X of the gesture, used for the touch-slop test.
     */
    private float mDownX;
    /**
     * X of the previous event, so each move scrolls by the finger's latest step only.
     */
    private float mLastX;
    /**
     * True once the gesture is a horizontal drag, or when it began while a snap was still running.
     * It makes onInterceptTouchEvent take the event stream, and on release it separates a drag
     * from a tap.
     */
    private boolean mDragging;

    public HorizontalFlingerLayout(Context context) {
        super(context);
        init(context);
    }

    public HorizontalFlingerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalFlingerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setFlingerListener(FlingerListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        childCountChanged();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        childCountChanged();
    }

    private void childCountChanged() {
        int count = getChildCount();
        // Removing pages can leave the selection past the end. It then moves to the last page (0
        // when empty), any running snap stops, and the scroll jumps there. Example: 5 pages with
        // page 4 selected, one removed: the selection becomes 3 and scrollX becomes 3 × width.
        if (mSelectedChild >= count) {
            mSelectedChild = Math.max(0, count - 1);
            mScroller.forceFinished(true);
            scrollTo(mSelectedChild * getWidth(), 0);
        }
        if (mListener != null) {
            mListener.onChildCountChanged(count, mSelectedChild);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered width is used whatever the spec mode, and every child is forced to exactly
        // that width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A child without layout params is measured as wrap content; the vertical padding is
            // taken out of the height it may use.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
            child.measure(childWidthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize fits the tallest child plus padding into the parent's height constraint.
        setMeasuredDimension(width, resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit side by side in content coordinates, and horizontal padding is not
            // applied; scrollX alone decides which child is on screen.
            child.layout(i * width, getPaddingTop(), (i + 1) * width, getPaddingTop() + child.getMeasuredHeight());
        }
        // After a size change the scroll is realigned to the selected page, so a new width does
        // not leave the view between pages; a running snap is left to finish instead.
        if (changed && mScroller.isFinished()) {
            scrollTo(mSelectedChild * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A down that arrives while a snap is running counts as a drag at once, so the
                // finger can catch the moving content.
                mDragging = !mScroller.isFinished();
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                // Only horizontal travel beyond the slop counts. From then on the parent may not
                // intercept, and mLastX restarts here so the content does not jump by the slop
                // distance.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent and cancels it for the
        // child underneath.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; returning true keeps the later events of
                // the gesture coming here.
                mDownX = mLastX = ev.getX();
                trackVelocity(ev, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Stops any running snap, so the finger and the Scroller never move the
                    // content at the same time.
                    mScroller.forceFinished(true);
                    // The content moves by the finger's step since the last event, in the opposite
                    // direction, clamped to the pages' extent. Example: 3 pages 400 wide give
                    // maxScroll 800; with scrollX 780 and a 50 px move to the left, 830 is clamped
                    // to 800.
                    int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
                    int target = (int) Math.max(0, Math.min(maxScroll, getScrollX() + (mLastX - ev.getX())));
                    scrollTo(target, 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev, false);
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int page;
                    // A fast fling moves exactly one page from the selected one; a leftward finger
                    // has negative velocity and goes to the next page. A slow release settles on
                    // the nearest page: with width 400 and scrollX 620, round(1.55) gives page 2.
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        page = velocity < 0 ? mSelectedChild + 1 : mSelectedChild - 1;
                    } else {
                        page = getWidth() > 0 ? Math.round((float) getScrollX() / getWidth()) : mSelectedChild;
                    }
                    snapToChild(page);
                } else if (mListener != null) {
                    // A gesture that never passed the slop counts as a tap on the layout itself.
                    mListener.onFlingerClicked();
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // A cancelled drag returns to the page it started from.
                    snapToChild(mSelectedChild);
                }
                endDrag();
                return true;
            default:
                // Other actions, such as those of extra pointers, are consumed and ignored.
                return true;
        }
    }

    private void snapToChild(int page) {
        // Clamps to existing pages; with no children min gives -1 and max turns that into 0.
        page = Math.max(0, Math.min(getChildCount() - 1, page));
        int dx = page * getWidth() - getScrollX();
        // The animation starts from the current scroll, so a partly dragged page continues
        // smoothly. computeScroll applies it frame by frame.
        mScroller.startScroll(getScrollX(), 0, dx, 0, SNAP_MILLIS);
        invalidate();
        // The listener hears only real changes, and hears them when the animation starts rather
        // than when it ends.
        if (page != mSelectedChild) {
            mSelectedChild = page;
            if (mListener != null) {
                mListener.onSelectedChildChanged(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and asks for another frame;
        // once it finishes, nothing more is scheduled.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * The tracker is created on first use and cleared on each new down, so velocities from an
     * earlier gesture are not mixed in.
     */
    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * Releases the tracker after every finished or cancelled gesture; the next event obtains a
     * fresh one.
     */
    private void endDrag() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
