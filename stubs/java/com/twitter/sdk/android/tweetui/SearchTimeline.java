// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

/**
 * Tweets matching a search query. There is no Twitter service here, so loading always fails.
 */
public class SearchTimeline implements Timeline<Tweet>
{
    private final String mQuery;

    SearchTimeline(String query)
    {
        mQuery = query;
    }

    @Override
    public void next(Long minPosition, Callback<List<Tweet>> callback)
    {
        // Always fails; Twitter Kit's timeline fetches the search results from the Twitter API.
        callback.failure(new TwitterException("Twitter search \"" + mQuery + "\" is not available."));
    }

    public static class Builder
    {
        private String mQuery;

        public Builder query(String query)
        {
            mQuery = query;
            return this;
        }

        public SearchTimeline build()
        {
            if (mQuery == null) {
                throw new IllegalStateException("query must not be null");
            }
            return new SearchTimeline(mQuery);
        }
    }
}
