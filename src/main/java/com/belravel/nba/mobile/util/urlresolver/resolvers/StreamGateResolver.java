/*
 * Opens STREAM links in a Custom Tab, then records an analytics action, and returns null because
 * the tab is launched here. Before launch, the url parsed from the link may gain Adobe visitor,
 * marketing cloud and report suite parameters. The typeMajor and typeMinor fields carry the link's
 * values from resolve to reportAnalytics, so resolve sets them before reportAnalytics runs, and
 * each call overwrites the previous link's values.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;

public class StreamGateResolver extends AbstractYcUrlResolver
{
    String typeMajor = "";
    String typeMinor = "";

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        typeMajor = ycUrl.getQueryParameter("typeMajor");
        typeMinor = ycUrl.getQueryParameter("typeMinor");
        DLog.v("StreamResolver", "Found web url: " + url);

        // Stitching happens before the tab is built, so the tab opens the extended url.
        String launchUrl = stitchCookies(url);

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(context.getResources().getColor(R.color.team_primary));
        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(launchUrl));

        // Runs after the launch request, so the action is recorded only once the tab has been
        // asked to open.
        reportAnalytics();

        return null;
    }


    @Override
    public String[] getFeatures()
    {
        return new String[] { "STREAM" };
    }

    private String stitchCookies(String launchUrl)
    {
        //Return original unless Analytics are present and enabled
        if (!AdobeManager.ADOBE_ENABLED)
            return launchUrl;

        //Make sure Adobe has generated the appropriate values yet
        String visitorID = AdobeManager.retrieveVisitorIdentification();
        String mcID = AdobeManager.retrieveMCID();
        // The url is left as it is only when both ids are empty; if just one is present, the url
        // is still extended.
        if (TextUtils.isEmpty(visitorID) && TextUtils.isEmpty(mcID))
            return launchUrl;

        //Add VisitorID and ECID to launch url
        Uri.Builder uriBuilder = Uri.parse(launchUrl).buildUpon();
        // Each value is fetched again here, and Uri.Builder encodes it. The three parameters
        // follow the url's existing query; for example, a query of a=1 becomes
        // a=1&aid=…&mcid=…&reportSuite=….
        uriBuilder
                .appendQueryParameter("aid", AdobeManager.retrieveVisitorIdentification())
                .appendQueryParameter("mcid", AdobeManager.retrieveMCID())
                .appendQueryParameter("reportSuite", AdobeManager.getReportSuite());

        String customCookieUrl = uriBuilder.build().toString();
        DLog.v("StreamResolver", "Stitched url: " + customCookieUrl);
        DLog.v("StreamResolver", "VisitorID: " + AdobeManager.retrieveVisitorIdentification());
        DLog.v("StreamResolver", "MCID: " + AdobeManager.retrieveMCID());
        DLog.v("StreamResolver", "Report Suite: " + AdobeManager.getReportSuite());

        return customCookieUrl;
    }

    private void reportAnalytics()
    {
        // Registers the action with all four values:
        // typeMajor, typeMinor, resourceMajor and resourceMinor.
        DLog.v("StreamResolver", "resourceMajor " +  majorResource + " resourceMinor " + minorResource + " typeMajor " + typeMajor + "typeMinor " + typeMinor);
        AnalyticsManager.registerAction(typeMajor, typeMinor, majorResource, minorResource);
    }
}
