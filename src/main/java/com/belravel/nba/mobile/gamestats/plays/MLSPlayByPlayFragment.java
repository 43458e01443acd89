/*
 * Shows a soccer game's play-by-play in a tab: a loader fetches the game's plays, loadWithNode
 * parses the result into SoccerPlaysData, and populate then fills team names, light-background
 * logos and either the plays list or an unavailable message. The root view stays invisible from
 * onCreateView until populate has filled it. populate therefore relies on onCreateView having
 * created rootView and on loadWithNode having set data first. The firstLoad and restoringState
 * flags set in onCreate, together with any data already held, decide whether the loader has to
 * fetch again.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.fragment.GameStatsTabFragment;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlaysData;
import com.belravel.nba.mobile.gamestats.plays.recycler.MLSPlaysRecyclerViewAdapter;
import com.belravel.nba.mobile.util.LogoFactory;

public class MLSPlayByPlayFragment extends GameStatsTabFragment {

    private RecyclerView recyclerView;
    private MLSPlaysRecyclerViewAdapter recyclerViewAdapter;
    private View rootView;

    private String gameId;
    private boolean firstLoad;
    private boolean restoringState;
    private SoccerPlaysData data;
    private DataSupportLoader playsLoader;
    /**
     * Passed both to the DataSupportLoader built in initLoaders and returned from getType, so the
     * loader and the tab report the same type value.
     */
    private static int LOADER_TYPE_MLS_PLAYS = 4;


    /**
     * Bundle key for the game id; newInstance stores the id under it and onCreate reads it back
     * with getString.
     */
    private final static String ARG_ID = "MLSPlayByPlayFragment Arg ID";

    public static Fragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ID, id);
        Fragment fragment = new MLSPlayByPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, which loadRequired uses to skip
        // a fetch while data is still held.
        if (savedInstanceState != null) {
            restoringState = true;
        } else {
            firstLoad = true;
        }
        gameId = getArguments().getString(ARG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mls_play_by_play_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.play_by_play_plays_list);
        // Kept hidden so empty team labels and logos are not shown before populate has data to put
        // in them.
        rootView.setVisibility(View.INVISIBLE);
        return rootView;
    }

    @Override
    protected void populate(int loaderType) {
        super.populate(loaderType);
        // All view work is skipped when the fragment is not attached to an activity.
        if (getActivity() != null) {
            TextView homeTeamName = rootView.findViewById(R.id.play_by_play_home_team);
            homeTeamName.setText(data.homeTeamName);
            TextView awayTeamName = rootView.findViewById(R.id.play_by_play_away_team);
            awayTeamName.setText(data.awayTeamName);
            Picasso.get().load(LogoFactory.logoUrl(data.homeTeamTriCode, LogoFactory.BackgroundType.LIGHT))
                    .into((ImageView)rootView.findViewById(R.id.play_by_play_home_logo));
            Picasso.get().load(LogoFactory.logoUrl(data.awayTeamTriCode, LogoFactory.BackgroundType.LIGHT))
                    .into((ImageView)rootView.findViewById(R.id.play_by_play_away_logo));
            // With no plays the list is hidden and the feed's unavailable text is shown instead;
            // otherwise a fresh adapter is built around the current data on each populate.
            if (data.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                TextView unavailable = rootView.findViewById(R.id.play_by_play_unavailable);
                unavailable.setText(data.unavailableText);
                unavailable.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.play_by_play_unavailable).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewAdapter = new MLSPlaysRecyclerViewAdapter();
                recyclerViewAdapter.setData(data);
                recyclerView.setAdapter(recyclerViewAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLoaders() {
        super.initLoaders();
        playsLoader = new DataSupportLoader(LOADER_TYPE_MLS_PLAYS, this) {
            @Override
            protected String getLoadingId() {
                DLog.v("Loader game id: " + gameId);
                return gameId;
            }

            @Override
            protected boolean loadRequired() {
                // Example: on a first load data is still null, so stateRestore is false and a load
                // runs; once data has been parsed, either flag being true makes stateRestore true
                // and the fetch is skipped.
                boolean stateRestore = (firstLoad && data != null) || (restoringState && data != null);
                return !stateRestore;
            }

            @Override
            protected boolean cannedEnabled() {
                return false;
            }

            @Override
            protected String getLoadingUrl() {
                return null;
            }

            @Override
            protected int getLoadingPath() {
                return R.string.LOADING_PATH_GAMESTATS_PLAYS;
            }
        };
    }

    @Override
    protected void dispatchLoaders() {
        super.dispatchLoaders();
        playsLoader.dispatchLoad(true);
    }

    @Override
    protected void dispatchLoadersRefresh(boolean refresh) {
        super.dispatchLoadersRefresh(refresh);
        // playsLoader is only assigned in initLoaders, so a refresh that arrives before that is
        // logged and dropped.
        if (playsLoader != null) {
            playsLoader.refresh(refresh);
        } else {
            DLog.v("Couldn't " + "refresh plays because loader was null");
        }
    }

    @Override
    public boolean isLoading() {
        return playsLoader.isLoading();
    }

    @Override
    protected void loadWithNode(int loaderType, Node node) {
        DLog.v("Loading Fragment player data with node:");
        // Replaces any earlier data; populate reads this field, so it has to run before populate.
        data = new SoccerPlaysData(node);
    }

    @Override
    public int getType() {
        return LOADER_TYPE_MLS_PLAYS;
    }

}
