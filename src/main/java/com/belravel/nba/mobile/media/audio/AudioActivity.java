/*
 * Plays one audio item, passed in the launching intent, through an Android MediaPlayer, with a
 * scrubber, elapsed and remaining time, title, date, description, a background image and share
 * actions. onCreate reads the item, builds the player and starts preparing it; onPrepared then
 * starts playback and a background thread that pushes the player position into the scrubber every
 * half second. Scrubber changes, from that thread or from the user, update the time labels and
 * fire the 25/50/75% analytics milestones, and a user drag becomes a seek when the touch ends. The
 * prepared, canSeek and userSeeking flags are shared between the player callbacks, the updater
 * thread and the UI, and decide which of these paths may act. Load, playback, buffering and seek
 * events are also reported through AdobeManager heartbeat calls.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.model.SocialShareData;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.rewards.LoyaltyManager.UserAction;
import com.belravel.nba.mobile.rewards.LoyaltyManager.UserActionType;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

public class AudioActivity extends YinzMenuActivity implements OnSeekBarChangeListener, OnClickListener, OnErrorListener, OnPreparedListener, OnSeekCompleteListener, OnCompletionListener, Shareable, OnInfoListener
{
	static public int RES_DRAWABLE_AUDIO_BACKGROUND;
	
	/**
	 * The seek bar max is set to this, so progress divided by it gives the played fraction: 2500
	 * means 25%.
	 */
	private static final double PROGRESS_MAX = 10000.0;
	/**
	 * onActivityResult matches this code to recognise a result from the tweet composer.
	 */
	private static final int TWEET_COMPOSER_REQUEST_CODE = 100;

	public static final String EXTRA_ITEM = "Audio activity extra item";
	public static final String EXTRA_SOCIAL_DATA = "Audio activity extra social share data";
	public static final String EXTRA_ANALYTICS_RES_MAJOR = "Audio Activity Resource Major";

	/**
	 * True while the user's finger is on the scrubber; the updater thread does not move the thumb,
	 * so it does not fight the drag.
	 */
	private boolean userSeeking;
	/**
	 * Set in onPrepared and again after each seek completes; while false, user drags snap back to
	 * the current position and no target is recorded.
	 */
	private boolean canSeek;
    /**
     * Set in onPrepared; the play button and onResume treat false as "no playable source yet".
     */
    private boolean prepared;

    public String configImageUrl;

	/**
	 * The last progress the user dragged to while seeking was allowed; onStopTrackingTouch turns
	 * it into a seek position.
	 */
	private int targetProgress;
	/**
	 * Creation time of the player, used only to log how long buffering and preparation took.
	 */
	private long start;
	private View buttonPlay, buttonFacebook, shareButton;
	private TextView description, date, title, timeElapsed, timeRemaining;
	private Date dateObject;
	private SocialShareData social;
	private SerializableMediaItem item;
	private SeekBar scrubber;
	private ImageView backgroundView;
	private ProgressUpdateThread updateThread;
	private static MediaPlayer instance;
	private MediaPlayer player;
	public String analyticsMajor;

	/**
	 * The played fraction seen by the previous onProgressChanged call, used to detect when a
	 * milestone is crossed.
	 */
	private double last_percent=0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		userSeeking = false;
		canSeek = false;
        prepared = false;

		Intent intent = getIntent();
		// The item extra is required: it is dereferenced right away, and its title, id, url and
		// timestamp feed the views, the analytics and the player.
		item = (SerializableMediaItem) intent.getSerializableExtra(EXTRA_ITEM);
		social = (SocialShareData) intent.getSerializableExtra(EXTRA_SOCIAL_DATA);

		if (!TextUtils.isEmpty(item.timestamp))
		{
			try
			{
				// On a parse failure the trace is printed and dateObject stays null, so the title
				// bar and the date label skip the date.
				dateObject =  DateFormatter.parseIso8601(item.timestamp);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		// A non-empty analytics major passed by the launcher overrides the default audio resource
		// string.
		if (intent.hasExtra(AudioActivity.EXTRA_ANALYTICS_RES_MAJOR) && !TextUtils.isEmpty(intent.getStringExtra(AudioActivity.EXTRA_ANALYTICS_RES_MAJOR))) {
			this.analyticsMajor = intent.getStringExtra(EXTRA_ANALYTICS_RES_MAJOR);
		} else {
			this.analyticsMajor = getResources().getString(R.string.analytics_res_major_audio);
		}

		DLog.v("Social Node: " + (social != null ? ("FB: " + social.facebook + " T: "+ social.twitter + " Text: " + social.text) : "is null"));

		// The player is built and its source requested before the base activity's onCreate runs.
		player = new MediaPlayer();
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnCompletionListener(this);
        player.setOnInfoListener(this);

		start = System.currentTimeMillis();

		player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				DLog.v("OnBufferingUpdate(): " + mp.hashCode() + " : "  + (System.currentTimeMillis() - start) + " : " + percent + " : "+Thread.currentThread());
			}
		});

		initPlayer();
		super.onCreate(savedInstanceState);
		// The spinner stays until onPrepared or onError hides it.
		showSpinner();
		config();
		// A listen action goes to the loyalty manager on each creation, whether or not playback
		// later succeeds.
		LoyaltyManager.reportAction(this, new UserAction(UserActionType.LISTEN_POD, item.title, item.id));
	}

	private void config() {
		// The configured background URL is used by populateViews only when the item has no
		// thumbnail.
		configImageUrl = ConfigLoader.retrieveConfig("audio_config").getTextForChild("Background");

		this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DLog.v("SETTING LOADDED DATA");
                populateTitlebar();
            }
        });
	}

	@Override
	protected void onDestroy()
	{
		DLog.v("Calling onDestroy() in AudioActivity");
		AdobeManager.trackAudioHeartbeatUnload();
		releaseMediaPlayer();
		super.onDestroy();
	}

	private void releaseMediaPlayer() {
		if (player != null) 
		{
			player.release();
			player = null;
		}
	}

    @Override
    protected void onResume()
    {
        if (prepared && player.isPlaying())
            startUpdateThread();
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
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());

        if (dateObject != null) {
            String sdf_date = sdf.format(dateObject);
            if (sdf_date != null && !sdf_date.isEmpty()) {
                setTitle(sdf_date.toUpperCase(Locale.getDefault()));
            }
        }

		// The share button in the title bar; onClick sends it to systemShare when share data
		// exists.
		shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
		shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));

	}

    @Override
    protected void populateViews()
    {
		// Runs config so the background URL is loaded before the image choice below.
		config();
        setContentView(R.layout.audio_activity);
        timeElapsed = this.format.formatTextView(this, R.id.audio_time_elapsed, "00:00");
        timeRemaining = this.format.formatTextView(this, R.id.audio_time_remaining, "-00:00");

        scrubber = (SeekBar) findViewById(R.id.audio_scrubber);
		if (scrubber != null)
		{
	        scrubber.setOnSeekBarChangeListener(this);
			scrubber.setMax((int) PROGRESS_MAX);
		}

		buttonPlay = findViewById(R.id.audio_button_play);
		if (buttonPlay != null)
		{
			buttonPlay.setOnClickListener(this);
		}

		title = (TextView) findViewById(R.id.audio_title);
		if (title != null)
		{
			title.setText(item.title);
		}

		date = (TextView) findViewById(R.id.audio_date);
		if (date != null && dateObject != null)
		{
			SimpleDateFormat sdfDate = new SimpleDateFormat("MMMM d, yyyy h:mm", Locale.getDefault());
			date.setText(sdfDate.format(dateObject).toUpperCase(Locale.getDefault()));
		}

		description = (TextView) findViewById(R.id.audio_description);
		if (description != null)
		{
			description.setText(item.description);
		}

		backgroundView = (ImageView) findViewById(R.id.audio_background);
		// The background comes from the item thumbnail first, then the configured image URL, then
		// a generic audio bitmap.
		if (!TextUtils.isEmpty(item.thumbUrl))
		{
			Picasso
			.get()
			.load(item.thumbUrl)
			.into(backgroundView);
		}
		else if (!TextUtils.isEmpty(configImageUrl))
		{
			Picasso
					.get()
					.load(configImageUrl)
					.into(backgroundView);
		}
		else
		{
			backgroundView.setImageBitmap(MediaIconFactory.getGenericBitmap(this, MediaItem.Type.AUDIO));
		}
	}

	private void initPlayer()
	{
		try
		{
            DLog.v("Trying url: "+item.url);
			// A retry finds the player failed or still preparing, which takes no new source until
			// it is reset.
			player.reset();
			// In CANNED mode the url is parsed as a Uri and resolved through the context;
			// otherwise it goes to the player as a plain path or URL string.
			if (Config.CANNED)
			{
				player.setDataSource(this, Uri.parse(item.url));
			}
			else player.setDataSource(item.url);
			// Preparation finishes later in onPrepared or onError. Any exception above is only
			// logged and prepared stays false, so the next play tap calls this again.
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

	public void onClick(View view)
	{
		// The play button has three cases: a playing player pauses, a prepared but stopped one
		// resumes, and an unprepared one retries loading with the spinner shown.
		if (view.equals(buttonPlay))
		{
			if (player.isPlaying())
			{
				buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
				buttonPlay.setContentDescription(getString(R.string.acc_audio_activity_play));
				player.pause();
                AdobeManager.trackAudioHeartbeatPause();
				stopUpdateThread();
			}
			else if (prepared)
			{
				buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);
				buttonPlay.setContentDescription(getString(R.string.acc_audio_actiivty_pause));
				player.start();
                AdobeManager.trackAudioHeartbeatPlay();
				startUpdateThread();
			}
			else
			{
				initPlayer();
				postShowSpinner();
			}
		}
		else if (view.equals(shareButton) && social != null)
		{
			  systemShare();
		}
		else if (view.equals(buttonFacebook) && social != null)
		{
			shareOnFacebook();
		}

		// Every click also reaches the base activity, the share button included.
		super.onClick(view);
	}

	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		postHideSpinner();

		DLog.v("Error: what: " + what + " extra: " + extra);

		// These two code combinations are logged and marked handled with no popup; returning true
		// also stops MediaPlayer from calling onCompletion.
		if (what == -38)
		{
			DLog.v("Found error -38.  Not showing popup.");
			return true;
		}
		else if (what == 1 && extra == -1010)
		{
			DLog.v("Found error 1, -1010.  Not showing popup.");
			return true;
		}


		Popup.popup(this, "Error Loading Audio", "There was a problem loading this audio file.  Please check your connection and try again.");
		// Returning false makes the player call onCompletion next, so the completion analytics are
		// also sent for a failed load.
		return false;
	}

	public void onPrepared(MediaPlayer mp)
	{
		DLog.v("Calling onPrepared():  : " + mp.hashCode() + " : " + (System.currentTimeMillis()-start) + " : " + Thread.currentThread());
        // From here on the play button toggles playback and user seeks are recorded.
        prepared = true;
		canSeek = true;

        Intent intent = getIntent();
		// The load is tracked here because the duration is only known once the player is prepared.
		AdobeManager.trackAudioHeartbeatLoad(this.getAnalyticsMajorString(), item.title, intent.getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID), player.getDuration());

		postHideSpinner();



		// Playback starts on its own when ready, so the button shows the pause state.
		buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);
		player.start();
		startUpdateThread();
		AnalyticsManager.registerAction("POD_IMP","",getAnalyticsMajorString(),getAnalyticsMinorString());
        AdobeManager.trackAudioHeartbeatPlay();
	}

	public void onSeekComplete(MediaPlayer mp)
	{
		// canSeek is otherwise set only in onPrepared.
		canSeek = true;
	}

	public void onCompletion(MediaPlayer mp)
	{
		DLog.v("Calling onComplete()");
		// The 100% event is sent from here, because the scrubber milestones stop at 75%.
		AnalyticsManager.registerAction("POD_100","",getAnalyticsMajorString(),getAnalyticsMinorString());
        AdobeManager.trackAudioHeartbeatComplete();
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (fromUser)
		{
			// Before seeking is allowed, a drag is undone by moving the thumb back to the current
			// position. That call comes back into this method with fromUser false.
			if (canSeek)
			{
				targetProgress = progress;
			}
			else
			{
				double current = (double)player.getCurrentPosition() / (double)player.getDuration() * PROGRESS_MAX;
				scrubber.setProgress((int) current);
			}
		}
		// Updates from the updater thread and user drags both arrive here. Example: progress 2500
		// on a 200000 ms track gives percent 0.25 and 50 whole seconds, so elapsed is 50000 ms
		// shown as 00:50 and remaining is 150000 ms shown as -02:30.
		final double percent = progress / PROGRESS_MAX;
		final int playerDuration = player.getDuration();
		int milliseconds = (int) (percent * playerDuration) / 1000;
		final int elapsed = milliseconds*1000;
		final int remaining = (playerDuration / 1000 - milliseconds) * 1000;
		this.runOnUiThread(new Runnable() {
			
			public void run() 
			{
				timeElapsed.setText(timeText(elapsed));
				timeRemaining.setText("-" + timeText(remaining));
			}
		});

        // The else-if chain fires at most one milestone per call. A jump past two thresholds
        // reports only the lower one, and moving back below a threshold lets it fire again.
        if (percent >= .25 && last_percent < .25) {//25% progress event
            AnalyticsManager.registerAction("POD_25","",getAnalyticsMajorString(),getAnalyticsMinorString());
        }
        else if (percent >= .50 && last_percent < .50) {//50% progress event
            AnalyticsManager.registerAction("POD_50","",getAnalyticsMajorString(),getAnalyticsMinorString());
        }
        else if (percent >= .75 && last_percent < .75) {//75% progress event
            AnalyticsManager.registerAction("POD_75","",getAnalyticsMajorString(),getAnalyticsMinorString());
        }

        last_percent = percent;
	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
		userSeeking = true;
        AdobeManager.trackAudioHeartbeatSeekStart();
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
		userSeeking = false;
		// Turns the stored target into milliseconds: 5000 of 10000 on a 200000 ms track seeks to
		// 100000 ms.
		double newProgress = (double) targetProgress / PROGRESS_MAX;
		Double newPosition = newProgress * (double)player.getDuration();
		player.seekTo(newPosition.intValue());
		AdobeManager.trackAudioHeartbeatSeekEnd();
	}

	/**
	 * Formats milliseconds as zero-padded minutes and seconds and drops leftover milliseconds.
	 * Minutes do not roll into hours, so 3900000 gives 65:00 and 61500 gives 01:01.
	 */
	static private String timeText(int milliseconds)
	{
		StringBuilder builder = new StringBuilder();
		Formatter format = new Formatter(builder);
		int minutes = milliseconds / (60 * 1000);
		int seconds = (milliseconds - (minutes * 60 * 1000)) / 1000;
		format.format("%02d:%02d", minutes, seconds);
		return builder.toString();
	}

    private void startUpdateThread()
    {
        // Any running updater is interrupted first, so only one thread keeps polling the player.
        if (updateThread != null)
            stopUpdateThread();
        updateThread = new ProgressUpdateThread();
        updateThread.start();
    }

    private void stopUpdateThread()
    {
        if (updateThread != null)
        {
            // The interrupt wakes the thread's sleep with InterruptedException, which ends its
            // loop.
            updateThread.interrupt();
            updateThread = null;
        }
    }

	private class ProgressUpdateThread extends Thread
	{
		final static long updatePeriodMillis = 500L;

		public void run()
		{
			// Polls until interrupted or until releaseMediaPlayer nulls the player; the second
			// null check covers a release during the sleep.
			while (player != null)
			{
				try
				{
					sleep(updatePeriodMillis);
				}
				catch (InterruptedException e)
				{
					break;
				}
				if (player == null)
					break;

				// Scales position over duration into scrubber units: 50000 of 200000 ms gives
				// 2500.
				final int progress = (int) ((double) player.getCurrentPosition() / player.getDuration() * PROGRESS_MAX);

				AudioActivity.this.runOnUiThread(new Runnable() 
				{
					public void run() 
					{
						// The flags are checked again on the UI thread, so a drag that began after
						// the poll is not overwritten.
						if (!userSeeking && canSeek && scrubber != null)
							scrubber.setProgress(progress);
					}
				});
                // The heartbeat time is updated on every poll, even during a drag.
                AdobeManager.updateAudioHeartbeatTime(player.getCurrentPosition());
			}
		}
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		// Only buffering start and end are reported; returning false leaves the event unhandled.
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
		{
            AdobeManager.trackAudioHeartbeatBufferStart();
		}
		else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
        {
            AdobeManager.trackAudioHeartbeatBufferEnd();
        }

		return false;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a tweet the composer reports as sent counts: it gives one analytics event plus
		// tweet and share loyalty actions.
		if ((requestCode == TWEET_COMPOSER_REQUEST_CODE) && (resultCode == RESULT_OK))
		{
			// Successful tweet
			AnalyticsManager.registerEvent(getAnalyticsMajorString(),getAnalyticsMinorString(),
					getResources().getString(R.string.analytics_event_minor_tweet_submit));

			//----- Loyalty Reward -----
			LoyaltyManager.reportAction(this, new UserAction(UserActionType.TWEET));
			LoyaltyManager.reportAction(this, new UserAction(UserActionType.SHARE_CONTENT));
		}
	}

	public void shareOnFacebook() {
		// CANNED mode only shows a confirmation popup and returns before the analytics event or
		// the dialog.
		if (Config.CANNED)
		{
			Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
			return;
		}

		String eventMinor = getResources().getString(R.string.analytics_event_minor_facebook_submit);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventMinor);

		// show share facebook dialog

		String imageUrl = getResources().getString(R.string.facebook_url_default_image);

		DLog.v("Social Node: FB: " + social.facebook + " T: "+ social.twitter + " Text: " + social.text);

		// The link dialog opens only when the Facebook SDK can show link content; otherwise only
		// the analytics event is recorded.
		if (ShareDialog.canShow(ShareLinkContent.class))
		{
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
			.setContentUrl(Uri.parse(social.url))
			.build();

			shareDialog.show(linkContent);
		}
	}

	public void shareInEmail()
	{

		String eventMinor = getResources().getString(R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventMinor);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("plain/text");
		shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.audio_email_share_subject));
		// The email body joins the share text and URL with a space.
		shareIntent.putExtra(Intent.EXTRA_TEXT, social.text + " " + social.url);
		startActivity(Intent.createChooser(shareIntent, "Send email via"));
	}

	public void shareInTextMessage()
	{
		String eventMinor = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventMinor);

		// Opens an SMS composer with an empty recipient, using the share text and URL as the body.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("address", "");
		sendIntent.putExtra("sms_body",  social.text + " " + social.url);
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);
	}

	public void systemShare()
	{
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR");

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// The text and URL go on separate lines, and the chooser has no title.
		shareIntent.putExtra(Intent.EXTRA_TEXT, social.text  + '\n' + social.url);
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent, null));
	}

	public String getAnalyticsMajorString() {
		return (this.analyticsMajor);
	}

	public String getAnalyticsMinorString() {
		// The item id is the analytics minor string for every event in this activity.
		return (this.item.id);
	}

	public Object getAnalyticsExtraDataObject() {
		return (this.item);
	}

	@Override
	protected HashMap<String, String> getAdobeExtraVars() {
		// Starts from the base map, or a new one when the base returns null, then adds the audio
		// id from the intent and the item title.
		HashMap<String, String> extraVars = super.getAdobeExtraVars();
		if (extraVars == null) {
			extraVars = new HashMap<String, String>();
		}

		Intent intent = getIntent();	//gets the intent from the activity

		extraVars.put("audio_id", intent.getStringExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID));
		extraVars.put("audio_name", this.item.title);

		return extraVars;
	}
}
