// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;

import java.util.List;

/**
 * A source of items shown by a timeline adapter.
 */
public interface Timeline<T>
{
    /**
     * Loads the items newer than minPosition (null for the newest page).
     */
    void next(Long minPosition, Callback<List<T>> callback);
}
