/*
 * Handles a FAV_TEAM url by reading the teamID, teamName and tricode query parameters, saving them
 * as the favorite team in TeamFavoriteSingleton and posting them as labelled pairs on RxBus. It
 * opens no screen. The three values are kept in instance fields, so a parameter that is missing or
 * empty keeps whatever an earlier call on the same resolver set, or null on the first call.
 */
package com.belravel.nba.mobile.personalization.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.Pair;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.teams.TeamFavoriteSingleton;

public class PersonalizationFavTeamResolver extends AbstractYcUrlResolver
{
    String teamId = null;
    String teamName = null;
    String teamtricode = null;

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        if (!TextUtils.isEmpty(ycUrl.getQueryParameter("teamID")))
            teamId = ycUrl.getQueryParameter("teamID");
        if (!TextUtils.isEmpty(ycUrl.getQueryParameter("teamName")))
            teamName = ycUrl.getQueryParameter("teamName");
        if (!TextUtils.isEmpty(ycUrl.getQueryParameter("tricode")))
            teamtricode = ycUrl.getQueryParameter("tricode");

        setFavTeam(context, teamId, teamName, teamtricode);
        // Returning null means resolving this url yields no Intent; the work done is the side
        // effects in setFavTeam.
        return null;
    }

    @Override
    public String[] getFeatures()
    {
        return new String[]{"FAV_TEAM"};
    }

    private void setFavTeam(Context context, String teamId, String teamName, String teamTricode)
    {
        Pair<?,?>[] events = {
                new Pair<>("Home activity shared prefs favorite team id", teamId),
                new Pair<>("Home activity shared prefs favorite team tricode", teamTricode),
                new Pair<>("Home activity shared prefs favorite team name", teamName)
        };
        TeamFavoriteSingleton.INSTANCE.setFavorite(context, teamTricode, teamName, teamId);
        RxBus.getInstance().post(events);
    }
}
