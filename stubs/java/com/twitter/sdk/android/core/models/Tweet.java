// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.core.models;

public class Tweet
{
    public final String text;

    public Tweet(String text)
    {
        this.text = text;
    }
}
