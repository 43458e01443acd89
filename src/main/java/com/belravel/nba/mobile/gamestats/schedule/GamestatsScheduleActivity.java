/*
 * Shows one team's game schedule as a list of section headers and game rows. It lets the user open
 * a game's stats or subscribe to a device calendar of the games. loadWithNode turns the fetched
 * XML node into a ScheduleData, and populate builds the rows from it, scrolls once to the default
 * game and shows the calendar button when the app customizations allow it. The calendar button
 * leads to addToCalendar, which gets or creates a sync account and asks for permissions one at a
 * time, returning after each request. onRequestPermissionsResult then runs addToCalendar again.
 * Team logos arrive asynchronously through onImageRetreived and are placed into whichever row view
 * is tagged with that game's id.
 */
package com.belravel.nba.mobile.gamestats.schedule;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.sync.CalendarSyncListener;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncAdapter;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleListAdapter;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class GamestatsScheduleActivity extends ListLoadingActivity<ScheduleRow> implements ImageCache.ImageCacheListener, ActivityCompat.OnRequestPermissionsResultCallback {


	/**
	 * Intent extra keys; both are optional, since a missing title falls back to a default and the
	 * team id is passed straight through as the loading id.
	 */
	public static final String EXTRA_TITLE = "gametracker title";
	public static final String EXTRA_TEAMID = "gametracker teamid";
	private String title;
	private String teamId;
	private ScheduleData data;
	private View calDownloadButton;
	/**
	 * Makes the scroll to the default game happen on the first populate only, so later reloads
	 * don't move the list the user has scrolled.
	 */
	private boolean hasScrolledPreviously = false;

	/**
	 * Request codes for the three runtime permissions; onRequestPermissionsResult treats all three
	 * alike by retrying addToCalendar.
	 */
	private static final int REQUEST_GET_ACCOUNTS = 1;
	private static final int REQUEST_WRITE_CALENDAR = 2;
	private static final int REQUEST_READ_CALENDAR = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both fields are set before super.onCreate, so they are already filled in for any
		// overridden hook the base class calls from there.
		title = getIntent().getStringExtra(EXTRA_TITLE);
		teamId = getIntent().getStringExtra(EXTRA_TEAMID);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected String getLoadingId() {
		return this.teamId;
	}	

	@Override
	protected void loadWithNode(Node rootNode) {
		data = new ScheduleData(rootNode);
	}


	@Override
	protected void populate() {


		// Each section adds a header row followed by one row per game; position counts only game
		// rows, starting at 1. Example: in the first section, with the default game second, game A
		// sits at index 1 and bumps position to 2, then game B matches and row becomes 2, its list
		// index.
		ArrayList<ScheduleRow> rows = new ArrayList<ScheduleRow>();
		int position = 1;
		int row = -1;
		for(GameSection gameSection : data)
		{
			rows.add(new ScheduleRow(gameSection));
			for(ScheduleGame scheduleGame : gameSection)
			{
				//remember the row of the default game so it can be scrolled to
				if (scheduleGame.id != null && data.defaultGameId.equalsIgnoreCase(scheduleGame.id))
					row = position;
				else
					position++;
				rows.add( new ScheduleRow(scheduleGame, data.client));
			}
		}

		Log.d("defaultgameid",data.defaultGameId);
		listAdapter.setItems(rows);
		list.invalidateViews();
		// row stays -1 when no game matched the default id, and then no scroll happens.
		if(row>-1 && !hasScrolledPreviously){
			list.smoothScrollToPosition(row);
			hasScrolledPreviously =true;
		}
		if ( ! "".equals(data.unavailableText))
		{
			TextView textView = (TextView)findViewById(R.id.list_view_unavailable_text);
			format.formatTextView(textView, data.unavailableText, true);
		}
		// When this customization is off, the button keeps the GONE state set in populateTitlebar;
		// calDownloadButton must already exist, so populateTitlebar has to have run first.
		if(getAppCustomizations().includeScheduelDownloadOnScheduleActivity()) {
			if ( ! Config.isNRLApp())
				calDownloadButton.setVisibility(View.VISIBLE);
			else
				calDownloadButton.setVisibility(View.GONE);
		}

	}



	@Override
	protected ArrayListAdapter<ScheduleRow> getAdapter() {
		return new ScheduleListAdapter(this, new ArrayList<ScheduleRow>(), mainHandler, this);
	}
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();

		// The activity is the button's click listener, so taps reach onClick below; the button
		// starts hidden until populate decides.
		calDownloadButton = titlebar.setRightIconButton(R.drawable.icon_cal_subscribe, this, BaseConfig.RESOURCE_VERSION);
		calDownloadButton.setVisibility(View.GONE);
		calDownloadButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_subscribe));

		// AFL builds always use a fixed title; other builds use the intent title, or a default
		// when it is null or empty.
		if (Config.isAFLApp())
		{
			setTitle("DRAW");
		}
		else
		{
			if (title == null || title.length() == 0)
				setTitle("GAME TRACKER");
			else
				setTitle(title);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		ScheduleRow row = listAdapter.itemAtIndex(position);
		Intent intent;
		// Only final and scheduled game rows open a detail screen; header rows and any other type
		// are ignored.
		switch (row.type)
		{
		case GAME_FINAL:
		case GAME_SCHEDULED:


			// NCAA builds open the box score directly; other builds open the stats tabs with the
			// first tab (type 0) selected.
			if(Config.isNCAAApp()) {
				intent = new Intent(this, NCAABoxScoreActivity.class);
				intent.putExtra("Gametracker activity extra game id", row.game.id);
			}
			else {
				intent = new Intent(this, GameStatsTabActivity.class);
				intent.putExtra("Game stats tab activity extra game id", row.game.id);
				intent.putExtra("Game stats tab activity extra selected type", 0);
			}
			super.startActivity(intent);
			
			break;
		default:
			break;
		}

	}

	@Override
	public synchronized void onImageRetreived(String id, Bitmap image, Object token) {

		if (token instanceof ScheduleGame) {
			ScheduleGame scheduleGame = (ScheduleGame)token;
			// Row views are tagged with their game id; if the row is not currently in the list's
			// views, nothing is found and the image is dropped.
			View itemView = list.findViewWithTag(scheduleGame.id);

			if (itemView != null && image != null && Config.isNCAAApp()) 
			{
				format.formatImageView(itemView, R.id.ncaa_schedule_item_logo, image);
				format.setViewVisibility(itemView, R.id.ncaa_schedule_item_logo, View.VISIBLE);
			}

			else if (itemView != null && image != null) 
			{
				// Places the logo by side: the XOR picks the right slot for the opponent's logo in
				// an away game or the own logo in a home game. Example: home game with opponent
				// logo gives true ^ true = false, so the left slot.
				boolean opponentLogo = id.equals(LogoFactory.logoUrl(scheduleGame.opponentTriCode, LogoFactory.BackgroundType.LIGHT));
				int logo_id = (opponentLogo ^ scheduleGame.home) ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;  
				format.formatImageView(itemView, logo_id, image);
				format.setViewVisibility(itemView, logo_id, View.VISIBLE);
			}

		}
	}



	@Override
	public void onClick(View v) {

		// calDownloadButton is null until the titlebar is populated, so earlier clicks fall
		// through to the base handler.
		if (calDownloadButton != null && v.equals(calDownloadButton))
		{
			addToCalendar();
		}
		else
		{
			super.onClick(v);
		}
	}


	private void addToCalendar()
	{
		try
		{
			Account syncAccount = getSyncAccount();

			if(syncAccount != null && data != null)
			{
				// The calendar name is shown in both popups; nextEventTime is the default game's
				// start, or the current time if no such game exists, and it is used later to open
				// the calendar at that moment.
				final String calName =  data.client.fullName + " Schedule";
				ScheduleGame nextGame = data.gameForId(data.defaultGameId);
				final Calendar next = nextGame!=null?nextGame.timeStamp:Calendar.getInstance();
				final long nextEventTime= next.getTimeInMillis();

				// Permissions are requested one per call and the method returns; the grant
				// callback reruns addToCalendar, which then moves on to the next check.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
				{
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_CALENDAR},REQUEST_READ_CALENDAR);
					return;
				}

				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
				{
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_CALENDAR},REQUEST_WRITE_CALENDAR);
					return;
				}

				Popup.actionPopup(this, "", "Subscribe to the calendar \"" + calName + "\"?", new Runnable() {
					@Override
					public void run() {
						// The button stays disabled while the sync runs, so repeated taps can't
						// start a second update.
						postShowSpinner();
						calDownloadButton.setEnabled(false);

						CalendarUpdateSyncAdapter.updateCalendar(GamestatsScheduleActivity.this, syncAccount, new CalendarSyncListener()
						{

							@Override
							public void onCalendarSyncComplete(boolean success) {
								postHideSpinner();
								// Re-enabling is posted to the UI thread, since the listener isn't
								// assumed to be called on it.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										calDownloadButton.setEnabled(true);
									} 
								});
								if (success)
								{
									Popup.actionPopup(GamestatsScheduleActivity.this, "", "The calendar " + calName + " has been added", new Runnable() {

										@Override
										public void run() {
											// Builds the calendar provider's time URI with the
											// event's millis appended, which opens a calendar view
											// at that moment.
											Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
											builder.appendPath("time");
											ContentUris.appendId(builder, nextEventTime);
											Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
											startActivity(intent); 
										}
									}, "View Events", new Runnable() {

										@Override
										public void run() {
										}
									}, "OK");

									//enable future sync attempts
									ComponentName componentName = new ComponentName(GamestatsScheduleActivity.this, CalendarUpdateSyncReceiver.class);
									// DONT_KILL_APP changes the component state without stopping
									// the running app.
									getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
									//enable sync on the provider
									ContentResolver.setSyncAutomatically(syncAccount, getPackageName() +".provider", true);
									//schedule updates for the next day
									CalendarUpdateSyncReceiver.scheduleCalendarUpdates(GamestatsScheduleActivity.this);
								}
								else
								{
									Popup.popup(GamestatsScheduleActivity.this, "Error", "There was an error adding games to your calendar");
								}
							}
						},0L,true);

					}
				}, "Subscribe", new Runnable() {
					@Override
					public void run() {} 
				}, "Cancel");
			}
			else
			{

				// Logs which of the two inputs was missing before showing the generic error.
				DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? " + (syncAccount == null) + ", DATA IS NULL " + (data == null));
				Popup.popup(GamestatsScheduleActivity.this, "Error", "There was an error adding games to your calendar");
			}

		}
		catch (Exception e)
		{
			DLog.e("Error adding games to calendar",e);
			Popup.popup(GamestatsScheduleActivity.this, "Error", "There was an error adding games to your calendar");
		}
	}

	/**
	 * Returns the newly added account when addAccountExplicitly succeeds. Otherwise it looks up an
	 * existing account of the configured type, which needs GET_ACCOUNTS. Without that permission
	 * it requests it and returns null. The grant callback later reruns addToCalendar.
	 */
	public Account getSyncAccount()
	{

		//specify our fake account
		Account account = new Account(
				getString(R.string.CALENDAR_SYNC_ACCOUNT), getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));

		// Get an instance of the Android account manager
		AccountManager accountManager = 
				(AccountManager) getSystemService(Context.ACCOUNT_SERVICE);

		// Add the account and account type, no password or user data.
		if (accountManager.addAccountExplicitly(account, null, null)) {
			return account;
		} else {
			/*
			 * The account exists or some other error occurred. 
			 */
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.GET_ACCOUNTS},REQUEST_GET_ACCOUNTS);
			}
			else {
				//try one more time, given we have permission;
				Account[] accountsOfType = accountManager.getAccountsByType(getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
				// When several accounts of the type exist, the first one returned is used.
				if (accountsOfType.length > 0)
					return accountsOfType[0];
			}
			return null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		switch(requestCode)
		{
		case REQUEST_GET_ACCOUNTS:
		case REQUEST_WRITE_CALENDAR:
		case REQUEST_READ_CALENDAR:
			//retry again, now that we (hopefully) have persmission
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				addToCalendar();
			break;
		}
	}

	/**
	 * These key strings and the intent below set how a WebActivity launch is built from this
	 * screen: which extras carry the analytics resources, the title and the url.
	 */
	protected String getIntentExtraResourceMajorKeyForWebActivity() {
		return "Web activity extra analytics major res";
	}

	protected String getIntentExtraResourceMinorKeyForWebActivity() {
		return "Web activity extra analytics minor res";
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gs_sched;
	}

	protected String getIntentExtraTitleKeyForWebActivity() {
		return "Web activity extra title";
	}

	protected String getIntentExtraUrlKeyForWebActivity() {
		return "Web activity extra url";
	}

	protected Intent getIntentForWebActivity() {
		return new Intent(this, WebActivity.class);
	}
	
	@Override
	protected int getLoadingPath() {
		// Resource naming the path the base loader uses to fetch the game list.
		return R.string.LOADING_PATH_GAME_LIST;
	}

};
