/*
 * Asks the user to confirm logging out. On OK it logs out synchronously and then, if the link
 * carried a ycURL parameter, resolves that nested link; Cancel closes the popup with no effect.
 * Nothing happens when the context is not an Activity, and resolve always returns null.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nbamoji.R;

public class UserLogoutResolver extends AbstractYcUrlResolver
{
    /**
     * Set by resolve and read later, when OK is tapped, so the value used is the one from the
     * latest resolve call on this instance.
     */
    private String featureUrl;
    @Override
    public Intent resolve(YCUrl ycUrl, final Context context)
    {
        featureUrl = ycUrl.getQueryParameter("ycURL");

        if (context instanceof Activity)
        {
            Popup.actionPopup((Activity) context, "Log Out", "Are you sure you want to log out?",
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Logout finishes before the follow-up link is resolved, so that link
                            // sees the logged-out state.
                            BelravelAccountManager.logoutSync(context);
                            if (!TextUtils.isEmpty(featureUrl))

                                YCUrlResolver.get().resolveUrl(featureUrl, context);
                        }
                    },
                    context.getString(R.string.ok), new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // do nothing;
                        }
                    }, context.getString(com.afl.aflw.android.R.string.cancel));
        }

        return null;
    }

    @Override
    public String[] getFeatures()
    {
        return new String[] { "LOGOUT_USER" };
    }
}
