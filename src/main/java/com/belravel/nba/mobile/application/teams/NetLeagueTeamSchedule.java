/*
 * A schedule screen for one team, whose loading id is "/" plus the team id from the intent extra.
 */
package com.belravel.nba.mobile.application.teams;

import com.belravel.nba.mobile.gamestats.schedule.GamestatsScheduleActivity;

public class NetLeagueTeamSchedule extends GamestatsScheduleActivity {

    public static final String EXTRA_TEAM_ID = "extra_team_id";

    @Override
    protected String getLoadingId() {
        // A missing extra yields "/null".
        return "/" + getIntent().getStringExtra(EXTRA_TEAM_ID);
    }
}
