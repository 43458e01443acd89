/*
 * Loads league leader data for an optional team and shows it as swipeable tabs, one
 * LeadersFragment per item of the first filter. RxLoadingActivity drives the load from the path,
 * id and parameter observables below. It then passes the parsed LeagueStatsData to
 * onDataAvailable, which sets up the pager, tabs, analytics and, on tablets, a player pane. On
 * tablets, player taps in the list fragments reach onPlayerClicked, which points that pane at the
 * chosen player.
 */
package com.belravel.nba.mobile.leaders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.ui.tabs.SlidingTabLayout;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventPlayerTab;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventTeamPlayerTab;
import com.belravel.nba.mobile.player.AflPlayerFragment;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class LeadersActivity extends RxLoadingActivity<LeagueStatsData> implements LeadersFragment.OnPlayerClickedInterface{

    /**
     * Both extras are optional and are read as "" when absent.
     */
    public static final String EXTRA_TEAM_ID = "extra_team_id";
    public static final String EXTRA_TEAM_NAME = "extra_team_name";
    /**
     * Passed to each page's fragment as its team id and used as this activity's loading id; it is
     * "" when the extra is absent.
     */
    public String teamId = "";
    /**
     * A non-empty team name switches analytics to the team event, which carries this name.
     */
    public String teamName = "";

    ViewPager mViewPager;
    LeadersFragmentPagerAdapter adapter;

    View playerFrame;


    LeagueStatsData data;

    SlidingTabLayout tabLayout;

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // An absent extra yields "" so the callable never returns null.
                if (getIntent().getStringExtra(EXTRA_TEAM_ID)== null)
                    return "";
                else
                    return getIntent().getStringExtra(EXTRA_TEAM_ID);
            }
        });
    }



    @Override
    public void onPlayerClicked(String playerId) {
        // Acts only when a player pane fragment is already in the frame, which setUpPlayerFrame
        // adds on tablets; otherwise the tap has no effect here.
        AflPlayerFragment fragment = (AflPlayerFragment)  getSupportFragmentManager().findFragmentById(R.id.leaders_player_frame);
        if (fragment != null) {
            fragment.changePlayer(playerId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaders_activity);
        if (getIntent().getStringExtra(EXTRA_TEAM_ID)== null)
            teamId = "";
        else
            teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);

        if (getIntent().getStringExtra(EXTRA_TEAM_NAME)== null)
            teamName = "";
        else
            teamName = getIntent().getStringExtra(EXTRA_TEAM_NAME);
        setTitle("Players");




    }
    @Override
    public void onResume()
    {
        super.onResume();

        TMMobile.tmTrackState("player:list",null);

    }
    @Override
    protected void onDataAvailable(LeagueStatsData data) {
        // Stored before the adapter is built, because the adapter reads this field for the page
        // count, the fragments and the titles.
        this.data = data;
        adapter = new LeadersFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(adapter);



        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabView(R.layout.leaders_tab_view, R.id.leaders_tab_text);
        tabLayout.setViewPager(mViewPager);
        // Reports the first tab's name as soon as data arrives; later tab changes are reported by
        // the listener added below.
        if (!TextUtils.isEmpty(teamName))
            RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventTeamPlayerTab(this.data.filters.get(0).filterItems.get(0).name, teamName));
        else
            RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventPlayerTab(this.data.filters.get(0).filterItems.get(0).name, analyticsKeyPageView));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {



            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }


            @Override
            public void onPageSelected(int i) {
                // Page index i is used directly as the index into the first filter's items, which
                // matches the adapter's page order.
                if (!TextUtils.isEmpty(teamName))
                    RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventTeamPlayerTab(LeadersActivity.this.data.filters.get(0).filterItems.get(i).name, teamName));
                else
                    RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventPlayerTab(LeadersActivity.this.data.filters.get(0).filterItems.get(i).name, analyticsKeyPageView));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Gives -1 when there are no filters. positionOfItem gives 0 for an unmatched id, so both
        // that case and a match on the first item leave the pager on page 0. Example: a Current
        // value matching the third item gives 2 and opens that tab.
        int selectedPosition = this.data != null && this.data.filters != null && this.data.filters.size() > 0 ? this.data.filters.get(0).positionOfItem(this.data.filters.get(0).currentSelectionId) : -1;
        if (selectedPosition > 0)
            mViewPager.setCurrentItem(selectedPosition);

        // Tablet layouts show a player pane beside the list, and it starts with an empty player
        // id.
        if (Config.isTABLET) {
            setUpPlayerFrame("");
        }
        postHideSpinner();
    }

    private void setUpPlayerFrame(String playerId) {
        playerFrame = findViewById(R.id.leaders_player_frame);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment already in the frame, so replace keeps it instead of creating a new
        // one with an empty id.
        Fragment loadedFragment = fragmentManager.findFragmentById(R.id.leaders_player_frame);
        if (loadedFragment == null) {
            loadedFragment = AflPlayerFragment.newInstance(playerId);
        }

        fragmentManager.beginTransaction().replace(R.id.leaders_player_frame, loadedFragment).commit();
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
    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {

        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                // data is null until the first load completes, so that request sends no extra
                // parameters; later loads send the parsed filter selections.
                if (data != null) {
                    return data.getSelections();
                } else {
                    return new HashMap<>();
                }

            }
        });
    }

    @Override
    public boolean getLockToPortrait() {
        // Portrait lock applies only when Config.isTABLET is false.
        return !Config.isTABLET;
    }

    @Override
    public String getAnalyticsMajorString() {
        return "TEAM_LEADERS";
    }

    /**
     * Each method reads the first filter of the activity's data, so the adapter must only be used
     * after onDataAvailable has set data.
     */
    public class LeadersFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public LeadersFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            FilterData.FilterItem filterItem = data.filters.get(0).filterItems.get(i);
            return LeadersFragment.createFragment(data.filters.get(0).queryParam, filterItem.id,teamId);
        }

        @Override
        public int getCount() {
            return data.filters.get(0).filterItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Sets each tab's content description to the item's full name while the short name is
            // returned as the title.
            tabLayout.setContentDescription(position,data.filters.get(0).filterItems.get(position).fullName);
            return data.filters.get(0).filterItems.get(position).name;
        }
    }
}
