// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.core;

/**
 * Receives the outcome of a Twitter Kit request.
 */
public abstract class Callback<T>
{
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
