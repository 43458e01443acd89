/*
 * Wraps an inflated game flow layout whose root is a LinearLayout, and exposes its required
 * children as typed final fields. Both inflate methods inflate the layout resource and pass the
 * root to bind. bind looks up each child by id and binds the nested score view through its own
 * binding class. It builds the instance only when every lookup succeeds; otherwise it throws an
 * exception naming the first id that was not found.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.gamestats.gameflow.CursorView;
import com.belravel.nba.mobile.gamestats.gameflow.GameFlowView;
import com.belravel.nba.mobileapp.R;

public final class AflGameFlowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout extraTimeDivider;

  @NonNull
  public final LinearLayout extraTimeLabel;

  @NonNull
  public final CursorView gameFlowCursorView;

  @NonNull
  public final LinearLayout gameFlowLayout;

  /**
   * Holds a binding object rather than a view because the score area is a separate layout,
   * resolved by that class's own bind method.
   */
  @NonNull
  public final AflGameFlowScoreViewBinding gameFlowScoreView;

  @NonNull
  public final GameFlowView gameFlowView;

  @NonNull
  public final TextView noContentText;

  private AflGameFlowViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout extraTimeDivider, @NonNull LinearLayout extraTimeLabel,
      @NonNull CursorView gameFlowCursorView, @NonNull LinearLayout gameFlowLayout,
      @NonNull AflGameFlowScoreViewBinding gameFlowScoreView, @NonNull GameFlowView gameFlowView,
      @NonNull TextView noContentText) {
    this.rootView = rootView;
    this.extraTimeDivider = extraTimeDivider;
    this.extraTimeLabel = extraTimeLabel;
    this.gameFlowCursorView = gameFlowCursorView;
    this.gameFlowLayout = gameFlowLayout;
    this.gameFlowScoreView = gameFlowScoreView;
    this.gameFlowView = gameFlowView;
    this.noContentText = noContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflGameFlowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflGameFlowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // parameters. Attachment happens through addView below when requested, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.afl_game_flow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflGameFlowViewBinding bind(@NonNull View rootView) {
    // Each step stores its resource id here before searching, so after a break out of the labeled
    // block, id still names the view that was not found.
    int id;
    missingId: {
      id = R.id.extra_time_divider;
      RelativeLayout extraTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraTimeDivider == null) {
        break missingId;
      }

      id = R.id.extra_time_label;
      LinearLayout extraTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraTimeLabel == null) {
        break missingId;
      }

      id = R.id.game_flow_cursor_view;
      CursorView gameFlowCursorView = ViewBindings.findChildViewById(rootView, id);
      if (gameFlowCursorView == null) {
        break missingId;
      }

      // This field is the root itself rather than a child, so it needs no lookup and cannot be
      // missing. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout gameFlowLayout = (LinearLayout) rootView;

      id = R.id.game_flow_score_view;
      View gameFlowScoreView = ViewBindings.findChildViewById(rootView, id);
      if (gameFlowScoreView == null) {
        break missingId;
      }
      // The nested layout is bound before the remaining lookups, so any exception thrown there
      // ends this method before the later ids are checked.
      AflGameFlowScoreViewBinding binding_gameFlowScoreView = AflGameFlowScoreViewBinding.bind(gameFlowScoreView);

      id = R.id.game_flow_view;
      GameFlowView gameFlowView = ViewBindings.findChildViewById(rootView, id);
      if (gameFlowView == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      return new AflGameFlowViewBinding((LinearLayout) rootView, extraTimeDivider, extraTimeLabel,
          gameFlowCursorView, gameFlowLayout, binding_gameFlowScoreView, gameFlowView,
          noContentText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
