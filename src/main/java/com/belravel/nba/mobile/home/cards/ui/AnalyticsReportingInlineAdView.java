/*
 * A vertical LinearLayout that registers an inline ad impression with its major, minor, ad id and
 * position when it is attached. It remembers the last ad id it reported, so each ad is counted
 * once per view however often the view is attached.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * An inline ad in a list. The first time it comes on screen for an ad (typeMinor is the ad id)
 * it registers one inline ad impression.
 */
public class AnalyticsReportingInlineAdView extends LinearLayout {

    public String major = "";
    public String minor = "";
    public String typeMinor = "";
    public String position = "";

    /**
     * Null until the first report.
     */
    private String mReportedAdId;

    public AnalyticsReportingInlineAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AnalyticsReportingInlineAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null or empty ad id sends nothing, while a view rebound to a different ad id reports
        // that new id.
        if (typeMinor != null && typeMinor.length() > 0 && !typeMinor.equals(mReportedAdId)) {
            mReportedAdId = typeMinor;
            AnalyticsManager.registerInlineImpressionEvent(major, minor, typeMinor, position, false);
        }
    }
}
