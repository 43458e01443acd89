/*
 * Shows a list of downloadable audio items parsed from XML fetched at the base URL plus the
 * EXTRA_PATH value. Tapping a row streams that item's preview through one reused MediaPlayer, and
 * a download button saves the item's file into the public Ringtones directory. The prepared and
 * canSeek flags gate playback and seeking: onItemClick clears both, and onPrepared and
 * onSeekComplete set them again. While playing, a background thread moves the scrubber every 500
 * ms, measured on a 0–10000 scale. Downloading runs on a worker thread and hands the bytes to
 * saveFileSync on the UI thread.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.wallpapers.Downloadable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Formatter;

public class AudioDownloadActivity  extends LoadingActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener {
	public static final String EXTRA_PATH =  "Audio activity extra path";
	public static final String EXTRA_TITLE =  "Audio actiivty exta title";
	public static final String EXTRA_ITEM = "Audio activity extra item";
	public static final String EXTRA_SOCIAL_DATA = "Audio activity extra social share data";
	/**
	 * Filled in onCreate from EXTRA_ANALYTICS_RES_MAJOR, falling back to the ringtones resource
	 * string, and returned by getAnalyticsMajorString.
	 */
	public String analyticsMajor;
 	
	/** Intent extra that tells this activity which resource to use for analytics */
	public static final String EXTRA_ANALYTICS_RES_MAJOR = "Audio Activity Resource Major";
	
	private ListView list;
	private TextView description;	
	
	private String path;
	private String title;
	private AudioDownloadData data;
	private AudioDownloadAdapter listAdapter;
	/**
	 * Stays -1 until a row is tapped.
	 */
	private int selectedItemPosition = -1;
	private Downloadable selectedItem;
	
	private ProgressUpdateThread updateThread;
	/**
	 * True from the start to the end of a touch on the scrubber; the update thread leaves the
	 * scrubber alone meanwhile.
	 */
	private boolean userSeeking = false;
	private SeekBar scrubber;
	private TextView timeElapsed;
	private TextView timeRemaining;
	private View buttonPlay;
	private View buttonDownload;
	
	/**
	 * Last scrubber value the user dragged to (0–10000), applied only when the touch is released.
	 */
	private int targetProgress;
	
	/**
	 * Destination chosen when the download button is clicked and read later by saveFileSync, so a
	 * later click replaces it.
	 */
	private File file;	
	
	private MediaPlayer player;
	private static MediaPlayer instance;
	/**
	 * True only after onPrepared for the currently selected item; play clicks before then are
	 * ignored.
	 */
	private boolean prepared;
	
	/**
	 * Scrubber scale: a position is position/duration times this, e.g. 30000 ms of 60000 ms gives
	 * 5000.
	 */
	private static final double PROGRESS_MAX = 10000.0;
	
	private long start; // for logging purposes
	
	/**
	 * False while preparing or while a seek is pending. It is set by onPrepared and
	 * onSeekComplete, so only one seekTo is in flight at a time.
	 */
	private boolean canSeek;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.userSeeking = false;
		this.canSeek = false;
		this.prepared = false;
		
		/* set the analytics major string */
		Intent i = getIntent();
		if (i.hasExtra(EXTRA_ANALYTICS_RES_MAJOR)) {
			this.analyticsMajor = i.getStringExtra(EXTRA_ANALYTICS_RES_MAJOR);
		} else {
			this.analyticsMajor = getResources().getString(R.string.analytics_res_major_ringtones);
		}
		
		if (i.hasExtra(EXTRA_PATH)) {
			this.path = i.getStringExtra(EXTRA_PATH);
		}

		if (i.hasExtra(EXTRA_TITLE)) {
			this.title = i.getStringExtra(EXTRA_TITLE);
		}

		// Created once per activity with all four listeners registered; initPlayer resets and
		// reuses this same instance for each selected item.
		this.player = new MediaPlayer();
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnCompletionListener(this);		
		
		// Used only by the onPrepared log to show milliseconds from creation to prepared.
		this.start = System.currentTimeMillis();		
		
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onDestroy()
	{
		DLog.v("Calling onDestroy() in AudioActivity");

		releaseMediaPlayer();
		super.onDestroy();
	}

	/**
	 * Nulling player also ends ProgressUpdateThread, whose loop runs only while player is
	 * non-null.
	 */
	private void releaseMediaPlayer() {
		if (this.player != null) {
			player.release();
			player = null;
		}
	}


	@Override
	protected String getLoadingUrl() {
		// With no EXTRA_PATH there is no URL to load, and null is returned.
		if (path != null) {
			return BaseConfig.getBaseUrl(getOverrideLeagueString()) + path;
		}
		else
			return null;
	}


	@Override
	protected void loadWithNode(Node root) {
		data = new AudioDownloadData(root);
	}	

	@Override
	protected void onResume()
	{
		// Restarts scrubber updates only if a preview is still playing; onPause always stops them.
		if (prepared && player.isPlaying()) {
			startUpdateThread();
		}

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		stopUpdateThread();

		super.onPause();
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		Intent intent = getIntent();        

		// Falls back to "Ringtones" when no title extra was passed.
		String title = intent.hasExtra(EXTRA_TITLE) ? intent.getStringExtra(EXTRA_TITLE) :  "Ringtones";

		setTitle(title);	        
	}


	@Override
	protected void populateViews()
	{	
		setContentView(R.layout.audio_download_activity);
		this.listAdapter = new AudioDownloadAdapter(this);
		this.list = (ListView)findViewById(R.id.list);
		this.list.setAdapter(listAdapter);
		this.list.setOnItemClickListener(this);

		this.timeElapsed = format.formatTextView(this, R.id.audio_time_elapsed, "00:00");
		this.timeRemaining = format.formatTextView(this, R.id.audio_time_remaining, "-00:00");
		this.scrubber = (SeekBar) findViewById(R.id.audio_scrubber);

		DLog.v("Setting seek bar listener and seek bar max");
		this.scrubber.setOnSeekBarChangeListener(this);
		// Scrubber range matches PROGRESS_MAX so progress values convert directly to a playback
		// ratio.
		this.scrubber.setMax((int) PROGRESS_MAX);

		this.buttonPlay = findViewById(R.id.audio_button_play);
		this.buttonPlay.setOnClickListener(this);

		this.buttonDownload = findViewById(R.id.audio_button_download);
		this.buttonDownload.setOnClickListener(this);

	}	
	

	@Override
	protected void populate()
	{
		// Builds one AudioRow per Downloadable in data, in iteration order; invalidateViews
		// redraws the rows already on screen.
		ArrayList<AudioRow> rows = new ArrayList<AudioRow>();

		for (Downloadable item: data) {
			AudioRow row = new AudioRow(item);
			rows.add(row);
		}	

		listAdapter.setItems(rows);
		list.invalidateViews();
	}

	
	/**
	 * reset returns the player to idle so a new source can be set whether or not the previous item
	 * was playing. prepareAsync returns immediately and is followed by onPrepared or onError.
	 */
	private void initPlayer() {
		try
		{
			DLog.v("Trying url: " + selectedItem.preview_url);
			
			// Config.CANNED uses the Context plus Uri overload, which can resolve content and
			// resource URIs; otherwise the URL string is passed directly.
			if (Config.CANNED) {
				player.reset();
				player.setDataSource(this, Uri.parse(selectedItem.preview_url));
			} else {
				player.reset();
				player.setDataSource(selectedItem.preview_url);
			}
			
			player.prepareAsync();
		}
		catch (IllegalArgumentException e)
		{
			DLog.e("Error setting data source", e);
		}
		catch (IllegalStateException e)
		{
			DLog.e("Error setting data source", e);
		}
		catch (IOException e)
		{
			DLog.e("Error setting data source", e);
		}
	}
	
	
	public void onClick(View v) {
		// The play button toggles: it pauses if playing, otherwise it starts only once prepared.
		if (v.equals(buttonPlay)) {
			if (this.selectedItem == null) {
				Popup.popup(this, "Select an Item", "Please select an item above to be previewed.");
				return;
			}
			if (player.isPlaying()) {
				DLog.v("Pausing player");
				buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
				buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_play));
				player.pause();
				stopUpdateThread();
			} else if (prepared) {
				DLog.v("Starting player");
				buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);
				buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_pause));
				player.start();
				startUpdateThread();
			}						
			
		} else if (v.equals(buttonDownload)) {
			if (this.selectedItem == null) {
				Popup.popup(this, "Select an Item", "Please select an item above to be downloaded.");
				return;
			}
			
			file = fileForAlarmPublicStorage(selectedItem);
			DLog.v("Created file for audio download: " + file.getAbsolutePath());
			DLog.v("File exists: " + file.exists());
			
			// The same download URL always maps to the same filename, so an earlier saved copy
			// blocks a repeat download.
			if (file.exists()) {
				Popup.popup(this, "Ringtone Already Exists", "You have already downloaded and saved this ringtone to your device.  Please try another ringtone.");
				return;
			}
			
			final Downloadable d = selectedItem;	
			// The analytics event is sent when the button is tapped, before the user confirms the
			// dialog.
			AnalyticsManager.registerEvent("RINGTONE_DOWNLOAD", d.id, "RINGTONE_DOWNLOAD");
			DLog.v("Downloading item so just called registerEvent");
			if (d != null) {				
				// On OK the spinner is shown and the download runs on a new thread, keeping the
				// network call off the UI thread; Cancel does nothing.
				Popup.actionPopup(this, "Download Ringtone", "Would you like to download this audio file to your device?", new Runnable() {
					public void run() {
						AudioDownloadActivity.this.postShowSpinner();
						
						(new Thread() {
							public void run() {
								downloadFileSync(d);					
							}
						}).start();					
					}
				}, "OK", new Runnable() {
					public void run() {
					}
					
				}, "Cancel");
			}		
		}

		// Every click, handled here or not, is also passed on to the base class.
		super.onClick(v);		
		
	}


	/**
	 * Selecting a row clears prepared and canSeek, zeroes the controls, starts async preparation
	 * of the new preview and shows the spinner until onPrepared or onError.
	 */
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		DLog.v("Claling on item clicked");
		AudioRow row = listAdapter.itemAtIndex(position);
		selectedItem = row.item;
		selectedItemPosition = position;
		setSelectedListItemState(row.item.id);
		listAdapter.setSelectedId(selectedItem.id);
		prepared = false;
		canSeek = false;
		resetPlayerControls();
		initPlayer();
		postShowSpinner();
	}


	/**
	 * Walks only the child views currently on screen and matches each view's tag, set to the item
	 * id by the adapter. Rows drawn later get their highlight from the adapter's setSelectedId.
	 */
	private void setSelectedListItemState(String id) {
		for (int i = 0; i < this.list.getChildCount(); i++) {
			View anyItem = this.list.getChildAt(i);
			String testId =  (String) anyItem.getTag();
			if (testId.equals(id)) {
				anyItem.setBackgroundResource(R.drawable.table_item_tap);
			} else {
				anyItem.setBackgroundResource(R.drawable.table_item);
			}
		}
	}


	private void resetPlayerControls() {
		findViewById(R.id.audio_player_background).setVisibility(View.VISIBLE);
		scrubber.setProgress(0);
		timeElapsed.setText("00:00");
		timeRemaining.setText("-00:00");
		buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
		buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_play));
	}
	

	public boolean onError(MediaPlayer mp, int what, int extra) {

		postHideSpinner();
		// Returning true marks code -38 as handled, so no popup appears and MediaPlayer does not
		// call onCompletion. Other codes show a popup and return false, which leads MediaPlayer to
		// call onCompletion and reset the play icon.
		if (what == -38) {
			DLog.v("FOund error -38.  Not showing popup.");
			return true;
		}
		Popup.popup(this, "Error Loading Audio", "There was a problem loading this audio file.  Please check your connection and try again.");
		return false;
	}
	
	
	public void onPrepared(MediaPlayer player) {
		DLog.v("Calling onPrepared():  : " + player.hashCode() + " : " + (System.currentTimeMillis() - start) + " : " + Thread.currentThread());
		prepared = true;
		canSeek = true;
		
		DLog.v("file is prepared: checking player duration: " + this.player.getDuration());
		postHideSpinner();		
		// The full duration is shown as remaining time, e.g. 95000 ms gives "-01:35".
		timeRemaining.setText("-" + timeText(this.player.getDuration()));
	}


	public void onSeekComplete(MediaPlayer mp) {
		canSeek = true;
	}


	public void onCompletion(MediaPlayer mp) {
		DLog.v("Setting button back to play icon");
		buttonPlay.setBackgroundResource(R.drawable.audio_play_state);		
	}


	/**
	 * This runs for user drags and also for the update thread's setProgress calls. A drag while
	 * canSeek is set records the target; a drag during a pending seek snaps the scrubber back to
	 * the current playback position.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		DLog.v("Calling on progress changed:");
		if (fromUser) {
			if (canSeek) {
				targetProgress = progress;
			} else {
				double progRatio = player.getCurrentPosition()/(double)player.getDuration();
				int scrubberProg = (int) (progRatio * PROGRESS_MAX);
				scrubber.setProgress(scrubberProg);
			}
		}

		// Elapsed seconds are truncated. For example, progress 5000 on a 95000 ms track gives 47 s
		// elapsed, and remaining is (95 − 47) × 1000 = 48000 ms, shown as "00:47" and "-00:48".
		int elapsedTime = (int) (((progress/PROGRESS_MAX)*player.getDuration())/1000);
		final int remaining = (int) (((player.getDuration()/1000)-elapsedTime) * 1000);
		final int elapsedCoarse = elapsedTime * 1000;		
		
		
		runOnUiThread(new Runnable() {
			public void run() {
				timeElapsed.setText(timeText(elapsedCoarse));					
				if (prepared)
					timeRemaining.setText("-" + timeText(remaining));
			}			
		});
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		userSeeking = true;
	}


	/**
	 * Converts the recorded target to milliseconds, e.g. 2500 on an 80000 ms track seeks to 20000.
	 * Clearing canSeek blocks further seeks and scrubber updates until onSeekComplete.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		userSeeking = false;
		double p = targetProgress/PROGRESS_MAX;
		if (canSeek) {
			int targetMsec = (int) (p * player.getDuration());
			canSeek = false;
			player.seekTo(targetMsec);
		}
	}

	
	
	

	/**
	 * Splits milliseconds into minutes and seconds, e.g. 125400 gives 2 minutes and (125400 −
	 * 120000)/1000 = 5 seconds, so "02:05". Minutes are not capped at 59.
	 */
	private static String timeText(int msec) {	
		StringBuilder sb = new StringBuilder();
		Formatter formatter = new Formatter(sb);
		
		int minutes = msec / 60000;
		int seconds = (msec - (minutes*60000))/1000;
		formatter.format("%02d:%02d", minutes, seconds);				
		return sb.toString();		
	}



	/**
	 * Any running thread is stopped first, so at most one updater is active.
	 */
	private void startUpdateThread() {
		if (updateThread != null) {
			stopUpdateThread();
		}

		updateThread= new ProgressUpdateThread();
		updateThread.start();
	}


	private void stopUpdateThread() {
		if (updateThread != null) {
			// The interrupt wakes the thread from sleep, and run then returns.
			updateThread.interrupt();
			updateThread = null;
		}
	}

	/**
	 * Polls the position every 500 ms off the UI thread and posts the scrubber update to the UI
	 * thread. Updates are skipped while the user drags or a seek is pending.
	 */
	private class ProgressUpdateThread extends Thread {
		static final long updatePeriodMillis = 500;

		@Override
		public void run() {
			while (player != null) { 
				try {
					sleep(updatePeriodMillis);
				} catch (InterruptedException e) {
					return;
				}
				if (player == null)
					return;

				final int progress = (int)((player.getCurrentPosition()/(double)player.getDuration()) * PROGRESS_MAX);
				
				runOnUiThread(new Runnable() {
					public void run() {
						if (!userSeeking && canSeek && scrubber != null) {	
							scrubber.setProgress(progress);
						}														
					}
				});					
			}
		}
	}	
	
		
	/**
	 * Runs on the worker thread started from the confirm dialog and performs a blocking GET on
	 * download_url. Only status 200 passes the bytes to saveFileSync, on the UI thread.
	 */
	private void downloadFileSync(Downloadable dest) {
		final Connection c = ConnectionFactory.getConnection(dest.download_url, ConnectionFactory.RequestMethod.GET, null, null, null, false,
				true, false);
		if (c.code == 200) {
			runOnUiThread(new Runnable() {
				public void run() {
					saveFileSync(c.data);
				}
			});
		} else {
			Popup.popup(this, "Problem Downloading Ringtone", "There was a problem downloading the file.  Please try again.");
		}
		postHideSpinner();
	}
	
	
	private void saveFileSync(byte[] data) {
		if (data == null) {
			Popup.popup(this, "Unable to Save Ringtone", "There was a problem saving the ringtone.  Please try again.");
			return;
		}

		String state = Environment.getExternalStorageState();
		DLog.v("...External Storage state: " + state);
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		// Only MEDIA_MOUNTED lets the write proceed; read-only and every other state fall through
		// to the unavailable popup.
		switch (state) {
		case Environment.MEDIA_MOUNTED:
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
			break;
		case Environment.MEDIA_MOUNTED_READ_ONLY:
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
			break;
		default:
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
			break;
		}
		
		if (mExternalStorageAvailable && mExternalStorageWriteable) {
			try {
				if (file == null) {
					Popup.popup(this, "Problem Saving File","Device storage media may be unavailable.  Please check your removable media card and try again.");
					return;
				}
				
				DLog.v("...Attempting to save file to : " + file.getAbsolutePath());
				
				
				// Writes the whole byte array to the file chosen when the download button was
				// clicked.
				OutputStream os = new FileOutputStream(file);
				os.write(data);
				os.close();
				
				// Registers the new file with the media scanner so it shows up in ringtone
				// pickers; the completion callback does nothing.
				MediaScannerConnection.scanFile(this,
						new String[] { file.toString() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
								
							}
				});				
				Popup.popup(this, "Ringtone Saved", "The audio file has been successfully saved to your Ringtones directory and should now be available for use.");
			} catch (IOException e) {
				DLog.v("ExternalStorage Error writing " + file + ": " + e.getMessage());
				// Removes the partial file so the existence check in onClick does not later treat
				// it as downloaded.
				file.delete();
				Popup.popup(this, "Unable to Save Ringtone", "There was a problem saving the ringtone.  Please try again.");
			}
		} else {
			DLog.v("Device storage media unavailable: state:" + state);
			Popup.popup(this, "Unable to Save File","Device storage media is currently unavailable.  Please check your removable media card and try again.");
		}
		
		super.postHideSpinner();
	}
	
	private File fileForAlarmPublicStorage(Downloadable selected) {
		// mkdirs creates the public Ringtones directory if it is absent; its result is not
		// checked.
		File alarmFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
		alarmFileDir.mkdirs();
		String filename = getDownloadFilename(selected);
		File alarmFile = new File(alarmFileDir,  filename);		
		return alarmFile;	
	}
	
	private String getDownloadFilename(Downloadable selected) {
		// Uses the last URL path segment, e.g. ".../tones/goal.mp3" gives "goal.mp3". A URL with
		// no slash gets "alarm_" plus the current millis, which differs on every call.
		int index = selected.download_url.lastIndexOf("/");
		String filename = null;
		if (index != -1)
			filename = selected.download_url.substring(index+1);
		else 
			filename = "alarm_" + System.currentTimeMillis() + ".mp3";
		
		DLog.v("Retriveing file name info: index: " + index + " filename: " + filename);
		
		return filename;
	}

	
	public String getAnalyticsMajorString() {
		return analyticsMajor;
	}

	@Override
	public String getAnalyticsMinorString() {
		return "";
	}




	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_AUDIO_DOWNLOAD;
	}




}
