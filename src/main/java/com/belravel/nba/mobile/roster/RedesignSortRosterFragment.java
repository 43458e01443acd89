/*
 * Shows one team's roster as a sortable list inside a fragment. getInstance packs the team id,
 * player card preset and sort-button flag into arguments, onCreate unpacks them and builds the
 * adapter, and onCreateView wires a three-tab bar and a RecyclerView to that adapter. When the
 * base loader delivers data for the path from getLoadingPathObservable and the id from
 * getLoadingIdObservable, onDataAvailable flattens the sections into one list and applies a sort.
 * Every sort change goes through selectList, which also closes the previous analytics tab view and
 * opens a new one.
 */
package com.belravel.nba.mobile.roster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.adapter.RosterRecyclerViewAdapter;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

import rx.Observable;

public class RedesignSortRosterFragment extends RxLoadingFragment<SortRosterData> implements TabLayout.OnTabSelectedListener {


    /**
     * Argument key for the value stored in showSortButtons; it is read with getBoolean, so a
     * missing key yields false.
     */
    public static final String EXTRA_SHOW_SORT_BUTTONS = "show sort buttons";
    /**
     * The Team id.
     */
    public static final String EXTRA_TEAM_ID = "sort roster activity extra team id";

    /**
     * The player card preset
     */
    public static final String PLAYER_CARD_PRESET = "player card preset";

    /**
     * The root view
     */
    private View rootView;
    /**
     * The adapter
     */
    private RosterRecyclerViewAdapter adapter;
    /**
     * The layout manager
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The team id
     */
    private String teamId;

    /**
     * The player card preset
     */
    private String playerCardPreset;
    ArrayList<FavoritePlayer> teamPlayers;

    /**
     * The player info header
     */
    private ViewGroup playerInfoHeader;

    /**
     * Data Roster data
     */
    private SortRosterData dataRoster;

    private boolean showSortButtons;

    /**
     * On tab selected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(!Config.isNRLApp()) {
            // Tab order here is Name, Number, Position, which matches the enum order, so the tab
            // position maps straight onto SortSelection.
            selectList (SortRosterActivity.SortSelection.values()[tab.getPosition()]);
        } else {
            // All three tabs are added here too, so the tab position maps straight onto
            // SortSelection.
            selectList(SortRosterActivity.SortSelection.values()[tab.getPosition()]);
        }
    }

    /**
     * Creates a new instance of this fragment for the given team.
     *
     * @return new instance of RedesignSortRosterFragment
     */
    public static RedesignSortRosterFragment getInstance(String teamId,  String playerCardPreset, boolean showSortButtons){
        // Values travel in the arguments Bundle because the system recreates a fragment with its
        // no-argument constructor and restores the same arguments.
        RedesignSortRosterFragment rosterFrag = new RedesignSortRosterFragment();
        Bundle b  = new Bundle();
        b.putString(EXTRA_TEAM_ID, teamId);
        b.putString(PLAYER_CARD_PRESET, playerCardPreset);
        b.putBoolean(EXTRA_SHOW_SORT_BUTTONS,showSortButtons);
        rosterFrag.setArguments(b);
        return rosterFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Without arguments teamId stays null, and getLoadingIdObservable turns that into an empty
        // id. getString with a default returns "" when the preset key is missing or holds null, so
        // getInstance(id, null, true) leaves playerCardPreset as "".
        if (getArguments() != null) {
            teamId = getArguments().getString(EXTRA_TEAM_ID);
            playerCardPreset = getArguments().getString(PLAYER_CARD_PRESET,"");
            showSortButtons = getArguments().getBoolean(EXTRA_SHOW_SORT_BUTTONS);
        }


        // The adapter is built only when a context is available. onCreateView attaches it to the
        // RecyclerView and selectList sorts it, so both depend on this step.
        if (this.getContext() != null) {
            adapter = new RosterRecyclerViewAdapter(this.getContext());
            adapter.setPlayerCardPreset(playerCardPreset);
        }
        // super.onCreate runs last, so the team id and adapter are already in place if the base
        // class starts loading from here.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.roster_activity, container, false);
        this.rootView = view.findViewById(R.id.root);
        this.playerInfoHeader = view.findViewById(R.id.roster_player_info_header);

        // The listener is attached before the tabs are added, so it also hears the automatic
        // selection of the first tab.
        TabLayout tabLayout = view.findViewById(R.id.sort_roster_activity_tab_layout);
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setOnTabSelectedListener(this);

            TabLayout.Tab nameTab = tabLayout.newTab();
            nameTab.setText("Name");

            TabLayout.Tab numberTab = tabLayout.newTab();
            numberTab.setText("Number");

            TabLayout.Tab positionTab = tabLayout.newTab();
            positionTab.setText("Position");

            // Adding the first tab to an empty TabLayout selects it and calls onTabSelected, so
            // selectList(NAME) runs here using the adapter from onCreate.
            tabLayout.addTab(nameTab);
            tabLayout.addTab(numberTab);
            tabLayout.addTab(positionTab);

            if (showSortButtons) {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }

        if (this.getContext() != null) {
            RecyclerView frame = view.findViewById(R.id.roster_frame);
            if (frame != null) {
                frame.setAdapter(adapter);

                // Tablets get a grid with 2 columns in portrait or 3 in landscape. The span lookup
                // gives section header rows the full width, so a header always sits alone on its
                // row. In portrait a header takes span 2 and each player span 1, giving two
                // players per row. Phones get a single-column list.
                if (Config.isTABLET) {
                    if (isPortraitOrientation()) {
                        layoutManager = new GridLayoutManager(this.getContext(), 2);
                        ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return adapter.getItemViewType(position) == R.layout.roster_section_header ? 2 : 1;
                            }
                        });
                        frame.setLayoutManager(layoutManager);
                    } else {
                        layoutManager = new GridLayoutManager(this.getContext(), 3);
                        ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return adapter.getItemViewType(position) == R.layout.roster_section_header ? 3 : 1;
                            }
                        });
                        frame.setLayoutManager(layoutManager);
                    }
                } else {
                    layoutManager = new LinearLayoutManager(this.getContext());
                    frame.setLayoutManager(layoutManager);
                }
                // Tells the RecyclerView that adapter changes never resize the view itself, so
                // updates can skip a full re-measure.
                frame.setHasFixedSize(true);
            }
        }

        // The layout's segmented sort buttons are always hidden here, because sorting goes through
        // the tabs. The player info header is shown only for the NFL_F1 card preset.
        View segmentedButtons = view.findViewById(R.id.roster_seg_buttons);
        segmentedButtons.setVisibility(View.GONE);
        if (playerCardPreset.equals("NFL_F1")) {
            playerInfoHeader.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Builds the player list from the loaded roster data.
     * @param rosterData the roster data
     */
    @Override
    protected void onDataAvailable(SortRosterData rosterData) {
        // The raw data is kept in dataRoster; the flattened list built below is what the adapter
        // shows.
        this.dataRoster = rosterData;

        ArrayList<StatisticsPlayer> players = new ArrayList<>();

        // take all the players in all positions and create a new array
        // so the adapter can process them
        int c = 0;
        // Each section becomes an optional header row followed by its players, all tagged with the
        // section index c. For sections "Forwards" (p1, p2) and "" (p3), the list is [header
        // "Forwards" (0), p1 (0), p2 (0), p3 (1)]: the unnamed section gets no header but still
        // advances c.
        for (SortRosterSection section : dataRoster.sections) {
            if (!TextUtils.isEmpty(section.heading)) {
                StatisticsPlayer header = new StatisticsPlayer(section.heading, c);
                players.add(header);
                header.setHeader(true);
            }
            for (StatisticsPlayer statisticsPlayer : section.players) {
                statisticsPlayer.sectionOrder = c;
                players.add(statisticsPlayer);
                statisticsPlayer.setHeader(false);
            }
            c++;
        }

        // hand it off to adapter
        adapter.updatePlayers(players);

        // Each new data set is shown sorted by NAME, whichever tab is currently selected.
        selectList(SortRosterActivity.SortSelection.NAME);
    }

    /**
     * Select list.
     *
     * @param selection the selection
     */
    private void selectList(SortRosterActivity.SortSelection selection) {
        // Analytics record the enum name (NAME, NUMBER or POSITION) before the adapter is
        // re-sorted.
        registerTabChange(selection.name());
        adapter.updateSort(selection);
        // Every row is rebound, since a re-sort can move any item.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Class<SortRosterData> getClazz() {
        return SortRosterData.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean shouldAutoUpdate() {
        return false;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // The loading path comes from a string resource, emitted once.
        return Observable.just(this.getResources().getString(R.string.LOADING_PATH_SORT_ROSTER));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        // A missing team id is sent as an empty string rather than null, so the observable always
        // emits exactly one value.
        if (teamId == null) {
            return Observable.just("");
        }
        return Observable.just(teamId);
    }


    /**
     * Key of the tab view currently open in AnalyticsManager; it is null until the first tab
     * change.
     */
    private String analyticsKeyTabView;

    /**
     * Register the analytics activity
     *
     * @param analyticsString the analyticsString for adobe
     */
    private void registerTabChange(String analyticsString) {

        // Ending the previous tab view before starting the next keeps at most one open. After Name
        // then Number, the NAME view is ended when NUMBER starts, and Adobe receives each tab
        // change separately.
        if (analyticsKeyTabView != null) {
            AnalyticsManager.endTabView(analyticsKeyTabView);
        }
        analyticsKeyTabView = AnalyticsManager.startTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsString);

        AdobeManager.trackTabView(getAnalyticsMajorString(), getAnalyticsMinorString(), analyticsString);
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_player_cards;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // No op.
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // No op.
    }
}
