package com.belravel.common.android.ui.calendar;

import android.view.View;

import java.util.GregorianCalendar;

/**
 * Supplies the day cells of a {@link CalendarView} and hears which day gets selected.
 */
public interface CalendarAdapter {

    /**
     * The cell for one day. May return null (for example before data has loaded); the calendar
     * then leaves an empty cell.
     *
     * @param inMonth  whether the day belongs to the month shown
     * @param selected whether it is the selected day
     * @param today    whether it is today
     */
    View getDay(GregorianCalendar day, boolean inMonth, boolean selected, boolean today);

    /** Called when a day becomes the selected day. */
    void selectDay(GregorianCalendar day);
}
