/*
 * Picks the standings screen according to which app is running, and ignores the link's parameters.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.standings.AflStandingsActivity;
import com.belravel.nba.mobile.standings.NrlStandingsActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.util.config.Config;

public class StandingsResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "STAND" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        // The checks run in order and the first true one wins: AFLW gets StandingsTabActivity, AFL
        // gets AflStandingsActivity and NRL gets NrlStandingsActivity. Any other app also falls
        // back to StandingsTabActivity.
        return Config.isAFLWApp() ? new Intent(context, StandingsTabActivity.class) :
            Config.isAFLApp() ? new Intent(context, AflStandingsActivity.class) :
            Config.isNRLApp() ? new Intent(context, NrlStandingsActivity.class) :
                new Intent(context, StandingsTabActivity.class);      
    }
}
