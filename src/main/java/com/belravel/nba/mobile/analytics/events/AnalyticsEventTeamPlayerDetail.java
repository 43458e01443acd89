/*
 * Immutable event bundling player data with the leader tab text and team name it was viewed under,
 * all fixed at construction.
 */
package com.belravel.nba.mobile.analytics.events;

import com.belravel.nba.mobile.statistics.player.data.PlayerData;

public class AnalyticsEventTeamPlayerDetail {
	
    public final PlayerData data;
    public final String leaderTabText;
    public final String teamName;

    public AnalyticsEventTeamPlayerDetail(PlayerData data, String leaderTabText, String teamName) {
        super();
        this.data = data;
        this.leaderTabText = leaderTabText;
        this.teamName = teamName;
    }
}
