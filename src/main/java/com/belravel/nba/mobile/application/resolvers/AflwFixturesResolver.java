/*
 * Builds an intent for the fixture pager activity, passing the title that the base class parse
 * yields as "extra_title", and reports the SCORES feature.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.fixture.FixturePagerActivity;

public class AflwFixturesResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {

        // Runs before this.title is read below.
        super.parseYCUrl(url);

        Intent intent = new Intent(context, FixturePagerActivity.class);

        intent.putExtra("extra_title", this.title);

        return intent;

    }

    @Override
    public String[] getFeatures() {
        return new String[]{"SCORES"};
    }

}
