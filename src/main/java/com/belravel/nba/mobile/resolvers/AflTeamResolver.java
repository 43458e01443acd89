/*
 * Maps any team link to the team screen.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.team.AflTeamActivity;
import com.belravel.nba.mobile.util.urlresolver.resolvers.TeamResolver;

public class AflTeamResolver extends TeamResolver {
    /**
     * The URL is never read, so no team id reaches the activity and every team link opens the same
     * screen.
     */
    @Override
    public Intent resolve (YCUrl url, Context context) {
        return new Intent(context, AflTeamActivity.class);
    }
}
