/*
 * Shows one game's player statistics per team, in two frames that a pair of segmented buttons
 * switch between. newInstance puts the game id in the arguments. onCreate reads it and records
 * whether this is a fresh start or a restore from saved state. A DataSupportLoader built in
 * initLoaders fetches data keyed by that id. loadWithNode parses the result into GamePlayerData,
 * and populate then rebuilds both frames, applies the team selection and reveals the layout. The
 * selected team outlives each repopulation, so a refresh keeps the user's choice.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow.StatType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.data.GamePlayerData;
import com.belravel.nba.mobile.gamestats.player.data.GamePlayerData.Team;
import com.belravel.nba.mobile.gamestats.player.data.GamePlayerSection;
import com.belravel.nba.mobile.gamestats.player.fragment.StatDefinitionsView;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView.StatRow;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

public class BoxPlayersTabFragment extends GameStatsTabFragment implements View.OnClickListener{

    /**
     * Loader id passed to the players loader. The same value comes back as loaderId in populate
     * and loadWithNode.
     */
    private static final int LOADER_TYPE_BOX_PLAYER = 2;

    private String gameId;

    private View rootView;
    private LinearLayout awayFrame;
    private LinearLayout homeFrame;

    /**
     * Set by loadWithNode and read without a null check in populate, so it must be non-null before
     * populate runs.
     */
    private GamePlayerData playersData;

    //this determines wheter we are on a fresh boot, refreshing, in the background, restoring state from a rotation, etc.
    private boolean firstLoad;
    /**
     * True only when onCreate received a saved bundle. Nothing in this class resets it; firstLoad,
     * by contrast, is cleared in populate.
     */
    private boolean restoringState;

    private Button homeButton;
    private Button awayButton;
    
    private DataSupportLoader playersLoader;

    /**
     * Null until the first populate fills in the data's default team. After that it holds the
     * user's choice across repopulation.
     */
    private Team selectedTeam;

    /**
     * The argument key must match the string read in onCreate and getAnalyticsMinorString.
     */
    public static Fragment newInstance(String gameId){
        Bundle args = new Bundle();
        args.putSerializable("Game Stats Tab Fragment Game Id", gameId);
        Fragment frag = new BoxPlayersTabFragment();
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exactly one of the two flags is set here. A rotation sets restoringState; a fresh start
        // sets firstLoad.
        if(savedInstanceState != null){
            restoringState = true;
        } else {
            firstLoad = true;
        }
        // This requires arguments to be present, as newInstance provides.
        gameId = getArguments().getString("Game Stats Tab Fragment Game Id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.box_players_fragment, container, false);
        // Kept invisible until populate has filled the frames, so an empty layout is never shown.
        rootView.setVisibility(View.INVISIBLE);
        // In the NRL build, both the frames and the segmented buttons are mapped the other way
        // round. There, home uses the left button and the away_stats_frame id. Elsewhere, home
        // uses the right button and home_stats_frame.
        if (Config.isNRLApp()) {
            awayFrame = (LinearLayout) rootView.findViewById(R.id.home_stats_frame);
            homeFrame = (LinearLayout) rootView.findViewById(R.id.away_stats_frame);
        } else {
            homeFrame = (LinearLayout) rootView.findViewById(R.id.home_stats_frame);
            awayFrame = (LinearLayout) rootView.findViewById(R.id.away_stats_frame);
        }
        View buttons = rootView.findViewById(R.id.box_players_seg_buttons);
        if (Config.isNRLApp()) {
            awayButton = (Button) buttons.findViewById(R.id.button_segmented_right);
            homeButton = (Button) buttons.findViewById(R.id.button_segmented_left);
        } else {
            homeButton = (Button) buttons.findViewById(R.id.button_segmented_right);
            awayButton = (Button) buttons.findViewById(R.id.button_segmented_left);
        }

        homeButton.setOnClickListener(this);
        awayButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void populate(int loaderId) {
        super.populate(loaderId);
        FragmentActivity parent = getActivity();
        // Without an attached activity, no StatsGroupView can be built, so nothing is touched.
        if(parent == null){
            return;
        }

        // Clearing first means a refresh replaces the rows instead of appending duplicates.
        homeFrame.removeAllViews();
        awayFrame.removeAllViews();

        // Each frame gets its own definitions view, because a view can have only one parent.
        if (playersData.statDefinitions != null && !playersData.statDefinitions.isEmpty()) {
            homeFrame.addView(new StatDefinitionsView(homeFrame.getContext(), playersData.statDefinitions));
            awayFrame.addView(new StatDefinitionsView(homeFrame.getContext(), playersData.statDefinitions));
        }

        // Each section becomes a padded header plus a StatsGroupView. Row taps come back to
        // onClick.
        for(GamePlayerSection section : playersData.homeTeam){
            View headerView = inflate.inflate(R.layout.header_in_page, homeFrame, false);
            ((TextView)headerView.findViewById(R.id.header_in_page_text)).setText(section.heading);
            headerView.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.activity_content_margin));
            StatsGroupView statsGroupView = new StatsGroupView(parent);
            statsGroupView.setRowClickListener(this);
            statsGroupView.setData(StatType.NUMBER_POS, section, section.players, true, true);
            homeFrame.addView(headerView);
            homeFrame.addView(statsGroupView);
        }

        for(GamePlayerSection section : playersData.awayTeam){
            View headerView = inflate.inflate(R.layout.header_in_page, awayFrame, false);
            ((TextView)headerView.findViewById(R.id.header_in_page_text)).setText(section.heading);
            headerView.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.activity_content_margin));
            StatsGroupView statsGroupView = new StatsGroupView(parent);
            statsGroupView.setRowClickListener(this);
            statsGroupView.setData(StatType.NUMBER_POS, section, section.players, true, true);
            awayFrame.addView(headerView);
            awayFrame.addView(statsGroupView);
        }

        if (selectedTeam == null) {
            selectedTeam = playersData.defaultTeam;
        }
        // With firstLoad false, later loadRequired checks depend only on restoringState.
        firstLoad = false;

        // With no sections on either side, a no-stats message replaces the buttons and no team
        // selection is applied.
        if (playersData.homeTeam.isEmpty() && playersData.awayTeam.isEmpty()) {
            rootView.findViewById(R.id.box_players_no_stats).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.box_players_seg_buttons).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.box_players_no_stats).setVisibility(View.GONE);
            rootView.findViewById(R.id.box_players_seg_buttons).setVisibility(View.VISIBLE);
            selectTeam(selectedTeam);

            homeButton.setText(playersData.homeTeam.full_name);
            awayButton.setText(playersData.awayTeam.full_name);
        }

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Updates both buttons' selected state and bold face, and shows only the matching frame. A
     * value that is neither Home nor Away hides both frames.
     */
    private void selectTeam(Team teamToSelect){
        selectedTeam = teamToSelect;
        homeButton.setSelected(selectedTeam == Team.Home);
        homeButton.setTypeface(selectedTeam == Team.Home ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        awayButton.setSelected(selectedTeam == Team.Away);
        awayButton.setTypeface(selectedTeam == Team.Away ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        awayFrame.setVisibility(selectedTeam == Team.Away ? View.VISIBLE : View.GONE);
        homeFrame.setVisibility(selectedTeam == Team.Home ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View pressed) {
        // Tapping the button that is already selected does nothing.
        if (pressed.equals(homeButton)) {
            if (selectedTeam != Team.Home) {
                selectTeam(Team.Home);
            }
        } else if (pressed.equals(awayButton)) {
            if (selectedTeam != Team.Away) {
                selectTeam(Team.Away);
            }
        } else if (pressed instanceof StatsGroupStatRow) {
            if (Config.isBigEastApp()) {
                return;
            }
            StatRow r = (StatRow) ((StatsGroupStatRow) pressed).getTag();
            startActivity(PlayerActivity.getIntent(getActivity(), r.tag));
        }
    }

    @Override
    protected void initLoaders() {
        super.initLoaders();
        playersLoader = new DataSupportLoader(LOADER_TYPE_BOX_PLAYER, this){

            @Override
            protected boolean cannedEnabled() {
                // Canned loading is used only when the inherited canned id is non-zero.
                return getCannedLoadingId() != 0;
            }

            @Override
            protected String getLoadingId() {
                String mApiId = gameId;
                DLog.v("Loader game id: " + mApiId);
                return mApiId;
            }

            @Override
            protected String getLoadingUrl() {
                // No URL is supplied. The id and loading path above are this loader's inputs.
                return null;
            }

            @Override
            protected boolean loadRequired() {
                // Example: on a fresh start with no data yet, the expression is false, so the
                // method returns true and a load happens. If data is already held on a fresh start
                // or a restore, it returns false. After the first populate with no restore, it
                // returns true again.
                boolean loadRequired = (firstLoad && playersData != null) ||
                                    (restoringState && playersData != null);
                return !loadRequired;
            }

            @Override
            protected int getLoadingPath() {
                // The NFL, AHL and AFL builds share one loading path. NCAA has its own, and all
                // other builds use the default.
                if (Config.isNFLApp() || Config.isAHLApp() || Config.isAFLApp()) {
                    return R.string.LOADING_PATH_NFL_GAMESTATS_PLAYER;
                } else if (Config.isNCAAApp()) {
                    return R.string.LOADING_PATH_NCAA_GAMESTATS_PLAYER;
                } else {
                    return R.string.LOADING_PATH_GAMESTATS_PLAYER;
                }
            }
        };
    }

    @Override
    protected void dispatchLoaders() {
        super.dispatchLoaders();
        playersLoader.dispatchLoad(true);
    }

    @Override
    protected void dispatchLoadersRefresh(boolean notifyLoaders) {
        super.dispatchLoadersRefresh(notifyLoaders);
        // If initLoaders has not yet created the loader, the refresh is only logged.
        if(playersLoader!=null) {
            playersLoader.refresh(notifyLoaders);
        } else {
            DLog.v("Couldn't refresh box score because loader was null");
        }
    }

    @Override
    public boolean isLoading() {
        // There is no null check here, so this must not be called before initLoaders.
        return playersLoader.isLoading();
    }
    
    @Override
    protected void loadWithNode(int loaderId, Node newState) {
        DLog.v("Loading Fragment player data with node:");
        // Each load replaces the previous data object entirely.
        playersData = new GamePlayerData(newState, gameId);
    }

    @Override
    public String getAnalyticsMinorString() {
        // If called before onCreate has set gameId, the id is read straight from the arguments and
        // cached.
        if(TextUtils.isEmpty(gameId)){
            Bundle args = getArguments();
            if(args != null){
                gameId = args.getString("Game Stats Tab Fragment Game Id");
            }
        }
        return gameId;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_player;
    }
}
