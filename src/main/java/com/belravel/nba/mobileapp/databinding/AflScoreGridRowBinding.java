/*
 * Binds the score-grid row layout to typed view references. inflate builds the layout's
 * LinearLayout root and passes it to bind. bind looks up the seven TextView children by id and
 * either wraps them all in a new instance or throws on the first one it cannot find. Callers then
 * read the public fields to show the period label and the home and away goals, behinds and
 * super-goals. getRoot returns the view to place on screen. All fields are final, so an instance
 * keeps the views it was bound with.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflScoreGridRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awayBehinds;

  @NonNull
  public final TextView awayGoals;

  @NonNull
  public final TextView awaySuperGoals;

  @NonNull
  public final TextView homeBehinds;

  @NonNull
  public final TextView homeGoals;

  @NonNull
  public final TextView homeSuperGoals;

  @NonNull
  public final TextView periodLabel;

  private AflScoreGridRowBinding(@NonNull LinearLayout rootView, @NonNull TextView awayBehinds,
      @NonNull TextView awayGoals, @NonNull TextView awaySuperGoals,
      @NonNull TextView homeBehinds, @NonNull TextView homeGoals, @NonNull TextView homeSuperGoals,
      @NonNull TextView periodLabel) {
    this.rootView = rootView;
    this.awayBehinds = awayBehinds;
    this.awayGoals = awayGoals;
    this.awaySuperGoals = awaySuperGoals;
    this.homeBehinds = homeBehinds;
    this.homeGoals = homeGoals;
    this.homeSuperGoals = homeSuperGoals;
    this.periodLabel = periodLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflScoreGridRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflScoreGridRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the parent only supplies layout params;
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.afl_score_grid_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflScoreGridRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the resource id
    // that was not found. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.away_behinds;
      TextView awayBehinds = ViewBindings.findChildViewById(rootView, id);
      if (awayBehinds == null) {
        break missingId;
      }

      id = R.id.away_goals;
      TextView awayGoals = ViewBindings.findChildViewById(rootView, id);
      if (awayGoals == null) {
        break missingId;
      }

      id = R.id.away_super_goals;
      TextView awaySuperGoals = ViewBindings.findChildViewById(rootView, id);
      if (awaySuperGoals == null) {
        break missingId;
      }

      id = R.id.home_behinds;
      TextView homeBehinds = ViewBindings.findChildViewById(rootView, id);
      if (homeBehinds == null) {
        break missingId;
      }

      id = R.id.home_goals;
      TextView homeGoals = ViewBindings.findChildViewById(rootView, id);
      if (homeGoals == null) {
        break missingId;
      }

      id = R.id.home_super_goals;
      TextView homeSuperGoals = ViewBindings.findChildViewById(rootView, id);
      if (homeSuperGoals == null) {
        break missingId;
      }

      id = R.id.period_label;
      TextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new AflScoreGridRowBinding((LinearLayout) rootView, awayBehinds, awayGoals,
          awaySuperGoals, homeBehinds, homeGoals, homeSuperGoals, periodLabel);
    }
    // Turns the numeric id into its resource name, so the exception message names the view the
    // layout lacks, for example away_goals.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
