// Stand-in for Google Cloud Messaging (play-services-gcm, not served): only the members this app
// calls.
package com.google.android.gms.gcm;

import android.content.Context;

/**
 * GCM entry point; tokens for it are asked from InstanceID with INSTANCE_ID_SCOPE.
 */
public class GoogleCloudMessaging
{
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private static GoogleCloudMessaging sInstance;

    private GoogleCloudMessaging()
    {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context)
    {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }
}
