/*
 * Shows one tab's leaderboard by loading league leader data for a single filter value and team. It
 * turns the first stats section's players into LeaderPlayer rows and hands them to a
 * LeadersRecyclerViewAdapter. The filter parameter, value and team id come from the bundle built
 * by createFragment, and they feed the loading observables. On tablets the host's
 * OnPlayerClickedInterface goes to the adapter so taps update a side pane; otherwise taps open the
 * player pager.
 */
package com.belravel.nba.mobile.leaders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class LeadersFragment  extends RxLoadingFragment<LeagueStatsData> {

    public static final String ARG_QUERY_PARAMETER = "LeadersFragment Query Parameter";
    public static final String ARG_ID = "Leaders Fragment Query ID";
    /**
     * Private, so only code in this class, such as createFragment, puts it in the bundle.
     */
    private static final String ARG_TEAM_ID = "Leaders Fragment Team ID";

    /**
     * Null when the host context does not implement the interface.
     */
    private OnPlayerClickedInterface onPlayerClickedInterface;
    private RecyclerView mRecyclerView;
    private LeadersRecyclerViewAdapter adapter;
    private String mQueryParameter;
    private String mQueryId;
    private String mTeamId = "";

    LeagueStatsData data;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPlayerClickedInterface) {
            onPlayerClickedInterface = (OnPlayerClickedInterface)context;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the three fields are already set when the
        // base class's onCreate runs. getArguments must be non-null, which createFragment ensures.
        Bundle args = getArguments();
        mQueryParameter = args.getString(ARG_QUERY_PARAMETER);
        mQueryId = args.getString(ARG_ID);
        // Defaults to "" when absent, which matches the activity's empty team id.
        mTeamId = args.getString(ARG_TEAM_ID, "");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.recyclerview_fragment, container, false);

        // The shared layout includes a search bar, which this list hides.
        View searchLayout = rootView.findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.GONE);

        mRecyclerView = rootView.findViewById(R.id.leaders_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Only tablets pass the listener; without it the adapter launches the player pager
        // instead.
        if (Config.isTABLET) adapter = new LeadersRecyclerViewAdapter(getContext(),onPlayerClickedInterface);
        else adapter = new LeadersRecyclerViewAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        return rootView;
    }






    public static interface OnPlayerClickedInterface {
        void onPlayerClicked(String playerId);
    }

    /**
     * Builds the fragment together with its arguments, so that onCreate finds a bundle; a fragment
     * built with the bare constructor would have none.
     */
    public static Fragment createFragment(String queryParameter, String queryId,String teamID) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_QUERY_PARAMETER, queryParameter);
        bundle.putString(ARG_ID, queryId);
        bundle.putString(ARG_TEAM_ID, teamID);
        LeadersFragment leadersFragment = new LeadersFragment();
        leadersFragment.setArguments(bundle);
        return leadersFragment;
    }






    @Override
    protected void onDataAvailable(LeagueStatsData data) {
        this.data = data;
        String bigStatPrefix = "";
        String smallStatPrefix = "";
        String smallStatSucession = "";
        // Needs at least two cells in the first row of the first section; otherwise all three
        // strings stay "". Example: cell values "A" and "B" give the prefixes "A " and "B ", each
        // ending in a space before the player's value.
        if (this.data.statsSections.size() > 0 && this.data.statsSections.get(0).size() > 0 && this.data.statsSections.get(0).get(0).size() > 1) {
            bigStatPrefix = this.data.statsSections.get(0).get(0).get(0).value + " ";
            smallStatPrefix = this.data.statsSections.get(0).get(0).get(1).value + " ";
            // A blank pluralDesc leaves the succession as "", which makes LeaderPlayer use a
            // single space as its small-stat description.
            if (!this.data.statsSections.get(0).get(0).get(1).pluralDesc.trim().isEmpty()) {
                smallStatSucession = this.data.statsSections.get(0).get(0).get(1).pluralDesc.trim();

            }
        }

        // A response with no sections yields an empty list.
        ArrayList<LeaderPlayer> playersData = new ArrayList<>();
        if (this.data.statsSections.size() > 0) {
            // Only the first section's players become rows; any other sections are not shown.
            for (StatisticsPlayer statisticsPlayer : this.data.statsSections.get(0).players) {
                playersData.add(new LeaderPlayer(statisticsPlayer, bigStatPrefix, smallStatPrefix,smallStatSucession));
            }
        }
        // Replaces the whole list and redraws every row.
        adapter.setPlayersData(playersData);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Class<LeagueStatsData> getClazz() {
        return LeagueStatsData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_LEAGUE_LEADERS);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return mTeamId;
            }
        });
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                // Holds one entry mapping the filter parameter to this tab's item id; for example,
                // "p" and "7" give {p=7}.
                HashMap<String, String> map = new HashMap<>(1);
                map.put(mQueryParameter, mQueryId);
                return map;
            }
        });
    }
}
