/*
 * Plays one song on a screen with a play/pause button, a seek bar, elapsed and remaining time
 * labels, and lyrics text. onCreate reads the intent extras, binds the views, sets the title,
 * loads the lyrics from a string resource or over the network, and builds a MediaPlayer from a raw
 * resource or the song URL. Playback starts only once audio focus is granted; a
 * ProgressUpdateThread then polls the player every 500 ms and posts seek-bar updates to the UI
 * thread. The mediaPlayer field is shared by the lifecycle callbacks, the focus listener and that
 * thread: onStop releases it and sets it to null, and onResume builds it again.
 */
package com.belravel.nba.mobile.audio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afl.aflw.android.R;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.Formatter;
import java.util.concurrent.Callable;

import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fight Song view with scrubber and seek bar
 *
 */
public class FightSongActivity extends YinzMenuActivity implements AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener
{
	public static final String EXTRA_SONG_ID = "fight song activity song id extra";
	public static final String EXTRA_SONG_URL = "fight song activity song url extra";
	public static final String EXTRA_LYRICS_URL = "fight song activity lyrics url extra";
	public static final String EXTRA_PAGE_TITLE = "fight song activity page title extra";
	public static final String EXTRA_SONG_TITLE = "fight song activity song title extra";

	/**
	 * Seek bar range; progress is a fraction of the duration in ten-thousandths, so progress 2500
	 * on a 120000 ms song means 30000 ms.
	 */
	private static final double PROGRESS_MAX = 10000.0;

	private MediaPlayer mediaPlayer;

	/**
	 * These defaults stay when an extra is absent: an empty songId gives the resource names
	 * "fight_song_", and a blank pageTitle leaves the title untouched.
	 */
	public String songId = "";
	public String songUrl = null;
	public String lyricsUrl = null;
	public String pageTitle = " ";
	public String songTitle = null;

	private Unbinder unbinder;

	@BindView(R.id.fight_song_button)
	ImageView button;

	@BindView(R.id.fight_song_seek_bar)
	SeekBar seekBar;

	@BindView(R.id.time_elapsed)
	TextView timeElapsed;

	@BindView(R.id.time_remaining)
	TextView timeRemaining;

	@BindView(R.id.fight_song_text)
	TextView fightSongText;

	/**
	 * userSeeking is true while a finger is on the seek bar and stops the thread from moving it;
	 * canSeek turns true once a player is set up; targetProgress keeps the last dragged position
	 * until release.
	 */
	private boolean userSeeking;
	private boolean canSeek;
	private int targetProgress;

	/**
	 * At most one poller is kept here; startUpdateThread interrupts the old one before starting
	 * another.
	 */
	private ProgressUpdateThread updateThread;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		userSeeking = false;
		canSeek = false;

		Intent intent = this.getIntent();

		if(intent.hasExtra(EXTRA_SONG_ID))
		{
			songId = intent.getStringExtra(EXTRA_SONG_ID);
		}

		if(intent.hasExtra(EXTRA_SONG_URL))
		{
			songUrl = intent.getStringExtra(EXTRA_SONG_URL);
		}

		if(intent.hasExtra(EXTRA_LYRICS_URL))
		{
			lyricsUrl = intent.getStringExtra(EXTRA_LYRICS_URL);
		}

		if(intent.hasExtra(EXTRA_PAGE_TITLE))
		{
			pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
		}

		if(intent.hasExtra(EXTRA_SONG_TITLE))
		{
			songTitle = intent.getStringExtra(EXTRA_SONG_TITLE);
		}

		Log.d("FightSongActivity", "club id " + songId);

		setContentView(R.layout.fight_song_activity);

		// Must follow setContentView because views are looked up in the content view; the Unbinder
		// is released in onDestroy.
		unbinder = ButterKnife.bind(this);

		//Nothing is playing yet, so start with the play icon
		button.setImageResource(R.drawable.fightsong_play);

		populateTitlebar();

		loadFightSongText();

		// May call finish() when no audio source can be found.
		initMediaPlayer();
	}

	private void loadFightSongText()
	{
		if (fightSongText == null) {
			return;
		}

		// With no lyrics URL, the text comes from a string resource named "fight_song_<songId>".
		// getIdentifier returns 0 when none exists, getString(0) then throws NotFoundException,
		// and the generic R.string.fight_song text is shown instead.
		if (TextUtils.isEmpty(lyricsUrl)) {
			String id = "fight_song_" + songId;
			try {
				int textId = getResources().getIdentifier(id, "string", this.getApplicationContext().getApplicationInfo().packageName);
				fightSongText.setText(getResources().getString(textId));
			}
			catch(Resources.NotFoundException rnfe) {
				fightSongText.setText(getString(R.string.fight_song));
			}
		} else {
			// The request runs on the io scheduler with the cached OkHttp client, and the body is
			// delivered on the main thread.
			Observable.fromCallable(new Callable<String>() {
				@Override
				public String call() throws Exception {
					Request request = new Request.Builder()
							.url(lyricsUrl)
							.build();
					return OkConnectionFactory.getCachedClient()
							.newCall(request).execute()
							.body().string();
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<String>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							// Clearing the URL makes the recursive call take the resource branch,
							// so the recursion stops after one step.
							lyricsUrl = null;
							loadFightSongText();
						}

						@Override
						public void onNext(String lyrics) {
							// The views may already be unbound when the response arrives, which
							// sets this field to null.
							if (fightSongText != null) {
								fightSongText.setText(lyrics);
							}
						}
					});
		}
	}

	@Override
	protected void onResume() {
		// onStop released the player, so it is rebuilt here; if only onPause ran and playback
		// continued, polling is restarted because onPause stopped it.
		if(mediaPlayer == null) {
			initMediaPlayer();
		} else if(mediaPlayer.isPlaying()) {
			startUpdateThread();
		}
		super.onResume();
	}

	@Override
	protected void onPause(){
		stopUpdateThread();
		super.onPause();
	}

	/**
	 * For a local song, the raw resource "fight_song_<songId>" is tried first, then "fight_song";
	 * getIdentifier returns 0 for a missing name. After the player is set up, the seek bar is
	 * wired to this activity, given the 0–10000 range, tinted in the team colour, and seeking is
	 * enabled.
	 */
	private void initMediaPlayer() {
		if(TextUtils.isEmpty(songUrl)) {
			int id = 0;
			try {
				id = getResources().getIdentifier("fight_song_" + songId, "raw", this.getApplicationInfo().packageName);
			}
			catch(Resources.NotFoundException rnfe) {

			}
			if(id == 0) {
				try {
					id = getResources().getIdentifier("fight_song", "raw", this.getApplicationInfo().packageName);
				}
				catch(Resources.NotFoundException rnfe)
				{

				}
			}
			// With no audio at all the screen closes, and returning here leaves the seek bar
			// unconfigured and canSeek false.
			if(id == 0) {
				finish();
				return;
			}
			mediaPlayer = MediaPlayer.create(this, id);
		} else {
			mediaPlayer = MediaPlayer.create(this, Uri.parse(songUrl));
		}
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setMax((int)PROGRESS_MAX);
		seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);
		seekBar.getThumb().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);
		canSeek = true;
	}

	private void startPlaying()
	{
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Playback and polling start only when focus is granted.
		int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{
			mediaPlayer.start();
			startUpdateThread();
		}
	}

	@Override
	public void onStop()
	{
		if(mediaPlayer != null)
		{
			// Releasing the player also ends the poller, whose loop exits once it sees a null
			// player.
			mediaPlayer.release();
			mediaPlayer = null;
		}

		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		unbinder.unbind();
		super.onDestroy();
	}

	@OnClick(R.id.fight_song_button)
	void onClickButton()
	{
		// With no player, for example after stop or permanent focus loss, a tap only rebuilds it,
		// and a second tap is needed to play.
		if(mediaPlayer != null)
		{
			if(mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				button.setImageResource(R.drawable.fightsong_play);
				button.setContentDescription("Play");
			}
			else
			{
				startPlaying();
				button.setImageResource(R.drawable.fightsong_pause);
				button.setContentDescription("Pause");
			}
		}
		else
		{
			initMediaPlayer();
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			// The volume is reset to full to undo any ducking applied below.
			case AudioManager.AUDIOFOCUS_GAIN:
				// resume playback
				if (mediaPlayer == null) {
					initMediaPlayer();
				}
				else if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}
				mediaPlayer.setVolume(1.0f, 1.0f);
				break;

			case AudioManager.AUDIOFOCUS_LOSS:
				// Lost focus for an unbounded amount of time.
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying())
					{
						mediaPlayer.stop();
						mediaPlayer.release();
						stopUpdateThread();
					}
				}
				// The field is set to null in every case, so the next tap or onResume builds a new
				// player.
				mediaPlayer = null;
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				// Lost focus for a short time, but we have to stop
				// playback. We don't release the media player because playback
				// is likely to resume
				if (mediaPlayer != null && mediaPlayer.isPlaying())
				{
					// Pausing keeps the position, so a later gain resumes from the same point.
					mediaPlayer.pause();
					stopUpdateThread();
				}
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// Lost focus for a short time, but it's ok to keep playing
				// at an attenuated level
				if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.setVolume(0.1f, 0.1f);
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(mediaPlayer == null) {
			return;
		}
		if(fromUser) {
			if(canSeek) {
				targetProgress = progress;
			}
			else
			{
				seekBar.setProgress((int)((double)mediaPlayer.getCurrentPosition() / (double)mediaPlayer.getDuration() * PROGRESS_MAX));
			}
		}
		final int currentTime = (int)((double)progress / PROGRESS_MAX * (double)mediaPlayer.getDuration()) / 1000;
		final int remainingTime = (mediaPlayer.getDuration() / 1000 - currentTime) * 1000;
		final int currentTimeCoarse = currentTime*1000;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				timeElapsed.setText(timeText(currentTimeCoarse));
				timeRemaining.setText("-" + timeText(remainingTime));
			}
		});
	}

	/**
	 * Formats as mm:ss; 94000 ms gives 1 minute and (94000 − 60000) / 1000 = 34 seconds, "01:34".
	 * Minutes are not capped at 59.
	 */
	private static String timeText(int milliseconds)
	{
		StringBuilder textBuilder = new StringBuilder();
		Formatter formatter = new Formatter(textBuilder);

		int minutes = milliseconds / 60000;
		int seconds = (milliseconds - minutes * 60000)/1000;
		formatter.format("%02d:%02d", minutes, seconds);

		return textBuilder.toString();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		userSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek happens only on release: targetProgress 5000 on a 200000 ms song calls
		// seekTo(100000). userSeeking is cleared first so polling can move the bar again.
		userSeeking = false;
		if(mediaPlayer == null) {
			return;
		}
		double seekPercentage = (double)targetProgress / PROGRESS_MAX;
		double seekTime = seekPercentage * (double)mediaPlayer.getDuration();
		mediaPlayer.seekTo((int) seekTime);
	}

	/**
	 * Thread that checks the song's progress to update the seekbar
	 */
	private class ProgressUpdateThread extends Thread{

		static final long updatePeriodMillis = 500;

		@Override
		public void run(){
			// The loop ends when the player becomes null or when an interrupt arrives during
			// sleep.
			while(mediaPlayer != null) {
				try {
					sleep(updatePeriodMillis);
				}catch(InterruptedException e){
					break;
				}

				//Application may have exited during sleep
				if(mediaPlayer == null) {
					break;
				}

				// The position is read on this worker thread, and only the derived values are
				// passed to the UI thread.
				final double percent = (double)mediaPlayer.getCurrentPosition() / (double)mediaPlayer.getDuration();
				final int progress = (int)(percent * PROGRESS_MAX);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(!userSeeking && canSeek && FightSongActivity.this.seekBar != null) {
							FightSongActivity.this.seekBar.setProgress(progress);
						}

						//Song finished
						if(percent >= 0.99) {

							FightSongActivity.this.button.setImageResource(R.drawable.fightsong_play);
							FightSongActivity.this.seekBar.setProgress(0);
							mediaPlayer.seekTo(0);
							mediaPlayer.pause();
						}
					}
				});
			}
		}
	}

	private void startUpdateThread() {
		// Stopping the old poller first keeps a single thread writing to the seek bar.
		if(updateThread != null) {
			stopUpdateThread();
		}

		updateThread = new ProgressUpdateThread();
		updateThread.start();
	}

	private void stopUpdateThread(){
		if(updateThread != null){
			// The interrupt wakes the poller from sleep, and its catch block breaks the loop.
			updateThread.interrupt();
			updateThread = null;
		}
	}

	@Override
	protected void populateTitlebar() {
		// Only a non-blank title replaces the existing one, so the default " " keeps it.
		if (!FightSongActivity.this.pageTitle.trim().isEmpty()) {
			setTitle(FightSongActivity.this.pageTitle);
		}
	}

	@Override
	public String getAnalyticsMajorString()
	{
		return getString(R.string.analytics_res_major_fight_song);
	}

	@Override
	public String getAnalyticsMinorString()
	{
		// The song id is the minor analytics key and is empty when no id extra was passed.
		return songId;
	}
}
