/*
 * An image view that registers a sponsored media impression only when it is a game sponsor image
 * that is both attached and visible. Attaching and becoming visible both try to report. The last
 * reported keys are remembered so the same keys are not reported twice by this view.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belravel.common.android.analytics.AnalyticsManager;

/**
 * A sponsor image. When a game sponsor image becomes visible it registers one sponsored impression
 * for its keys (typeMinor names the sponsor or game).
 */
public class AnalyticsReportingImageView extends AppCompatImageView {

    public String major = "";
    public String minor = "";
    public String typeMinor = "";
    /**
     * report sends nothing unless this is true.
     */
    public boolean isGameSponsorImage;

    private boolean mReported;
    private String mReportedKeys;

    public AnalyticsReportingImageView(Context context) {
        super(context);
    }

    public AnalyticsReportingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        report();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A visibility change made before the view is attached is left to onAttachedToWindow.
        if (visibility == View.VISIBLE && isAttachedToWindow())
            report();
    }

    private void report() {
        // Joins the three keys with newlines; changing any one of them, as when the view is bound
        // to another sponsor, allows a new report.
        String keys = major + "\n" + minor + "\n" + typeMinor;
        if ((mReported && keys.equals(mReportedKeys)) || !isGameSponsorImage || getVisibility() != View.VISIBLE)
            return;
        mReported = true;
        mReportedKeys = keys;
        AnalyticsManager.registerSponsoredMediaImpressionEvent(major, minor, typeMinor, "");
    }
}
