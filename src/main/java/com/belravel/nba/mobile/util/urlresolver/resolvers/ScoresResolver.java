/*
 * Opens ScoresActivity for SCORES links, with the scores link label as its default button label.
 * The link's parameters are not read, so every scores link opens the same screen.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.scores.ScoresActivity;

public class ScoresResolver extends AbstractYcUrlResolver
{

    @Override
    public String[] getFeatures()
    {
        return new String[] { "SCORES" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        Intent scoresIntent = new Intent(context, ScoresActivity.class);
        scoresIntent.putExtra("Extra default button link label", context.getString(R.string.scores_link_label));
        return scoresIntent;
    }
}
