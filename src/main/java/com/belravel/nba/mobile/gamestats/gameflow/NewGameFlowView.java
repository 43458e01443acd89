/*
 * A game flow graph whose only addition is a switch for the bottom period labels. The base view
 * reads that flag in onDraw, so turning the labels off also gives their reserved strip back to the
 * graph.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.content.Context;
import android.util.AttributeSet;

/** The game flow graph of the home-screen cards, whose period labels can be left out. */
public class NewGameFlowView extends BaseGameFlowView {

    public NewGameFlowView(Context context) {
        super(context);
    }

    public NewGameFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the period labels along the bottom. */
    public void showBottomSectionMarkers(boolean show) {
        // invalidate redraws the graph with the new label space.
        mShowBottomSectionMarkers = show;
        invalidate();
    }
}
