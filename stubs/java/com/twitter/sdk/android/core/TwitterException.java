// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException
{
    public TwitterException(String detailMessage)
    {
        super(detailMessage);
    }
}
