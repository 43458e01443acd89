/*
 * Declares the single feature CUSTOMIZE_EXPERIENCE and turns any URL it is given into an intent
 * that opens FanTypeActivity, ignoring the URL's contents.
 */
package com.belravel.nba.mobile.customization;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class FanCustomisationResolver extends AbstractYcUrlResolver{
    @Override
    public Intent resolve(YCUrl url, Context context) {
        return new Intent(context, FanTypeActivity.class);
    }

    @Override
    public String[] getFeatures() {
        String[] features = {"CUSTOMIZE_EXPERIENCE"};
        return features;
    }
}
