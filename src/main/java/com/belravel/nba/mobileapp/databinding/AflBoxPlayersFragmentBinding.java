/*
 * Holds typed references to the views of the box-players fragment layout, so callers touch the
 * home, away and combined stat frames and their toggle buttons without repeated lookups. Both
 * inflate overloads end in bind, which checks the seven required children in order. It builds the
 * object only when all are found, and otherwise throws naming the first missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class AflBoxPlayersFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView allButton;

  @NonNull
  public final TextView awayButton;

  @NonNull
  public final LinearLayout awayStatsFrame;

  @NonNull
  public final FontTextView boxPlayersNoStats;

  @NonNull
  public final LinearLayout combinedStatsFrame;

  @NonNull
  public final TextView homeButton;

  @NonNull
  public final LinearLayout homeStatsFrame;

  /**
   * Private so instances come only from bind, which guarantees every field is non-null.
   */
  private AflBoxPlayersFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView allButton,
      @NonNull TextView awayButton, @NonNull LinearLayout awayStatsFrame,
      @NonNull FontTextView boxPlayersNoStats, @NonNull LinearLayout combinedStatsFrame,
      @NonNull TextView homeButton, @NonNull LinearLayout homeStatsFrame) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.awayButton = awayButton;
    this.awayStatsFrame = awayStatsFrame;
    this.boxPlayersNoStats = boxPlayersNoStats;
    this.combinedStatsFrame = combinedStatsFrame;
    this.homeButton = homeButton;
    this.homeStatsFrame = homeStatsFrame;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AflBoxPlayersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflBoxPlayersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the explicit addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.afl_box_players_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflBoxPlayersFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any null lookup breaks out of this block to the throw below; for example, a missing
    // home_button leaves id at R.id.home_button.
    missingId: {
      id = R.id.all_button;
      TextView allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.away_button;
      TextView awayButton = ViewBindings.findChildViewById(rootView, id);
      if (awayButton == null) {
        break missingId;
      }

      id = R.id.away_stats_frame;
      LinearLayout awayStatsFrame = ViewBindings.findChildViewById(rootView, id);
      if (awayStatsFrame == null) {
        break missingId;
      }

      id = R.id.box_players_no_stats;
      FontTextView boxPlayersNoStats = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayersNoStats == null) {
        break missingId;
      }

      id = R.id.combined_stats_frame;
      LinearLayout combinedStatsFrame = ViewBindings.findChildViewById(rootView, id);
      if (combinedStatsFrame == null) {
        break missingId;
      }

      id = R.id.home_button;
      TextView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.home_stats_frame;
      LinearLayout homeStatsFrame = ViewBindings.findChildViewById(rootView, id);
      if (homeStatsFrame == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the layout's top element must be a ScrollView
      // for this cast.
      return new AflBoxPlayersFragmentBinding((ScrollView) rootView, allButton, awayButton,
          awayStatsFrame, boxPlayersNoStats, combinedStatsFrame, homeButton, homeStatsFrame);
    }
    // The resource name gives a readable message instead of a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
