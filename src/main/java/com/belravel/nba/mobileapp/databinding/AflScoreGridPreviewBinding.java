/*
 * Binds the pre-game score grid preview, a LinearLayout root holding, for each of home and away, a
 * logo ImageView, a team name, a ladder-position TextView and a last-results LinearLayout. It also
 * holds date, time, venue and fontTextView2 TextViews. Both inflate overloads produce the tree
 * from R.layout.afl_score_grid_preview and feed it to bind. bind resolves the twelve ids in
 * sequence and builds the instance only after all succeed, so every public field is non-null once
 * it returns. The object only holds references and sets no text, image or visibility itself.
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

public final class AflScoreGridPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awayLadderPosition;

  /**
   * Typed LinearLayout, so callers get the container view itself rather than any child inside it;
   * homeLastResults is the same.
   */
  @NonNull
  public final LinearLayout awayLastResults;

  @NonNull
  public final ImageView awayLogo;

  @NonNull
  public final TextView date;

  /**
   * The field keeps the layout's id as its name; the lookup uses R.id.fontTextView2 with this
   * exact casing.
   */
  @NonNull
  public final TextView fontTextView2;

  @NonNull
  public final TextView homeLadderPosition;

  @NonNull
  public final LinearLayout homeLastResults;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final TextView teamNameAway;

  @NonNull
  public final TextView teamNameHome;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView venue;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * returned non-null.
   */
  private AflScoreGridPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView awayLadderPosition, @NonNull LinearLayout awayLastResults,
      @NonNull ImageView awayLogo, @NonNull TextView date, @NonNull TextView fontTextView2,
      @NonNull TextView homeLadderPosition, @NonNull LinearLayout homeLastResults,
      @NonNull ImageView homeLogo, @NonNull TextView teamNameAway, @NonNull TextView teamNameHome,
      @NonNull TextView time, @NonNull TextView venue) {
    this.rootView = rootView;
    this.awayLadderPosition = awayLadderPosition;
    this.awayLastResults = awayLastResults;
    this.awayLogo = awayLogo;
    this.date = date;
    this.fontTextView2 = fontTextView2;
    this.homeLadderPosition = homeLadderPosition;
    this.homeLastResults = homeLastResults;
    this.homeLogo = homeLogo;
    this.teamNameAway = teamNameAway;
    this.teamNameHome = teamNameHome;
    this.time = time;
    this.venue = venue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflScoreGridPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the preview root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflScoreGridPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root instead of parent, which bind then casts.
    // parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.afl_score_grid_preview, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflScoreGridPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // There are twelve lookups in field order, and the first null wins. With both date and venue
    // absent, date is reported because it is checked earlier.
    missingId: {
      id = R.id.away_ladder_position;
      TextView awayLadderPosition = ViewBindings.findChildViewById(rootView, id);
      if (awayLadderPosition == null) {
        break missingId;
      }

      id = R.id.away_last_results;
      LinearLayout awayLastResults = ViewBindings.findChildViewById(rootView, id);
      if (awayLastResults == null) {
        break missingId;
      }

      id = R.id.away_logo;
      ImageView awayLogo = ViewBindings.findChildViewById(rootView, id);
      if (awayLogo == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fontTextView2;
      // Declared TextView, so a view of any TextView subclass with this id passes; an unrelated
      // class throws ClassCastException on assignment.
      TextView fontTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (fontTextView2 == null) {
        break missingId;
      }

      id = R.id.home_ladder_position;
      TextView homeLadderPosition = ViewBindings.findChildViewById(rootView, id);
      if (homeLadderPosition == null) {
        break missingId;
      }

      id = R.id.home_last_results;
      LinearLayout homeLastResults = ViewBindings.findChildViewById(rootView, id);
      if (homeLastResults == null) {
        break missingId;
      }

      id = R.id.home_logo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.venue;
      TextView venue = ViewBindings.findChildViewById(rootView, id);
      if (venue == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other top-level class fails this cast after all
      // lookups succeed.
      return new AflScoreGridPreviewBinding((LinearLayout) rootView, awayLadderPosition,
          awayLastResults, awayLogo, date, fontTextView2, homeLadderPosition, homeLastResults,
          homeLogo, teamNameAway, teamNameHome, time, venue);
    }
    // For example, if every view through team_name_home resolves but time is absent, id holds
    // R.id.time and the message names it, and venue is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
