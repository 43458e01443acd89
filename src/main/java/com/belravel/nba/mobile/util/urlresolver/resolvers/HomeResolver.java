/*
 * Opens the app's home screen for MHOME and HOME links, using whichever activity class the shared
 * YCUrlResolver names as home, and ignores the link's parameters.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

public class HomeResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        // Both feature names lead to the same home intent.
        return new String[] { "MHOME", "HOME" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        Intent homeIntent = new Intent(context, YCUrlResolver.get().getHomeActivityClass());
        homeIntent.putExtra("Extra default button link label", context.getString(R.string.home_link_label));
        return homeIntent;
    }
}
