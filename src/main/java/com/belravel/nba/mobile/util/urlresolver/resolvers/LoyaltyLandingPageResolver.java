/*
 * Opens the loyalty landing page, whose intent LoyaltyManager builds, and adds the loyalty link
 * label as its default button label; the link's parameters are not read.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.rewards.LoyaltyManager;

public class LoyaltyLandingPageResolver extends AbstractYcUrlResolver
{

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        // initLandingPage must return a non-null intent, because putExtra is called on it
        // directly.
        Intent loyaltyLandIntent= LoyaltyManager.initLandingPage(context, false);
        loyaltyLandIntent.putExtra("Extra default button link label", context.getString(R.string.loyalty_landing_open_link_label));
        return loyaltyLandIntent;
    }

    @Override
    public String[] getFeatures()
    {
        return new String[]{"LOYALTY_LAND"};
    }
}
