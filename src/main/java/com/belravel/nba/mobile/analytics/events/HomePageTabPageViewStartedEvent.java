/*
 * Pairs a filter-bar tab with an analytics key in one immutable event; both fields are final and
 * set only by the constructor.
 */
package com.belravel.nba.mobile.analytics.events;

import com.belravel.nba.mobile.home.data.FilterBarTab;

/**
 * Posted on the RxBus when a home filter-bar tab is shown (or left), with the home fragment's
 * page view analytics key.
 */
public class HomePageTabPageViewStartedEvent {

    public final FilterBarTab filterBarTab;
    public final String analyticsKey;

    public HomePageTabPageViewStartedEvent(FilterBarTab filterBarTab, String analyticsKey) {
        this.filterBarTab = filterBarTab;
        this.analyticsKey = analyticsKey;
    }
}
