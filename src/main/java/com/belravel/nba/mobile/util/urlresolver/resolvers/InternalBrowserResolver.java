/*
 * Opens a link's url in a Custom Tab colored with the team primary color, after registering an
 * analytics event, and returns null because the tab is launched here rather than by the caller.
 * When Adobe analytics is enabled, the url first goes to the Adobe Identity API, which may add
 * visitor info, and the tab opens from its callback.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.adobe.marketing.mobile.AdobeCallbackWithError;
import com.adobe.marketing.mobile.AdobeError;
import com.adobe.marketing.mobile.Identity;
import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsAction;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class InternalBrowserResolver extends AbstractYcUrlResolver
{

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        // Runs before the inherited url, majorResource and minorResource fields are read below.
        parseYCUrl(ycUrl);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.team_primary));
        builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.team_primary));
        final CustomTabsIntent customTabsIntent = builder.build();

        if (!TextUtils.isEmpty(url))
        {
            // Both checks must pass for the tab to open: a link that has a url but neither
            // resource opens nothing and records no event.
            if (!TextUtils.isEmpty(majorResource) || !TextUtils.isEmpty(minorResource))
            {
                AnalyticsManager.registerAction(AnalyticsAction.ActionType.EVENT.toString(), null, majorResource, minorResource);

                //Launch the Custom Tab (or browser) from here
                if (AdobeManager.ADOBE_ENABLED)
                {
                    //stitch on cookies using the visitor ID API
                    Identity.appendVisitorInfoForURL(url, new AdobeCallbackWithError<String>()
                    {
                        @Override
                        public void call(String customUrlWithID)
                        {
                            // Opens the url as returned with visitor info; this runs in the
                            // callback, possibly after resolve has already returned null.
                            customTabsIntent.launchUrl(context, Uri.parse(customUrlWithID));
                        }

                        @Override
                        public void fail(AdobeError adobeError)
                        {
                            // On an Adobe error the plain url is opened, so the tab still shows.
                            customTabsIntent.launchUrl(context, Uri.parse(url));
                        }
                    });
                }
                else
                {
                    customTabsIntent.launchUrl(context, Uri.parse(url));
                }
            }
        }

        // Always null, whether or not a tab was launched, so the caller has nothing further to
        // start.
        return null;
    }

    @Override
    public String[] getFeatures()
    {
        return new String[]{"INTERNAL_BROWSER", "CHROME"};
    }
}
