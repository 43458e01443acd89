/*
 * Hosts the player search screen. It loads league statistics for the team passed in the intent,
 * then builds one pager tab per item of the first filter, each tab a PlayerSearchFragment. On
 * tablets it also puts a player detail fragment beside the list and forwards player clicks from
 * the tabs to it. Load requests use the team id as id and, once data has arrived, the current
 * filter selections as extra parameters.
 */
package com.belravel.nba.mobile.application.playersearch;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.symetia.tm.android.TMMobile;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.ui.tabs.SlidingTabLayout;
import com.belravel.nba.mobile.player.AflPlayerFragment;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class PlayerSearchActivity extends RxLoadingActivity<LeagueStatsData> implements PlayerSearchFragment.OnPlayerClickedInterface
{
	public static final String EXTRA_TEAM_ID = "extra_team_id";
	public static final String EXTRA_TEAM_NAME = "extra_team_name";

	ViewPager mViewPager;
	PlayersFragmentPagerAdapter adapter;
	SlidingTabLayout tabLayout;

	LeagueStatsData data;
	View playerFrame;

	public String teamId = "";
	public String teamName = "";

	@Override
	protected Class<LeagueStatsData> getClazz() {
		return LeagueStatsData.class;
	}

	/**
	 * An absent team extra becomes the empty string, so the load id is never null.
	 */
	@Override
	protected Observable<String> getLoadingIdObservable() {
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				if(getIntent().getStringExtra(EXTRA_TEAM_ID) == null)
					return "";
				return getIntent().getStringExtra(EXTRA_TEAM_ID);
			}
		});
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

	/**
	 * Before the first result arrives data is null and an empty map is sent; afterwards the
	 * result's live selection map is sent.
	 */
	@Override
	protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
		return Observable.fromCallable(new Callable<Map<String, String>>() {
			@Override
			public Map<String, String> call() throws Exception {
				if(data != null)
					return data.getSelections();
				return new HashMap<String, String>();
			}
		});
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playersearch_activity);

        // Same null-to-empty rule as the loading id; teamId is later handed to every page
        // fragment.
        if(getIntent().getStringExtra(EXTRA_TEAM_ID) == null)
        	teamId = "";
        else
			teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);

		if(getIntent().getStringExtra(EXTRA_TEAM_NAME) == null)
			teamName = "";
		else
			teamName = getIntent().getStringExtra(EXTRA_TEAM_NAME);

        setTitle("Players");
	}

	@Override
	public boolean getLockToPortrait() {
		// Phones are held in portrait; tablets may rotate.
		return !Config.isTABLET;
	}

	@Override
	public void onPlayerClicked(String playerId){
        AflPlayerFragment playerFragment = (AflPlayerFragment)getSupportFragmentManager().findFragmentById(R.id.leaders_player_frame);
		if(playerFragment != null){
			playerFragment.changePlayer(playerId);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		TMMobile.tmTrackState("player:list", null);
	}

	@Override
	protected void onDataAvailable(LeagueStatsData result)
	{
		data = result;

		// Pager and tabs are built only here, after the result is stored, since the adapter reads
		// data for its page count and titles.
		adapter = new PlayersFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(adapter);
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		tabLayout.setCustomTabView(R.layout.leaders_tab_view, R.id.leaders_tab_text);
		tabLayout.setViewPager(mViewPager);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Only the first filter drives the pages
		int selected_position = -1;
		// Aims at the page of the first filter's current item. The value is -1 with no filters,
		// and positionOfItem gives 0 for an unknown id, so in both cases the pager stays on its
		// first page.
		if(data != null && data.filters != null && data.filters.size() > 0)
			selected_position = data.filters.get(0).positionOfItem(data.filters.get(0).currentSelectionId);

		if(selected_position > 0)
			mViewPager.setCurrentItem(selected_position);

		// The detail pane starts with an empty player id.
		if(Config.isTABLET)
			setUpPlayerFrame("");

        postHideSpinner();
    }

	/**
	 * Reuses a fragment already in the frame, such as one restored after recreation, and creates a
	 * new one only when the frame is empty; either way it is put into the frame with replace.
	 */
	private void setUpPlayerFrame(String playerId){
		playerFrame = findViewById(R.id.leaders_player_frame);
		FragmentManager fm = getSupportFragmentManager();
		Fragment playerFragment;
		playerFragment = fm.findFragmentById(R.id.leaders_player_frame);

		if (playerFragment == null)
			playerFragment = AflPlayerFragment.newInstance(playerId);

		fm.beginTransaction().replace(R.id.leaders_player_frame, playerFragment).commit();
	}

	public class PlayersFragmentPagerAdapter extends FragmentStatePagerAdapter
	{
		public PlayersFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		/**
		 * Each page is a new fragment built from the first filter's query parameter, the item's id
		 * and the activity's team id.
		 */
		@Override
		public Fragment getItem(int position)
		{
			// Pages come from the first filter's items
			FilterData.FilterItem item = data.filters.get(0).filterItems.get(position);
			return PlayerSearchFragment.createFragment(data.filters.get(0).queryParam, item.id,teamId);
		}

		@Override
		public int getCount()
		{
			return data.filters.get(0).filterItems.size();
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Gives the tab the item's full name as its accessibility description, while the
			// visible title is the short name.
			tabLayout.setContentDescription(position, data.filters.get(0).filterItems.get(position).fullName);
			return data.filters.get(0).filterItems.get(position).name;
		}
	}

	@Override
	public String getAnalyticsMajorString() {
		return "TEAM_LEADERS";
	}
}
