/*
 * The standard game flow graph; it adds nothing to the base view, so the period labels along the
 * bottom stay on by the base's default.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.content.Context;
import android.util.AttributeSet;

/** The match centre's game flow graph, with the period labels along the bottom. */
public class GameFlowView extends BaseGameFlowView {

    public GameFlowView(Context context) {
        super(context);
    }

    public GameFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
