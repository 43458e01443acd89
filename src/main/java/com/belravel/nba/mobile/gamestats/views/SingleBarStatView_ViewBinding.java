/*
 * Binds a SingleBarStatView's four fields to child views under a source view and clears them on
 * unbind. Title, value and parent are typed lookups, while the bar is a plain View. Any missing id
 * makes construction throw, and a second unbind throws.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class SingleBarStatView_ViewBinding implements Unbinder {
  private SingleBarStatView target;

  public SingleBarStatView_ViewBinding(SingleBarStatView target) {
    this(target, target);
  }

  public SingleBarStatView_ViewBinding(SingleBarStatView target, View source) {
    this.target = target;

    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // A plain required lookup, so any view type fits as the bar.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.barParent = Utils.findRequiredViewAsType(source, R.id.bar_parent, "field 'barParent'", RelativeLayout.class);
    target.barValue = Utils.findRequiredViewAsType(source, R.id.bar_value, "field 'barValue'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleBarStatView target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTitle = null;
    target.bar = null;
    target.barParent = null;
    target.barValue = null;
  }
}
