/*
 * A FrameLayout that holds a full-size, centre-cropped ImageView and clips itself to a rounded
 * rectangle of its own size. The outline provider reads mRadius each time the outline is rebuilt,
 * so setRadius only has to store the new value and ask for a new outline.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A card thumbnail with rounded corners: an ImageView (imageView) clipped to the frame's rounded
 * outline (corner radius in pixels, 8 dp by default).
 */
public class RoundedCardImageView extends FrameLayout {

    public final ImageView imageView;
    private float mRadius;

    public RoundedCardImageView(Context context) {
        this(context, null);
    }

    public RoundedCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 8 dp in pixels, for example 21 px at density 2.625.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
    }

    public int getRadius() {
        // Truncates the pixel value: at density 1.33 the default radius is 10.64 px and is
        // returned as 10.
        return (int) mRadius;
    }

    /** The corner radius in pixels. */
    public void setRadius(int radius) {
        mRadius = radius;
        // Needed so the outline provider runs again and picks up the new radius.
        invalidateOutline();
    }
}
