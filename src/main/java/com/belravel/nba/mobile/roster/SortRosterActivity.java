/*
 * Shows one team's roster in a full activity with sort tabs and hidden segmented buttons. The base
 * LoadingActivity flow is driven by the overrides here: getLoadingPath and getLoadingId name the
 * data, loadWithNode parses it into dataRoster, populateViews builds the tabs, buttons and
 * RecyclerView, and populate flattens the sections into the adapter and reapplies the current
 * sort. Sort changes from tabs or buttons all go through selectList, which stores the choice in
 * selectedList, logs analytics and updates the button states. In the D-League app a second
 * DataLoader also fetches the league player list, which is passed to PlayerActivity when a player
 * row is clicked.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.adapter.RosterRecyclerViewAdapter;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortRosterActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener
{

    /**
     * The Team id.
     */
    public static final String EXTRA_TEAM_ID = "sort roster activity extra team id";
    /**
     * The Layout manager.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The Adapter.
     */
    private RosterRecyclerViewAdapter adapter;
    /**
     * The Button name.
     */
    private View buttonName;
    /**
     * The Button number.
     */
    private View buttonNumber;
    /**
     * The Button position.
     */
    private View buttonPosition;
    /**
     * Data Roster data
     */
    private SortRosterData dataRoster;
    /**
     * The Root view.
     */
    private View rootView;
    /**
     * The Team id.
     */
    private String teamId;
    /**
     * Filled only in the D-League app by parseNode, as players sorted by sortField with letter
     * header entries, and passed to PlayerActivity on click.
     */
    ArrayList<FavoritePlayer> teamPlayers;
    /**
     * The Loader.
     */
    private DataLoader loader;
    /**
     * The Wrapper.
     */
    private DataLoader.LoadFunctionWrapper wrapper;
    /**
     * The Selected list.
     */
    private SortSelection selectedList = SortSelection.NUMBER;
    private String tabViewKey = null;

    /**
     * On tab selected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab labels here are NUMBER, NAME, POSITION in that order, which differs from the enum
        // order. The choice is therefore made from the label text through fromString rather than
        // from the position.
        if(!Config.isNRLApp()) {
            selectList (SortSelection.fromString((String) tab.getText()));
        } else {
            // When the NUMBER tab is not added, position 0 is the NAME tab and position 1 gives
            // POSITION.
            selectList (tab.getPosition() == 0 ? SortSelection.NAME : SortSelection.POSITION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The team id and adapter are set before super.onCreate. populateViews hands the adapter
        // to the RecyclerView, so the adapter must exist before the views are built.
        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        final RecyclerView frame;
        adapter = new RosterRecyclerViewAdapter(this);

        super.onCreate(savedInstanceState);

        // D-League only: the roster list is made invisible, loadCallback stores the league players
        // parsed by parseNode in teamPlayers, and populateCallback makes the list visible again.
        if (Config.isNBADLeagueApp()) {
            frame = findViewById(R.id.roster_frame);
            frame.setVisibility(View.INVISIBLE);
            loader = new DataLoader(0,this)
            {
                @Override
                protected int getLoadingPath()
                {
                    return R.string.LOADING_PATH_LEAGUE_PLAYERS;
                }
            };
            wrapper = new DataLoader.LoadFunctionWrapper() {
                @Override
                public void loadCallback(Node node)
                {
                    teamPlayers = parseNode(node);
                }

                @Override
                public void populateCallback()
                {
                    frame.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadJSONCallback(String json)
                {

                }
            };
            loader.dispatchLoad(wrapper, false);
        }
    }


    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        String title;
        {
            if(!Config.isNRLApp()){
                title = "ROSTER";
            } else {
                title = "SQUAD";
            }
        }
        setTitle(title);
    }

    @Override
    protected String getLoadingId()
    {
        // Big East sends the id as a query string, so teamId 12 gives "?teamId=12". Both other
        // branches send the bare id, or an empty string when it is null.
        if (Config.isBigEastApp())
        {
            return "?teamId=" + teamId;
        }
        if( Config.isNBADLeagueApp() || Config.isNBLApp() )
        {
            return  ((teamId != null) ? teamId : "" );
        }
        else
        {
            return ((teamId != null) ? teamId : "");
        }
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.roster_activity);

        // The whole view stays invisible until populate has filled the adapter.
        rootView = findViewById(R.id.root);
        if (rootView != null)
        {
            rootView.setVisibility(View.INVISIBLE);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sort_roster_activity_tab_layout);
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setOnTabSelectedListener(this);
        }


        // NRL gets no NUMBER tab, so its bar is NAME, POSITION, which onTabSelected maps by
        // position. Other apps get NUMBER, NAME, POSITION.
        TabLayout.Tab numberTab = null;
        if(!Config.isNRLApp()) {
            numberTab = tabLayout.newTab();

            numberTab.setText("NUMBER");
        }

        TabLayout.Tab nameTab = tabLayout.newTab();
        nameTab.setText("NAME");

        TabLayout.Tab positionTab = tabLayout.newTab();
        positionTab.setText("POSITION");

        RecyclerView frame = findViewById(R.id.roster_frame);
        if (frame != null) {
            frame.setAdapter(adapter);

            // Tablets use a grid of 2 columns in portrait or 3 in landscape, and the span lookup
            // makes section header rows fill a whole row. Phones use a single-column list.
            if (Config.isTABLET) {
                if (isPortraitOrientation()) {
                    layoutManager = new GridLayoutManager(this, 2);
                    ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return adapter.getItemViewType(position) == R.layout.roster_section_header ? 2 : 1;
                        }
                    });
                    frame.setLayoutManager(layoutManager);
                } else {
                    layoutManager = new GridLayoutManager(this, 3);
                    ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return adapter.getItemViewType(position) == R.layout.roster_section_header ? 3 : 1;
                        }
                    });
                    frame.setLayoutManager(layoutManager);
                }
            } else {
                layoutManager = new LinearLayoutManager(this);
                frame.setLayoutManager(layoutManager);
            }
            frame.setHasFixedSize(true);
        }

        // The segmented buttons are hidden, but they are still looked up and given this activity
        // as click listener. setButtons keeps their selected state in step with the current sort.
        View segmentedButtons = findViewById(R.id.roster_seg_buttons);
        if (segmentedButtons != null) {
            segmentedButtons.setVisibility(View.GONE);
        }

        if (segmentedButtons != null) {
            buttonName = segmentedButtons.findViewById(R.id.button_segmented_center);
        }
        buttonName.setOnClickListener(this);
        if (segmentedButtons != null) {
            buttonNumber = segmentedButtons.findViewById(R.id.button_segmented_left);
        }
        buttonNumber.setOnClickListener(this);
        if (segmentedButtons != null) {
            buttonPosition = segmentedButtons.findViewById(R.id.button_segmented_right);
        }
        buttonPosition.setOnClickListener(this);

        // Tabs are added last, after the buttons are found. Adding the first tab selects it and
        // calls onTabSelected, whose selectList calls setButtons on those buttons. The first tab's
        // sort is applied here: NUMBER for most apps, NAME for NRL.
        if(!Config.isNRLApp()) {
            tabLayout.addTab(numberTab);
        }
        tabLayout.addTab(nameTab);
        tabLayout.addTab(positionTab);
    }

    @Override
    protected void loadWithNode(Node node)
    {
        // Parsing only stores dataRoster; populate later turns it into adapter rows.
        dataRoster = new SortRosterData(node);
    }

    @Override
    protected void populate()
    {
        ArrayList<StatisticsPlayer> players = new ArrayList<>();

        // take all the players in all positions and create a new array
        // so the adapter can process them
        int c = 0;
        // Each section adds a header row when its heading is non-empty, then its players, all
        // tagged with the section index c. An unnamed section adds no header but still advances c.
        // For sections "Guards" (2 players) and "" (1 player), the players get orders 0, 0 and 1.
        for (SortRosterSection section : dataRoster.sections)
        {
            if (!TextUtils.isEmpty(section.heading))
            {
                StatisticsPlayer header = new StatisticsPlayer(section.heading, c);
                players.add(header);
                header.setHeader(true);
            }
            for (StatisticsPlayer statisticsPlayer : section.players)
            {
                statisticsPlayer.sectionOrder = c;
                players.add(statisticsPlayer);
                statisticsPlayer.setHeader(false);
            }
            c++;
        }

        // hand it off to adapter
        adapter.updatePlayers(players);

        // The stored selection is reapplied rather than a fixed one, so a reload keeps the last
        // chosen sort.
        selectList(selectedList);
        adapter.notifyDataSetChanged();

        // The root becomes visible only once the adapter holds sorted data.
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Select list.
     *
     * @param selection the selection
     */
    private void selectList(SortSelection selection)
    {
        // selectedList is updated on every path, tab or button, so onClick compares against the
        // last sort applied from either source.
        registerTabChange(selection.name());
        selectedList = selection;
        adapter.updateSort(selection);
        adapter.notifyDataSetChanged();

        // update our "view" for showing which one is selected
        setButtons(selectedList);
    }

    /**
     * Set buttons.
     *
     * @param selection the selection
     */
    private void setButtons(SortSelection selection)
    {
        // Exactly one button ends up selected: the one matching the given sort.
        buttonName.setSelected(selection == SortSelection.NAME);

        buttonNumber.setSelected(selection == SortSelection.NUMBER);

        buttonPosition.setSelected(selection == SortSelection.POSITION);
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @Override
    public void onClick(View view)
    {
        // A segmented button re-sorts only when it picks a sort different from selectedList;
        // tapping the current one changes nothing here.
        if(view.equals(buttonName))
        {
            if (selectedList != SortSelection.NAME)
            {
                setButtons(SortSelection.NAME);
                selectList(SortSelection.NAME);
            }
        }
        else if(view.equals(buttonNumber))
        {
            if (selectedList != SortSelection.NUMBER)
            {
                setButtons(SortSelection.NUMBER);
                selectList(SortSelection.NUMBER);
            }
        }
        else if (view.equals(buttonPosition))
        {
            if (selectedList != SortSelection.POSITION)
            {
                setButtons(SortSelection.POSITION);
                selectList(SortSelection.POSITION);
            }
        }
        else
        {
            // Any other clicked view tagged with a StatisticsPlayer opens that player's page,
            // except in the Big East app. The thumbnail is shared with the new screen under the
            // transition name "playerImage". The D-League app also passes teamPlayers, and every
            // app passes the image URL.
            if ((view.getTag() != null) && (view.getTag() instanceof StatisticsPlayer) && !Config.isBigEastApp())
            {
                StatisticsPlayer player = (StatisticsPlayer) view.getTag();
                Intent intent = PlayerActivity.getIntent(this, player.id);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        view.findViewById(R.id.roster_player_thumb),   // The view which starts the transition
                        "playerImage"    // The transitionName of the view we're transitioning to
                );
                if (Config.isNBADLeagueApp()) {
                    intent.putExtra("Player activity extra player list", teamPlayers);
                }
                intent.putExtra(TabletPlayerActivity.IMAGE_URL,player.imageUrl);
                startActivity(intent, options.toBundle());
            }
        }
        // The base class's click handler runs for every click, after the handling above.
        super.onClick(view);
    }

    /**
     * Reads each Player child's Id, ExternalId, FirstName, LastName and NameRank attributes into a
     * FavoritePlayer and sorts the list by sortField. It then inserts a header entry, with id "-1"
     * and a one-letter last name, before the first player and wherever the last-name initial
     * changes.
     */
    private ArrayList<FavoritePlayer> parseNode(Node statsNode)
    {

        ArrayList<Node> statsArray = statsNode.getChildrenWithName("Player");
        ArrayList<FavoritePlayer> nodeList =  new ArrayList<FavoritePlayer>();

        for (int index = 0; index < statsArray.size(); ++index)
        {
            Node stats = statsArray.get(index);
            FavoritePlayer player = new FavoritePlayer(stats.getAttributeWithName("Id"), stats.getAttributeWithName("ExternalId"),
                    stats.getAttributeWithName("FirstName"), stats.getAttributeWithName("LastName"), stats.getAttributeWithName("NameRank"));
            nodeList.add(player);
        }

        // Identical references compare equal and a null entry sorts first; otherwise sortField
        // decides.
        Collections.sort(nodeList, new Comparator<FavoritePlayer>() {
            public int compare(FavoritePlayer o1, FavoritePlayer o2) {
                if (o1 == o2) {
                    return 0;
                }
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                return o1.sortField.compareTo(o2.sortField);
            }
        });

        // Headers follow the initials of neighbouring entries in sorted order. Last names Adams,
        // Allen, Brown give [A header, Adams, Allen, B header, Brown]. An empty input list gives
        // an empty result.
        ArrayList<FavoritePlayer> searchList = new ArrayList<>();
        for (int index = 0; index < nodeList.size(); index++) {
            if (index == 0) {
                FavoritePlayer header = new FavoritePlayer("-1", null, null, nodeList.get(0).lastName.substring(0,1), null);
                searchList.add(header);
            } else {
                if (!nodeList.get(index).lastName.substring(0,1).equals(nodeList.get(index - 1).lastName.substring(0, 1))) {
                    FavoritePlayer header = new FavoritePlayer("-1", null, null, nodeList.get(index).lastName.substring(0, 1), null);
                    searchList.add(header);
                }
            }
            searchList.add(nodeList.get(index));
        }
        return searchList;
    }

    @Override
    public String getAnalyticsMinorString()
    {
        // D-League reports the team id as the analytics minor string; other apps use the base
        // class's value.
        if (Config.isNBADLeagueApp())
        {
            return teamId;
        }
        else
        {
            return super.getAnalyticsMinorString();
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_player_cards;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_SORT_ROSTER;
    }

    @Override
    protected boolean loadRequired() {
        return true;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // No op.
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // No op.
    }

    /**
     * The enum Sort selection.
     */
    public enum SortSelection
    {
        /**
         * Name sort selection.
         */
        NAME,
        /**
         * Number sort selection.
         */
        NUMBER,
        /**
         * Position sort selection.
         */
        POSITION;

        /**
         * From string  sort selection.
         *
         * @param name the name
         * @return the sort selection
         */
        public static SortSelection fromString(String name)
        {
            // Matching ignores case, so a label "Number" works as well as "NUMBER", and any other
            // text falls back to NAME. name must not be null, since toUpperCase is called on it.
            switch (name.toUpperCase())
            {
                case "NUMBER":
                {
                    return NUMBER;
                }
                case "NAME":
                {
                    return NAME;
                }
                case "POSITION":
                {
                    return POSITION;
                }
            }
            return NAME;
        }
    }

    @Override
    protected boolean usesRefreshButton()
    {
        return true;
    }
}
