/*
 * Immutable game detail event pairing box score data with an optional tab heading.
 */
package com.belravel.nba.mobile.analytics.events;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

public class AnalyticsEventGameDetail {

	public final BoxScoreData data;
	public final String tabHeading;

	public AnalyticsEventGameDetail(BoxScoreData data) {
		super();
		this.data = data;
		// The one-argument form leaves the tab heading null.
		tabHeading = null;
	}

	public AnalyticsEventGameDetail(BoxScoreData data, String tabHeading){
		this.data = data;
		this.tabHeading = tabHeading;
	}
}
