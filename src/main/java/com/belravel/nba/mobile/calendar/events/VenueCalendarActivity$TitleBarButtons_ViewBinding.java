/*
 * Connects the two month-arrow views in the title bar to a TitleBarButtons holder. Each arrow view
 * is stored both in the holder and in a private field here. A click listener on each view forwards
 * taps to the holder's increment or decrement handler. unbind clears the holder's fields, detaches
 * both listeners, and may run only once.
 */
package com.belravel.nba.mobile.calendar.events;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class VenueCalendarActivity$TitleBarButtons_ViewBinding implements Unbinder {
  private VenueCalendarActivity.TitleBarButtons target;

  /**
   * Kept apart from the holder's fields so unbind can still reach the views and remove their
   * listeners after target has been set to null.
   */
  private View viewIncrementMonth;

  private View viewDecrementMonth;

  public VenueCalendarActivity$TitleBarButtons_ViewBinding(final VenueCalendarActivity.TitleBarButtons target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_arrows_right, "field 'buttonIncrementMonth' and method 'onClickIncrementMonth'");
    target.buttonIncrementMonth = view;
    viewIncrementMonth = view;
    // The debouncing listener drops repeat taps that come in quick succession, so one fast double
    // tap moves at most one month.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIncrementMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_arrows_left, "field 'buttonDecrementMonth' and method 'onClickDecrementMonth'");
    target.buttonDecrementMonth = view;
    viewDecrementMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDecrementMonth();
      }
    });
  }

  @Override
  public void unbind() {
    VenueCalendarActivity.TitleBarButtons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonIncrementMonth = null;
    target.buttonDecrementMonth = null;

    // Removing the listeners releases the anonymous classes, which keep a reference to the old
    // target.
    viewIncrementMonth.setOnClickListener(null);
    viewIncrementMonth = null;
    viewDecrementMonth.setOnClickListener(null);
    viewDecrementMonth = null;
  }
}
