/*
 * Draws a list of drawable icons over the view's padded content area, each centred at a percentage
 * position. addIcon loads the drawable once and stores the Icon, which the caller keeps to toggle
 * visible. onDraw converts each position to pixels on every pass, so the icons follow size
 * changes.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Overlay that draws small icons at fixed spots, such as shots on a court or rink image of the
 * same size underneath it. Positions are percentages of the view's size: (0, 0) is the top left
 * corner and (100, 100) the bottom right; each icon is centred on its spot at its own size.
 */
public class AbsoluteIconView extends View {

    /**
     * One placed icon. Clearing {@link #visible} hides it at the next redraw (the caller
     * invalidates the view).
     */
    public static class Icon {
        final int resourceId;
        final float x;
        final float y;
        public boolean visible = true;

        /**
         * Loaded in addIcon; null when the resource gave no drawable, and such icons are skipped.
         */
        Drawable drawable;

        Icon(int resourceId, float x, float y) {
            this.resourceId = resourceId;
            this.x = x;
            this.y = y;
        }
    }

    private final ArrayList<Icon> mIcons = new ArrayList<>();

    public AbsoluteIconView(Context context) {
        super(context);
    }

    public AbsoluteIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsoluteIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds an icon of the drawable resource at (x, y) percent and returns it, so the caller can
     * hide or show it later.
     */
    public Icon addIcon(int resourceId, float x, float y) {
        Icon icon = new Icon(resourceId, x, y);
        icon.drawable = ContextCompat.getDrawable(getContext(), resourceId);
        mIcons.add(icon);
        invalidate();
        return icon;
    }

    public void clearIcons() {
        // Icons handed out earlier are dropped and no longer draw, even if they are made visible
        // again.
        mIcons.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (Icon icon : mIcons) {
            if (!icon.visible || icon.drawable == null) {
                continue;
            }
            // Drawables without an intrinsic size report -1, which becomes 0 and gives empty
            // bounds.
            int w = icon.drawable.getIntrinsicWidth() > 0 ? icon.drawable.getIntrinsicWidth() : 0;
            int h = icon.drawable.getIntrinsicHeight() > 0 ? icon.drawable.getIntrinsicHeight() : 0;
            // Example: content of 400 by 200 with an icon at (25, 50) gives cx 100 and cy 100, so
            // a 20 by 20 drawable gets bounds 90, 90, 110, 110.
            int cx = getPaddingLeft() + Math.round(width * icon.x / 100f);
            int cy = getPaddingTop() + Math.round(height * icon.y / 100f);
            // Right and bottom add w and h to the rounded-down left and top, so an odd size such
            // as 21 keeps its full width.
            icon.drawable.setBounds(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            icon.drawable.draw(canvas);
        }
    }
}
