/*
 * A started service that reposts one Runnable on the main looper. Each run broadcasts
 * ACTION_APPWIDGET_UPDATE to this package and schedules itself again after mPeriod. onStartCommand
 * resets the schedule and onDestroy removes it, so at most one update is pending at a time.
 */
package com.belravel.nba.mobile.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Keeps the home-screen widget fresh while a game is on: every period (extra
 * "WidgetV2UpdateService setData period", in ms; 60 s by default) it sends the app's widget
 * provider an update broadcast, until the widget stops the service.
 */
public class WidgetV2UpdateService extends Service {

    public static final String EXTRA_PERIOD = "WidgetV2UpdateService setData period";
    private static final long DEFAULT_PERIOD = 60000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by the Runnable and set in onStartCommand, both on the main thread. A new period
     * applies from the next scheduled run.
     */
    private long mPeriod = DEFAULT_PERIOD;

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Setting the package limits the broadcast to this app's receivers.
            update.setPackage(getPackageName());
            sendBroadcast(update);
            mHandler.postDelayed(this, mPeriod);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_PERIOD))
            mPeriod = Math.max(1000, intent.getLongExtra(EXTRA_PERIOD, DEFAULT_PERIOD));
        // Removing first makes a repeated start restart the timer instead of stacking runs. The
        // first update comes one period after the start, not at once.
        mHandler.removeCallbacks(mUpdate);
        mHandler.postDelayed(mUpdate, mPeriod);
        // START_STICKY lets the system recreate the service after it is killed and call this again
        // with a null intent, which the null check above covers.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mUpdate);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
