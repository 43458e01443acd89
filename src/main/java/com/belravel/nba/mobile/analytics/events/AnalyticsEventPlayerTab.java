/*
 * Immutable player tab event; the first constructor argument becomes leaderTabText, the second
 * analyticsKey.
 */
package com.belravel.nba.mobile.analytics.events;

public class AnalyticsEventPlayerTab {

	public final String analyticsKey;
	public final String leaderTabText;

	public AnalyticsEventPlayerTab(String item, String analyticsKey) {
		super();
		this.analyticsKey = analyticsKey;
		this.leaderTabText = item;
	}
}
