/*
 * Draws one vertical line over a game flow graph. setXBound supplies the graph's plottable width,
 * setCurrentPoint supplies the point to mark, and onDraw maps the point's x onto that width. Both
 * setters invalidate, so the line moves as soon as either value changes.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.nba.mobile.gamestats.gameflow.data.Point;

/**
 * A vertical line laid over a game flow graph at the point being read: the point's x times the
 * graph's plottable width ({@link #setXBound}).
 */
public class CursorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays 0 until the graph reports its width, which puts the line at the left padding.
     */
    private float mXBound;
    private Point mPoint;

    public CursorView(Context context) {
        this(context, null);
    }

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        // Two density-independent pixels wide.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Width in pixels that x = 1 stands for. */
    public void setXBound(float xBound) {
        mXBound = xBound;
        invalidate();
    }

    /** The point to mark; null hides the line. */
    public void setCurrentPoint(Point point) {
        mPoint = point;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoint == null) return;
        // x is first clamped to 0..1, so a point at 1.2 (past the end of regular time) is drawn at
        // the right end: paddingLeft plus 1 × mXBound.
        float x = getPaddingLeft() + Math.min(1f, Math.max(0f, mPoint.x)) * mXBound;
        canvas.drawLine(x, 0, x, getHeight(), mPaint);
    }
}
