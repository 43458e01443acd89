/*
 * Shows per-player box score stats for one game under three tabs: home, away and both teams
 * combined. The game id comes from the fragment arguments, and the loading path and id are
 * supplied as observables. onDataAvailable either builds the views from scratch or updates them in
 * place. Each team section gets a StatsGroupView in that team's frame, and the combined frame
 * merges the players of each team's first section. The segment buttons switch which frame is
 * visible, and a tap on a stat row opens that player's screen.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.nba.mobile.gamestats.player.data.GamePlayerData;
import com.belravel.nba.mobile.gamestats.player.data.GamePlayerSection;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.player.AflPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * BoxScores player stats for AFL
 */
public class AflBoxPlayersTabFragment extends RxLoadingFragment<GamePlayerData> implements
        View.OnClickListener {

    /**
     * Filled lazily from the arguments, either by the loading id observable or by
     * getAnalyticsMinorString.
     */
    private String gameId;

    private GamePlayerData playersData;
    private View rootView;
    private View homeButton, awayButton, combinedButton;
    private LinearLayout homeFrame, awayFrame, combinedFrame;
    /**
     * Kept across data refreshes; it is null until the first fresh build, which defaults it to
     * All.
     */
    private GamePlayerData.Team selectedTeam;

    /**
     * The id is stored under "GAME_ID", the same key both getters read back.
     */
    public static Fragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GAME_ID", gameId);
        AflBoxPlayersTabFragment fragment = new AflBoxPlayersTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.afl_box_players_fragment, container, false);
        /*
         * Only show the view once it has been populated
         */
        rootView.setVisibility(View.INVISIBLE);

        // Each frame holds one StatsGroupView per section, in section order, and populateRefresh
        // relies on child i matching section i.
        homeFrame = (LinearLayout) rootView.findViewById(R.id.home_stats_frame);
        awayFrame = (LinearLayout) rootView.findViewById(R.id.away_stats_frame);
        combinedFrame = (LinearLayout) rootView.findViewById(R.id.combined_stats_frame);

        homeButton = rootView.findViewById(R.id.home_button);
        awayButton = rootView.findViewById(R.id.away_button);
        combinedButton = rootView.findViewById(R.id.all_button);

        // The fragment also listens to stat rows, so onClick tells buttons and rows apart.
        homeButton.setOnClickListener(this);
        awayButton.setOnClickListener(this);
        combinedButton.setOnClickListener(this);

        return rootView;
    }


    @Override
    protected void onDataAvailable(GamePlayerData dataSet) {
        FragmentActivity activity = getActivity();
        // With no activity the data set is dropped and playersData keeps its previous value.
        if (activity == null) {
            return; //unexpected result
        }
        // The first data set, or one after a set with no sections, builds the views; later ones
        // update the existing views in place and keep each group's sort column and order.
        if (playersData == null
                || (playersData.homeTeam.isEmpty() && playersData.awayTeam.isEmpty())) {
            populateFresh(dataSet, activity);
        } else {
            populateRefresh(dataSet);
        }
    }

    /**
     * Updates existing child views in place and keeps each group's sort column and direction by
     * reading them back from the view. It never adds or removes views: if a team now has three
     * sections but its frame has two children, the third section is not shown.
     */
    private void populateRefresh(GamePlayerData gamePlayerData) {
        /*
         * Should be in sync so use indexes to iterate and refresh data
         */
        playersData = gamePlayerData;
        for (int i = 0; i < playersData.homeTeam.size(); i++) {
            if (homeFrame.getChildAt(i) != null) {
                StatsGroupView sgv = (StatsGroupView) homeFrame.getChildAt(i);
                sgv.setData(StatsGroupStatRow.StatType.AFL_NUMBER_POS, playersData.homeTeam.get(i),
                        ((GamePlayerSection) playersData.homeTeam.get(i)).players, true, true, sgv.getSelectedColumn(),
                        sgv.isAscending());
            }
        }
        for (int i = 0; i < playersData.awayTeam.size(); i++) {
            if (awayFrame.getChildAt(i) != null) {
                StatsGroupView sgv = (StatsGroupView) awayFrame.getChildAt(i);
                sgv.setData(StatsGroupStatRow.StatType.AFL_NUMBER_POS, playersData.awayTeam.get(i),
                        ((GamePlayerSection) playersData.awayTeam.get(i)).players, true, true, sgv.getSelectedColumn(),
                        sgv.isAscending());
            }
        }
        // The combined view needs a first section from both teams; otherwise it is left as it was.
        if (playersData.homeTeam.isEmpty() || playersData.awayTeam.isEmpty()) {
            return;
        }
        // The combined rows are the home first-section players followed by the away ones, for
        // example 22 + 22 = 44 rows, headed by the home section.
        ArrayList statsList = new ArrayList(((GamePlayerSection) playersData.homeTeam.get(0)).players);
        statsList.addAll(((GamePlayerSection) playersData.awayTeam.get(0)).players);

        if (combinedFrame.getChildAt(0) != null) {
            ((StatsGroupView) combinedFrame.getChildAt(0))
                    .setData(StatsGroupStatRow.StatType.AFL_NUMBER_POS,
                            playersData.homeTeam.get(0), statsList, true, true);
        }
    }

    /**
     * Clears all three frames before adding views, so a repeated fresh build does not duplicate
     * groups.
     */
    private void populateFresh(GamePlayerData gamePlayerData, Activity activity) {
        playersData = gamePlayerData;
        homeFrame.removeAllViews();
        awayFrame.removeAllViews();
        combinedFrame.removeAllViews();

        for (GamePlayerSection section : playersData.homeTeam) {
            StatsGroupView sgv = new StatsGroupView(activity);
            sgv.setRowClickListener(this);
            // New groups start with column 0 and the order flag true, the values populateRefresh
            // later reads back through getSelectedColumn and isAscending.
            sgv.setData(StatsGroupStatRow.StatType.AFL_NUMBER_POS, section, section.players, true,
                    true, 0, true);
            homeFrame.addView(sgv);
        }

        for (GamePlayerSection section : playersData.awayTeam) {
            StatsGroupView sgv = new StatsGroupView(activity);
            sgv.setRowClickListener(this);
            sgv.setData(StatsGroupStatRow.StatType.AFL_NUMBER_POS, section, section.players, true,
                    true, 0, true);
            awayFrame.addView(sgv);
        }

        // the combined list needs a first section from both teams
        if (!playersData.homeTeam.isEmpty() && !playersData.awayTeam.isEmpty()) {
            ArrayList statsList = new ArrayList(
                    ((GamePlayerSection) playersData.homeTeam.get(0)).players);
            statsList.addAll(((GamePlayerSection) playersData.awayTeam.get(0)).players);

            StatsGroupView sgv = new StatsGroupView(activity);
            sgv.setRowClickListener(this);
            sgv.setData(StatsGroupStatRow.StatType.AFL_NUMBER_POS, playersData.homeTeam.get(0),
                    statsList, true, true, 0, true);
            combinedFrame.addView(sgv);
        }

        // A tab chosen before a rebuild is kept; only the first build defaults to All.
        if (selectedTeam == null) {
            selectedTeam = GamePlayerData.Team.All;
        }

        // With no sections at all, the no-stats message replaces the tab buttons; either way the
        // root view becomes visible at the end.
        if (playersData.homeTeam.isEmpty() && playersData.awayTeam.isEmpty()) {
            rootView.findViewById(R.id.box_players_no_stats).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.box_players_seg_buttons).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.box_players_no_stats).setVisibility(View.GONE);
            rootView.findViewById(R.id.box_players_seg_buttons).setVisibility(View.VISIBLE);
            selectTeam(selectedTeam);
            ((TextView) combinedButton).setText("ALL");
            ((TextView) homeButton).setText(this.playersData.homeTeam.triCode);
            ((TextView) awayButton).setText(this.playersData.awayTeam.triCode);
        }
        rootView.setVisibility(View.VISIBLE);
    }

    @Override protected Class<GamePlayerData> getClazz() { return GamePlayerData.class;
    }

    /**
     * Exactly one button is selected and exactly one frame is visible after this runs.
     */
    private void selectTeam(GamePlayerData.Team team) {
        selectedTeam = team;

        homeButton.setSelected(selectedTeam == GamePlayerData.Team.Home);
        awayButton.setSelected(selectedTeam == GamePlayerData.Team.Away);
        combinedButton.setSelected(selectedTeam == GamePlayerData.Team.All);

        awayFrame.setVisibility(selectedTeam == GamePlayerData.Team.Away ? View.VISIBLE : View.GONE);
        homeFrame.setVisibility(selectedTeam == GamePlayerData.Team.Home ? View.VISIBLE : View.GONE);
        combinedFrame.setVisibility(
                selectedTeam == GamePlayerData.Team.All ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(homeButton)) {
            // Tapping the home or away tab when it is already selected does nothing, while the
            // combined tab always re-applies.
            if (selectedTeam != GamePlayerData.Team.Home) {
                selectTeam(GamePlayerData.Team.Home);
            }
        } else if (view.equals(awayButton)) {
            if (selectedTeam != GamePlayerData.Team.Away) {
                selectTeam(GamePlayerData.Team.Away);
            }
        } else if (view.equals(combinedButton)) {
            selectTeam(GamePlayerData.Team.All);
        } else if (view instanceof StatsGroupStatRow) {

            // In the Big East app, row taps are ignored and no player screen opens.
            if (Config.isBigEastApp()) {
                //return without opening the details if row view
                return;
            }
            // The row's tag is a StatRow, and its tag is the player id handed to the player
            // screen.
            StatsGroupView.StatRow statRow = (StatsGroupView.StatRow) ((StatsGroupStatRow) view)
                    .getTag();
            Intent intent = new Intent(getActivity(), AflPlayerActivity.class);
            intent.putExtra("player activity player id", statRow.tag); // Passing the player ID
            startActivity(intent);
        }
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Resolved inside the callable, so the string is read when the observable is
                // subscribed.
                return getString(R.string.LOADING_PATH_NFL_GAMESTATS_PLAYER);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Reads the arguments set by newInstance and also stores the id in gameId for
                // analytics.
                Bundle bundle = getArguments();
                gameId = bundle.getString("GAME_ID");
                return gameId;
            }
        });
    }

    @Override
    public String getAnalyticsMinorString() {

        // Analytics may ask before the loading observable has run, so the id is read from the
        // arguments if still empty; with no arguments the current value is returned.
        if (TextUtils.isEmpty(gameId)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                gameId = bundle.getString("GAME_ID");
            }
        }

        return gameId;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_player;
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
