// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

/**
 * Tweets of a user's list. There is no Twitter service here, so loading always fails.
 */
public class TwitterListTimeline implements Timeline<Tweet>
{
    private final String mSlug;
    private final String mOwnerScreenName;

    TwitterListTimeline(String slug, String ownerScreenName)
    {
        mSlug = slug;
        mOwnerScreenName = ownerScreenName;
    }

    @Override
    public void next(Long minPosition, Callback<List<Tweet>> callback)
    {
        // Always fails; Twitter Kit's timeline fetches the list's tweets from the Twitter API.
        callback.failure(new TwitterException("Twitter list @" + mOwnerScreenName + "/" + mSlug + " is not available."));
    }

    public static class Builder
    {
        private String mSlug;
        private String mOwnerScreenName;

        public Builder slugWithOwnerScreenName(String slug, String ownerScreenName)
        {
            mSlug = slug;
            mOwnerScreenName = ownerScreenName;
            return this;
        }

        public TwitterListTimeline build()
        {
            if (mSlug == null || mOwnerScreenName == null) {
                throw new IllegalStateException("list slug and owner screen name must not be null");
            }
            return new TwitterListTimeline(mSlug, mOwnerScreenName);
        }
    }
}
