/*
 * Connects a VSCircleView to its child views. The constructor looks up each view by id in the
 * source view and assigns it to the matching field, failing if a view is missing or has the wrong
 * type. unbind later clears those fields.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.Percent180ArcView;

public class VSCircleView_ViewBinding implements Unbinder {
  private VSCircleView target;

  public VSCircleView_ViewBinding(VSCircleView target) {
    // With one argument, the target itself is searched for the child views.
    this(target, target);
  }

  public VSCircleView_ViewBinding(VSCircleView target, View source) {
    this.target = target;

    target.statName = Utils.findRequiredViewAsType(source, R.id.vs_circle_stat_label, "field 'statName'", TextView.class);
    target.leftValue = Utils.findRequiredViewAsType(source, R.id.vs_circle_left_value, "field 'leftValue'", TextView.class);
    target.rightValue = Utils.findRequiredViewAsType(source, R.id.vs_circle_right_value, "field 'rightValue'", TextView.class);
    target.arc = Utils.findRequiredViewAsType(source, R.id.dual_percent_left_arc_view, "field 'arc'", Percent180ArcView.class);
  }

  @Override
  public void unbind() {
    VSCircleView target = this.target;
    // A second unbind is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statName = null;
    target.leftValue = null;
    target.rightValue = null;
    target.arc = null;
  }
}
