/*
 * Declares the single callback through which a registered list receives the inline ads for its
 * screen.
 */
package com.belravel.nba.mobile.home.fragment;

import com.belravel.common.android.ads.AdsData;

/**
 * A list that mixes inline ads into its rows. It registers with an InlineAdsProvider (its parent
 * fragment or activity) and is handed the ads when they arrive, possibly off the main thread.
 */
public interface InlineAdConsumer {
    void setAdData(AdsData.InlineAds inlineAds);
}
