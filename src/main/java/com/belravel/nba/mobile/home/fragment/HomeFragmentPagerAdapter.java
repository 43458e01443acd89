/*
 * Maps each tab in mTabs to a fresh page fragment: getItem picks the fragment by list type,
 * getPageTitle labels it, and resetData swaps the tab list and makes the pager rebuild. mTabs is a
 * private copy, so later changes to a WaistbandData's cardTabs reach the pager only through
 * resetData.
 */
package com.belravel.nba.mobile.home.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.WaistbandData;

import java.util.ArrayList;

/**
 * The pages of the cards home, one per waistband tab: card lists (events appended on an EVENTS
 * tab), live cameras or the social feed. Without waistband data (its feed failed) there is a single
 * MEDIA card list.
 */
public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<FilterBarTab> mTabs = new ArrayList<>();

    public HomeFragmentPagerAdapter(FragmentManager fm, WaistbandData waistbandData) {
        // Only the visible page is resumed; off-screen pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        setTabs(waistbandData);
    }

    /** Rebuilds the pages for new waistband data. */
    public void resetData(WaistbandData waistbandData) {
        setTabs(waistbandData);
        notifyDataSetChanged();
    }

    private void setTabs(WaistbandData waistbandData) {
        mTabs.clear();
        if (waistbandData != null)
            mTabs.addAll(waistbandData.cardTabs);
        // A null waistband, or one with no tabs, still yields one tab, so getCount is never zero.
        if (mTabs.isEmpty())
            mTabs.add(new FilterBarTab(HomeData.ListType.MEDIA));
    }

    @Override
    public Fragment getItem(int position) {
        FilterBarTab tab = mTabs.get(position);
        // Pages report under the tab's title, or under the list type's server string when the
        // title is empty, the same rule getPageTitle uses.
        String analyticsMajor = tab.title.length() > 0 ? tab.title : HomeData.ListType.getServerString(tab.list_type);
        switch (tab.list_type) {
            case CAMERAS:
                // An empty url is passed on as null.
                return LiveCamerasFragment.newInstance(tab.url.length() > 0 ? tab.url : null);
            case SOCIAL:
                return new HomeTwitterFragment();
            case EVENTS:
                return CardsListFragment.newInstance(tab.url, analyticsMajor, true);
            default:
                return CardsListFragment.newInstance(tab.url, analyticsMajor);
        }
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        FilterBarTab tab = mTabs.get(position);
        return tab.title.length() > 0 ? tab.title : HomeData.ListType.getServerString(tab.list_type);
    }

    /** Pages are rebuilt when the tabs change. */
    @Override
    public int getItemPosition(Object object) {
        // Without POSITION_NONE the state adapter would keep the existing fragments after
        // notifyDataSetChanged and go on showing the old tabs' pages.
        return POSITION_NONE;
    }
}
