/*
 * Opens a single team's page when the URL names a team and the squad list otherwise, and reports
 * the TEAM_LIST feature.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.teams.NetLeagueTeamActivity;
import com.belravel.nba.mobile.application.teams.SquadListActivity;

public class TeamListResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {

        Intent intent;

        //Grab url for team id
        String teamId = url.getQueryParameter("team");
        if (TextUtils.isEmpty(teamId)){
            teamId = url.getQueryParameter("teamId");
        }

        // For example, a URL with only teamId set opens the team activity with that id, while one
        // with neither parameter opens the squad list.
        if(!TextUtils.isEmpty(teamId)){
            intent = new Intent(context, NetLeagueTeamActivity.class);
            intent.putExtra("net_league_team_id_extra", teamId);
        }else{
            intent = new Intent(context, SquadListActivity.class);
        }

        return intent;
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"TEAM_LIST"};
    }

}
