/*
 * Draws two ring gauges, one inside the other, in the largest centred square of the padded area.
 * Setters store colours, stroke width and angles, then invalidate. onDraw computes the outer box
 * and draws the outer ring, then moves the box in and draws the inner ring only while room is
 * left. Both rings share one Paint and one RectF, which drawArc reads.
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
 * Two concentric arcs comparing two teams' shooting: an outer arc and, one stroke and a gap
 * further in, an inner arc. Each runs clockwise from the top over its angle in degrees (360 for
 * 100%), over a faint full track of its own colour.
 */
public class NBAShootingStatsArcView extends View {

    /**
     * Alpha, out of 255, of the full-circle track drawn under each arc.
     */
    private static final int TRACK_ALPHA = 40;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mStrokeWidth = 1;
    private int mOuterArcColor = Color.GRAY;
    private int mInnerArcColor = Color.BLACK;
    private float mOuterArcAngle;
    private float mInnerArcAngle;

    public NBAShootingStatsArcView(Context context) {
        super(context);
        init();
    }

    public NBAShootingStatsArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NBAShootingStatsArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    /** Thickness of each arc in pixels. */
    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public int getOuterArcColor() {
        return mOuterArcColor;
    }

    public void setOuterArcColor(int color) {
        mOuterArcColor = color;
        invalidate();
    }

    public int getInnerArcColor() {
        return mInnerArcColor;
    }

    public void setInnerArcColor(int color) {
        mInnerArcColor = color;
        invalidate();
    }

    /** Sets both arcs' angles in degrees (clamped to 0..360) and redraws. */
    public void setArcAngles(float innerArcAngle, float outerArcAngle) {
        // Note the argument order: the inner angle comes first.
        mInnerArcAngle = clamp(innerArcAngle);
        mOuterArcAngle = clamp(outerArcAngle);
        invalidate();
    }

    private static float clamp(float angle) {
        // NaN becomes 0 and other values are held to 0..360, so a sweep never laps the circle.
        return Float.isNaN(angle) ? 0f : Math.max(0f, Math.min(360f, angle));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mPaint.setStrokeWidth(mStrokeWidth);

        // Half a stroke keeps the stroke, which straddles the box edge, inside the square.
        float inset = mStrokeWidth / 2f;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        drawArc(canvas, mOuterArcColor, mOuterArcAngle);

        // Example: size 100 and stroke 10 put the outer box at 5..95 and the inner at 25..75, so
        // the outer ring covers 0..10 and the inner 20..30, with one stroke of gap between.
        inset += mStrokeWidth * 2f;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // With size 40 and stroke 10, the inner box width would be -10, so the inner ring is
        // skipped.
        if (mBounds.width() > 0) {
            drawArc(canvas, mInnerArcColor, mInnerArcAngle);
        }
    }

    private void drawArc(Canvas canvas, int color, float angle) {
        // The track keeps the colour's RGB with its alpha replaced, and the arc is drawn over it
        // starting from 12 o'clock.
        mPaint.setColor(Color.argb(TRACK_ALPHA, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawArc(mBounds, -90f, 360f, false, mPaint);
        mPaint.setColor(color);
        canvas.drawArc(mBounds, -90f, angle, false, mPaint);
    }
}
