/*
 * Opens the email signup activity for any YC URL, ignoring its contents, and reports the
 * EMAIL_SIGNUP feature.
 */
package com.belravel.nba.mobile.application.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.signup.EmailSignupActivity;

public class SignUpResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        return new Intent(context, EmailSignupActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"EMAIL_SIGNUP"};
    }
}
