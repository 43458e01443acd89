/*
 * Connects the four view fields of an EventDetailHolder to views found under a given root view,
 * and sets them back to null on unbind.
 */
package com.belravel.nba.mobile.calendar.events;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.widget.DateWidget;

public class VenueCalendarActivity$EventDetailHolder_ViewBinding implements Unbinder {
  private VenueCalendarActivity.EventDetailHolder target;

  public VenueCalendarActivity$EventDetailHolder_ViewBinding(VenueCalendarActivity.EventDetailHolder target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mEventDateTime = Utils.findRequiredViewAsType(source, R.id.event_date_time, "field 'mEventDateTime'", TextView.class);
    target.mEventDescription = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventDescription'", TextView.class);
    target.mDateWidget = Utils.findRequiredViewAsType(source, R.id.date_widget, "field 'mDateWidget'", DateWidget.class);
    // The venue view is looked up as optional, so mEventVenue can stay null; createEventDetailView
    // checks for this before setting its text.
    target.mEventVenue = Utils.findOptionalViewAsType(source, R.id.event_item_venue, "field 'mEventVenue'", TextView.class);
  }

  @Override
  public void unbind() {
    VenueCalendarActivity.EventDetailHolder target = this.target;
    // unbind can run only once, because the first call nulls target and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventDateTime = null;
    target.mEventDescription = null;
    target.mDateWidget = null;
    target.mEventVenue = null;
  }
}
