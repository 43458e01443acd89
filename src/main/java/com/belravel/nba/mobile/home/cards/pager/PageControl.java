/*
 * Draws a centred row of dots, one per page, filling the selected one with its own colour.
 * setNumberOfDots fixes the count and clamps the selection, setSelected moves the highlight, and
 * updateStyling or setHeadlineTheme swaps the colours. Each of these ends in a redraw posted to
 * the main thread, so callers on other threads never touch the view directly. onMeasure sizes the
 * view and onDraw places the dots from the same dot size and spacing, so the two must change
 * together.
 */
package com.belravel.nba.mobile.home.cards.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of the cards screens: one dot per page in a row, the selected page in its own
 * colour. Colours come from updateStyling, or the headline theme (white on the headline photo).
 */
public class PageControl extends View {

    /**
     * Never negative, because setNumberOfDots clamps the count to zero or more.
     */
    private int mNumberOfDots;
    /**
     * Kept within 0..mNumberOfDots-1, or 0 when there are no dots.
     */
    private int mSelected;
    private int mSelectedColor = Color.DKGRAY;
    private int mUnselectedColor = Color.LTGRAY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot diameter and gap in pixels, fixed at 7 dp and 6 dp: at density 3 a dot is 21 px wide
     * with 18 px between dots.
     */
    private final float mDotSize;
    private final float mDotSpacing;

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mDotSize = 7 * density;
        mDotSpacing = 6 * density;
    }

    /** White dots for the headline carousel, which sits on a dark photo. */
    public void setHeadlineTheme() {
        // Unselected dots are white at alpha 128 of 255, about half see-through.
        updateStyling(Color.WHITE, Color.argb(128, 255, 255, 255));
    }

    public void updateStyling(int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
        // Unlike invalidate, postInvalidate may be called from any thread.
        postInvalidate();
    }

    /** An index out of range selects the first dot. May be called off the main thread. */
    public void setSelected(int index) {
        // With no dots, every index falls back to 0.
        if (index < 0 || index >= mNumberOfDots)
            index = 0;
        // Skips the redraw when the selection does not change.
        if (index == mSelected)
            return;
        mSelected = index;
        postInvalidate();
    }

    public void setNumberOfDots(int count) {
        // A negative count is treated as zero dots.
        count = Math.max(0, count);
        if (count == mNumberOfDots)
            return;
        mNumberOfDots = count;
        // Keeps the selection valid: if dot 4 is selected and the count shrinks to 3, dot 0
        // becomes selected.
        if (mSelected >= count)
            mSelected = 0;
        // The width depends on the count, so a new layout is needed as well as a redraw; post runs
        // both on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves at least one dot's size, so an empty control keeps its height and a small
        // width.
        int count = Math.max(1, mNumberOfDots);
        // Five dots at density 2 need 5*14 + 4*12 = 118 px plus the horizontal padding;
        // resolveSize then fits this to the parent's spec.
        int width = (int) (count * mDotSize + (count - 1) * mDotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) mDotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = mNumberOfDots * mDotSize + Math.max(0, mNumberOfDots - 1) * mDotSpacing;
        // Starts at the centre of the first dot, with the row centred in the whole view width: a
        // width of 200 and a total of 118 give 41 + 7 = 48.
        float x = (getWidth() - total) / 2f + mDotSize / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mNumberOfDots; i++) {
            mPaint.setColor(i == mSelected ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mDotSize / 2f, mPaint);
            x += mDotSize + mDotSpacing;
        }
    }
}
