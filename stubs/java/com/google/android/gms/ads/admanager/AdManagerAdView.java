// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

/**
 * An Ad Manager banner view that accepts several sizes (see BaseAdView: it never gets an ad here).
 */
public class AdManagerAdView extends BaseAdView
{
    private AdSize[] mAdSizes;

    public AdManagerAdView(Context context)
    {
        super(context);
    }

    /**
     * The size shown; none until an ad is loaded, which never happens here.
     */
    public AdSize getAdSize()
    {
        return null;
    }

    public AdSize[] getAdSizes()
    {
        return mAdSizes;
    }

    public void setAdSizes(AdSize... adSizes)
    {
        if (adSizes == null || adSizes.length == 0) {
            throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
        }
        mAdSizes = adSizes.clone();
    }

    public void loadAd(AdManagerAdRequest adManagerAdRequest)
    {
        // Does not check that the sizes and unit ID were set, whereas the SDK throws
        // IllegalStateException when either is missing.
        requestAd(adManagerAdRequest);
    }
}
