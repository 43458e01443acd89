/*
 * Lists the archived schedule's games and inserts inline ad rows between them. The ads come from a
 * parent fragment or activity that implements InlineAdsProvider. Games and ads can arrive in
 * either order. onDataAvailable inserts ads if they are already there, and setAdData inserts them
 * if games are loaded and not yet filled. Insertion builds a merged list, then, on the UI thread,
 * rewrites the games list in place and notifies the adapter. populatedAds is reset on every load
 * so each new list gets its ads once.
 */
package com.belravel.nba.mobile.schedulearchive.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.fragment.InlineAdConsumer;
import com.belravel.nba.mobile.home.fragment.InlineAdsProvider;
import com.belravel.nba.mobile.schedulearchive.ScheduleArchiveGamesAdapter;
import com.belravel.nba.mobile.schedulearchive.model.GamesData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class ScheduleArchiveGamesFragment extends RxLoadingFragment<GamesData> implements InlineAdConsumer {

    /**
     * Ad placement settings; null until the provider calls setAdData.
     */
    private AdsData.InlineAds inlineAds;
    /**
     * List handed to the adapter; populateInlineAds rewrites its contents in place.
     */
    private ArrayList<GamesData.Game> games;
    private ScheduleArchiveGamesAdapter mGamesAdapter;
    /**
     * Stops a later setAdData from inserting ads a second time into a list that already has them.
     */
    private boolean populatedAds;

    public ScheduleArchiveGamesFragment() {

    }

    public static ScheduleArchiveGamesFragment newInstance() {
        ScheduleArchiveGamesFragment fragment = new ScheduleArchiveGamesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.afl.aflw.android.R.layout.fragment_schedulearchive_games, container, false);

        ((YinzMenuActivity) getActivity()).showSpinner();

        RecyclerView recyclerView = view.findViewById(io.rover.debug.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGamesAdapter = new ScheduleArchiveGamesAdapter();
        recyclerView.setAdapter(mGamesAdapter);

        return view;
    }

    @Override
    protected void onDataAvailable(GamesData data) {

        ((YinzMenuActivity) getActivity()).hideSpinner();

        // Populate the data for the list

        mGamesAdapter.setHomeTeam(data.homeTeam);
        populatedAds = false;
        // A new list is used so that inserting ads does not change data.gamesList.
        games = new ArrayList<>();
        games.addAll(data.gamesList);
        mGamesAdapter.setGamesList(games);
        if(inlineAds != null){
            populateInlineAds();
        }
    }

    @Override
    protected Class<GamesData> getClazz() {
        return GamesData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(com.afl.aflw.android.R.string.LOADING_PATH_CUSTOM_SCHEDULE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is tried with both the parent fragment and the activity, so both may feed
        // ads to this fragment.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof InlineAdsProvider) {
                InlineAdsProvider ads = (InlineAdsProvider) getParentFragment();
                ads.registerInlineAdsConsumer(this);
            }
        }

        if (getActivity() != null) {
            if (getActivity() instanceof InlineAdsProvider) {
                InlineAdsProvider ads = (InlineAdsProvider) getActivity();
                ads.registerInlineAdsConsumer(this);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Unregisters from the same providers that onAttach checks.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof InlineAdsProvider) {
                InlineAdsProvider ads = (InlineAdsProvider) getParentFragment();
                ads.unregisterInlineAdsConsumer(this);
            }
        }

        if (getActivity() != null) {
            if (getActivity() instanceof InlineAdsProvider) {
                InlineAdsProvider ads = (InlineAdsProvider) getActivity();
                ads.unregisterInlineAdsConsumer(this);
            }
        }
    }


    @Override
    public String getAnalyticsMajorString() {
        return "SCHED_T";
    }

    @Override
    public void setAdData(AdsData.InlineAds inlineAds) {
        this.inlineAds = inlineAds;
        // Fills only when games are loaded and this list has no ads yet; otherwise onDataAvailable
        // applies the stored ads later.
        if(games != null && !populatedAds){
            populateInlineAds();
        }
    }

    /**
     * Example with starting_index 2, frequency 3 and 8 games: an ad goes before game 2 using
     * ads[0], without advancing adIndex. Then one goes before game 3 (3 % 3 == 0), again ads[0],
     * and adIndex becomes 1. Game 6 gets ads[1]. A frequency of 0 leaves only the starting slot.
     * Indexes count original games, not inserted rows. ads must be non-empty once any slot is
     * reached.
     */
    private void populateInlineAds() {
        final ArrayList<GamesData.Game> dataWithAds = new ArrayList<>();
        // The list walked here is captured, so the runnable rewrites that list even if a later
        // load replaces games.
        final ArrayList<GamesData.Game> target = games;
        int adIndex = 0;
        for(int gameIndex = 0; gameIndex < games.size(); gameIndex++){
            if(gameIndex == inlineAds.starting_index){
                dataWithAds.add(new GamesData.Game( inlineAds.ads[adIndex % inlineAds.ads.length] ) );

            }else if(gameIndex > inlineAds.starting_index && inlineAds.frequency != 0){
                if(gameIndex%inlineAds.frequency == 0){
                    dataWithAds.add(new GamesData.Game( inlineAds.ads[adIndex % inlineAds.ads.length] ));
                    adIndex+=1;
                }
            }
            dataWithAds.add(games.get(gameIndex));
        }
        // Set before posting, so a setAdData call arriving before the runnable runs does not
        // insert again.
        populatedAds = true;
        // May run from setAdData off the main thread, so the swap and refresh are posted to the UI thread.
        if(getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.clear();
                    target.addAll(dataWithAds);
                    mGamesAdapter.notifyDataSetChanged();
                }
            });
    }
}
