/*
 * Base for loading screens that show fragments in a ViewPager with a linked TabLayout. A subclass
 * supplies the adapter and decides whether tabs are built at once in populateViews or only after
 * loading finishes in populate. currentPosition follows the selected page, survives instance-state
 * saves, and selects the fragment used for analytics names. Each page change refreshes the ad,
 * reports Adobe variables and notifies analytics listeners with the new fragment's names.
 */
package com.belravel.nba.mobile.util;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.google.android.material.tabs.TabLayout;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.fragment.YinzFragment;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;

import java.util.HashMap;

public abstract  class TabSegmentedLoadingActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker {

    private static final String BUNDLE_CURRENT_POSITION = "BUNDLE_CURRENT_POSITION";

    /**
     * Index of the selected page, kept up to date by onPageSelected.
     */
    protected int currentPosition = 0;
    /**
     * -1 means no start page was requested. A subclass sets a value of 0 or more before initTabs
     * to open on that page.
     */
    protected int startingPosition = -1;

    protected FragmentStatePagerAdapter adapter;

    protected TabLayout tabLayout;

    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to page 0 when the saved bundle has no stored position.
            currentPosition = savedInstanceState.getInt(BUNDLE_CURRENT_POSITION, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(BUNDLE_CURRENT_POSITION, currentPosition);
    }

    @Override
    protected void populateViews() {
        super.populateViews();

        // getLayoutId can be overridden, but the layout it returns must contain the
        // tab_segmented_viewpager and tab_segmented_tabs ids, or the lookups below return null.
        setContentView(getLayoutId());

        viewPager = (ViewPager) findViewById(R.id.tab_segmented_viewpager);

        // Returns false so touches are never consumed here and the pager still handles swipes
        // itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        viewPager.addOnPageChangeListener(
            new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Do nothing
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Do nothing
                }

                @Override
                public void onPageSelected(int pos) {
                    currentPosition = pos;
                    TabSegmentedLoadingActivity.this.updateAd();
                    loadedAdobeExtraVarsReady(true);

                    // Asks the adapter for the fragment at the new index, then reports its
                    // analytics names according to which fragment base type it extends.
                    Fragment fragmentAtIndex = adapter.getItem(currentPosition);

                    if (fragmentAtIndex instanceof YinzSupportFragment) {

                        YinzSupportFragment fragment = (YinzSupportFragment) fragmentAtIndex;

                        YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(fragment.getAnalyticsMajorString(),
                                fragment.getAnalyticsMinorString(), null);
                    }

                    if (fragmentAtIndex instanceof YinzFragment) {
                        YinzFragment fragment = (YinzFragment) fragmentAtIndex;
                        YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(fragment.getAnalyticsMajorString(),
                                fragment.getAnalyticsMinorString(), null);
                    }
                }
            });

        tabLayout = (TabLayout) findViewById(R.id.tab_segmented_tabs);

        // When tabs come from a web call, building waits until populate runs after loading.
        if (!createsTabsFromWebCall()) {
            initTabs();
        }
    }

    /**
     * Keeps one page loaded on each side of the current page. If wiring the pager throws
     * IllegalStateException or NullPointerException, the method returns early and skips the ad
     * update and Adobe report.
     */
    private void initTabs() {
        adapter = getFragmentPagerAdapter();

        try {
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // A requested start page is scrolled to with animation and its analytics names are
            // reported at once.
            if (startingPosition > -1) {
                viewPager.setCurrentItem(startingPosition, true);
                Fragment fragment = adapter.getItem(startingPosition);
                if (fragment instanceof YinzSupportFragment) {
                    YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(((YinzSupportFragment) fragment).getAnalyticsMajorString(),
                            ((YinzSupportFragment) fragment).getAnalyticsMinorString(), null);
                }

                if (fragment instanceof YinzFragment) {
                    YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(((YinzFragment) fragment).getAnalyticsMajorString(),
                            ((YinzFragment) fragment).getAnalyticsMinorString(), null);
                }
            }
        }
        catch(IllegalStateException | NullPointerException e) { return; }

        updateAd();
        loadedAdobeExtraVarsReady();
    }

    @Override
    protected void populate() {
        super.populate();

        if (createsTabsFromWebCall()) {
            initTabs();
        }
    }

    /**
     * Tabbed screens never show the refresh button.
     */
    @Override
    protected boolean usesRefreshButton() {
        return false;
    }

    protected int getLayoutId() {
        return R.layout.tab_segmented_activity;
    }

    /**
     * Uses the current page's fragment from the adapter. A resource id of 0 means it has none, so
     * the base name is used, which is also the case before the adapter exists.
     */
    @Override
    public String getAnalyticsMajorString()
    {
    	
    	if(adapter != null)
    	{
    		YinzSupportFragment s_frag = (YinzSupportFragment)(adapter.instantiateItem(viewPager, currentPosition));
    		int ret = s_frag.getAnalyticsMajorResource();
    		if(ret != 0)
    			return getResources().getString(s_frag.getAnalyticsMajorResource());
    		else
    			return super.getAnalyticsMajorString();
    	}
    	else return super.getAnalyticsMajorString();
    }
    /**
     * Before initTabs has set the adapter, the base activity's minor name is used.
     */
    @Override
    public String getAnalyticsMinorString()
    {
    	if(adapter != null)
    	{
    		return ((YinzSupportFragment)(adapter.instantiateItem(viewPager, currentPosition))).getAnalyticsMinorString();
    	}
    	else return super.getAnalyticsMinorString();    	
    }
    
    /**
     * Returns a new empty map on each call, so no extra Adobe variables are added.
     */
    @Override
	public HashMap<String, String> getLoadedAdobeExtraVars() {
		return new HashMap<String, String>();
	}

    /**
     * True makes tab creation wait for populate, after data has loaded. False builds tabs in
     * populateViews.
     */
    protected abstract boolean createsTabsFromWebCall();

    /**
     * Called once per initTabs to create the adapter that supplies the pages and tab titles.
     */
    protected abstract FragmentStatePagerAdapter getFragmentPagerAdapter();
}
