/*
 * Shows one game's stats as a row of swipeable tabs whose set and order come from the buttons of
 * the loaded "GT_BOX" resource. onCreate reads the game id and the preferred tab type from the
 * launching intent. getLoadingId hands that id to the base loading activity, loadWithNode wraps
 * the loaded node in BoxScoreData, and populate turns each button into a Tab before the base class
 * builds the pager. GameStatsFragmentPagerAdapter maps each Tab's type code to a fragment, reading
 * the shared gameId, data and hasPlayerTab fields. The refresh button reloads only the current
 * page, and several lifecycle calls are forwarded to the application when it implements
 * YinzLifecycleCallbacks.
 */
package com.belravel.nba.mobile.gamestats;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.LoadingSupportFragment;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventGameDetail;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.drive.DriveFragment;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreTabFragment;
import com.belravel.nba.mobile.gamestats.fragment.InjuriesFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.MediaFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.NewsFragment;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.PlayByPlayFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.ShotTrackerFragment;
import com.belravel.nba.mobile.gamestats.fragment.TeamsFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.WebGameTabsFragment;
import com.belravel.nba.mobile.gamestats.icetracker.IceTrackerFragment;
import com.belravel.nba.mobile.gamestats.plays.MLSPlayByPlayFragment;
import com.belravel.nba.mobile.gamestats.plays.TabletPlayByPlayFragment;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameStatsTabActivity extends TabSegmentedLoadingActivity
        implements View.OnClickListener {
    /**
     * Intent extra keys: the game id is a String, and the selected type is an int Type code used
     * to pick the starting tab.
     */
    public final static String EXTRA_GAME_ID = "Game stats tab activity extra game id";
    public final static String EXTRA_SELECTED_TYPE = "Game stats tab activity extra selected type";
    /**
     * Set to an empty string when the intent carries no game id; used as the loading id, as an
     * analytics value and as a fragment argument.
     */
    protected String gameId;

    /**
     * Null until loadWithNode runs; populate and every fragment choice read it, so they depend on
     * loading having finished first.
     */
    private BoxScoreData data;
    /**
     * Null until populate builds it; while null, the adapter count falls back as its getCount
     * comment describes.
     */
    private List<Tab> mTabs;
    /**
     * Set once any GT_PLAYER button appears and never cleared; the overview fragment's flag can
     * only be true while this stays false.
     */
    boolean hasPlayerTab = false;
    /**
     * Keeps the box score view reward from being reported more than once per activity instance,
     * even if populate runs again.
     */
    private boolean reported_box_score_view = false;
    /**
     * Type code of the tab to open first; it stays 0, the OVERVIEW code, when the intent gives no
     * such extra.
     */
    private int selectedType;
    private Bundle savedInstanceState;
    private static final String BUNDLE_SELECTED_TYPE = "BUNDLE_SELECTED_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate, so gameId and selectedType already hold
        // values while the base class sets itself up.
        Intent intent = getIntent();
        this.savedInstanceState = savedInstanceState;
        if (intent.hasExtra(EXTRA_GAME_ID)) {
            gameId = intent.getStringExtra(EXTRA_GAME_ID);
        } else {
            gameId = "";
        }

        if (intent.hasExtra(EXTRA_SELECTED_TYPE)) {
            selectedType = intent.getIntExtra(EXTRA_SELECTED_TYPE, 0);
        }
        DLog.v("Game id passed into game stats activity: " + gameId);
        super.onCreate(savedInstanceState);
        // The application gets the create call only when it implements YinzLifecycleCallbacks, and
        // only after the base class has finished.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the inherited current page index, which is a position and not a Type code.
        outState.putInt(BUNDLE_SELECTED_TYPE, currentPosition);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty titles are dropped, so the title already shown stays in place.
        if (!TextUtils.isEmpty(title)) {
            super.setTitle(title);
        }
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node) {
        // Replaces any earlier data; populate reads whatever this last stored.
        data = new BoxScoreData(node);
    }

    @Override
    protected void populate() {

        // Rebuilt from scratch on each call, so tabs from an earlier load do not linger.
        mTabs = new ArrayList<>();
        // Expects the loaded data to hold a GT_BOX resource; its buttons, in order, become the
        // tabs.
        BoxScoreData.Resource r = data.resources.get("GT_BOX");
        for (int i = 0; i < r.buttons.size(); i++) {
            Tab t = new Tab(r.buttons.get(i));
            if (!hasPlayerTab && t.mType == Type.PLAYER) {
                hasPlayerTab = true;
            }
            // When several buttons share the wanted type, the last one wins. For example, buttons
            // GT_BOX, GT_PLAYER and MEDIA with selectedType 10 (NEWS) give startingPosition 2.
            // With no match, startingPosition keeps whatever it already held.
            if (t.mType == selectedType) {
                startingPosition = i;
            }
            mTabs.add(t);
        }

        // Runs only after mTabs is complete, because the adapter takes its count and its titles
        // from it.
        super.populate();
        if (!reported_box_score_view) {
            reported_box_score_view = true;
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_BOX_SCORE));
        }

        // ViewPager does not report its starting page to a page-change listener, so when that page
        // is the first one, its event is posted here directly.
        if (currentPosition == 0) {
            RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventGameDetail(data, mTabs.get(currentPosition).mTitle));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each later page selection posts a game detail event carrying a tab title.
                RxBus.getNamedInstance("ANALYTICS_BUS").post(new AnalyticsEventGameDetail(data, mTabs.get(currentPosition).mTitle));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Tablet layout: the first button goes into the left frame and the rest go into the pager.
     * getCount follows mTabs once tabs are built, so the pager holds only the rest.
     */
    private void populateTablet() {

        mTabs = new ArrayList<>();
        BoxScoreData.Resource r = data.resources.get("GT_BOX");
        for (int i = 0; i < r.buttons.size(); i++) {
            Tab t = new Tab(r.buttons.get(i));
            if (t.mType == selectedType) {
                startingPosition = i;
            }
            if (!hasPlayerTab && t.mType == Type.PLAYER) {
                hasPlayerTab = true;
            }

            // the first tab goes into the left frame instead of the pager
            if (i > 0) {
                mTabs.add(t);
            } else {
                populateLeftFrameForTab(t);
            }
        }

        // Same order as populate: the tab list is complete before the base class builds the pager.
        super.populate();
        if (!reported_box_score_view) {
            reported_box_score_view = true;
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.VIEW_BOX_SCORE));
        }
    }

    /**
     * Reuses a fragment already in the left frame, such as one restored by the fragment manager
     * after recreation, and builds a new one only when the frame is empty.
     */
    private void populateLeftFrameForTab(Tab tab) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentById(R.id.tab_segmented_left_frame);
        if (frag == null) {
            frag = getFragmentForTab(tab);
        }

        fm.beginTransaction().replace(R.id.tab_segmented_left_frame, frag).commit();
    }

    /**
     * Builds the same fragments as the adapter's getItem, with two differences: NEWS reads a path
     * query parameter here, and ICE_TRACKER yields null here.
     */
    private Fragment getFragmentForTab(Tab tab) {

        switch (tab.mType) {
            case Type.OVERVIEW:
                // The overview's flag is true only when there is no player tab and the game is not
                // in the PREVIEW state.
                return OverviewFragmentFactory.createFragment(gameId, !hasPlayerTab && data.box_state != BoxScoreData.BoxState.PREVIEW);
            case Type.PLAYER:
            case Type.BOX_SCORE:
                return BoxScoreFragmentFactory.createFragment(gameId);
            case Type.SCORE:
                return null;
            case Type.PLAYBYPLAY:
                // MLS builds are checked first, then tablets that are not AFL; every other build
                // gets the factory fragment built from the loaded data.
                return Config.isMLSApp()
                        ? MLSPlayByPlayFragment.newInstance(gameId)
                        : (Config.isTABLET && !Config.isAFLApp())
                            ? TabletPlayByPlayFragment.newInstance(gameId)
                            : PlayByPlayFragmentFactory.createFragment(data);
            case Type.SHOT_TRACKER:
                return ShotTrackerFragment.newInstance(gameId);
            case Type.TRACKER:
                return null;
            case Type.TEAM_STATS:
                return BoxScoreTabFragment.newInstance(gameId);
            case Type.DRIVES:
                return DriveFragment.newInstance(gameId);
            case Type.TEAMS:
                return TeamsFragmentFactory.createFragment(gameId, data.box_state);
            case Type.NEWS: {
                    // When the tab URL carries a non-empty path query parameter, the news fragment
                    // is built for that path; a missing URL or an empty path falls back to the
                    // two-argument form.
                    if (!TextUtils.isEmpty(tab.ycUrl)) {
                        YCUrl ycUrl = new YCUrl(tab.ycUrl);
                        String path = ycUrl.getQueryParameter("path");
                        if (!TextUtils.isEmpty(path)) {
                            return NewsFragment.newInstance(gameId, data.box_state, path);
                        }
                    }
                    return NewsFragment.newInstance(gameId, data.box_state);
                }
            case Type.INJURIES:
                return InjuriesFragmentFactory.createFragment(gameId);
            case Type.ICE_TRACKER:
                return null;
            case Type.GAME_BLOG:
                return null;
            case Type.GAME_HIGHLIGHTS:
                return null;
            case Type.WEBSITE: {
                    // The web page address is taken from the url query parameter of the tab URL.
                    YCUrl ycUrl = new YCUrl(tab.ycUrl);
                    String url = ycUrl.getQueryParameter("url");
                    return WebGameTabsFragment.newInstance(url);
                }
        }

        // Type codes without a case also give null.
        return null;
    }


    @Override
    protected FragmentStatePagerAdapter getFragmentPagerAdapter() {
        // Returns a fresh adapter on each call; it reads mTabs and data from this activity
        // whenever it is asked for counts and pages.
        return new GameStatsFragmentPagerAdapter(getSupportFragmentManager());
    }


    /**
     * Integer type codes, checked only at compile time by the source-retained annotation;
     * Tab.mType holds one of these values, 0 through 15.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int OVERVIEW = 0;
        int PLAYER = 1;
        int SCORE = 2;
        int BOX_SCORE = 3;
        int PLAYBYPLAY = 4;
        int SHOT_TRACKER = 5;
        int TRACKER = 6;
        int TEAM_STATS = 7;
        int DRIVES = 8;
        int TEAMS = 9;
        int NEWS = 10;
        int INJURIES = 11;
        int ICE_TRACKER = 12;
        int GAME_BLOG = 13;
        int GAME_HIGHLIGHTS = 14;
        int WEBSITE = 15;
    }

    /**
     * One pager page: its type code, its title and, when it is built from a button, that button's
     * URL.
     */
    public static class Tab {
        public final int mType;
        public final String mTitle;
        public final String ycUrl;

        /**
         * Tabs built this way have no URL, so the NEWS and WEBSITE handling that reads ycUrl gets
         * null.
         */
        public Tab(@Type int type, String title) {
            this.mType = type;
            this.mTitle = title;
            this.ycUrl = null;
        }

        /**
         * Copies the button's title and URL and converts its type string into a code.
         */
        public Tab(BoxScoreData.Resource.Button button) {
            this.mTitle = button.Title;
            this.mType = getTypeForString(button.Type);
            this.ycUrl = button.URL;
        }

        /**
         * Unknown strings fall back to OVERVIEW, and so does null, since equals on a literal
         * accepts null. Only ten codes can come out of this mapping; SCORE, BOX_SCORE, TRACKER,
         * TEAM_STATS, GAME_BLOG and GAME_HIGHLIGHTS arise only through the two-argument
         * constructor. GT_SHOT becomes ICE_TRACKER in NHL builds and SHOT_TRACKER elsewhere.
         */
        @Type
        int getTypeForString(String str) {

            if ("GT_BOX".equals(str))
                return Type.OVERVIEW;
            else if ("AFL_TEAMS".equals(str))
                return Type.TEAMS;
            else if ("MEDIA".equals(str))
                return Type.NEWS;
            else if ("GT_PBP".equals(str))
                return Type.PLAYBYPLAY;
            else if ("INJ".equals(str))
                return Type.INJURIES;
            else if ("GT_DRIVE".equals(str))
                return Type.DRIVES;
            else if ("GT_PLAYER".equals(str))
                return Type.PLAYER;
            else if ("GT_ICE".equals(str))
                return Type.ICE_TRACKER;
            else if ("GT_SHOT".equals(str))
                return Config.isNHLApp() ? Type.ICE_TRACKER : Type.SHOT_TRACKER;
            else if ("WEBSITE".equals(str))
                return Type.WEBSITE;
            else
                return Type.OVERVIEW;
        }
    }

    @Override
    protected boolean loadRequired() {
        return true;
    }


    @Override
    public boolean shouldAutoupdate() {
        // Returns false, as shouldRefreshOnResume below does too; refreshing a page goes through
        // the refresh button in onClick.
        return false;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    /**
     * Turns each Tab into a fragment; as a FragmentStatePagerAdapter, it may destroy off-screen
     * fragments and recreate them later through getItem.
     */
    protected class GameStatsFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public GameStatsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Before data loads, the count is 3 as a placeholder. Once tabs are built, the count is the
         * size of mTabs; before that, on tablet, the pager shows size - 1.
         */
        @Override
        public int getCount() {
            return mTabs != null
                    ? mTabs.size()
                    : data != null && data.resources != null
                    ? (Config.isTabletApp
                            ? data.resources.get("GT_BOX").buttons.size() - 1
                            : data.resources.get("GT_BOX").buttons.size())
                    : 3;
        }

        @Override
        public Fragment getItem(int position) {

            // Assumes mTabs has an entry at this position; the count follows mTabs once tabs are
            // built, so the two stay the same length.
            switch (mTabs.get(position).mType) {

                case Type.OVERVIEW:
                    return OverviewFragmentFactory.createFragment(gameId, !hasPlayerTab && data.box_state != BoxScoreData.BoxState.PREVIEW);
                case Type.PLAYER:
                case Type.BOX_SCORE:
                    return BoxScoreFragmentFactory.createFragment(gameId);
                case Type.SCORE:
                    // SCORE, TRACKER, GAME_BLOG and GAME_HIGHLIGHTS pages get no fragment here.
                    return null;
                case Type.PLAYBYPLAY:
                    return Config.isMLSApp()
                            ? MLSPlayByPlayFragment.newInstance(gameId)
                            : (Config.isTABLET && !Config.isAFLApp())
                                ? TabletPlayByPlayFragment.newInstance(gameId)
                                : PlayByPlayFragmentFactory.createFragment(data);
                case Type.SHOT_TRACKER:
                    return ShotTrackerFragment.newInstance(gameId);
                case Type.TRACKER:
                    return null;
                case Type.TEAM_STATS:
                    return BoxScoreTabFragment.newInstance(gameId);
                case Type.DRIVES:
                    return DriveFragment.newInstance(gameId);
                case Type.TEAMS:
                    return TeamsFragmentFactory.createFragment(gameId, data.box_state);
                case Type.NEWS:
                    // News pages are built from the whole Tab, so the factory also sees its title
                    // and URL.
                    return MediaFragmentFactory.createFragment(mTabs.get(position), gameId, data.box_state);
                case Type.INJURIES:
                    return InjuriesFragmentFactory.createFragment(gameId);
                case Type.ICE_TRACKER:
                    // Unlike the tablet left frame, the pager builds a real ice tracker fragment.
                    return IceTrackerFragment.newInstance(gameId);
                case Type.GAME_BLOG:
                    return null;
                case Type.GAME_HIGHLIGHTS:
                    return null;
                case Type.WEBSITE: {
                        YCUrl ycUrl = new YCUrl(mTabs.get(position).ycUrl);
                        String url = ycUrl.getQueryParameter("url");
                        return WebGameTabsFragment.newInstance(url);
                    }
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of mTabs get an empty title instead of throwing.
            return (mTabs.size() > position)
                    ? mTabs.get(position).mTitle
                    : "";
        }
    }

    @Override
    public void onClick(View v) {
            // Only the refresh button is handled here; clicks on other views go to the base class.
            if (v.equals(refreshButton)) {

                // The range check keeps refresh within the adapter's pages; for example, a count
                // of 4 allows positions 0 to 3.
                if (adapter != null && currentPosition >= 0 && currentPosition <= adapter.getCount() - 1) {
                    // instantiateItem returns the fragment already held for that page when there
                    // is one, so the visible fragment is refreshed rather than a new one being
                    // made.
                    Object fragment = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    if (fragment == null) {
                        DLog.v("Couldn't call refresh because current fragment is null");
                        return;
                    }
                    // LoadingSupportFragment is checked first; a fragment of neither type is left
                    // alone, and the button does not animate.
                    if (fragment instanceof LoadingSupportFragment) {
                        LoadingSupportFragment loadingSPFragment = (LoadingSupportFragment) fragment;
                        animateRefreshButton();
                        loadingSPFragment.refresh();
                    } else if (fragment instanceof RxLoadingFragment) {
                        RxLoadingFragment loadingSPFragment = ((RxLoadingFragment) fragment);
                        animateRefreshButton();
                        loadingSPFragment.showSpinner();
                        loadingSPFragment.loadData();
                    }
                }
            } else {
                super.onClick(v);
            }
    }

     @Override
    public boolean getLockToPortrait() {
        // Portrait is locked in every build except AFL.
        return !Config.isAFLApp();
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        // The analytics extras for this screen hold only the game id, under the key gameID.
        HashMap<String, String> extraVars = new HashMap<String, String>();
        extraVars.put("gameID", gameId);
        return extraVars;
    }

    @Override
    public void onBackPressed() {
        // The default back action runs unless the application implements YinzLifecycleCallbacks
        // and its onBackPressed returns true, in which case the application has taken the back
        // press.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
                if (!((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this)) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded to the application after the base class has handled the change.
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the application after the base class, with the same codes and intent.
        super.onActivityResult(requestCode, resultCode, data);

        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }

    @Override
    protected boolean createsTabsFromWebCall() {
        // Tabs come from the loaded GT_BOX buttons in populate rather than from a fixed list.
        return true;
    }

    @Override
    protected boolean usesSimpleAnalytics() {
        return true;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gs_container;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
    }

    @Override
    protected boolean usesRefreshButton() {
        // Turns on the refresh button that onClick handles.
        return true;
    }
}
