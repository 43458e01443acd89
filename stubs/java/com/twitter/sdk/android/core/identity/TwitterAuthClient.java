// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Twitter sign-in. There is no Twitter service here, so every sign-in fails with a
 * TwitterAuthException, at once and without starting any screen.
 */
public class TwitterAuthClient
{
    public void authorize(Activity activity, Callback<TwitterSession> callback)
    {
        // Fails at once; Twitter Kit instead opens a sign-in screen (Twitter app or web).
        callback.failure(new TwitterAuthException("Authorize failed: Twitter sign-in is not available."));
    }

    /**
     * authorize starts no sign-in screen, so no result is ever waiting here; other results are not
     * Twitter's and are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
}
