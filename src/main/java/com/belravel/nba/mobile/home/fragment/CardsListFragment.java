/*
 * Shows a server-driven list of cards in a RecyclerView and can mix inline ads into it.
 * RxLoadingFragment fetches an XML Node using the URL, parameters and headers supplied by the
 * Observable hooks here, then calls onDataAvailable. Card and ad data can arrive in either order.
 * onDataAvailable merges ads already held in inlineAds, and setAdData merges into cards already
 * loaded unless populatedCardsAds says this was done. onResume registers with any
 * InlineAdsProvider parent or activity and reloads, and onPause unregisters.
 */
package com.belravel.nba.mobile.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.belravel.nba.mobile.calendar.events.db.EventDataHelper;
import com.belravel.nba.mobile.home.cards.Card;
import com.belravel.nba.mobile.home.recycler.CardsRecyclerViewAdapter;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Cards list shown in a RecyclerView.
 *
 */
public class CardsListFragment extends RxLoadingFragment<Node> implements InlineAdConsumer {
    /**
     * Bundle keys under which newInstance stores its arguments and onCreate reads them back.
     */
    protected final static String LOADING_PATH = "card fragment loading path";
    protected final static String ANALYTICS_MAJOR = "card fragment analytics major";
    protected final static String APPEND_EVENTS = "card fragment append events - hack for CLF";

    /**
     * The cards currently shown. onDataAvailable sets it after dropping hidden cards, and
     * populateCardsInlineAds replaces it with an array that has ads mixed in.
     */
    private Card[] cardData;
    private RecyclerView recyclerView;

    //Image view for the background image from the Style node
    private ImageView mBackgroundImageView;

    /**
     * Stays null until a provider calls setAdData. From then on, every new data load gets ads
     * merged in.
     */
    private AdsData.InlineAds inlineAds;

    String relativeLoadingPath;
    String analyticsMajor;
    /**
     * Set to true after ads are merged into the current cardData, and reset on each data load. It
     * keeps setAdData from inserting ads a second time.
     */
    private boolean populatedCardsAds;
    private boolean appendEventsToList;

    private CardsRecyclerViewAdapter cardsAdapter;

    public static CardsListFragment newInstance(String relativeLoadingPath, String analyticsMajor) {
        return CardsListFragment.newInstance(relativeLoadingPath, analyticsMajor, false);
    }

    /**
     * Null or empty strings are left out of the bundle, so onCreate falls back to "" for the path
     * and "CARDS" for the analytics major.
     */
    public static CardsListFragment newInstance(String relativeLoadingPath, String analyticsMajor, boolean appendEvents) {
        CardsListFragment cardsListFragment = new CardsListFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(relativeLoadingPath)) {
            bundle.putString(LOADING_PATH, relativeLoadingPath);
        }
        if (!TextUtils.isEmpty(analyticsMajor)) {
            bundle.putString(ANALYTICS_MAJOR, analyticsMajor);
        }
        bundle.putBoolean(APPEND_EVENTS, appendEvents);

        cardsListFragment.setArguments(bundle);

        return cardsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.v("HOMECARDS", "onCreate");
        if (getArguments() != null) {
            relativeLoadingPath = getArguments().getString(LOADING_PATH, "");
            analyticsMajor = getArguments().getString(ANALYTICS_MAJOR, "CARDS");
            appendEventsToList = getArguments().getBoolean(APPEND_EVENTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DLog.v("HOMECARDS", "in populateViews");

        final View rootView = inflater.inflate(R.layout.activity_card_list, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_activity_recycler_view);

        // The adapter is created before any data arrives. setCards and notifyDataSetChanged fill
        // it later.
        cardsAdapter = new CardsRecyclerViewAdapter(getContext(), getActivity(), getAnalyticsMajorString(), leagueParam);
        recyclerView.setAdapter(cardsAdapter);

        //Image view for the background image
        mBackgroundImageView = (ImageView) rootView.findViewById(R.id.bg_image);

        // A plain grid is used until ads are merged. At that point populateCardsInlineAds swaps in
        // a staggered layout with the same span count.
        int spanCount = getResources().getInteger(R.integer.home_screen_span_count);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (HiddenSettingsActivity.isInPreviewMode) {
            Toast.makeText(getActivity(), "Preview mode enabled!", Toast.LENGTH_SHORT).show();
        }

        // The fragment registers with whichever of the parent fragment and the activity provides
        // inline ads. If both do, it registers with both.
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).registerInlineAdsConsumer(this);
        }
        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).registerInlineAdsConsumer(this);
        }

        // Data is fetched again on every resume, not only the first time.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume, so providers stop sending ads while the
        // fragment is paused.
        if (getParentFragment() != null && getParentFragment() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getParentFragment()).unregisterInlineAdsConsumer(this);
        }
        if (getActivity() != null && getActivity() instanceof InlineAdsProvider) {
            ((InlineAdsProvider) getActivity()).unregisterInlineAdsConsumer(this);
        }
    }

    @Override
    protected void onDataAvailable(Node data) {
        // A new data set has no ads yet, so the flag is cleared and a later setAdData call will
        // merge ads into it.
        populatedCardsAds = false;

        // The background image is shown only when Style has a BackgroundImage child. Otherwise the
        // image view's visibility is left as it was.
        if (data.hasChildWithName("Style")) {
            Node styleNode = data.getChildWithName("Style");
            if (styleNode.hasChildWithName("BackgroundImage")) {
                final String backgroundImageUrl = styleNode.getTextForChild("BackgroundImage");
                mBackgroundImageView.setVisibility(View.VISIBLE);
                Picasso.get().load(backgroundImageUrl).fit().centerCrop().into(mBackgroundImageView);
            }
        }

        DLog.v("HOMECARDS", "in onDataAvailable");
        Node cards = data.getChildWithName("Cards");
        List<Card> cardList = new LinkedList<>();
        ArrayList<VenueEvent> events = null;

        // Events are collected from every event card, including hidden ones, so their dates can
        // still be refreshed. Only cards that are not hidden reach the list.
        for (Node card : cards.getChildrenWithName("Card")) {
            Card newCard = new Card(card, getContext());
            if (newCard.isEvent) {
                if (events == null) {
                    events = new ArrayList<>();
                }
                events.add(newCard.event);
            }

            if (!newCard.hideCard) {
                cardList.add(newCard);
            }
        }

        //update all our time event dates
        if (getContext() != null && events != null && EventDataHelper.eventsNeedUpdated(getContext())) {
            // This refresh runs only when a context exists, at least one event card was found, and
            // EventDataHelper says an update is due. The work runs on the io scheduler and
            // delivers to the main thread. Its result and errors are only logged.
            EventDataHelper.getUpdateEventListObservable(getContext(), events)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean dataUpdated) {
                            DLog.v("EventData", "even data updated");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DLog.v("EventData", "event data update failed: " + throwable);
                        }
                    });
        }


        cardData = new Card[cardList.size()];
        cardData = cardList.toArray(cardData);
        DLog.v("HOMECARDS", "cardData.length = " + cardData.length);

        //if we've already been provided ads, populate them now
        if (inlineAds != null) {
            // When ads arrived before the data, the merge path calls setCards and notifies the
            // adapter itself.
            populateCardsInlineAds();
        }
        else {
            // Without ads, the plain card list goes to the adapter, and the change is announced on
            // the UI thread.
            cardsAdapter.setCards(cardData);

            (getActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cardsAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * An ad is inserted before the card at starting_index, and before every later index that is a
     * multiple of frequency counted from zero. Ads are taken in turn, wrapping around with the
     * modulo. For example, with 10 cards, starting_index 3, frequency 4 and 2 ads, ads[0], ads[1]
     * and ads[0] go before cards 3, 4 and 8. A frequency of 0 gives only the starting ad. A
     * starting_index at or beyond the card count gives no ads.
     */
    private void populateCardsInlineAds() {
        DLog.v("HOMECARDS", "In populateCardsInlineAds");
        List<Card> newCardList = new ArrayList<>();

        int adIndex = 0;

        for (int i = 0; i < cardData.length; i++) {
            if (i == inlineAds.starting_index) {
                newCardList.add(new Card(inlineAds.ads[adIndex%inlineAds.ads.length], true));
                adIndex++;
            }
            else if (i > inlineAds.starting_index && inlineAds.frequency != 0 && i%inlineAds.frequency == 0) {
                newCardList.add(new Card(inlineAds.ads[adIndex%inlineAds.ads.length], true));
                adIndex++;
            }

            newCardList.add(cardData[i]);
        }
        Card[] newCardData = new Card[newCardList.size()];
        newCardData  = newCardList.toArray(newCardData);
        // cardData now holds the merged array, which is why populatedCardsAds must be set so the
        // ads are not merged again into a list that already has them.
        cardData = newCardData;

        cardsAdapter.setCards(cardData);

        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cardsAdapter.notifyDataSetChanged();

                    //switch to a staggered layout once ads are mixed in
                    int spanCount = getResources().getInteger(R.integer.home_screen_span_count);
                    // Mixed in ads can have different heights, and the layout switches to a
                    // vertical staggered grid when they are merged.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
                }
            });
        }

        // This flag is set after the UI work is posted, not after it runs.
        populatedCardsAds = true;
    }

    @Override
    protected Class<Node> getClazz() {
        return Node.class;
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        // Adds preview=true to the request parameters only while hidden-settings preview mode is
        // on. Otherwise the map is empty.
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Map<String, String> map = new HashMap<>();

                if (HiddenSettingsActivity.isInPreviewMode) {
                    map.put("preview", "true");
                }

                return map;
            }
        });
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        // The URL is the cards_url resource plus the relative path, or "/Card/Index" when no path
        // was given. "/preview" is added in preview mode. For example, the path "/Card/Team" in
        // preview mode gives cards_url followed by "/Card/Team/preview".
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String url;

                if (!TextUtils.isEmpty(relativeLoadingPath)) {
                    url = getString(R.string.cards_url) + relativeLoadingPath + (HiddenSettingsActivity.isInPreviewMode? "/preview" : "");
                }
                else {
                    url = getString(R.string.cards_url) + "/Card/Index" + (HiddenSettingsActivity.isInPreviewMode? "/preview" : "");
                }

                return url;
            }
        });
    }

    @Override
    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        // Geo parameters are requested for every load of this fragment.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        });
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalHeadersObservable() {
        // Sends the segmentation token from the account manager as a single request header. The
        // token lookup is subscribed on the io scheduler.
        return BelravelAccountManager.getSegmentationTokenStringObservable()
                .map(new Func1<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(String segToken) {
                        Map<String, String> map = new HashMap<>(1);

                        map.put("X-BelraVel-Segmentation-Token", segToken);

                        return map;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores the ads for later loads. It merges them right away only when cards are already loaded
     * and ads have not been merged into them yet. Otherwise the next onDataAvailable does the
     * merge.
     */
    @Override
    public void setAdData(AdsData.InlineAds inlineAds) {
        this.inlineAds = inlineAds;
        if (cardData != null && !populatedCardsAds) {
            populateCardsInlineAds();
        }
    }

    @Override
    public String getAnalyticsMajorString() {
        // When the base class gives no analytics major, the hosting YinzActivity's value is used
        // instead. The result can still be null.
        String analyticsMajorStr = super.getAnalyticsMajorString();

        if (analyticsMajorStr == null && getActivity() != null && getActivity() instanceof YinzActivity) {
            analyticsMajorStr = ((YinzActivity) getActivity()).getAnalyticsMajorString();
        }

        return analyticsMajorStr;
    }

    @Override
    public String getAnalyticsMinorString() {
        // Uses the same fallback as the major string: the host YinzActivity's minor string is used
        // when the base class returns null.
        String analyticsMinorStr = super.getAnalyticsMinorString();

        if (analyticsMinorStr == null && getActivity() != null && getActivity() instanceof YinzActivity) {
            analyticsMinorStr = ((YinzActivity) getActivity()).getAnalyticsMinorString();
        }

        return analyticsMinorStr;
    }
}
