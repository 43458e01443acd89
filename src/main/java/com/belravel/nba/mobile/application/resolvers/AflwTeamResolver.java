/*
 * Builds an intent for the team activity and picks a team id in a fixed order. It tries the URL's
 * "team" parameter first, then the favourite team saved in default shared preferences, then the
 * URL's "teamId" parameter. If none yields a value, the intent carries no team id.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.teams.NetLeagueTeamActivity;
import com.belravel.nba.mobile.util.urlresolver.resolvers.TeamResolver;

public class AflwTeamResolver extends TeamResolver {

    @Override
    public Intent resolve(YCUrl url, Context context){

        Intent intent = new Intent(context, NetLeagueTeamActivity.class);

        //Grab url for team id
        String teamId = url.getQueryParameter("team");

        if (TextUtils.isEmpty(teamId)){
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Checking for the key first means an absent favourite leaves teamId empty for the
            // next fallback; a stored value, even "NA", stops it.
            if(sharedPrefs.contains("Home activity shared prefs favorite team id")) {
                teamId = sharedPrefs.getString("Home activity shared prefs favorite team id", "NA");
            }
        }

        // Fallback to the `teamId` param
        if (TextUtils.isEmpty(teamId)){
            teamId = url.getQueryParameter("teamId");
        }

        // The extra is added only when some source gave a non-empty id.
        if(!TextUtils.isEmpty(teamId)){
            intent.putExtra("net_league_team_id_extra", teamId);
        }

        return intent;
    }
}
