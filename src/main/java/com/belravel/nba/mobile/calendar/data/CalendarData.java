/*
 * Maps each day to what the feed files under it, while a separate list holds one Event per dated
 * entry in start order. Subclass constructors fill both: they put the day's value into the map and
 * pass an Event to addEvent. The query methods read only the sorted list, comparing it with the
 * current time or with month boundaries built in the device's default time zone.
 */
package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * A month calendar's entries, keyed by day ({@link Event.EventDate}), with the dated events kept
 * in time order for the "next game" and month-paging questions the calendar screens ask.
 *
 * @param <T> what one day holds (a game, or a list of games or events)
 */
public class CalendarData<T> extends HashMap<Event.EventDate, T> {

    private static final long serialVersionUID = 1L;

    /** The team whose calendar this is; empty fields when the feed names none. */
    public Team team = new Team(null);

    /** Every dated entry, in time order. */
    protected final ArrayList<Event> events = new ArrayList<>();

    /** Adds a dated entry to the time-ordered list (entries without a date are skipped). */
    protected void addEvent(Event event) {
        // Undated entries cannot be ordered, so they are dropped here.
        if (event == null || event.date_cal == null) {
            return;
        }
        events.add(event);
        // Sorting after every add keeps the list ordered at all times, which the first-match and
        // first/last-element checks below depend on; Collections.sort is stable, so entries at the
        // same instant keep the order they were added in.
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event a, Event b) {
                return a.date_cal.compareTo(b.date_cal);
            }
        });
    }

    /** The first entry from the start of today on, or null when there is none. */
    public Event getNextFutureEvent() {
        // Comparing with midnight rather than with now keeps a game that started earlier today as
        // the next one.
        GregorianCalendar today = startOfDay(new GregorianCalendar());
        for (Event event : events) {
            // The list is sorted, so the first entry not before midnight is the earliest such one.
            if (!event.date_cal.before(today)) {
                return event;
            }
        }
        return null;
    }

    /** The last entry before now, or null when there is none. */
    public Event getLatestEvent() {
        GregorianCalendar now = new GregorianCalendar();
        Event latest = null;
        // Scans to the end because later matches overwrite earlier ones; an entry from earlier
        // today can be returned both here and by getNextFutureEvent.
        for (Event event : events) {
            if (event.date_cal.before(now)) {
                latest = event;
            }
        }
        return latest;
    }

    /** Whether any entry falls in this month (the month of today). */
    public boolean hasEventInCurrentMonth() {
        GregorianCalendar now = new GregorianCalendar();
        for (Event event : events) {
            // The year must match too, otherwise the same month of another year would count.
            if (event.date_cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && event.date_cal.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                return true;
            }
        }
        return false;
    }

    /** Whether any entry falls before the first day of the given date's month. */
    public boolean hasEventBeforeMonth(GregorianCalendar month) {
        GregorianCalendar start = startOfMonth(month);
        // Only the earliest entry needs checking, since the list is sorted. Example: month 15
        // March gives start 1 March 00:00, so an entry on 28 February makes this true.
        return !events.isEmpty() && events.get(0).date_cal.before(start);
    }

    /** Whether any entry falls after the last day of the given date's month. */
    public boolean hasEventAfterMonth(GregorianCalendar month) {
        GregorianCalendar next = startOfMonth(month);
        // Example: month 15 March gives next 1 April 00:00; the last entry counts when it is on or
        // after that instant, so an entry at 1 April 00:00 makes this true.
        next.add(Calendar.MONTH, 1);
        return !events.isEmpty() && !events.get(events.size() - 1).date_cal.before(next);
    }

    private static GregorianCalendar startOfDay(GregorianCalendar date) {
        // Midnight of the date's day, with the fields read from the date and the result given the
        // date's zone.
        GregorianCalendar day = new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        day.setTimeZone(date.getTimeZone());
        return day;
    }

    private static GregorianCalendar startOfMonth(GregorianCalendar date) {
        // Day 1 at 00:00 in the default time zone.
        return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
    }

    /**
     * The calendar's team, from a {@code <Team Id Name FullName TriCode Record/>} node (attributes
     * or children of those names).
     */
    public static class Team implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id = "";
        public String name = "";
        public String fullName = "";
        public String triCode = "";
        public String record = "";

        public Team(Node node) {
            if (node == null) {
                return;
            }
            // Each field tries an attribute first, then a child of the same name, and ends up
            // trimmed or empty.
            id = read(node, "Id");
            name = read(node, "Name");
            fullName = read(node, "FullName");
            triCode = read(node, "TriCode");
            record = read(node, "Record");
            // A team with only a Name still shows something wherever the full name is used.
            if (fullName.isEmpty()) {
                fullName = name;
            }
        }

        private static String read(Node node, String name) {
            String value = node.getAttributeWithName(name);
            if (value == null) {
                value = node.getTextForChild(name);
            }
            return value == null ? "" : value.trim();
        }
    }
}
