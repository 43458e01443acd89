/*
 * A LinearLayout that holds a card's major, minor and typeMinor keys and registers a card click
 * with them each time performClick runs.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * The root of an older-style card page (CardCreator). It carries the card's analytics keys and
 * reports a card click with them before running its click listener.
 */
public class AnalyticsReportingLinearLayout extends LinearLayout {

    public String major = "";
    public String minor = "";
    public String typeMinor = "";

    public AnalyticsReportingLinearLayout(Context context) {
        super(context);
    }

    public AnalyticsReportingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Registered before super.performClick runs the click listener, and also when no listener
        // is set.
        AnalyticsManager.registerCardViewClickEvent(major, minor, typeMinor, "");
        return super.performClick();
    }
}
