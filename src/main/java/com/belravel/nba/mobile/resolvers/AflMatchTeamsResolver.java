/*
 * Turns a match-teams link into an Intent for the game stats tab screen, carrying the game id from
 * the link and a fixed tab selection.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;

public class AflMatchTeamsResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve (YCUrl url, Context context) {
        // Parsing comes first because the id extra below is read from the inherited id field after
        // this call.
        this.parseYCUrl(url);

        Intent intent = new Intent(context, GameStatsTabActivity.class);
        intent.putExtra("Game stats tab activity extra game id", this.id);
        intent.putExtra("Game stats tab activity extra selected type", 9);

        return intent;
    }

    /**
     * Declares the single feature name, AFL_TEAMS, for this resolver.
     */
    @Override
    public String[] getFeatures() {
        return new String[]{"AFL_TEAMS"};
    }
}
