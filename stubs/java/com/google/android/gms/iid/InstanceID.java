// Stand-in for Google Instance ID (play-services-iid, not served): only the members this app calls.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

/**
 * Instance ID tokens come from Google's servers, which are not reachable here: every request fails
 * with IOException("SERVICE_NOT_AVAILABLE"), as the library does when the service is unavailable.
 */
public class InstanceID
{
    private static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static InstanceID sInstance;

    private InstanceID()
    {
    }

    public static synchronized InstanceID getInstance(Context context)
    {
        if (sInstance == null) {
            sInstance = new InstanceID();
        }
        return sInstance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException
    {
        throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }

    public void deleteInstanceID() throws IOException
    {
        throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }
}
