/*
 * Rebuilds the team calendar from the schedule feed: performUpdate loads the feed with retries,
 * finds the account's calendar or creates it, deletes every event in it, then inserts one event
 * per game that has a readable start. onPerformSync and updateCalendar are the two ways in;
 * updateCalendar wraps the same work in a Runnable that runs at once or on a new thread and then
 * calls the listener. Every calendar write goes through a URI marked by asSyncAdapter, so the
 * provider treats it as coming from the account's sync adapter.
 */
package com.belravel.nba.mobile.calendar.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.afl.aflw.android.R;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.calendar.data.Event;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Copies the team's schedule into a device calendar owned by the app's sync account: it loads the
 * calendar feed ({@code R.string.LOADING_PATH_CALENDAR}), creates the calendar "&lt;team&gt;
 * Schedule" on first use and replaces its events with one event per game (start from the game's
 * Date/Timestamp, {@link #GAME_LENGTH_MILLIS} long, titled "&lt;team&gt; vs. &lt;opponent&gt;" or
 * "&lt;team&gt; @ &lt;opponent&gt;"). Runs from the calendar screens' subscribe button, from the
 * daily alarm of {@link CalendarUpdateSyncReceiver}, and as a sync adapter.
 */
public class CalendarUpdateSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "CalendarSync";
    /**
     * Three hours in milliseconds (3 × 60 × 60 × 1000 = 10,800,000), added to every game's start
     * to give its end.
     */
    public static final long GAME_LENGTH_MILLIS = 3 * 60 * 60 * 1000L;
    /** Attempts made when the feed cannot be loaded. */
    public static final int MAX_ATTEMPTS = 3;

    public CalendarUpdateSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        // A failed update is counted as an I/O error, which the sync framework reports as a soft
        // error.
        if (!performUpdate(getContext(), account, 0)) {
            syncResult.stats.numIoExceptions++;
        }
    }

    /**
     * Updates the account's calendar and tells the listener (which may be null) the outcome.
     *
     * @param attempt    attempts already made (0 for a new update); a failed load is retried
     *                   until {@link #MAX_ATTEMPTS}
     * @param background true to run on a new thread (the listener is then called from it); false
     *                   to run on the calling thread
     */
    public static void updateCalendar(final Context context, final Account account, final CalendarSyncListener listener,
                                      final long attempt, boolean background) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                // The listener is called on this same thread after the update, whatever its
                // outcome; the update itself uses the application context rather than the
                // caller's.
                boolean success = performUpdate(context.getApplicationContext(), account, attempt);
                if (listener != null) {
                    listener.onCalendarSyncComplete(success);
                }
            }
        };
        if (background) {
            new Thread(work, TAG).start();
        } else {
            work.run();
        }
    }

    private static boolean performUpdate(Context context, Account account, long attempt) {
        if (account == null) {
            return false;
        }
        Node node = null;
        // Loads are tried until one gives a node, at most MAX_ATTEMPTS - attempt times: attempt 0
        // allows three, attempt 2 allows one, and attempt 3 or more allows none, which fails
        // straight away.
        for (long i = attempt; i < MAX_ATTEMPTS && node == null; i++) {
            node = loadSchedule(context);
        }
        if (node == null) {
            DLog.v(TAG, "Could not load the schedule");
            return false;
        }
        try {
            Node teamNode = node.getChildWithName("Team");
            String teamName = teamNode == null ? "" : attr(teamNode, "Name");
            String fullName = teamNode == null ? "" : attr(teamNode, "FullName");
            // Falls back to the short name; with neither, a newly created calendar is named just "
            // Schedule".
            if (fullName.isEmpty()) fullName = teamName;

            ContentResolver resolver = context.getContentResolver();
            // The display name matters only when the calendar is created; an existing calendar of
            // the account is reused as it is.
            long calendarId = findOrCreateCalendar(resolver, account, fullName + " Schedule");
            if (calendarId < 0) {
                return false;
            }
            Uri events = asSyncAdapter(CalendarContract.Events.CONTENT_URI, account);
            // Every event of this calendar is removed before the games go in, so a successful run
            // leaves exactly the feed's games; if an insert throws later, the calendar keeps only
            // the games written before it.
            resolver.delete(events, CalendarContract.Events.CALENDAR_ID + "=?", new String[]{String.valueOf(calendarId)});

            Node games = node.getChildWithName("Games");
            // Games are read from a Games element when there is one, otherwise straight from the
            // root.
            ArrayList<Node> gameNodes = (games != null ? games : node).getChildrenWithName("Game");
            for (Node game : gameNodes) {
                Node dateNode = game.getChildWithName("Date");
                String timestamp = dateNode != null ? dateNode.getAttributeWithName("Timestamp") : null;
                // The Date element's Timestamp attribute comes first; without a usable one, the
                // Game's own Timestamp child is used.
                if (timestamp == null || timestamp.trim().isEmpty()) timestamp = game.getTextForChild("Timestamp");
                GregorianCalendar start = Event.parseTimestamp(timestamp);
                // Games for which no start is parsed are left out, and the rest still go in.
                if (start == null) continue;

                Node opponentNode = game.getChildWithName("Opponent");
                String opponent = opponentNode == null ? "" : attr(opponentNode, "Name");
                boolean home = game.getBooleanAttributeWithName("Home");

                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
                // Example: a 19:00 start gives a 22:00 end.
                values.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + GAME_LENGTH_MILLIS);
                values.put(CalendarContract.Events.TITLE, teamName + (home ? " vs. " : " @ ") + opponent);
                values.put(CalendarContract.Events.EVENT_LOCATION, attr(game, "Venue"));
                // Start and end are absolute milliseconds; the device's zone is recorded as the
                // event's zone.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                values.put(CalendarContract.Events.SYNC_DATA1, attr(game, "Id"));
                resolver.insert(events, values);
            }
            return true;
        } catch (Exception e) {
            // No calendar permission or no calendar provider on the device.
            DLog.e("Error writing the team calendar", e);
            return false;
        }
    }

    private static Node loadSchedule(Context context) {
        // Without a base URL no request is made, and each remaining attempt gives null the same
        // way.
        if (BaseConfig.getBaseUrl() == null) {
            return null;
        }
        Connection connection = ConnectionFactory.getConnection(
                BaseConfig.urlWithPath(context, R.string.LOADING_PATH_CALENDAR),
                ConnectionFactory.RequestMethod.GET, null, null, null, true);
        // Any unsuccessful response gives null, which the caller's loop takes as a failed attempt.
        return connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
    }

    private static long findOrCreateCalendar(ContentResolver resolver, Account account, String displayName) {
        // Matches on account name and type only and takes the first row; a null cursor or no row
        // leads to creating a calendar.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{account.name, account.type}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally closes the cursor also when the found id is returned.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
        values.put(CalendarContract.Calendars.NAME, displayName);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting a calendar needs the sync adapter form of the URI; the new calendar is owned
        // by the account, synced and visible.
        Uri uri = resolver.insert(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI, account), values);
        // The new row's id is the last segment of the returned URI; a null URI gives -1, which
        // performUpdate treats as failure.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    private static Uri asSyncAdapter(Uri uri, Account account) {
        // Adds the caller-is-sync-adapter flag together with the account's name and type, which
        // the calendar provider requires for sync adapter writes.
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .build();
    }

    private static String attr(Node node, String name) {
        // Reads the attribute first, then a child element of the same name; the result is trimmed,
        // and empty when neither exists.
        String value = node.getAttributeWithName(name);
        if (value == null) value = node.getTextForChild(name);
        return value == null ? "" : value.trim();
    }
}
