/*
 * Animates an arc view by interpolating two angles on each frame and passing them to setArcAngles.
 * The animation framework supplies interpolatedTime, already shaped by any interpolator. Both arcs
 * use that same value, so they move in step and finish together.
 */
package com.belravel.common.android.ui.animationj;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.belravel.common.android.ui.NBAShootingStatsArcView;

/**
 * Grows (or shrinks) both arcs of a {@link NBAShootingStatsArcView} from their start angles to
 * their end angles, in degrees, over the animation's duration. Start it on the arc view itself.
 */
public class NBAShootingPercentArcViewAnimation extends Animation {

    private final NBAShootingStatsArcView mArcView;
    private final float mInnerStartAngle;
    private final float mInnerEndAngle;
    private final float mOuterStartAngle;
    private final float mOuterEndAngle;

    public NBAShootingPercentArcViewAnimation(NBAShootingStatsArcView arcView,
                                              float innerStartAngle, float innerEndAngle,
                                              float outerStartAngle, float outerEndAngle) {
        mArcView = arcView;
        mInnerStartAngle = innerStartAngle;
        mInnerEndAngle = innerEndAngle;
        mOuterStartAngle = outerStartAngle;
        mOuterEndAngle = outerEndAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // A linear blend per arc: with the inner arc going from 0 to 270, interpolatedTime 0.5
        // gives 135.
        mArcView.setArcAngles(
                mInnerStartAngle + (mInnerEndAngle - mInnerStartAngle) * interpolatedTime,
                mOuterStartAngle + (mOuterEndAngle - mOuterStartAngle) * interpolatedTime);
    }
}
