/*
 * Connects AflGameFlowFragment's four @BindView fields to views in its inflated layout and clears
 * them again; ButterKnife.bind in the fragment constructs it and the fragment's onDestroyView
 * calls unbind.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.gamestats.gameflow.BaseGameFlowView;
import com.belravel.nba.mobile.gamestats.gameflow.CursorView;

public class AflGameFlowFragment_ViewBinding implements Unbinder {
  private AflGameFlowFragment target;

  public AflGameFlowFragment_ViewBinding(AflGameFlowFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.gameFlowView = Utils.findRequiredViewAsType(source, R.id.game_flow_view, "field 'gameFlowView'", BaseGameFlowView.class);
    target.cursorView = Utils.findRequiredViewAsType(source, R.id.game_flow_cursor_view, "field 'cursorView'", CursorView.class);
    target.extraTimeDivider = Utils.findRequiredViewAsType(source, R.id.extra_time_divider, "field 'extraTimeDivider'", RelativeLayout.class);
    target.extraTimeLabel = Utils.findRequiredViewAsType(source, R.id.extra_time_label, "field 'extraTimeLabel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AflGameFlowFragment target = this.target;
    // A second unbind throws, so each bind allows exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameFlowView = null;
    target.cursorView = null;
    target.extraTimeDivider = null;
    target.extraTimeLabel = null;
  }
}
