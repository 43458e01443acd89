// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

/**
 * Composing a tweet is handed to whatever app shares plain text (ACTION_SEND).
 */
public class TweetComposer
{
    public static class Builder
    {
        private String mText;

        public Builder(Context context)
        {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
        }

        public Builder text(String text)
        {
            mText = text;
            return this;
        }

        public Intent createIntent()
        {
            // Any share target may take this; Twitter Kit's aims at the Twitter app or its web
            // composer.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mText == null ? "" : mText);
            return intent;
        }
    }
}
