/*
 * Shows the standings screen as swipeable pages, one per non-empty category in a loaded standings
 * feed. loadWithNode parses the result node into StandingsData and rebuilds the types and titles
 * lists, standingCount and the tab indexes. The inner adapter reads those fields for its page
 * count, fragments and titles, so they must be filled before the adapter is created or notified.
 * populate then hides the tab strip and picks the starting page from the feed's default category.
 */
package com.belravel.nba.mobile.standings;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.standings.fragment.StandingsTabFragment;
import com.belravel.nba.mobile.util.TabSegmentedLoadingActivity;

import java.util.ArrayList;
import java.util.List;

public class StandingsTabActivity extends TabSegmentedLoadingActivity{
	
    /**
     * Number of pages; it grows in step with types during each load and is what getCount reports.
     */
    private int standingCount = 0;
    
    /**
     * Page index of the conference tab, or -1 after a load in which conferences were empty.
     */
    private int confindex = 0;
    private int divindex = 0;
    private List<String> titles = new ArrayList<String>();
    private List<StandingsTabFragment.Type> types = new ArrayList<StandingsTabFragment.Type>();
	
    private StandingsData standingsData;
    
	@Override
	protected boolean loadRequired() {
		// Loading is needed only until a feed has been parsed; once standingsData is set this
		// returns false.
		return standingsData == null;
	}

	@Override
	protected void loadWithNode(Node resultNode) 
	{
			DLog.v("CALLED LOAD WITH NODE IN STANDINGS TAB");
			
			
			// Each call replaces the previous data, so the tab lists below are rebuilt from
			// scratch rather than extended.
			standingsData = new StandingsData(resultNode);
			
			// compute the available standings tabs
			synchronized (standingsData) {
	            // Resetting first keeps a second load from appending duplicate tabs or keeping
	            // stale indexes.
	            standingCount = 0;
		    	confindex = -1;
		    	divindex = -1;
	            titles.clear();
	            types.clear();
	
	            // Divisions
	            if(standingsData.divisions!= null && !standingsData.divisions.isEmpty()){
	                standingCount++;
	                types.add(StandingsTabFragment.Type.DIVISION);
	                titles.add("DIVISION");
	                // The index is taken after the increment, so one is subtracted to give the
	                // tab's list position; the first tab stores 0.
	                divindex = standingCount - 1;
	            }
	
	            // Competitions
	            if(standingsData.competitions != null && !standingsData.competitions.isEmpty()){
	                standingCount++;
	                types.add(StandingsTabFragment.Type.COMPETITIONS);
	            }
	
	            // Conferences...
	            if(standingsData.conferences != null && !standingsData.conferences.isEmpty()){
	                standingCount++;
	                types.add(StandingsTabFragment.Type.CONFERENCE);
	                titles.add("CONFERENCE");
	                // Same rule as divindex: with only divisions and conferences present, types is
	                // [DIVISION, CONFERENCE], divindex 0 and confindex 1.
	                confindex = standingCount - 1;
	            }
	            
	            // Playoffs
	            if (standingsData.playoffs != null && !standingsData.playoffs.isEmpty()) {
	                standingCount++;
	                types.add(StandingsTabFragment.Type.PLAYOFFS);
	                titles.add("PLAYOFFS");
	            }
	            
	            // League
	            if (standingsData.leagues != null && !standingsData.leagues.isEmpty()) {
	            	standingCount++;
	            	types.add(StandingsTabFragment.Type.LEAGUE);
	            	// The league title comes from a string resource, unlike the fixed titles
	            	// above.
	            	titles.add(getString(R.string.standings_tab_league));
	            }
	            
	            // the adapter update has to happen on the UI thread
	            if (this.adapter != null) {
	            	runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
							
						}
					});
	            	
	            }
	        }

	}
    
    protected void populate()
    {
        super.populate();
        
        // choose starting tab
        tabLayout.setVisibility(View.GONE);
        	
	    // Starts on the conference page for category 'C'; every other value, including 'D', starts
	    // on the division page.
	    if(standingsData.defaultCategory.equals('C')){
	        viewPager.setCurrentItem(confindex);
	    }
        else if (standingsData.defaultCategory.equals('D')){
            viewPager.setCurrentItem(divindex);
        }else{
        	viewPager.setCurrentItem(divindex);
        }
    }
    
    @Override
    protected FragmentStatePagerAdapter getFragmentPagerAdapter()
    {
        // With no categories there are no pages, so no adapter is built and null is returned.
        if (types.isEmpty())
            return null;
        return new StandingsFragmentPagerAdapter(getSupportFragmentManager());

    }
        
    /**
     * Pages come from the activity's types list and standingsData, so the adapter shows whatever
     * the latest load left in those fields.
     */
    protected class StandingsFragmentPagerAdapter extends FragmentStatePagerAdapter
    {
        public StandingsFragmentPagerAdapter(FragmentManager fm) {
        	super(fm);
		}

        public int getCount()
        {
            return standingCount;
        }

        public Fragment getItem(int i)
        {
        	// A new fragment is made for each position from the type at the same index; types and
        	// standingCount grow together, so i stays in range.
        	StandingsTabFragment frag = StandingsTabFragment.newInstance(types.get(i), standingsData);
            return frag;
        }
        
        public CharSequence getPageTitle(int position){
            // A position with no entry in titles gets an empty title instead of an
            // IndexOutOfBoundsException.
            if (titles.size() > position){
                return titles.get(position);
            }
            return "";
        }
        
		@Override
		public int getItemPosition(Object object) {
			StandingsTabFragment.Type type = ((StandingsTabFragment) object).getType();
			int position = types.indexOf(type);
			if (position >= 0) {
				return position;
			} else {
				return FragmentStatePagerAdapter.POSITION_NONE;
			}
		}
    }

	@Override
	protected boolean createsTabsFromWebCall() 
	{
		return true;
	}

	@Override
	public boolean shouldAutoupdate() {
		return false;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_standings;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_STANDINGS;
	}
	
    protected void populateTitlebar()
    {
        super.populateTitlebar();
        // Replaces whatever title the base class set, so it must come after
        // super.populateTitlebar().
        setTitle("Ladder");
    }
    
}
