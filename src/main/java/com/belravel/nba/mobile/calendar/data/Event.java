/*
 * Holds an entry's start time and the helpers the calendars share: parsing an ISO 8601 timestamp
 * into a GregorianCalendar and reducing a time to a day key. Subclasses may set date_cal after
 * construction, and a calendar can only order or key entries whose start parsed.
 */
package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.util.DateFormatter;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One dated entry of a calendar (a game or a venue event). Calendars key their entries by
 * {@link EventDate}, the day of {@link #date_cal}.
 */
public class Event implements Serializable {

    private static final long serialVersionUID = 1L;

    /** When the entry starts; null when the feed gave no readable date. */
    public GregorianCalendar date_cal;

    /**
     * Lets subclasses fill date_cal themselves after reading their own nodes.
     */
    protected Event() {
    }

    public Event(GregorianCalendar date_cal) {
        this.date_cal = date_cal;
    }

    /** An ISO 8601 timestamp as a calendar, or null when it is empty or unreadable. */
    public static GregorianCalendar parseTimestamp(String timestamp) {
        if (timestamp == null || timestamp.trim().isEmpty()) {
            return null;
        }
        try {
            // A new GregorianCalendar starts in the device's default time zone and setTime only
            // changes the instant, so the result is in that zone.
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(DateFormatter.parseIso8601(timestamp.trim()));
            return cal;
        } catch (ParseException e) {
            // Unreadable text gives null, the same as empty text, so callers have one case to
            // handle.
            return null;
        }
    }

    /**
     * A calendar day (year, month, day of month) in the device's time zone, used as the key of a
     * day's entries.
     */
    public static class EventDate implements Serializable {

        private static final long serialVersionUID = 1L;

        public final int year;
        public final int month;
        public final int day;

        public EventDate(GregorianCalendar date) {
            // Fields are read in the calendar's own zone, so the same instant may fall on a
            // different day in another zone.
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH);
            day = date.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof EventDate)) return false;
            EventDate other = (EventDate) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            // Example: 4 March 2024 (month 2) gives (2024*12+2)*31+4 = 752994; with months 0 to 11
            // and days 1 to 31, no two real days share a value.
            return (year * 12 + month) * 31 + day;
        }

        @Override
        public String toString() {
            // Calendar months are zero-based, hence the +1: 4 March 2024 prints 2024-3-4.
            return year + "-" + (month + 1) + "-" + day;
        }
    }
}
