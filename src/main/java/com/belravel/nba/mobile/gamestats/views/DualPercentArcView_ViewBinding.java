/*
 * Connects a DualPercentArcView's seven fields to child views under a source view and clears them
 * on unbind. Every lookup is typed, TextView for the labels and PercentArcView for the arcs, and
 * throws when an id is missing or its view has another type. unbind may run once, since it clears
 * the target before resetting the fields.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.PercentArcView;

public class DualPercentArcView_ViewBinding implements Unbinder {
  private DualPercentArcView target;

  public DualPercentArcView_ViewBinding(DualPercentArcView target) {
    // Uses the view as its own source, searching the children inflated by init.
    this(target, target);
  }

  public DualPercentArcView_ViewBinding(DualPercentArcView target, View source) {
    this.target = target;

    target.leftArcLabel = Utils.findRequiredViewAsType(source, R.id.dual_percent_left_arc_label, "field 'leftArcLabel'", TextView.class);
    target.rightArcLabel = Utils.findRequiredViewAsType(source, R.id.dual_percent_right_arc_label, "field 'rightArcLabel'", TextView.class);
    target.leftDescription = Utils.findRequiredViewAsType(source, R.id.dual_percent_left_description, "field 'leftDescription'", TextView.class);
    target.rightDescription = Utils.findRequiredViewAsType(source, R.id.dual_percent_right_description, "field 'rightDescription'", TextView.class);
    target.statName = Utils.findRequiredViewAsType(source, R.id.dual_percent_arc_stat_label, "field 'statName'", TextView.class);
    // A view with this id that is not a PercentArcView makes the lookup throw, so the layout must
    // use that class here.
    target.leftArc = Utils.findRequiredViewAsType(source, R.id.dual_percent_left_arc_view, "field 'leftArc'", PercentArcView.class);
    target.rightArc = Utils.findRequiredViewAsType(source, R.id.dual_percent_right_arc_view, "field 'rightArc'", PercentArcView.class);
  }

  @Override
  public void unbind() {
    DualPercentArcView target = this.target;
    // A second call finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftArcLabel = null;
    target.rightArcLabel = null;
    target.leftDescription = null;
    target.rightDescription = null;
    target.statName = null;
    target.leftArc = null;
    target.rightArc = null;
  }
}
