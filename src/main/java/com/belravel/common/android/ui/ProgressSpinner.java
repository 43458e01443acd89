/*
 * Spins an ImageView with either a configured animation resource or a built-in endless rotation.
 * startAnimation makes the view visible and runs the chosen animation, and stopAnimation only
 * clears it.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Loading indicator: an image (set in the layout) that spins while animating. The animation is
 * the resource in {@link #RESOURCE_ID_ANIMATION}, set by the app's config; without one the image
 * turns once a second about its centre.
 */
public class ProgressSpinner extends ImageView {

    /**
     * Zero, the default, selects the built-in rotation; it is read on each start, so a change
     * applies to the next start.
     */
    public static int RESOURCE_ID_ANIMATION;

    public ProgressSpinner(Context context) {
        super(context);
    }

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the spinner and starts it turning; a spinner already turning is restarted.
     */
    public void startAnimation() {
        setVisibility(VISIBLE);
        Animation spin;
        if (RESOURCE_ID_ANIMATION != 0) {
            spin = AnimationUtils.loadAnimation(getContext(), RESOURCE_ID_ANIMATION);
        } else {
            // Pivots at half the view's own width and height, so the image turns about its centre,
            // at a steady rate, one turn every 1000 ms, without end.
            spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1000);
            spin.setInterpolator(new LinearInterpolator());
            spin.setRepeatCount(Animation.INFINITE);
        }
        // Calls View.startAnimation, which replaces any animation already running on this view.
        startAnimation(spin);
    }

    /**
     * Stops the spinning. The caller hides the spinner (or its frame) itself.
     */
    public void stopAnimation() {
        // Visibility is left as startAnimation set it.
        clearAnimation();
    }
}
