// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Common part of the banner views. There is no ad service here: every load shows nothing and,
 * on the main thread shortly after, tells the listener that no ad was found (no fill).
 */
public abstract class BaseAdView extends FrameLayout
{
    private static final String TAG = "Ads";
    private static final int ERROR_CODE_NO_FILL = 3;

    private String mAdUnitId;
    private AdListener mAdListener;

    protected BaseAdView(Context context)
    {
        super(context);
    }

    public String getAdUnitId()
    {
        return mAdUnitId;
    }

    /**
     * The unit id can be set once only.
     */
    public void setAdUnitId(String adUnitId)
    {
        if (mAdUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on an ad view.");
        }
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        mAdListener = adListener;
    }

    protected void requestAd(AdRequest request)
    {
        Log.i(TAG, "No ad for unit " + mAdUnitId + " (" + request + ", " + MobileAds.getRequestConfiguration()
                + "): no ad service available.");
        // The SDK loads over the network and calls onAdLoaded on success, but here every load
        // fails, so onAdLoaded is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
