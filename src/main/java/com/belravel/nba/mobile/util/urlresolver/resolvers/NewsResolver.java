/*
 * Opens one news item: the id parsed from the link goes to NewsActivity.getIntent, and the news
 * link label is added as the default button label.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.news.NewsActivity;

public class NewsResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] {"NEWS"};
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        // Runs before the inherited id field is read on the next line.
        parseYCUrl(ycUrl);

        Intent newsIntent = NewsActivity.getIntent(context, id);
        newsIntent.putExtra("Extra default button link label", context.getString(R.string.news_open_link_label));
        return newsIntent;
    }
}
