/*
 * Handles SSO_GATE links by reading gateId, allowUrl, denyUrl and allowOnFailure from the link.
 * Inside a YinzMenuActivity, it shows an SSOGateFragment built from these values over the current
 * screen and returns null. From any other context, it returns a VIEW intent that hands the whole
 * link to NBAHomeActivity.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.SSOGateFragment;
import com.belravel.nba.mobile.home.NBAHomeActivity;

public class SSOGateActionResolver extends AbstractYcUrlResolver
{
    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);
        String gateId = ycUrl.getQueryParameter("gateId");
        String allowUrl = ycUrl.getQueryParameter("allowUrl");
        String denyUrl = ycUrl.getQueryParameter("denyUrl");
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // different value means false.
        boolean allowOnFailure = Boolean.parseBoolean(ycUrl.getQueryParameter("allowOnFailure"));

        if (context instanceof YinzMenuActivity)
        {
            final FragmentManager fragManager = ((YinzMenuActivity) context).getSupportFragmentManager();
            ((YinzMenuActivity) context).ssoFragment = SSOGateFragment.newInstance(gateId, allowUrl, denyUrl, allowOnFailure);
            FragmentTransaction transaction = fragManager.beginTransaction();
            // The back stack entry lets Back remove the gate fragment, and add rather than replace
            // keeps the screen below in place.
            transaction.addToBackStack(null);
            transaction.add(R.id.sso_wrapper_container, ((YinzMenuActivity) context).ssoFragment);
            transaction.commit();
        }
        else
        {
            // The link travels as the intent data, with the DEFAULT and BROWSABLE categories of a
            // deep link, for NBAHomeActivity to read.
            return new Intent(context, NBAHomeActivity.class)
                    .setData(Uri.parse(ycUrl.toStringUrl()))
                    .setAction(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addCategory(Intent.CATEGORY_BROWSABLE);
        }

        return null;
    }

    @Override
    public String[] getFeatures()
    {
        return new String[] { "SSO_GATE" };
    }
}
