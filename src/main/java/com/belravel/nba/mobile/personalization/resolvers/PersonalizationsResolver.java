/*
 * Routes a USER_PERSONALIZATION url to the personalization wrapper, either as an Activity Intent
 * or as a Fragment, and passes the same two optional ids to each. Both paths call parseYCUrl first
 * and then read personalizationID and slideID from the url.
 */
package com.belravel.nba.mobile.personalization.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.personalization.PersonalizationWrapperFragment;
import com.belravel.nba.mobile.personalization.activity.PersonalizationWrapperActivity;

public class PersonalizationsResolver extends AbstractYcUrlResolver
{
    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);
        // An empty or absent query parameter is passed as null rather than as an empty string, so
        // the wrapper gets one single "not given" value; resolveFragment below follows the same
        // rule.
        return PersonalizationWrapperActivity.buildIntent(context, TextUtils.isEmpty(ycUrl.getQueryParameter("personalizationID")) ? null : ycUrl.getQueryParameter("personalizationID"), TextUtils.isEmpty(ycUrl.getQueryParameter("slideID")) ? null : ycUrl.getQueryParameter("slideID") );
    }

    @Override
    public Fragment resolveFragment(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);
        return PersonalizationWrapperFragment.newInstance(TextUtils.isEmpty(ycUrl.getQueryParameter("personalizationID")) ? null : ycUrl.getQueryParameter("personalizationID"), TextUtils.isEmpty(ycUrl.getQueryParameter("slideID")) ? null : ycUrl.getQueryParameter("slideID"));
    }

    @Override
    public String[] getFeatures()
    {
        return new String[]{"USER_PERSONALIZATION"};
    }
}
