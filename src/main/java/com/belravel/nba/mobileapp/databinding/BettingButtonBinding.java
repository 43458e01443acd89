/*
 * Wraps an inflated betting-button layout whose root must be a LinearLayout, and keeps typed
 * references to its five required child views so callers avoid repeated lookups. Both inflate
 * overloads end in bind. bind looks up each child once and builds the binding only when every one
 * is found; otherwise it throws, naming the first missing ID.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.AutoResizeTextView;
import com.belravel.nba.mobileapp.R;

public final class BettingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bettingImage;

  @NonNull
  public final LinearLayout bettingParentContainer;

  @NonNull
  public final AutoResizeTextView drawOdds;

  @NonNull
  public final AutoResizeTextView leftOdds;

  @NonNull
  public final AutoResizeTextView rightOdds;

  private BettingButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView bettingImage,
      @NonNull LinearLayout bettingParentContainer, @NonNull AutoResizeTextView drawOdds,
      @NonNull AutoResizeTextView leftOdds, @NonNull AutoResizeTextView rightOdds) {
    this.rootView = rootView;
    this.bettingImage = bettingImage;
    this.bettingParentContainer = bettingParentContainer;
    this.drawOdds = drawOdds;
    this.leftOdds = leftOdds;
    this.rightOdds = rightOdds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BettingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BettingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and the root is added by hand, so parent only supplies
    // layout params and the returned root is the inflated layout, not parent. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.betting_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BettingButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id on the
    // first child not found. If draw_odds and left_odds are both missing, draw_odds is reported
    // because it is checked first.
    missingId: {
      id = R.id.betting_image;
      ImageView bettingImage = ViewBindings.findChildViewById(rootView, id);
      if (bettingImage == null) {
        break missingId;
      }

      id = R.id.betting_parent_container;
      LinearLayout bettingParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bettingParentContainer == null) {
        break missingId;
      }

      id = R.id.draw_odds;
      AutoResizeTextView drawOdds = ViewBindings.findChildViewById(rootView, id);
      if (drawOdds == null) {
        break missingId;
      }

      id = R.id.left_odds;
      AutoResizeTextView leftOdds = ViewBindings.findChildViewById(rootView, id);
      if (leftOdds == null) {
        break missingId;
      }

      id = R.id.right_odds;
      AutoResizeTextView rightOdds = ViewBindings.findChildViewById(rootView, id);
      if (rightOdds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after every
      // child was found.
      return new BettingButtonBinding((LinearLayout) rootView, bettingImage, bettingParentContainer,
          drawOdds, leftOdds, rightOdds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
