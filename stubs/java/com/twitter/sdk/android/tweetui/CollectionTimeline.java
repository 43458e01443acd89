// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

/**
 * Tweets of a Twitter collection. There is no Twitter service here, so loading always fails.
 */
public class CollectionTimeline implements Timeline<Tweet>
{
    private final Long mCollectionId;

    CollectionTimeline(Long collectionId)
    {
        mCollectionId = collectionId;
    }

    @Override
    public void next(Long minPosition, Callback<List<Tweet>> callback)
    {
        // Always fails; Twitter Kit's timeline fetches the collection's tweets from the Twitter
        // API.
        callback.failure(new TwitterException("Twitter collection " + mCollectionId + " is not available."));
    }

    public static class Builder
    {
        private Long mCollectionId;

        public Builder id(Long collectionId)
        {
            mCollectionId = collectionId;
            return this;
        }

        public CollectionTimeline build()
        {
            if (mCollectionId == null) {
                throw new IllegalStateException("collection id must not be null");
            }
            return new CollectionTimeline(mCollectionId);
        }
    }
}
