/*
 * Builds an Intent for the leaders screen, scoped to a team when the link names one in its query.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.leaders.LeadersActivity;

public class LeadersResolver extends AbstractYcUrlResolver {


    @Override
    public Intent resolve(YCUrl url, Context context) {
        this.parseYCUrl(url);
        Intent intent = new Intent(context, LeadersActivity.class);

        // team wins over teamId, which is read only when team is absent or empty; a query of just
        // teamId=12 gives extra_team_id "12".
        String team_name = url.getQueryParameter("team");
        if (TextUtils.isEmpty(team_name))
            team_name = url.getQueryParameter("teamId");

        // When neither parameter has text the extra is left off, so the screen gets no team id.
        if (!TextUtils.isEmpty(team_name))
            intent.putExtra("extra_team_id", team_name);

        return intent;
    }

    @Override
    public String[] getFeatures() {
        // Declares two feature names for this resolver.
        return new String[]{"LEADERS", "AFL_LEADERS"};
    }
}
