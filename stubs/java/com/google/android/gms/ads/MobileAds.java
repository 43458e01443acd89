// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

/**
 * Process-wide ads settings.
 */
public class MobileAds
{
    private static RequestConfiguration sRequestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds()
    {
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration requestConfiguration)
    {
        if (requestConfiguration == null) {
            throw new IllegalArgumentException("requestConfiguration must not be null");
        }
        sRequestConfiguration = requestConfiguration;
    }

    static synchronized RequestConfiguration getRequestConfiguration()
    {
        return sRequestConfiguration;
    }
}
