/*
 * A CardView that holds the analytics keys of the card it shows and runs a caller-given impression
 * action whenever it is attached to a window. Binding code sets the keys and the action; the view
 * itself only stores them.
 */
package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsManager;
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter;

/**
 * The frame of every card of the cards screens. It carries the analytics keys of the card it
 * shows (major and minor resource, the card's type minor) and the card analytics reporter, and
 * runs the card's impression action once each time it comes on screen.
 */
public class AnalyticsReportingCardView extends CardView {

    public String major = "";
    public String minor = "";
    public String typeMinor = "";
    public boolean isInlineVideo;
    /**
     * Assigned from RedesignAnalyticsManager.INSTANCE when the view is built.
     */
    public final RedesignAnalyticsReporter redesignAnalyticsReporter = RedesignAnalyticsManager.INSTANCE;

    /**
     * Null means nothing is reported on attach.
     */
    private Runnable mCardImpCustomAction;

    public AnalyticsReportingCardView(Context context) {
        super(context);
    }

    public AnalyticsReportingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsReportingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** What to report when this card is seen (e.g. both items of an A14 card). */
    public void setCardImpCustomAction(Runnable action) {
        // Replaces any earlier action; passing null stops the reporting.
        mCardImpCustomAction = action;
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs on every attach, so a view that is detached and attached again, as when a list
        // scrolls it back, reports again.
        super.onAttachedToWindow();
        if (mCardImpCustomAction != null)
            mCardImpCustomAction.run();
    }
}
