/*
 * Callback contract through which a CalendarView reports the day that was tapped.
 */
package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

public interface OnCalendarClickListener {

    /** Called when the user taps a day cell. */
    void onCalendarClick(CalendarView calendar, GregorianCalendar day);
}
