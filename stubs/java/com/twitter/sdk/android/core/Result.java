// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.core;

/**
 * A successful Twitter Kit answer.
 */
public class Result<T>
{
    public final T data;

    public Result(T data)
    {
        this.data = data;
    }
}
