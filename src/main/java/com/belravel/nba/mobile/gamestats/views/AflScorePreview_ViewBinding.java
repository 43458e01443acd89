/*
 * Connects an AflScorePreview's annotated fields to the child views under a source view and
 * releases them again. The constructor resolves each id with ButterKnife's required typed lookup,
 * which throws when the view is missing or has a different type. unbind sets every bound field
 * back to null. It may run only once, because it clears its own target reference before touching
 * the fields.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class AflScorePreview_ViewBinding implements Unbinder {
  private AflScorePreview target;

  public AflScorePreview_ViewBinding(AflScorePreview target) {
    // Uses the preview as its own source, so the lookups search the children that init inflated
    // into it.
    this(target, target);
  }

  public AflScorePreview_ViewBinding(AflScorePreview target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when this id is missing or has the
    // wrong type.
    target.teamNameHome = Utils.findRequiredViewAsType(source, R.id.team_name_home, "field 'teamNameHome'", TextView.class);
    target.teamNameAway = Utils.findRequiredViewAsType(source, R.id.team_name_away, "field 'teamNameAway'", TextView.class);
    target.homeLogo = Utils.findRequiredViewAsType(source, R.id.home_logo, "field 'homeLogo'", ImageView.class);
    target.awayLogo = Utils.findRequiredViewAsType(source, R.id.away_logo, "field 'awayLogo'", ImageView.class);
    target.homeLadderPosition = Utils.findRequiredViewAsType(source, R.id.home_ladder_position, "field 'homeLadderPosition'", TextView.class);
    target.awayLadderPosition = Utils.findRequiredViewAsType(source, R.id.away_ladder_position, "field 'awayLadderPosition'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, coil.gif.R.id.time, "field 'time'", TextView.class);
    target.venue = Utils.findRequiredViewAsType(source, R.id.venue, "field 'venue'", TextView.class);
    target.awayLastResults = Utils.findRequiredViewAsType(source, R.id.away_last_results, "field 'awayLastResults'", ViewGroup.class);
    target.homeLastResults = Utils.findRequiredViewAsType(source, R.id.home_last_results, "field 'homeLastResults'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AflScorePreview target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNameHome = null;
    target.teamNameAway = null;
    target.homeLogo = null;
    target.awayLogo = null;
    target.homeLadderPosition = null;
    target.awayLadderPosition = null;
    target.date = null;
    target.time = null;
    target.venue = null;
    target.awayLastResults = null;
    target.homeLastResults = null;
  }
}
