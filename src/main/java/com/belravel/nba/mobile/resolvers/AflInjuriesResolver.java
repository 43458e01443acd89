/*
 * Routes an injury-report link to the team injuries screen by returning a bare Intent for it.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.injury.AflTeamInjuriesActivity;
import com.belravel.nba.mobile.util.urlresolver.resolvers.InjuryReportResolver;

public class AflInjuriesResolver extends InjuryReportResolver {

    /**
     * The URL is never read and super is not called, so every injury link opens the same screen
     * with no extras.
     */
    @Override
    public Intent resolve (YCUrl url, Context context) {
        return new Intent(context, AflTeamInjuriesActivity.class);
    }
}
