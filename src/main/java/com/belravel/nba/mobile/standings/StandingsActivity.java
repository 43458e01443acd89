/*
 * Hosts StandingsFragment and chooses the title bar by app. NRL, WNBA and MLS get a plain title,
 * and any other app gets a three-button segmented control whose buttons are handed to the fragment
 * for division, conference and playoffs. The fragment's load callbacks show and hide the spinner.
 */
package com.belravel.nba.mobile.standings;

import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.support.SupportLoadingFragment;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.util.config.Config;

public class StandingsActivity extends YinzMenuActivity  implements View.OnClickListener, SupportLoadingFragment.LoadListener {

	/**
	 * Set only in populateViews. The segmented branch of populateTitlebar dereferences it, so
	 * populateViews must run before the title bar is built.
	 */
	private StandingsFragment standingsFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();

		if (Config.isNRLApp()) {
			setTitle(R.string.ladder);
		}
		else if (Config.isWNBAApp() || Config.isMLSApp()) {
			setTitle(R.string.standings);
		}
		else {
			// The segmented control replaces the default title, which is hidden whenever an action
			// bar exists.
			View centerView = inflate.inflate(R.layout.standings_segmented_l_c_r, titlebar, false);

			if(getSupportActionBar()!=null){
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}

			titlebar.setCenterView(centerView);

			View leftButton = centerView.findViewById(R.id.standings_segmented_left);
			View centerButton = (centerView).findViewById(R.id.standings_segmented_center);
			View rightButton = (centerView).findViewById(R.id.standings_segmented_right);

			standingsFragment.setDivisionButton(leftButton);
			standingsFragment.setConferenceButton(centerButton);
			standingsFragment.setPlayoffsButton(rightButton);
		}
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.standings_activity);

		standingsFragment = (StandingsFragment) getSupportFragmentManager().findFragmentById(com.afl.aflw.android.R.id.standings_fragment);
	}
	/**
	 * LoadListener callbacks from the fragment that post the spinner show and hide.
	 */
	public void onLoadBegin() {
		postShowSpinner();
	}

	public void onLoadComplete() {
		postHideSpinner();
	}

	@Override
	protected int getAnalyticsMajorResource() {

		return R.string.analytics_res_major_standings;
	}
}
