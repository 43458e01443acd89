/*
 * Opens the player search activity for any YC URL, ignoring its contents, and reports the
 * PLAYER_SEARCH feature.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.playersearch.PlayerSearchActivity;

public class PlayerSearchResolver extends AbstractYcUrlResolver
{
    @Override
    public Intent resolve(YCUrl url, Context context)
    {
        return new Intent(context, PlayerSearchActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"PLAYER_SEARCH"};
    }
}
