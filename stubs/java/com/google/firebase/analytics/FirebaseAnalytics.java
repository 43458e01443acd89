// Stand-in for Firebase Analytics (no plain served fit): only the members this app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics event log. Logged events are kept in memory (and written to the log); nothing is sent
 * anywhere. Collection is on until turned off.
 */
public final class FirebaseAnalytics
{
    private static final String TAG = "FA";
    private static FirebaseAnalytics sInstance;

    private final List<Bundle> mEvents = new ArrayList<>();
    private boolean mCollectionEnabled = true;

    private FirebaseAnalytics()
    {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled)
    {
        mCollectionEnabled = enabled;
    }

    /**
     * Keeps a copy of the parameters, with the event name under "name"; dropped while collection
     * is off.
     */
    public synchronized void logEvent(String name, Bundle params)
    {
        if (!mCollectionEnabled) {
            return;
        }
        // Accepts any event name, whereas Firebase drops events with invalid names; a parameter
        // called name is overwritten by the event name here.
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("name", name);
        mEvents.add(event);
        Log.v(TAG, "Logging event: " + name + ", " + params);
    }
}
