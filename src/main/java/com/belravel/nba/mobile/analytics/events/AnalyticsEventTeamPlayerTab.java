/*
 * Immutable event pairing a leader tab text with a team name, both fixed at construction.
 */
package com.belravel.nba.mobile.analytics.events;

public class AnalyticsEventTeamPlayerTab {
	
    public final String leaderTabText;
    public final String teamName;

    public AnalyticsEventTeamPlayerTab(String leaderTabText, String teamName) {
        this.leaderTabText = leaderTabText;
        this.teamName = teamName;
    }
}
