/*
 * Stacks two centred TextViews vertically and fills them from a Date using device-locale formats.
 * The children are looked up by id, so a layout that already supplies R.id.month or R.id.day keeps
 * its own views. Any missing one is created once, either after inflation or on the first setDate.
 */
package com.belravel.nba.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A small calendar-leaf date: the short month over the day of the month, in the TextViews
 * R.id.month and R.id.day (its own, unless the layout gives them as children).
 */
public class DateWidget extends LinearLayout {

    public DateWidget(Context context) {
        this(context, null);
    }

    public DateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so views from the layout are found before any
        // are created.
        ensureChildren();
    }

    private void ensureChildren() {
        // The id check makes this idempotent, so repeated calls from setDate add no duplicates.
        if (findViewById(R.id.month) == null) {
            TextView month = new TextView(getContext());
            month.setId(R.id.month);
            month.setGravity(Gravity.CENTER);
            addView(month);
        }
        if (findViewById(R.id.day) == null) {
            TextView day = new TextView(getContext());
            day.setId(R.id.day);
            day.setGravity(Gravity.CENTER);
            // The day is larger than the month; 22 is in scaled pixels, the unit of this
            // setTextSize overload.
            day.setTextSize(22);
            addView(day);
        }
    }

    /** Shows e.g. "MAR" over "14"; a null date clears both. */
    public void setDate(Date date) {
        // Called again for a widget built in code, where onFinishInflate does not run.
        ensureChildren();
        TextView month = findViewById(R.id.month);
        TextView day = findViewById(R.id.day);
        if (date == null) {
            month.setText("");
            day.setText("");
            return;
        }
        // The month is upper-cased in the device locale, e.g. "Mar" becomes "MAR". The "d" pattern
        // has no leading zero, so the 5th shows as 5.
        month.setText(new SimpleDateFormat("MMM", Locale.getDefault()).format(date).toUpperCase(Locale.getDefault()));
        day.setText(new SimpleDateFormat("d", Locale.getDefault()).format(date));
    }
}
