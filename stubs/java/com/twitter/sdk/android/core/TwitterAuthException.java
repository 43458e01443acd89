// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.core;

/**
 * The user is not signed in to Twitter (or sign-in failed).
 */
public class TwitterAuthException extends TwitterException
{
    public TwitterAuthException(String detailMessage)
    {
        super(detailMessage);
    }
}
