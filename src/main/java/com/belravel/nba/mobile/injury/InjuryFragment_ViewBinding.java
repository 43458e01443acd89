/*
 * Connects InjuryFragment's list and layout fields to views in the given layout, and sets them
 * back to null on unbind.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class InjuryFragment_ViewBinding implements Unbinder {
  private InjuryFragment target;

  public InjuryFragment_ViewBinding(InjuryFragment target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the view id is not in the layout, instead of
    // throwing.
    target.list = Utils.findOptionalViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layout = Utils.findOptionalViewAsType(source, com.belravel.nbamoji.R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InjuryFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.layout = null;
  }
}
