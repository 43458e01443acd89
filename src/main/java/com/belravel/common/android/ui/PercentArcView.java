/*
 * Draws a ring gauge. onDraw asks the overridable hooks for the box, start angle and total sweep,
 * paints the whole sweep in the empty colour, then paints the filled part over it. Subclasses
 * change the shape only through these hooks, and the setters store a value and invalidate.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring gauge: the whole ring in the empty colour, and a share of it, starting at the top and
 * running clockwise, in the full colour.
 */
public class PercentArcView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mStrokeWidth = 1;
    private int mFullColor = Color.BLACK;
    private int mEmptyColor = Color.LTGRAY;
    /**
     * Always within 0..1 once set through setPercentage; it starts at 0, so a new gauge shows
     * empty.
     */
    private float mPercentage;

    public PercentArcView(Context context) {
        super(context);
        init();
    }

    public PercentArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /** Ring thickness in pixels. */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public void setFullColor(int color) {
        mFullColor = color;
        invalidate();
    }

    public void setEmptyColor(int color) {
        mEmptyColor = color;
        invalidate();
    }

    /**
     * The filled share as a fraction from 0 to 1 (0.75 fills three quarters); values outside
     * that range, and NaN, are clamped.
     */
    public void setPercentage(float percentage) {
        mPercentage = Float.isNaN(percentage) ? 0f : Math.max(0f, Math.min(1f, percentage));
        invalidate();
    }

    /** Angle the gauge starts at, in degrees clockwise from 3 o'clock. */
    protected float getStartAngle() {
        // -90 puts the start at 12 o'clock.
        return -90f;
    }

    /** Sweep of the whole gauge in degrees. */
    protected float getTotalSweep() {
        return 360f;
    }

    /**
     * The square (or, for a half gauge, the circle's box) the ring is drawn in, inset by half
     * the stroke so the ring stays inside the view.
     */
    protected void computeArcBounds(RectF out, float inset) {
        // The largest square that fits the padded area, centred along the longer side.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        out.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is passed as the inset, which computeArcBounds applies on every side.
        computeArcBounds(mBounds, mStrokeWidth / 2f);
        // A padded area smaller than the stroke gives an empty or inverted box, and then nothing
        // is drawn.
        if (mBounds.width() <= 0 || mBounds.height() <= 0) {
            return;
        }
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mEmptyColor);
        // The empty colour is drawn first, so the full-colour arc lies on top of it.
        canvas.drawArc(mBounds, getStartAngle(), getTotalSweep(), false, mPaint);
        mPaint.setColor(mFullColor);
        // Example: 0.75 of the full 360 sweeps 270 degrees from 12 o'clock and ends at 9 o'clock.
        canvas.drawArc(mBounds, getStartAngle(), getTotalSweep() * mPercentage, false, mPaint);
    }
}
