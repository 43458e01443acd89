/*
 * Narrows PercentArcView to a half gauge by overriding its start angle, sweep and box; the base
 * onDraw does the drawing.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Half-ring gauge over the top half of a circle: filled from the left end clockwise to the
 * right end. The circle takes the view's full width and the arc sits on its bottom edge.
 */
public class Percent180ArcView extends PercentArcView {

    public Percent180ArcView(Context context) {
        super(context);
    }

    public Percent180ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Percent180ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getStartAngle() {
        // 180 degrees is 9 o'clock, so the 180-degree sweep passes through 12 and ends at 3.
        return 180f;
    }

    @Override
    protected float getTotalSweep() {
        return 180f;
    }

    @Override
    protected void computeArcBounds(RectF out, float inset) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is limited by the width (half of it) and by the height (the half ring).
        float radius = Math.min(width / 2f, height);
        float cx = getPaddingLeft() + width / 2f;
        // The centre is on the content's bottom edge, so the lower half of the circle's box lies
        // below the view. Example: content of 200 by 80 gives radius 80, centre (100, 80) and box
        // 20, 0, 180, 160 before the inset.
        float cy = getPaddingTop() + height;
        out.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
    }
}
