// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An Ad Manager ad request with custom targeting (key to values) and extras for ad networks.
 */
public class AdManagerAdRequest extends AdRequest
{
    private final Map<String, List<String>> mCustomTargeting;
    private final Map<String, Bundle> mNetworkExtras;

    private AdManagerAdRequest(Map<String, List<String>> customTargeting, Map<String, Bundle> networkExtras)
    {
        mCustomTargeting = customTargeting;
        mNetworkExtras = networkExtras;
    }

    @Override
    public String toString()
    {
        return "AdManagerAdRequest{customTargeting=" + mCustomTargeting + ", networkExtras=" + mNetworkExtras + "}";
    }

    public static class Builder
    {
        private final Map<String, List<String>> mCustomTargeting = new HashMap<>();
        private final Map<String, Bundle> mNetworkExtras = new HashMap<>();

        public Builder addCustomTargeting(String key, List<String> values)
        {
            if (values != null) {
                mCustomTargeting.put(key, new ArrayList<>(values));
            }
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
        {
            mNetworkExtras.put(adapterClass.getName(), new Bundle(extras));
            return this;
        }

        public AdManagerAdRequest build()
        {
            return new AdManagerAdRequest(Collections.unmodifiableMap(new HashMap<>(mCustomTargeting)),
                    Collections.unmodifiableMap(new HashMap<>(mNetworkExtras)));
        }
    }
}
