// Stand-in for the Twitter Kit SDK (not served): only the members this app calls.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a timeline's tweets: it asks the timeline for its newest page when built and
 * shows each tweet's text. A failed load leaves the list empty. Tweet actions (like, retweet) need a
 * signed-in user, so a tap on a tweet reports a TwitterAuthException to the action callback.
 */
public class TweetTimelineListAdapter extends BaseAdapter
{
    private static final String TAG = "TweetTimelineListAdapter";

    private final Context mContext;
    private final int mStyleResId;
    private final Callback<Tweet> mActionCallback;
    private final List<Tweet> mTweets = new ArrayList<>();

    TweetTimelineListAdapter(Context context, Timeline<Tweet> timeline, int styleResId, Callback<Tweet> actionCallback)
    {
        mContext = context;
        mStyleResId = styleResId;
        mActionCallback = actionCallback;
        timeline.next(null, new Callback<List<Tweet>>()
        {
            @Override
            public void success(Result<List<Tweet>> result)
            {
                mTweets.addAll(result.data);
                notifyDataSetChanged();
            }

            @Override
            public void failure(TwitterException exception)
            {
                Log.w(TAG, "Timeline failed to load: " + exception.getMessage());
            }
        });
    }

    @Override
    public int getCount()
    {
        return mTweets.size();
    }

    @Override
    public Tweet getItem(int position)
    {
        return mTweets.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Gives the position, where Twitter Kit's adapter gives the tweet's id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A plain TextView of the text, where Twitter Kit renders a full tweet view.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : new TextView(mStyleResId != 0 ? new ContextThemeWrapper(mContext, mStyleResId) : mContext);
        view.setText(getItem(position).text);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mActionCallback != null) {
                    // Twitter Kit opens the tweet itself on a tap; here a tap only reports this
                    // failure.
                    mActionCallback.failure(new TwitterAuthException("Tweet actions need a signed-in Twitter user."));
                }
            }
        });
        return view;
    }

    public static class Builder
    {
        private final Context mContext;
        private Timeline<Tweet> mTimeline;
        private int mStyleResId;
        private Callback<Tweet> mActionCallback;

        public Builder(Context context)
        {
            mContext = context;
        }

        public Builder setTimeline(Timeline<Tweet> timeline)
        {
            mTimeline = timeline;
            return this;
        }

        public Builder setViewStyle(int styleResId)
        {
            mStyleResId = styleResId;
            return this;
        }

        public Builder setOnActionCallback(Callback<Tweet> actionCallback)
        {
            mActionCallback = actionCallback;
            return this;
        }

        public TweetTimelineListAdapter build()
        {
            if (mTimeline == null) {
                throw new IllegalStateException("timeline must not be null");
            }
            return new TweetTimelineListAdapter(mContext, mTimeline, mStyleResId, mActionCallback);
        }
    }
}
