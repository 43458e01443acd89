/*
 * Opens the fixture pager screen for schedule links.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.fixture.FixturePagerActivity;

public class FixtureResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures() {
        // Declares the single feature name, SCHED_PAGE.
        return new String[]{"SCHED_PAGE"};
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        // The URL is parsed, but no parsed value is copied to the Intent, so the pager opens with
        // no extras.
        this.parseYCUrl(url);
        return new Intent(context, FixturePagerActivity.class);
    }
}
