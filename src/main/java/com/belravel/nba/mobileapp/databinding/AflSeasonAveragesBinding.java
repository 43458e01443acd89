/*
 * Binds the season-averages layout, whose root is a LinearLayout. bind finds five children in
 * turn: the away and home logo ImageViews, the two team-name TextViews, and the statsGraphFrame
 * container. It stops with a NullPointerException naming the first id that is absent. inflate just
 * builds the layout and hands the root to bind, so both entry points share the same checks.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflSeasonAveragesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView seasonAverageAwayLogo;

  @NonNull
  public final TextView seasonAverageAwayTeam;

  @NonNull
  public final ImageView seasonAverageHomeLogo;

  @NonNull
  public final TextView seasonAverageHomeTeam;

  /**
   * The only child exposed as a container (a LinearLayout) rather than a display widget.
   */
  @NonNull
  public final LinearLayout statsGraphFrame;

  private AflSeasonAveragesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView seasonAverageAwayLogo, @NonNull TextView seasonAverageAwayTeam,
      @NonNull ImageView seasonAverageHomeLogo, @NonNull TextView seasonAverageHomeTeam,
      @NonNull LinearLayout statsGraphFrame) {
    this.rootView = rootView;
    this.seasonAverageAwayLogo = seasonAverageAwayLogo;
    this.seasonAverageAwayTeam = seasonAverageAwayTeam;
    this.seasonAverageHomeLogo = seasonAverageHomeLogo;
    this.seasonAverageHomeTeam = seasonAverageHomeTeam;
    this.statsGraphFrame = statsGraphFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflSeasonAveragesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and parent layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflSeasonAveragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done below instead. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.afl_season_averages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflSeasonAveragesBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null jumps past the return with id set to that
    // view's id.
    missingId: {
      id = R.id.season_average_away_logo;
      ImageView seasonAverageAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (seasonAverageAwayLogo == null) {
        break missingId;
      }

      id = R.id.season_average_away_team;
      TextView seasonAverageAwayTeam = ViewBindings.findChildViewById(rootView, id);
      if (seasonAverageAwayTeam == null) {
        break missingId;
      }

      id = R.id.season_average_home_logo;
      ImageView seasonAverageHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (seasonAverageHomeLogo == null) {
        break missingId;
      }

      id = R.id.season_average_home_team;
      TextView seasonAverageHomeTeam = ViewBindings.findChildViewById(rootView, id);
      if (seasonAverageHomeTeam == null) {
        break missingId;
      }

      id = R.id.stats_graph_frame;
      LinearLayout statsGraphFrame = ViewBindings.findChildViewById(rootView, id);
      if (statsGraphFrame == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException.
      return new AflSeasonAveragesBinding((LinearLayout) rootView, seasonAverageAwayLogo,
          seasonAverageAwayTeam, seasonAverageHomeLogo, seasonAverageHomeTeam, statsGraphFrame);
    }
    // The resource name makes the error point at the missing view rather than at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
