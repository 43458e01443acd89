/*
 * Binds a DoubleBarStatView's seven fields to child views under a source view and clears them on
 * unbind. The title and value labels are looked up as TextView, while the bars and their parents
 * are plain View lookups, so any view type fits those ids. Each lookup throws if its id is absent.
 * unbind clears the target first, so a second call throws.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import coil.gif.R;

public class DoubleBarStatView_ViewBinding implements Unbinder {
  private DoubleBarStatView target;

  public DoubleBarStatView_ViewBinding(DoubleBarStatView target) {
    // The view is its own source, so the lookups search its own inflated children.
    this(target, target);
  }

  public DoubleBarStatView_ViewBinding(DoubleBarStatView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // A plain required lookup with no type check; any View fits, as long as the id exists.
    target.mLeftBar = Utils.findRequiredView(source, com.afl.aflw.android.R.id.left_bar, "field 'mLeftBar'");
    target.mRightBar = Utils.findRequiredView(source, com.afl.aflw.android.R.id.right_bar, "field 'mRightBar'");
    target.mLeftValue = Utils.findRequiredViewAsType(source, com.afl.aflw.android.R.id.left_value, "field 'mLeftValue'", TextView.class);
    target.mRightValue = Utils.findRequiredViewAsType(source, com.afl.aflw.android.R.id.right_value, "field 'mRightValue'", TextView.class);
    target.mLeftParent = Utils.findRequiredView(source, com.afl.aflw.android.R.id.left_parent, "field 'mLeftParent'");
    target.mRightParent = Utils.findRequiredView(source, com.afl.aflw.android.R.id.right_parent, "field 'mRightParent'");
  }

  @Override
  public void unbind() {
    DoubleBarStatView target = this.target;
    // Repeated unbind is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLeftBar = null;
    target.mRightBar = null;
    target.mLeftValue = null;
    target.mRightValue = null;
    target.mLeftParent = null;
    target.mRightParent = null;
  }
}
