/*
 * Turns an INJURY_REPORT link into an InjuryActivity intent. parseYCUrl is called first, so the
 * inherited id and title fields are read only after parsing.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.injury.InjuryActivity;

/**
 * Handles INJURY_REPORT: the injury report of the team named by "team", "teamId" or "id"
 * (report type 1), or the league-wide report when no team is named (report type 2).
 */
public class InjuryReportResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "INJURY_REPORT" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        // The team comes from the first non-empty value of "team", "teamId" and the parsed id. For
        // example, an empty "team" with "teamId" set to "12" gives "12".
        String teamId = ycUrl.getQueryParameter("team");
        if (TextUtils.isEmpty(teamId)) teamId = ycUrl.getQueryParameter("teamId");
        if (TextUtils.isEmpty(teamId)) teamId = id;

        // If no team is found, teamId is null or empty and is passed along with report type 2.
        Intent intent = InjuryActivity.createIntent(context, TextUtils.isEmpty(teamId) ? 2 : 1, teamId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(InjuryActivity.EXTRA_TITLE, title);
        }
        return intent;
    }
}
