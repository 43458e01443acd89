/*
 * Shows the player statistics for one game in a fragment whose data comes through
 * RxLoadingFragment. getClazz and getLoadingPathObservable tell the base class what type to
 * produce and which resource path to load. The base class then hands the result to
 * onDataAvailable. Creation goes through createFragment, which stores the game id in the arguments
 * that onCreate reads back. onCreateView sets up a RecyclerView with a leaders adapter, and
 * onResume reports a screen event when the application supports analytics.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.nba.mobile.gamestats.player.data.GamePlayerData;
import com.belravel.nba.mobile.gamestats.player.data.GamePlayerSection;
import com.belravel.nba.mobile.leaders.LeadersRecyclerViewAdapter;
import com.belravel.nba.mobile.leaders.LeagueStatsData;

import java.util.concurrent.Callable;

import rx.Observable;

public class SortablePlayersFragment extends RxLoadingFragment<GamePlayerData> {

    /**
     * Used as the Bundle key for the game id, so createFragment and onCreate must agree on it.
     */
    public static final String ARG_ID = "Sortable Players Fragment Game ID";
    private String mGameId;

    LeagueStatsData data;

    private RecyclerView mRecyclerView;
    private LeadersRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This expects arguments set by createFragment; a fragment built directly has null
        // arguments, and this line then throws a NullPointerException.
        mGameId = getArguments().getString(ARG_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recyclerview_fragment, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.leaders_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created fresh on each view creation, so a recreated view gets a new, empty adapter.
        adapter = new LeadersRecyclerViewAdapter(getContext());
        mRecyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only applications that implement ThirdPartyAnalyticsInterface get the "player:list"
        // event; otherwise the check skips tracking silently.
        if (getContext().getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
            ThirdPartyAnalyticsInterface analyticsInterface = (ThirdPartyAnalyticsInterface)getContext().getApplicationContext();
            analyticsInterface.trackEvent("player:list");
        }
    }

    /**
     * This factory is the supported way to build the fragment, because it attaches the arguments
     * that onCreate needs.
     */
    public static Fragment createFragment(String gameID) {
        Bundle b = new Bundle();
        b.putString(ARG_ID, gameID);

        SortablePlayersFragment fragment = new SortablePlayersFragment();
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Inner, non-static class: it reaches the fragment's getContext() when inflating cells, so it
     * must be used while the fragment is attached.
     */
    class TableData {
        private int numColumns;
        private int numRows;

        public TableData(int numRows, int numColumns) {
            this.numColumns = numColumns;
            this.numRows = numRows;
        }

        /**
         * Each call starts its own asynchronous inflation of a stats_cell layout; the cell's value
         * is applied only when that inflation finishes.
         */
        private void setCell(int row, int column, final SortStat cell) {

            // The inflater is created lazily on first use and then reused for all later cells of
            // this TableData.
            if(inflater == null) {
                inflater = new AsyncLayoutInflater(getContext());
            }

            // A null parent means the inflated view is not attached anywhere, and
            // AsyncLayoutInflater delivers the callback on the main thread, so setting text there
            // is allowed.
            inflater.inflate(R.layout.stats_cell, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View view, int i, ViewGroup viewGroup) {
                    ((TextView)view).setText(cell.value);
                    view.getMeasuredWidth();
                }
            });
        }

        private SortStat getCell(int row, int column) {

            return null;
        }

        private AsyncLayoutInflater inflater;
    }

    @Override
    protected void onDataAvailable(GamePlayerData data) {

        for(GamePlayerSection section : data.homeTeam){

            // Rows come from the first stats group's count and columns from the number of player
            // groups. For example, a section with 3 player groups whose first stats have count 5
            // gives a 5 by 3 table.
            TableData tableData = new TableData(((StatsGroup) section.get(0)).count, section.playerGroups.size());

            for(int groupIndex = 0; groupIndex < section.playerGroups.size(); groupIndex++) {

                // Only the first StatsGroup of each player group feeds the table; its cell index
                // becomes the row and groupIndex becomes the column.
                StatsGroup statsGroup = section.playerGroups.get(groupIndex).get(0);

                for(int cellIndex = 0; cellIndex < statsGroup.size(); cellIndex++) {
                    tableData.setCell(cellIndex, groupIndex, statsGroup.get(cellIndex));
                }

            }


        }
    }

    @Override
    protected Class<GamePlayerData> getClazz() {
        return GamePlayerData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers getResources() until subscription, so the fragment must be attached
        // by then or Android throws IllegalStateException.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getResources().getString(R.string.LOADING_PATH_NFL_GAMESTATS_PLAYER);
            }
        });
    }
}
