/*
 * Shows a swipeable pager of player pages built from the array of player ids in the launching
 * intent, opening on the page of the id given as the current player. The inner adapter makes one
 * player fragment per id, while the prev and next buttons step the pager and are hidden on the
 * first and last page. Each page change stores that page's id in currentPlayerId, which
 * getAnalyticsMinorString returns, and restarts the analytics page view when one is running.
 */
package com.belravel.nba.mobile.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

public class AflPlayerPagerActivity extends YinzMenuActivity {

	public static final String PLAYER_IDS = "AflPlayerPagerActivity Player Id Array";
	public static final String CURRENT_PLAYER_ID = "AflPlayerPagerActivity Current Player Id";
	private ViewPager mViewPager;
	private String[] data;
	private String currentPlayerId;

	private PlayerFragmentPagerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("PLAYERS");
		
		setContentView(R.layout.afl_players_pager_activity);

		Intent i = getIntent();
		// data must be set here, because the id search, the adapter and both button handlers all
		// read data.length.
		if(i.hasExtra(PLAYER_IDS))
        	data = i.getStringArrayExtra(PLAYER_IDS);
        int position = 0;
        // Finds the index of the requested id; if it is not in the array, position stays 0.
        // Example: ids {"a","b","c"} with current "c" gives position 2.
        if(i.hasExtra(CURRENT_PLAYER_ID)){
        	currentPlayerId = i.getStringExtra(CURRENT_PLAYER_ID);
        	for(int j=0;j<data.length;j++){
        		if(data[j].equals(currentPlayerId)){
        			position = j;
        			break;
        		}
        	}
        }
		adapter = new PlayerFragmentPagerAdapter(getSupportFragmentManager());


		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(adapter);
		
		mViewPager.setCurrentItem(position);
		// Sets the starting button state: position 0 hides prev, and the last index hides next.
		if(position == 0)findViewById(R.id.prev_button).setVisibility(View.GONE);
		else if(position == data.length - 1)findViewById(R.id.next_button).setVisibility(View.GONE);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		    
		    @Override
		    public void onPageSelected(int position) {
		    	Log.d("AflPlayerPagerActivity","onPageSelected");
		    	// The id is updated before startPageView so the minor string names the newly shown
		    	// player; with no active page view, neither the id nor analytics change.
		    	if(analyticsKeyPageView != null){
					AnalyticsManager.endPageView(analyticsKeyPageView);
					currentPlayerId = data[position];
					analyticsKeyPageView = AnalyticsManager.startPageView(getAnalyticsMajorString(), getAnalyticsMinorString(), "", "");
		    	}
		        if (position == 0)
		        	findViewById(R.id.prev_button).setVisibility(View.GONE);
		        else findViewById(R.id.prev_button).setVisibility(View.VISIBLE);
		        if (position == data.length-1)
		        	findViewById(R.id.next_button).setVisibility(View.GONE);
		        else findViewById(R.id.next_button).setVisibility(View.VISIBLE);
		        
		    }

		    @Override
		    public void onPageScrollStateChanged(int state) {
		    	
		    }
		});	
		postHideSpinner();
		
		findViewById(R.id.prev_button).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Moving from item 1 lands on item 0, so prev is hidden before the move;
				// onPageSelected then sets both buttons again for the new page.
				if(mViewPager.getCurrentItem()>0){
					if(mViewPager.getCurrentItem()==1)findViewById(R.id.prev_button).setVisibility(View.GONE);
					else findViewById(R.id.prev_button).setVisibility(View.VISIBLE);
					mViewPager.setCurrentItem(mViewPager.getCurrentItem() -1 );
				}
			}
			
		});
		
		findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Stepping from index data.length-2 lands on the last page, so next is hidden. The
				// modulo wraps the last index to 0: with 5 ids, (4+1)%5 = 0.
				if(mViewPager.getCurrentItem()==data.length-2)findViewById(R.id.next_button).setVisibility(View.GONE);
				else findViewById(R.id.next_button).setVisibility(View.VISIBLE);
				mViewPager.setCurrentItem((mViewPager.getCurrentItem()+1) % data.length);
			}
			
		});

	}
	
	/**
	 * Returns the id set from the intent or by the latest page selection that had an active page
	 * view.
	 */
	@Override
	public String getAnalyticsMinorString() {
		return currentPlayerId;
	}
	
	@Override
	public String getAnalyticsMajorString() {
		return "PLAYER";
	}

	/**
	 * Builds one AflPlayerFragment per id on demand; the state adapter drops off-screen fragments
	 * and keeps their saved state. Every page title is empty.
	 */
	public class PlayerFragmentPagerAdapter extends FragmentStatePagerAdapter {

	    public PlayerFragmentPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public Fragment getItem(int position) {
	        return AflPlayerFragment.newInstance(data[position]);
	    }

	    @Override
	    public int getCount() {
	        return data.length;
	    }
	    
	    @Override
	    public CharSequence getPageTitle(int position) {
	        return "";
	    }
	}

}
