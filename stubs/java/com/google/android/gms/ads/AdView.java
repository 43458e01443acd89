// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner ad view of one size (see BaseAdView: it never gets an ad here).
 */
public class AdView extends BaseAdView
{
    private AdSize mAdSize;

    public AdView(Context context)
    {
        super(context);
    }

    public AdSize getAdSize()
    {
        return mAdSize;
    }

    /**
     * The size can be set once only.
     */
    public void setAdSize(AdSize adSize)
    {
        if (mAdSize != null) {
            throw new IllegalStateException("The ad size can only be set once on an ad view.");
        }
        mAdSize = adSize;
    }

    public void loadAd(AdRequest adRequest)
    {
        // Does not check that the size and unit ID were set, whereas the SDK throws
        // IllegalStateException when either is missing.
        requestAd(adRequest);
    }
}
