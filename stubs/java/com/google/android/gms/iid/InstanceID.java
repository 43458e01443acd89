// Stand-in for Google Instance ID (play-services-iid, not served): only the members this app calls.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Instance ID tokens come from Google's servers, which are not here: the instance issues a random
 * token of its own, the same one for every request until {@link #deleteInstanceID()} forgets it.
 */
public class InstanceID
{
    private static InstanceID sInstance;

    private String mToken;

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

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException
    {
        // Gives one token for every entity and scope, whereas the real service issues tokens from
        // its servers per sender and scope.
        if (mToken == null) {
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            mToken = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return mToken;
    }

    public synchronized void deleteInstanceID() throws IOException
    {
        mToken = null;
    }
}
