/*
 * Turns a TEAM link into a TeamActivity intent. parseYCUrl runs first so the inherited id is
 * available as the last fallback.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.statistics.team.TeamActivity;

/**
 * Handles TEAM: the team screen of the team named by "team", else "teamId", else "id".
 */
public class TeamResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "TEAM" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        // The team comes from "team", else "teamId", else the parsed id. For example, "team" empty
        // and id "3" gives "3".
        String teamId = ycUrl.getQueryParameter("team");
        if (TextUtils.isEmpty(teamId)) teamId = ycUrl.getQueryParameter("teamId");
        if (TextUtils.isEmpty(teamId)) teamId = id;

        Intent intent = new Intent(context, TeamActivity.class);
        // With no team found, TeamActivity is opened without EXTRA_ID.
        if (!TextUtils.isEmpty(teamId)) {
            intent.putExtra(TeamActivity.EXTRA_ID, teamId);
        }
        return intent;
    }
}
