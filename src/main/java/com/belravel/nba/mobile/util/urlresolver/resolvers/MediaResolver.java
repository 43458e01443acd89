/*
 * Routes MEDIA, MEDIA_PAGE and MEDIA_LIST links either to an account landing page or to
 * MediaActivity. The landing page is used when the link names an SSO feature that is gated and not
 * yet authenticated. For MediaActivity, only the parameters that are present are passed on: path,
 * title, live flag, analytics major resource, the whole query string and the live media button
 * flag.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.media.MediaActivity;

import java.util.Locale;

public class MediaResolver extends AbstractYcUrlResolver
{
    private static final String[] features = { "MEDIA", "MEDIA_PAGE", "MEDIA_LIST"};

    @Override
    public String[] getFeatures()
    {
        return features;
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        String isLive = ycUrl.getQueryParameter("isLiveEvents");
        String path = ycUrl.getQueryParameter("path");
        String addLiveMediaSegBtn = ycUrl.getQueryParameter("includeLiveMedia");

        DLog.v("YCUrlResolver", "path found: " + path );

        Intent mediaIntent;

        // The ssoFeatureID parameter decides gating, and both account checks use this one parsed
        // feature type.
        SSOConfigData.SSOFeatureType ssoFeatureID = SSOConfigData.SSOFeatureType.fromString(ycUrl.getQueryParameter("ssoFeatureID"));
        boolean isFeatureGated =  BelravelAccountManager.isSSOFeature(ssoFeatureID);
        boolean isAuth =  BelravelAccountManager.isFeatureAuthenticated(ssoFeatureID);
        if (isFeatureGated && !isAuth)
        {
            // In this case none of the media extras below are added; the landing page intent,
            // which is given the original link, is returned instead.
            mediaIntent = BelravelAccountManager.initLandingPage(context, ssoFeatureID, ycUrl, false);
        }
        else
        {
            mediaIntent = new Intent(context, MediaActivity.class);

            if (!TextUtils.isEmpty(path))
            {
                mediaIntent.putExtra("Media Activity extra path", path);
            }

            if (!TextUtils.isEmpty(title))
            {
                mediaIntent.putExtra("Media Activity screen title", title);
            }

            // The match ignores letter case, so "true", "True" and "TRUE" all mark the screen
            // live, while any other value, or none, leaves it unflagged. Locale.US keeps the
            // uppercasing independent of the device locale.
            if (!TextUtils.isEmpty(isLive) && "TRUE".equals(isLive.toUpperCase(Locale.US)))
            {
                // An explicit path wins. Only when there is no path does the live loading path
                // fill in; for example, isLiveEvents=true with no path gives the
                // LOADING_PATH_MEDIA_LIVE string.
                if (TextUtils.isEmpty(path))
                    mediaIntent.putExtra("Media Activity extra path", context.getResources().getString(R.string.LOADING_PATH_MEDIA_LIVE));
                mediaIntent.putExtra("Media Activity extra is live", true);
            }

            if (!TextUtils.isEmpty(majorResource))
            {
                mediaIntent.putExtra("Extra analytics major res", majorResource);
            }

            String paramString = ycUrl.getRequestQueryString();
            if (!TextUtils.isEmpty(paramString))
            {
                // The full query string is passed through, so MediaActivity can read parameters
                // not handled here.
                mediaIntent.putExtra("Media Activity param string", paramString);
            }

            mediaIntent.putExtra("Extra default button link label", context.getString(R.string.media_open_link_label));

            // Any non-empty includeLiveMedia value, even "false", turns the button on.
            if (!TextUtils.isEmpty(addLiveMediaSegBtn))
            {
                mediaIntent.putExtra("Media Activity extra include live media seg button", true);
            }
        }

        return mediaIntent;
    }
}
