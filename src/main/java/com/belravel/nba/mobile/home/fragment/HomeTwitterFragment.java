/*
 * Shows a Twitter timeline in a list on the home screen, chosen from social configuration that the
 * loading base class fetches. The fragment supplies the base URL and path as deferred observables,
 * plus the result type. It receives the parsed SocialData in onDataAvailable, which builds either
 * a collection or a search timeline and attaches a tweet list adapter to the list view. Tweet
 * actions report to actionCallback. On an authorization failure it starts a login through the
 * TwitterAuthClient that onCreate places on the host NBAHomeActivity.
 */
package com.belravel.nba.mobile.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CollectionTimeline;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.social.data.SocialData;

import java.util.concurrent.Callable;

import rx.Observable;

public class HomeTwitterFragment extends RxLoadingFragment<SocialData>
{
    /**
     * Bound in onCreateView and given an adapter in onDataAvailable, so the view must be created
     * before data is delivered.
     */
    ListView list;
    /**
     * Last configuration delivered; the timeline builders read the default collection from this
     * field rather than from the parameter, which is the same object once assigned.
     */
    SocialData socialData;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DLog.v("HOMETWIT", "onCreate");

        // The auth client is stored on the host activity, not the fragment, and only when that
        // host is an NBAHomeActivity; actionCallback looks it up there when a tweet action needs
        // login.
        if(getActivity() instanceof NBAHomeActivity)
            ((NBAHomeActivity)getActivity()).authClient = new TwitterAuthClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        DLog.v("HOMETWIT", "onCreateView");

        View view = inflater.inflate(com.afl.aflw.android.R.layout.fragment_home_twitter, container, false);

        this.list = (ListView) view.findViewById(com.afl.aflw.android.R.id.nba_homescreen_twitter_list);

        // Enable nested scrolling where the platform supports it
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            list.setNestedScrollingEnabled(true);
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        DLog.v("HOMETWIT", "onResume");
    }

    @Override
    public void onPause()
    {
        super.onPause();

        DLog.v("HOMETWIT", "onPause");
    }

    /*
     * RxLoadingFragment
     */
    
    @Override
    protected Observable<String> getLoadingUrlObservable()
    {
        // fromCallable defers getString until the base class subscribes, so the resource is read
        // only then; if it throws, fromCallable emits that as an error rather than throwing here.
        return Observable.fromCallable(new Callable<String>()
        {
            @Override
            public String call() throws Exception
            {
                return getString(com.afl.aflw.android.R.string.config_base_url);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingPathObservable()
    {
        // Same deferral as the URL observable, applied to the loading path resource.
        return Observable.fromCallable(new Callable<String>()
        {
            @Override
            public String call() throws Exception
            {
                return getString(com.afl.aflw.android.R.string.LOADING_PATH_SOCIAL);
            }
        });
    }

    @Override
    protected Class<SocialData> getClazz()
    {
        // Names the type the loaded data is delivered as; it matches the SocialData argument that
        // onDataAvailable receives.
        return SocialData.class;
    }

    @Override
    protected void onDataAvailable(SocialData socialData)
    {
        DLog.v("HOMETWIT", "onDataVailable");

        // Stored even when null, so a null delivery drops the previous data but leaves the list
        // showing its old adapter.
        this.socialData = socialData;

        // Nothing changes on screen unless a default collection exists; the case chosen depends on
        // its type, and any other type falls to default and leaves the current adapter in place.
        if(socialData != null && socialData.getDefaultCollection() != null)
        {
            switch(socialData.getDefaultCollection().type)
            {
                case COLLECTION:
                    // A collection timeline is built only when twitterCollections is non-empty,
                    // although the id itself comes from the default collection; with an empty or
                    // null list the case just breaks.
                    if(socialData.twitterCollections != null && socialData.twitterCollections.size() > 0)
                    {
                        final CollectionTimeline timeline = new CollectionTimeline.Builder()
                                .id(this.socialData.getDefaultCollection().id)
                                .build();

                        // getContext is null once the fragment is detached; the adapter is then
                        // never built and the list keeps whatever it showed.
                        if(getContext() != null)
                        {
                            final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(getContext())
                                    .setTimeline(timeline)
                                    .setViewStyle(com.afl.aflw.android.R.style.tw__TweetLightWithActionsStyle)
                                    .setOnActionCallback(actionCallback)
                                    .build();
                            // The adapter is built on the calling thread, but setAdapter is posted
                            // through runOnUiThread so the ListView is changed on the main thread
                            // whichever thread delivered the data.
                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    HomeTwitterFragment.this.list.setAdapter(adapter);
                                }
                            });
                        }
                    }
                    break;
                case SEARCH:
                    // A search timeline runs the default collection's query text; unlike the
                    // collection case, it does not check twitterCollections.
                    final SearchTimeline timeline = new SearchTimeline.Builder()
                            .query(this.socialData.getDefaultCollection().query)
                            .build();

                    if(getContext() != null)
                    {
                        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(getContext())
                                .setTimeline(timeline)
                                .setViewStyle(com.afl.aflw.android.R.style.tw__TweetLightWithActionsStyle)
                                .setOnActionCallback(actionCallback)
                                .build();
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                HomeTwitterFragment.this.list.setAdapter(adapter);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * Twitter UI
     */
    final Callback<Tweet> actionCallback = new Callback<Tweet>()
    {
        // This callback is shared by both adapters built in onDataAvailable, and a completed
        // action needs no handling.
        @Override
        public void success(Result<Tweet> result)
        {
            //The user completed their action
        }

        @Override
        public void failure(TwitterException e)
        {
            // Only an auth failure triggers login, via the activity's authClient set in onCreate;
            // other failures and the login outcome itself are ignored, as both authorize callbacks
            // are empty.
            if(e instanceof TwitterAuthException)
            {
                //The user had not authorized the app yet. Prompt them to login
                if(getActivity() instanceof NBAHomeActivity)
                    ((NBAHomeActivity)getActivity()).authClient.authorize(getActivity(), new Callback<TwitterSession>()
                    {
                        public void success(final Result<TwitterSession> result)
                        {
                        }

                        public void failure(final TwitterException exception)
                        {
                        }
                    });
            }
        }
    };
}
