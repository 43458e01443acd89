// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings applied to every ad request of the process (see MobileAds.setRequestConfiguration).
 */
public class RequestConfiguration
{
    private final List<String> mTestDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds)
    {
        mTestDeviceIds = testDeviceIds;
    }

    @Override
    public String toString()
    {
        return "RequestConfiguration{testDeviceIds=" + mTestDeviceIds + "}";
    }

    public static class Builder
    {
        private final List<String> mTestDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds)
        {
            mTestDeviceIds.clear();
            if (testDeviceIds != null) {
                mTestDeviceIds.addAll(testDeviceIds);
            }
            return this;
        }

        public RequestConfiguration build()
        {
            return new RequestConfiguration(Collections.unmodifiableList(new ArrayList<>(mTestDeviceIds)));
        }
    }
}
