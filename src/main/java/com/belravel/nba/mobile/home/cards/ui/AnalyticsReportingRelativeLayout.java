/*
 * A RelativeLayout that holds a card's major, minor and typeMinor keys and registers a card click
 * with them each time performClick runs.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * The root of an older-style card page (CardCreator). It carries the card's analytics keys and
 * reports a card click with them before running its click listener.
 */
public class AnalyticsReportingRelativeLayout extends RelativeLayout {

    public String major = "";
    public String minor = "";
    public String typeMinor = "";

    public AnalyticsReportingRelativeLayout(Context context) {
        super(context);
    }

    public AnalyticsReportingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Sent ahead of super.performClick, so the event is recorded before the click listener
        // acts, and also when no listener is set.
        AnalyticsManager.registerCardViewClickEvent(major, minor, typeMinor, "");
        return super.performClick();
    }
}
