/*
 * Binds the score grid layout. Its LinearLayout root holds home and away sides, each with a team
 * icon, score and detail texts, a border view and an info container. It also holds a result label,
 * a table container and a media bar with listen-live and watch-live frames, their label texts and
 * a divider. Construction is all-or-nothing: bind looks up the eighteen child ids in the order
 * written, stops at the first that fails, and only then calls the private constructor. inflate
 * produces the tree from R.layout.afl_score_grid and always ends in bind, so both entry points
 * give the same guarantee that no field is null.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflScoreGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class carrying away_border passes its lookup without a
   * cast failure; the same holds for homeBorder and mediaButtonBarDivider.
   */
  @NonNull
  public final View awayBorder;

  @NonNull
  public final LinearLayout awayTeamInfo;

  @NonNull
  public final TextView gameResultLabel;

  @NonNull
  public final View homeBorder;

  @NonNull
  public final LinearLayout homeTeamInfo;

  /**
   * The listen and watch controls are split into a FrameLayout and a separate label TextView, so
   * the label is reached through listenLiveButtonText and watchLiveButtonText, not through the
   * frame.
   */
  @NonNull
  public final FrameLayout listenLiveButton;

  @NonNull
  public final TextView listenLiveButtonText;

  @NonNull
  public final LinearLayout mediaButtonBar;

  @NonNull
  public final View mediaButtonBarDivider;

  @NonNull
  public final LinearLayout scoreGridTable;

  @NonNull
  public final TextView teamAwayDetail;

  @NonNull
  public final TextView teamAwayScore;

  @NonNull
  public final TextView teamHomeDetail;

  @NonNull
  public final TextView teamHomeScore;

  @NonNull
  public final ImageView teamIconAway;

  @NonNull
  public final ImageView teamIconHome;

  @NonNull
  public final FrameLayout watchLiveButton;

  @NonNull
  public final TextView watchLiveButtonText;

  /**
   * The constructor is private, so instances come only from bind, which passes it only non-null
   * views.
   */
  private AflScoreGridBinding(@NonNull LinearLayout rootView, @NonNull View awayBorder,
      @NonNull LinearLayout awayTeamInfo, @NonNull TextView gameResultLabel,
      @NonNull View homeBorder, @NonNull LinearLayout homeTeamInfo,
      @NonNull FrameLayout listenLiveButton, @NonNull TextView listenLiveButtonText,
      @NonNull LinearLayout mediaButtonBar, @NonNull View mediaButtonBarDivider,
      @NonNull LinearLayout scoreGridTable, @NonNull TextView teamAwayDetail,
      @NonNull TextView teamAwayScore, @NonNull TextView teamHomeDetail,
      @NonNull TextView teamHomeScore, @NonNull ImageView teamIconAway,
      @NonNull ImageView teamIconHome, @NonNull FrameLayout watchLiveButton,
      @NonNull TextView watchLiveButtonText) {
    this.rootView = rootView;
    this.awayBorder = awayBorder;
    this.awayTeamInfo = awayTeamInfo;
    this.gameResultLabel = gameResultLabel;
    this.homeBorder = homeBorder;
    this.homeTeamInfo = homeTeamInfo;
    this.listenLiveButton = listenLiveButton;
    this.listenLiveButtonText = listenLiveButtonText;
    this.mediaButtonBar = mediaButtonBar;
    this.mediaButtonBarDivider = mediaButtonBarDivider;
    this.scoreGridTable = scoreGridTable;
    this.teamAwayDetail = teamAwayDetail;
    this.teamAwayScore = teamAwayScore;
    this.teamHomeDetail = teamHomeDetail;
    this.teamHomeScore = teamHomeScore;
    this.teamIconAway = teamIconAway;
    this.teamIconHome = teamIconHome;
    this.watchLiveButton = watchLiveButton;
    this.watchLiveButtonText = watchLiveButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflScoreGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflScoreGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own LinearLayout. parent, if any, only
    // provides layout params until the addView below.
    View root = inflater.inflate(R.layout.afl_score_grid, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflScoreGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and end at the first miss, so only one absent view is ever
    // reported. For example, a layout lacking both media_button_bar and watch_live_button reports
    // media_button_bar and never reaches watch_live_button.
    missingId: {
      id = R.id.away_border;
      View awayBorder = ViewBindings.findChildViewById(rootView, id);
      if (awayBorder == null) {
        break missingId;
      }

      id = R.id.away_team_info;
      LinearLayout awayTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamInfo == null) {
        break missingId;
      }

      id = R.id.game_result_label;
      TextView gameResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (gameResultLabel == null) {
        break missingId;
      }

      id = R.id.home_border;
      View homeBorder = ViewBindings.findChildViewById(rootView, id);
      if (homeBorder == null) {
        break missingId;
      }

      id = R.id.home_team_info;
      LinearLayout homeTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamInfo == null) {
        break missingId;
      }

      id = R.id.listen_live_button;
      // The FrameLayout type must match the view's real class. A view with the right id but an
      // unrelated class throws ClassCastException on assignment, not the NullPointerException
      // below.
      FrameLayout listenLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (listenLiveButton == null) {
        break missingId;
      }

      id = R.id.listen_live_button_text;
      TextView listenLiveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (listenLiveButtonText == null) {
        break missingId;
      }

      id = R.id.media_button_bar;
      LinearLayout mediaButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaButtonBar == null) {
        break missingId;
      }

      id = R.id.media_button_bar_divider;
      View mediaButtonBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (mediaButtonBarDivider == null) {
        break missingId;
      }

      id = R.id.score_grid_table;
      LinearLayout scoreGridTable = ViewBindings.findChildViewById(rootView, id);
      if (scoreGridTable == null) {
        break missingId;
      }

      id = R.id.team_away_detail;
      TextView teamAwayDetail = ViewBindings.findChildViewById(rootView, id);
      if (teamAwayDetail == null) {
        break missingId;
      }

      id = R.id.team_away_score;
      TextView teamAwayScore = ViewBindings.findChildViewById(rootView, id);
      if (teamAwayScore == null) {
        break missingId;
      }

      id = R.id.team_home_detail;
      TextView teamHomeDetail = ViewBindings.findChildViewById(rootView, id);
      if (teamHomeDetail == null) {
        break missingId;
      }

      id = R.id.team_home_score;
      TextView teamHomeScore = ViewBindings.findChildViewById(rootView, id);
      if (teamHomeScore == null) {
        break missingId;
      }

      id = R.id.team_icon_away;
      ImageView teamIconAway = ViewBindings.findChildViewById(rootView, id);
      if (teamIconAway == null) {
        break missingId;
      }

      id = R.id.team_icon_home;
      ImageView teamIconHome = ViewBindings.findChildViewById(rootView, id);
      if (teamIconHome == null) {
        break missingId;
      }

      id = R.id.watch_live_button;
      FrameLayout watchLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (watchLiveButton == null) {
        break missingId;
      }

      id = R.id.watch_live_button_text;
      TextView watchLiveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (watchLiveButtonText == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; otherwise this cast throws after all eighteen
      // lookups have succeeded.
      return new AflScoreGridBinding((LinearLayout) rootView, awayBorder, awayTeamInfo,
          gameResultLabel, homeBorder, homeTeamInfo, listenLiveButton, listenLiveButtonText,
          mediaButtonBar, mediaButtonBarDivider, scoreGridTable, teamAwayDetail, teamAwayScore,
          teamHomeDetail, teamHomeScore, teamIconAway, teamIconHome, watchLiveButton,
          watchLiveButtonText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
