/*
 * Binds the score grid heading, a RelativeLayout root holding five TextViews: home and away team
 * names, home and away super-goals headings and a period label. inflate builds
 * R.layout.afl_score_grid_heading without attaching it, adds it to parent when asked and passes it
 * to bind. bind resolves the five ids in order and either returns a fully populated instance or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflScoreGridHeadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView awaySuperGoalsHeading;

  @NonNull
  public final TextView homeSuperGoalsHeading;

  @NonNull
  public final TextView periodLabel;

  @NonNull
  public final TextView teamNameAway;

  @NonNull
  public final TextView teamNameHome;

  private AflScoreGridHeadingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView awaySuperGoalsHeading, @NonNull TextView homeSuperGoalsHeading,
      @NonNull TextView periodLabel, @NonNull TextView teamNameAway,
      @NonNull TextView teamNameHome) {
    this.rootView = rootView;
    this.awaySuperGoalsHeading = awaySuperGoalsHeading;
    this.homeSuperGoalsHeading = homeSuperGoalsHeading;
    this.periodLabel = periodLabel;
    this.teamNameAway = teamNameAway;
    this.teamNameHome = teamNameHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflScoreGridHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflScoreGridHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the heading's own RelativeLayout, not parent. A
    // non-null parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.afl_score_grid_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflScoreGridHeadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.away_super_goals_heading;
      TextView awaySuperGoalsHeading = ViewBindings.findChildViewById(rootView, id);
      if (awaySuperGoalsHeading == null) {
        break missingId;
      }

      id = R.id.home_super_goals_heading;
      TextView homeSuperGoalsHeading = ViewBindings.findChildViewById(rootView, id);
      if (homeSuperGoalsHeading == null) {
        break missingId;
      }

      id = R.id.period_label;
      TextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      id = R.id.team_name_away;
      TextView teamNameAway = ViewBindings.findChildViewById(rootView, id);
      if (teamNameAway == null) {
        break missingId;
      }

      id = R.id.team_name_home;
      TextView teamNameHome = ViewBindings.findChildViewById(rootView, id);
      if (teamNameHome == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a tree whose top view is any other class fails this
      // cast with ClassCastException.
      return new AflScoreGridHeadingBinding((RelativeLayout) rootView, awaySuperGoalsHeading,
          homeSuperGoalsHeading, periodLabel, teamNameAway, teamNameHome);
    }
    // For example, if period_label is missing, the two super-goals lookups succeed first, the
    // break leaves id at period_label, and the team-name lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
