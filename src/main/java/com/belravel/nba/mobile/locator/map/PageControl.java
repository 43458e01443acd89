/*
 * Draws a horizontal row of dots, one per page, centred in the view and sized from the screen
 * density. setNumberOfDots and setSelected store the state and post the re-measure or redraw to
 * the UI thread, where onMeasure and onDraw read it.
 */
package com.belravel.nba.mobile.locator.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, the selected page's dot filled white and the others grey. Safe to update
 * from any thread: redraws are posted.
 */
public class PageControl extends View {

    private int mDotCount;
    private int mSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;

    public PageControl(Context context) {
        this(context, null);
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp and scaled to pixels: a density of 2 gives a 6 px radius and 24 px
        // cells.
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 12 * density;
    }

    public int getNumberOfDots() {
        return mDotCount;
    }

    /** Sets how many dots there are (negative counts as none). */
    public void setNumberOfDots(int count) {
        mDotCount = Math.max(0, count);
        // A selection past the new count falls back to the first dot.
        if (mSelected >= mDotCount) mSelected = 0;
        post(new Runnable() {
            @Override
            public void run() {
                // Layout is requested as well as a redraw because the measured width depends on
                // the count.
                requestLayout();
                invalidate();
            }
        });
    }

    /** Marks a dot as the current page; an index out of range selects the first dot. */
    public void setSelected(int index) {
        mSelected = (index < 0 || index >= mDotCount) ? 0 : index;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One cell per dot, and at least one, so an empty control still takes a cell's width: 5
        // dots at 24 px give 120 px plus padding.
        int width = (int) (Math.max(1, mDotCount) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mSpacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = mDotCount * mSpacing;
        // Centres the row and puts each dot in the middle of its cell: width 200 with 5 dots of 24
        // px gives a total of 120 and dots at 52, 76, 100, 124 and 148.
        float startX = (getWidth() - total) / 2f + mSpacing / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mDotCount; i++) {
            mPaint.setColor(i == mSelected ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(startX + i * mSpacing, cy, mRadius, mPaint);
        }
    }
}
