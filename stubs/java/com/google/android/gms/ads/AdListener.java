// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad view's loads; each does nothing unless overridden.
 */
public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    /**
     * @param errorCode why no ad was loaded (3: no fill)
     */
    public void onAdFailedToLoad(int errorCode)
    {
    }
}
