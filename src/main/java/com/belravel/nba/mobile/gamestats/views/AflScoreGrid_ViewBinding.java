/*
 * Connects each view field of an AflScoreGrid to the view with the matching id under a source
 * view, and later clears them again. The constructor fails for any view that is missing or of the
 * wrong type, because each lookup is required. unbind can run once per binding: it drops the
 * target first and then sets every field to null.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class AflScoreGrid_ViewBinding implements Unbinder {
  private AflScoreGrid target;

  /**
   * Uses the grid itself as the root for the lookups, which matches the layout that init inflates
   * into the grid.
   */
  public AflScoreGrid_ViewBinding(AflScoreGrid target) {
    this(target, target);
  }

  /**
   * The quoted field names are used only in the error message when a required view is absent or
   * has the wrong type.
   */
  public AflScoreGrid_ViewBinding(AflScoreGrid target, View source) {
    this.target = target;

    target.mHomeSuperGoalsHeading = Utils.findRequiredViewAsType(source, R.id.home_super_goals_heading, "field 'mHomeSuperGoalsHeading'", TextView.class);
    target.mAwaySuperGoalsHeading = Utils.findRequiredViewAsType(source, R.id.away_super_goals_heading, "field 'mAwaySuperGoalsHeading'", TextView.class);
    target.mTeamNameHome = Utils.findRequiredViewAsType(source, R.id.team_name_home, "field 'mTeamNameHome'", TextView.class);
    target.mTeamIconHome = Utils.findRequiredViewAsType(source, R.id.team_icon_home, "field 'mTeamIconHome'", ImageView.class);
    target.mTeamNameAway = Utils.findRequiredViewAsType(source, R.id.team_name_away, "field 'mTeamNameAway'", TextView.class);
    target.mTeamIconAway = Utils.findRequiredViewAsType(source, R.id.team_icon_away, "field 'mTeamIconAway'", ImageView.class);
    target.mScoreGridTable = Utils.findRequiredViewAsType(source, R.id.score_grid_table, "field 'mScoreGridTable'", LinearLayout.class);
    target.watchLiveButtonText = Utils.findRequiredViewAsType(source, R.id.watch_live_button_text, "field 'watchLiveButtonText'", TextView.class);
    // Looked up without a type check, since these fields are declared only as View.
    target.watchLiveButton = Utils.findRequiredView(source, R.id.watch_live_button, "field 'watchLiveButton'");
    target.listenLiveButton = Utils.findRequiredView(source, R.id.listen_live_button, "field 'listenLiveButton'");
    target.listenLiveButtonText = Utils.findRequiredViewAsType(source, R.id.listen_live_button_text, "field 'listenLiveButtonText'", TextView.class);
    target.mediaButtonBarDivider = Utils.findRequiredView(source, R.id.media_button_bar_divider, "field 'mediaButtonBarDivider'");
    target.mediaButtonBar = Utils.findRequiredViewAsType(source, R.id.media_button_bar, "field 'mediaButtonBar'", ViewGroup.class);
    target.gameResultLabel = Utils.findRequiredViewAsType(source, R.id.game_result_label, "field 'gameResultLabel'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null after the first.
   */
  @Override
  public void unbind() {
    AflScoreGrid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call hits the check above rather than
    // touching the grid again.
    this.target = null;

    target.mHomeSuperGoalsHeading = null;
    target.mAwaySuperGoalsHeading = null;
    target.mTeamNameHome = null;
    target.mTeamIconHome = null;
    target.mTeamNameAway = null;
    target.mTeamIconAway = null;
    target.mScoreGridTable = null;
    target.watchLiveButtonText = null;
    target.watchLiveButton = null;
    target.listenLiveButton = null;
    target.listenLiveButtonText = null;
    target.mediaButtonBarDivider = null;
    target.mediaButtonBar = null;
    target.gameResultLabel = null;
  }
}
