/*
 * Stores one row per event in a SQLite table and records in shared preferences when the last state
 * update finished. The update runs inside the Observable built by getUpdateEventListObservable,
 * which writes every event in one transaction. eventsNeedUpdated only compares that stored time
 * with the clock, so an update that returns early never refreshes it.
 */
package com.belravel.nba.mobile.calendar.events.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.calendar.events.VenueEvent;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Keeps the events the app has shown in a small database (id, start, end, state) and brings their
 * states (future, live, expired) up to date with the clock. Screens that hold events call
 * {@link #getUpdateEventListObservable} off the main thread; {@link #eventsNeedUpdated} says
 * whether the last update is older than {@link #UPDATE_INTERVAL_MILLIS}.
 */
public class EventDataHelper extends SQLiteOpenHelper {

    private static final String TAG = "EventData";
    private static final String DATABASE_NAME = "events.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_EVENTS = "events";
    private static final String PREFS = "event_data_helper";
    private static final String PREF_LAST_UPDATE = "last update";

    /** How long event states are taken as current. */
    public static final long UPDATE_INTERVAL_MILLIS = 5 * 60 * 1000L;

    private static EventDataHelper sInstance;

    private EventDataHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * One shared helper for the process, built from the application context, so every update uses
     * the same helper and database file.
     */
    private static synchronized EventDataHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new EventDataHelper(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (id TEXT PRIMARY KEY, title TEXT, start INTEGER, "
                + "end INTEGER, state TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards all stored rows; they are written again by the next update.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        onCreate(db);
    }

    /** Whether no update ran yet, or the last one is older than the update interval. */
    public static boolean eventsNeedUpdated(Context context) {
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(PREF_LAST_UPDATE, 0);
        // A missing time reads as 0, so the first call is true. Example: a last update at
        // 10:00:00.000 gives false at 10:05:00.000 (a difference of exactly 300000) and true one
        // millisecond later.
        return System.currentTimeMillis() - last > UPDATE_INTERVAL_MILLIS;
    }

    /**
     * On subscription: updates each event's state from the clock, stores the events, notes the
     * time of the update, and emits whether any state changed (false for a null or empty list).
     */
    public static Observable<Boolean> getUpdateEventListObservable(final Context context, final ArrayList<VenueEvent> events) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns before touching the database or the update time, so eventsNeedUpdated
                // keeps reporting true.
                if (events == null || events.isEmpty()) {
                    return false;
                }
                boolean changed = false;
                SQLiteDatabase db = get(context).getWritableDatabase();
                db.beginTransaction();
                try {
                    for (VenueEvent event : events) {
                        if (event == null) continue;
                        // The state is updated, and counted as a change, even for events whose row
                        // is skipped below.
                        if (event.updateState()) {
                            changed = true;
                        }
                        // An empty id cannot serve as the row's key, so that event is not stored.
                        if (event.id.isEmpty()) continue;
                        ContentValues values = new ContentValues();
                        values.put("id", event.id);
                        values.put("title", event.title);
                        // A missing date is stored as 0.
                        values.put("start", event.date == null ? 0 : event.date.getTime());
                        values.put("end", event.endDate == null ? 0 : event.endDate.getTime());
                        values.put("state", event.state.name());
                        // Replaces any row with the same id, so repeated updates keep one row per
                        // event.
                        db.insertWithOnConflict(TABLE_EVENTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    // Without this mark, endTransaction rolls back every insert; an exception in
                    // the loop therefore stores nothing, skips the update time and reaches the
                    // subscriber as an error.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putLong(PREF_LAST_UPDATE, System.currentTimeMillis()).apply();
                DLog.v(TAG, "Updated " + events.size() + " events, changed: " + changed);
                return changed;
            }
        });
    }
}
