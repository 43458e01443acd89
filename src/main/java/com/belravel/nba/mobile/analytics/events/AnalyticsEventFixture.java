/*
 * Immutable event holding only the fixture heading passed in.
 */
package com.belravel.nba.mobile.analytics.events;

public class AnalyticsEventFixture {
    public final String fixtureHeading;


    public AnalyticsEventFixture(String fixtureHeading) {
        this.fixtureHeading = fixtureHeading;
    }
}
