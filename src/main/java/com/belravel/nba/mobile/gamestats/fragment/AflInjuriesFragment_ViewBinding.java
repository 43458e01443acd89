/*
 * Connects AflInjuriesFragment's ten @BindView fields, a logo, a name and three column frames for
 * each team, to views in its inflated layout and clears them again. ButterKnife.bind in the
 * fragment's onCreateView constructs it, and the Unbinder kept there is called from onDestroyView.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class AflInjuriesFragment_ViewBinding implements Unbinder {
  private AflInjuriesFragment target;

  public AflInjuriesFragment_ViewBinding(AflInjuriesFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view has another type, so the layout must
    // contain all ten ids with matching types.
    target.homeLogo = Utils.findRequiredViewAsType(source, R.id.injuries_home_logo, "field 'homeLogo'", ImageView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.injuries_home_name, "field 'homeName'", TextView.class);
    target.homePlayerFrame = Utils.findRequiredViewAsType(source, R.id.injuries_home_player_frame, "field 'homePlayerFrame'", LinearLayout.class);
    target.homeInjuryFrame = Utils.findRequiredViewAsType(source, R.id.injuries_home_injury_frame, "field 'homeInjuryFrame'", LinearLayout.class);
    target.homeReturnFrame = Utils.findRequiredViewAsType(source, R.id.injuries_home_return_frame, "field 'homeReturnFrame'", LinearLayout.class);
    target.awayLogo = Utils.findRequiredViewAsType(source, R.id.injuries_away_logo, "field 'awayLogo'", ImageView.class);
    target.awayName = Utils.findRequiredViewAsType(source, R.id.injuries_away_name, "field 'awayName'", TextView.class);
    target.awayPlayerFrame = Utils.findRequiredViewAsType(source, R.id.injuries_away_player_frame, "field 'awayPlayerFrame'", LinearLayout.class);
    target.awayInjuryFrame = Utils.findRequiredViewAsType(source, R.id.injuries_away_injury_frame, "field 'awayInjuryFrame'", LinearLayout.class);
    target.awayReturnFrame = Utils.findRequiredViewAsType(source, R.id.injuries_away_return_frame, "field 'awayReturnFrame'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AflInjuriesFragment target = this.target;
    // A second unbind throws, so each bind allows exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree; the fragment
    // must not touch these views again until the next bind.
    target.homeLogo = null;
    target.homeName = null;
    target.homePlayerFrame = null;
    target.homeInjuryFrame = null;
    target.homeReturnFrame = null;
    target.awayLogo = null;
    target.awayName = null;
    target.awayPlayerFrame = null;
    target.awayInjuryFrame = null;
    target.awayReturnFrame = null;
  }
}
