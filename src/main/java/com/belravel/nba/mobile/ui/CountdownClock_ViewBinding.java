/*
 * Links a CountdownClock's four TextView fields to the views with matching ids inside a source
 * view, and clears them again on unbind. The one-argument constructor searches the clock itself
 * for those ids.
 */
package com.belravel.nba.mobile.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class CountdownClock_ViewBinding implements Unbinder {
    private CountdownClock target;

    public CountdownClock_ViewBinding(CountdownClock target) {
        this(target, target);
    }

    public CountdownClock_ViewBinding(CountdownClock target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView, naming the field
        // in the message.
        target.mDays = Utils.findRequiredViewAsType(source, R.id.days_value, "field 'mDays'", TextView.class);
        target.mHours = Utils.findRequiredViewAsType(source, R.id.hours_value, "field 'mHours'", TextView.class);
        target.mMinutes = Utils.findRequiredViewAsType(source, R.id.minutes_value, "field 'mMinutes'", TextView.class);
        target.mSeconds = Utils.findRequiredViewAsType(source, R.id.seconds_value, "field 'mSeconds'", TextView.class);
    }

    @Override
    public void unbind() {
        CountdownClock target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDays = null;
        target.mHours = null;
        target.mMinutes = null;
        target.mSeconds = null;
    }
}
