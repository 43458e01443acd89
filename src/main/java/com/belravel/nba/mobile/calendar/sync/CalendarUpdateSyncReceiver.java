/*
 * A broadcast receiver with two jobs: on boot it only sets the daily alarm again, and on any other
 * intent, the alarm's included, it updates the calendar of the first sync account of the
 * configured type on a background thread.
 */
package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.DLog;

/**
 * Keeps a subscribed team calendar current: {@link #scheduleCalendarUpdates} sets a daily alarm
 * aimed at this receiver, which then updates the calendar of the app's sync account. The
 * calendar screens enable this receiver once a subscription succeeded; after a reboot
 * (BOOT_COMPLETED) it sets the alarm again.
 */
public class CalendarUpdateSyncReceiver extends BroadcastReceiver {

    public static final String ACTION_UPDATE_CALENDAR = "com.belravel.nba.mobile.calendar.sync.UPDATE_CALENDAR";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduleCalendarUpdates(context);
            return;
        }
        Account[] accounts = AccountManager.get(context)
                .getAccountsByType(context.getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        // Without a sync account there is no calendar to update, so the broadcast ends here.
        if (accounts.length == 0) {
            DLog.v("CalendarSync", "No sync account: nothing to update");
            return;
        }
        // goAsync keeps the broadcast open past onReceive; the listener calls finish on the update
        // thread whether the update succeeded or not.
        final PendingResult pending = goAsync();
        CalendarUpdateSyncAdapter.updateCalendar(context, accounts[0], new CalendarSyncListener() {
            @Override
            public void onCalendarSyncComplete(boolean success) {
                DLog.v("CalendarSync", "Scheduled calendar update done: " + success);
                pending.finish();
            }
        }, 0, true);
    }

    /** Sets (or replaces) the daily update alarm, first due a day from now. */
    public static void scheduleCalendarUpdates(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // Same component, action and request code every time, so FLAG_UPDATE_CURRENT returns the
        // same PendingIntent and the new alarm replaces the old one instead of adding another.
        Intent intent = new Intent(context, CalendarUpdateSyncReceiver.class).setAction(ACTION_UPDATE_CALENDAR);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC does not wake the device, and the inexact repeat lets the system shift each run; the
        // first is due about 24 hours from now.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
