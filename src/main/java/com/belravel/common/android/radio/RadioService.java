/*
 * The static fields are the shared state. sInstance is set while the service exists so that
 * killPlayer can reach it, RUNNING and streamId are written only by play and stopRadio, and
 * sListeners is guarded by the class lock. onStartCommand chooses between stop and play: play
 * swaps in a new MediaPlayer, goes to the foreground with the stop notification and tells the
 * listeners. stopRadio undoes all of that and tells the listeners only if something was playing,
 * and every stop path also calls stopSelf so the service ends with the sound.
 */
package com.belravel.common.android.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.belravel.common.android.util.DLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one radio stream in the background with a notification that stops it. Started with the
 * stream's url and id as extras; starting it with the stream that plays stops it (a toggle).
 * RUNNING and streamId tell the screens what plays; the registered button listeners are told
 * when a stream starts and stops.
 */
public class RadioService extends Service {

    private static final String TAG = "Radio";
    public static final String EXTRA_STREAM_URL = "Radio service extra stream url";
    public static final String EXTRA_STREAM_ID = "Radio service extra stream id";
    private static final String ACTION_STOP = "com.belravel.common.android.radio.STOP";
    private static final String CHANNEL_ID = "radio";
    private static final int NOTIFICATION_ID = 4242;

    public static int APP_ICON_ID;
    public static int STOP_ICON_ID;
    /** A string resource with a default stream url; 0 for none. */
    public static int RESOURCE_ID_URL;
    public static boolean RUNNING = false;
    /** The id of the playing stream; "" when none plays. */
    public static String streamId = "";

    private static final List<RadioButtonListener> sListeners = new ArrayList<>();
    private static RadioService sInstance;

    private MediaPlayer mPlayer;

    public static synchronized void addRadioListener(RadioButtonListener listener) {
        // A listener that is already registered is not added again, so a screen that registers on
        // every resume gets one callback per event.
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static synchronized void clearRadioListeners() {
        sListeners.clear();
    }

    /** Stops whatever plays (e.g. when a video starts). */
    public static void killPlayer() {
        RadioService service = sInstance;
        if (service != null) {
            service.stopRadio();
            service.stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_STREAM_URL);
        String id = intent == null ? null : intent.getStringExtra(EXTRA_STREAM_ID);
        // Without a url extra the app's default stream resource is used when it is set, and only
        // then can a start with no extras play.
        if (url == null && RESOURCE_ID_URL != 0) {
            url = getString(RESOURCE_ID_URL);
        }
        // A null intent, the notification's stop action, no url at all, or a start for the stream
        // already playing all lead to a stop. For example, with "news" playing, a start with id
        // "news" stops it, while one with id "music" plays music instead. A missing id counts as
        // "".
        if (intent == null || ACTION_STOP.equals(intent.getAction()) || url == null
                || (RUNNING && streamId.equals(id == null ? "" : id))) {
            stopRadio();
            stopSelf();
            return START_NOT_STICKY;
        }
        play(url, id == null ? "" : id);
        return START_NOT_STICKY;
    }

    private void play(String url, final String id) {
        // Only the old player is released here, not stopRadio, so switching streams sends no
        // onRadioStopped. Instead, listeners get onRadioStarted with the new id and each compares
        // it with its own stream.
        releasePlayer();
        DLog.v(TAG, "Playing radio stream " + id + " " + url);
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepareAsync returns at once, and playback starts here when the stream is ready.
                mp.start();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DLog.v(TAG, "Radio stream error " + what + "/" + extra);
                stopRadio();
                stopSelf();
                // Returning true marks the error as handled, so MediaPlayer does not also call an
                // OnCompletionListener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            DLog.v(TAG, "Radio stream could not start: " + e);
            stopRadio();
            stopSelf();
            return;
        }
        // RUNNING and streamId are set as soon as preparing starts, before any sound, so buttons
        // glow while the stream is still buffering.
        RUNNING = true;
        streamId = id;
        startForeground(NOTIFICATION_ID, buildNotification());
        for (RadioButtonListener listener : listeners()) {
            listener.onRadioStarted(id);
        }
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels are needed from API 26 on, and createNotificationChannel is called again
            // with the same id on each start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Radio", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // The stop button sends ACTION_STOP back to onStartCommand, which takes the stop path.
        PendingIntent stop = PendingIntent.getService(this, 0,
                new Intent(this, RadioService.class).setAction(ACTION_STOP), PendingIntent.FLAG_IMMUTABLE);
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        return builder.setSmallIcon(APP_ICON_ID != 0 ? APP_ICON_ID : getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText("Radio")
                .setOngoing(true)
                .addAction(new Notification.Action.Builder(STOP_ICON_ID, "Stop", stop).build())
                .build();
    }

    private void stopRadio() {
        // This is captured before the reset so that listeners hear of a stop only when something
        // played; stopping an idle service tells no one.
        boolean wasRunning = RUNNING;
        releasePlayer();
        RUNNING = false;
        streamId = "";
        // Passing true also removes the notification.
        stopForeground(true);
        if (wasRunning) {
            for (RadioButtonListener listener : listeners()) {
                listener.onRadioStopped();
            }
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private static synchronized List<RadioButtonListener> listeners() {
        // A copy is taken under the lock and iterated outside it, so a listener callback that
        // registers or clears listeners does not disturb the loop.
        return new ArrayList<>(sListeners);
    }

    @Override
    public void onDestroy() {
        stopRadio();
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
