/*
 * Feeds every touch on the view to a GestureDetector whose onFling calls onSwipeBottom for a fling
 * that is mostly vertical, downward and fast enough.
 */
package com.belravel.nba.mobile.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that recognises a downward fling over the view and calls onSwipeBottom;
 * subclasses override it. It takes the view's touches from the first down so it sees the whole
 * fling.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both thresholds are in pixels, the velocity one in pixels per second.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouch return true, so the view keeps receiving the
                // rest of the gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) return false;
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // A fling from y 200 to 350 with x moving 40 passes, since 150 beats both 40 and
                // 100, as long as its vertical speed is over 100; an upward or mostly sideways
                // fling returns false.
                if (Math.abs(diffY) > Math.abs(diffX) && diffY > SWIPE_THRESHOLD
                        && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    onSwipeBottom();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /** Called on a downward swipe; does nothing unless overridden. */
    public void onSwipeBottom() {
    }
}
