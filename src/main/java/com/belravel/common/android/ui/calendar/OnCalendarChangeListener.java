/*
 * Callback contract through which a CalendarView reports the month it now displays.
 */
package com.belravel.common.android.ui.calendar;

import java.util.GregorianCalendar;

public interface OnCalendarChangeListener {

    /** Called with the first day of the month the calendar now shows. */
    void onMonthChanged(CalendarView calendar, GregorianCalendar month);
}
