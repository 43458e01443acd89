/*
 * Looks up the calendar screen's four views by id and assigns them to the activity's fields, then
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the activity's content must be set before binding.
 */
package com.belravel.nba.mobile.calendar.events;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.nba.mobile.locator.map.PageControl;

/**
 * Binds the activity's own views (ButterKnife.bind(this) in populateViews): the month grid, the
 * pager and dots for a day of several events, and the frame for a day of one.
 */
public class VenueCalendarActivity_ViewBinding implements Unbinder {
  private VenueCalendarActivity target;

  @UiThread
  public VenueCalendarActivity_ViewBinding(VenueCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueCalendarActivity_ViewBinding(VenueCalendarActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout without
    // one of these views cannot be bound.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_calendar, "field 'calendar'", CalendarView.class);
    target.detailPager = Utils.findRequiredViewAsType(source, R.id.venue_calendar_detail_flinger, "field 'detailPager'", ViewPager.class);
    target.page_control = Utils.findRequiredViewAsType(source, R.id.event_detail_dots, "field 'page_control'", PageControl.class);
    target.singleEventFrame = Utils.findRequiredViewAsType(source, R.id.single_event_frame, "field 'singleEventFrame'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueCalendarActivity target = this.target;
    // Unbinding twice is an error, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.calendar = null;
    target.detailPager = null;
    target.page_control = null;
    target.singleEventFrame = null;
  }
}
