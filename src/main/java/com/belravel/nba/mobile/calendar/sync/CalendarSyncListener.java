/*
 * Callback through which a calendar update reports whether it succeeded.
 */
package com.belravel.nba.mobile.calendar.sync;

/**
 * Told when a calendar update has finished; may be called off the main thread.
 */
public interface CalendarSyncListener {
    void onCalendarSyncComplete(boolean success);
}
