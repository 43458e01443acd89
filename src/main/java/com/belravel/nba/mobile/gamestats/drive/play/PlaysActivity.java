/*
 * Shows the plays of one drive as a list and lets the user open replays from it. onCreate reads
 * the drive id and referrer from the launching intent before handing off to the base class. Loaded
 * XML becomes a PlaysData in loadWithNode, and populate turns each Play into a PlayRow for the
 * adapter. Tapping a row whose play has a replay starts the camera selection screen. The referrer
 * only affects the analytics section reported by getAdobeExtraVars.
 */
package com.belravel.nba.mobile.gamestats.drive.play;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.CameraSelectionActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PlaysActivity extends ListLoadingActivity<PlayRow> implements AdapterView.OnItemClickListener {

	public static final String EXTRA_DRIVE_ID = "plays activity extra drive id", EXTRA_STATS = "plays activity extra stats";
	public static final String EXTRA_REFERRER = "plays activity extra referrer";
	public static final String EXTRA_AUTOREFRESH_ENABLED = "plays activity extra autorefresh enabled";

	/**
	 * driveId serves as both the loading id and the analytics minor string; referrer is only
	 * compared in getAdobeExtraVars.
	 */
	private String driveId, referrer;
	private PlaysData data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

		// A missing extra becomes an empty string rather than null, so getLoadingId and the
		// referrer comparison have a value to work with.
		if(intent.hasExtra(EXTRA_DRIVE_ID)) {
			driveId = intent.getStringExtra(EXTRA_DRIVE_ID);
		}
		else {
			driveId = "";
		}
		
		if(intent.hasExtra(EXTRA_REFERRER)) {
			referrer = intent.getStringExtra(EXTRA_REFERRER);
		}
		else {
			referrer = "";
		}
		
		// The superclass call comes last so both fields are already set when base-class setup
		// runs.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected ArrayListAdapter<PlayRow> getAdapter() {
		return new PlaysActivityListAdapter(this);
	}
	
	@Override
	protected int getLoadingPath() {
		// NCAA builds load from the drive info path and other builds from the plays path; both are
		// keyed by driveId.
		if (Config.isNCAAApp()) {
			return R.string.LOADING_PATH_GAMESTATS_DRIVE_INFO;
		} else {
			return R.string.LOADING_PATH_GAMESTATS_PLAYS;
		}
	}
	
	@Override
	protected String getLoadingId() {
		return driveId;
	}
	
	@Override
	protected void loadWithNode(Node node) {
		// Each load replaces the previous data; populate reads whatever this call stored.
		data = new PlaysData(node);
	}
	
	@Override
	protected void populate() {
		// The list is rebuilt in full on every populate, with one PlayRow per Play in PlaysData
		// iteration order.
		ArrayList<PlayRow> content = new ArrayList<PlayRow>();

		for(Play p : data) {
			content.add(new PlayRow(p));	
		}
		
		listAdapter.setItems(content);
		// Redraws the rows already on screen so they pick up the new items.
		list.invalidateViews();
	}
	
	@Override
	protected void populateTitlebar() {
		setTitle("Drive Summary");
		super.populateTitlebar();
	}
	
	@Override
	public String getAnalyticsMinorString() {
		return driveId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose play has no replay do nothing here, which matches the adapter reporting those
		// rows as disabled.
		PlayRow pr = (PlayRow)parent.getItemAtPosition(position);
		Play play = pr.play;
		if(play.has_replay) {
			Intent intent = new Intent(this, CameraSelectionActivity.class);
			intent.putExtra("Camera seelction extra replay id", play.replay_id);
			intent.putExtra("Camera seelction extra replay title", play.description);
			super.startActivity(intent);
		}
	}
	
	@Override
	public boolean shouldAutoupdate() {
		return true;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	@Override
	public HashMap<String,String> getAdobeExtraVars() {

		String gamestatsDrive = getResources().getString(R.string.analytics_res_major_gs_drive);
		HashMap<String,String> retval = new HashMap<String,String>();

		// opened from the drive stats page counts as the schedule section
		if (referrer.equals(gamestatsDrive)) {
			retval.put("site_section", "schedule");
		} else {
			// Any referrer other than the drive-stats one, including the empty default, is
			// reported as highlights.
			retval.put("site_section", "highlights");
		}

		return retval;

	}
	
	
	/**
	 * Serializable so it can be placed in an Intent or Bundle; note the constructor takes yards,
	 * plays, time, firsts, which differs from the field declaration order.
	 */
	public static class Stats implements Serializable {
		private static final long serialVersionUID = 1852356031151571379L;
		public String yards, firsts, plays, time;
		
		public Stats(String yards, String plays, String time, String firsts) {
			this.yards = yards;
			this.firsts = firsts;
			this.plays = plays;
			this.time = time;
		}
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_play;
	}

	@Override
	protected boolean loadRequired() {
		return true;
	}
}
