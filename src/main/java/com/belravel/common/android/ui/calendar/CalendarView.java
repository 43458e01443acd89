/*
 * Renders a month, or a single week, as rows of seven day cells built by the adapter, and tracks
 * the shown month and the selected day. The state is mMonth (always the first of the shown month
 * at midnight), mSelectedDay and mWeekMode. Every change goes through invalidateDays, which
 * discards all rows and rebuilds them from the adapter. Month changes also notify the change
 * listener through monthChanged. Nothing shows until setCalendarAdapter is called. Touch events
 * pass through a GestureDetector before normal dispatch, so horizontal flings reach the swipe
 * listener.
 */
package com.belravel.common.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Month calendar: one row per week (or, in week mode, only the week of the selected day), each
 * with seven day cells built by the {@link CalendarAdapter}. Tapping a cell selects that day.
 * Weeks start on the locale's first day of the week.
 */
public class CalendarView extends LinearLayout {

    /**
     * How the selected day is marked: 0 sets {@link #RESOURCE_SELECTED_BG} as its cell's
     * background; 1 or more shows the cell's {@link #RESOURCE_ID_SELECTED_VIEW} child (hidden in
     * the other cells).
     */
    public static int CAL_VERSION;
    public static int RESOURCE_ID_SELECTED_VIEW;
    public static int RESOURCE_SELECTED_BG;
    /** Layout of one week row (a ViewGroup the seven cells are added to); 0 for a plain row. */
    public static int RESOURCE_ID_LAYOUT_WEEK;

    /** Horizontal swipes over the calendar. */
    public interface OnSwipeListener {
        /** @param direction 0 for a swipe to the left (towards the next month), 1 to the right */
        void onSwipe(int direction);
    }

    private static final int SWIPE_MIN_DISTANCE_DP = 50;

    /**
     * Changed in place and never replaced. getCurrentMonth hands out clones, so callers cannot
     * move it.
     */
    private final GregorianCalendar mMonth = firstOfMonth(new GregorianCalendar());
    /**
     * Null until selectDay is called. It is kept at midnight so that equals matches the midnight
     * cells built in invalidateDays.
     */
    private GregorianCalendar mSelectedDay;
    private boolean mWeekMode;
    private CalendarAdapter mAdapter;
    private OnCalendarChangeListener mChangeListener;
    private OnCalendarClickListener mClickListener;
    private OnSwipeListener mSwipeListener;
    private GestureDetector mGestureDetector;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Converts the 50dp threshold to pixels once; density 2 gives 100px.
        final float minDistance = SWIPE_MIN_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (mSwipeListener == null || down == null || up == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                // Rejects short moves and mostly vertical flings. For example, dx of -150px with
                // velocities -900 and 200 passes and reports direction 0.
                if (Math.abs(dx) < minDistance || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                mSwipeListener.onSwipe(dx < 0 ? 0 : 1);
                return true;
            }
        });
    }

    public void setCalendarAdapter(CalendarAdapter adapter) {
        mAdapter = adapter;
        invalidateDays();
    }

    /**
     * The listener is told the month shown at once, and again each time it changes.
     */
    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        mChangeListener = listener;
        if (listener != null) {
            // Called at once, so the listener can show the current month without waiting for a
            // change.
            listener.onMonthChanged(this, getCurrentMonth());
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mSwipeListener = listener;
    }

    /** First day of the month shown (a copy). */
    public GregorianCalendar getCurrentMonth() {
        return (GregorianCalendar) mMonth.clone();
    }

    /** Shows the month of the given day. */
    public void setMonth(GregorianCalendar month) {
        GregorianCalendar first = firstOfMonth(month);
        // Same month: the cells are only redrawn, and the change listener is not called.
        if (first.equals(mMonth)) {
            invalidateDays();
            return;
        }
        // The time is copied rather than the field being reassigned, so mMonth stays the same
        // object.
        mMonth.setTimeInMillis(first.getTimeInMillis());
        monthChanged();
    }

    public void incrementMonth() {
        // Adding a month to the 1st never clamps the day: 1 January becomes 1 February, and
        // December rolls into January of the next year.
        mMonth.add(Calendar.MONTH, 1);
        monthChanged();
    }

    public void decrementMonth() {
        mMonth.add(Calendar.MONTH, -1);
        monthChanged();
    }

    /** Week mode shows only the week of the selected day (or of today, or the month's first week). */
    public void setWeekMode(boolean weekMode) {
        mWeekMode = weekMode;
        invalidateDays();
    }

    /**
     * Selects the day, moving to its month if needed, redraws the cells and tells the adapter.
     */
    public void selectDay(GregorianCalendar day) {
        if (day == null) {
            return;
        }
        // The time of day is dropped so the selection equals the matching cell's date.
        mSelectedDay = dayOnly(day);
        if (!sameMonth(mSelectedDay, mMonth)) {
            // setMonth both rebuilds and notifies; staying in the same month only rebuilds.
            setMonth(mSelectedDay);
        } else {
            invalidateDays();
        }
        if (mAdapter != null) {
            // The adapter hears about the selection after the cells are rebuilt, and it gets a
            // copy.
            mAdapter.selectDay((GregorianCalendar) mSelectedDay.clone());
        }
    }

    /** Rebuilds every day cell from the adapter. */
    public void invalidateDays() {
        // Rows are cleared even without an adapter, so setting a null adapter empties the
        // calendar.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        GregorianCalendar today = dayOnly(new GregorianCalendar());
        GregorianCalendar cursor = (GregorianCalendar) mMonth.clone();
        // Number of leading days from the previous month. A month starting on Wednesday (4) with
        // Sunday (1) first gives 3. Sunday with Monday (2) first gives (1-2+7)%7 = 6; the +7 keeps
        // the result non-negative.
        int offset = (cursor.get(Calendar.DAY_OF_WEEK) - cursor.getFirstDayOfWeek() + 7) % 7;
        cursor.add(Calendar.DATE, -offset);
        // Rounds the row count up. An offset of 3 with 31 days gives 40/7 = 5 rows, and an offset
        // of 6 with 31 days gives 6 rows.
        int weeks = (offset + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;

        if (mWeekMode) {
            // The week shown follows the selected day if it is in this month, otherwise today if
            // in this month, otherwise the 1st.
            GregorianCalendar anchor = mSelectedDay != null && sameMonth(mSelectedDay, mMonth) ? mSelectedDay
                    : sameMonth(today, mMonth) ? today : mMonth;
            // Whole weeks from the grid start to the anchor. The added half day makes a 23-hour
            // daylight-saving day still count fully; an anchor 7 days on, minus an hour, gives row
            // 1, not 0.
            int weekIndex = (int) ((anchor.getTimeInMillis() - cursor.getTimeInMillis() + 12L * 3600 * 1000) / (7L * 24 * 3600 * 1000));
            cursor.add(Calendar.DATE, 7 * weekIndex);
            weeks = 1;
        }

        for (int week = 0; week < weeks; week++) {
            ViewGroup row = newWeekRow();
            for (int i = 0; i < 7; i++) {
                // Cloned because cursor keeps advancing. The click listener captures this copy, so
                // each cell keeps its own date.
                final GregorianCalendar day = (GregorianCalendar) cursor.clone();
                boolean selected = mSelectedDay != null && day.equals(mSelectedDay);
                View cell = mAdapter.getDay(day, sameMonth(day, mMonth), selected, day.equals(today));
                if (cell == null) {
                    // An empty placeholder with no click handler or selection mark holds the slot,
                    // so later days stay in their columns.
                    cell = new View(getContext());
                } else {
                    markSelection(cell, selected);
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dayClicked(day);
                        }
                    });
                }
                // Cells without their own params in a LinearLayout row get weight 1, so each takes
                // one seventh of the width.
                if (cell.getLayoutParams() == null && row instanceof LinearLayout) {
                    row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                } else {
                    row.addView(cell);
                }
                cursor.add(Calendar.DATE, 1);
            }
            addView(row);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first and its result is ignored, so taps still reach the
        // day cells.
        mGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private void dayClicked(GregorianCalendar day) {
        // Selecting first may change the month and rebuild the rows before the click listener gets
        // its copy of the day.
        selectDay(day);
        if (mClickListener != null) {
            mClickListener.onCalendarClick(this, (GregorianCalendar) day.clone());
        }
    }

    private void monthChanged() {
        invalidateDays();
        if (mChangeListener != null) {
            mChangeListener.onMonthChanged(this, getCurrentMonth());
        }
    }

    private ViewGroup newWeekRow() {
        if (RESOURCE_ID_LAYOUT_WEEK != 0) {
            // The row is inflated against this view so its XML layout params apply, but it is not
            // attached; invalidateDays adds it. A result that is not a ViewGroup falls back to the
            // plain row.
            View row = LayoutInflater.from(getContext()).inflate(RESOURCE_ID_LAYOUT_WEEK, this, false);
            if (row instanceof ViewGroup) {
                return (ViewGroup) row;
            }
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void markSelection(View cell, boolean selected) {
        if (CAL_VERSION >= 1) {
            View marker = RESOURCE_ID_SELECTED_VIEW != 0 ? cell.findViewById(RESOURCE_ID_SELECTED_VIEW) : null;
            if (marker != null) {
                marker.setVisibility(selected ? VISIBLE : GONE);
            }
        } else if (selected && RESOURCE_SELECTED_BG != 0) {
            // In this mode the selected cell only gets a background; other cells are left as the
            // adapter built them.
            cell.setBackgroundResource(RESOURCE_SELECTED_BG);
        }
    }

    private static GregorianCalendar dayOnly(Calendar day) {
        // Rebuilt from year, month and day, so the time is midnight in the default time zone.
        return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    private static GregorianCalendar firstOfMonth(Calendar day) {
        return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        // Year and month must both match, so January of two different years counts as different
        // months.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }
}
