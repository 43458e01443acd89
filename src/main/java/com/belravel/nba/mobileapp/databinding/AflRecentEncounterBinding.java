/*
 * Binds the recent-encounter layout, whose root is a LinearLayout, to fields for a logo image, a
 * LinearLayout around the logo and result, a result TextView, round and venue FontTextViews and a
 * title background FrameLayout. inflate builds the tree from R.layout.afl_recent_encounter and
 * passes it to bind. bind checks the six ids in turn and constructs the object only when all of
 * them resolve. The object only keeps references: it holds no data and sets nothing on the views.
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

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class AflRecentEncounterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout logoResultFrame;

  @NonNull
  public final TextView result;

  @NonNull
  public final FontTextView round;

  @NonNull
  public final FrameLayout titleBackground;

  @NonNull
  public final FontTextView venue;

  private AflRecentEncounterBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull LinearLayout logoResultFrame, @NonNull TextView result,
      @NonNull FontTextView round, @NonNull FrameLayout titleBackground,
      @NonNull FontTextView venue) {
    this.rootView = rootView;
    this.logo = logo;
    this.logoResultFrame = logoResultFrame;
    this.result = result;
    this.round = round;
    this.titleBackground = titleBackground;
    this.venue = venue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflRecentEncounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflRecentEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root. With true and a parent, inflate
    // would return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.afl_recent_encounter, parent, false);
    // Precondition: parent is non-null whenever attachToParent is true, or addView cannot be
    // called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflRecentEncounterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_result_frame;
      LinearLayout logoResultFrame = ViewBindings.findChildViewById(rootView, id);
      if (logoResultFrame == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.round;
      // findChildViewById is generic, so the declared FontTextView type is checked on assignment.
      // A plain TextView carrying this id would throw ClassCastException instead of the
      // missing-view exception.
      FontTextView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.title_background;
      FrameLayout titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.venue;
      FontTextView venue = ViewBindings.findChildViewById(rootView, id);
      if (venue == null) {
        break missingId;
      }

      return new AflRecentEncounterBinding((LinearLayout) rootView, logo, logoResultFrame, result,
          round, titleBackground, venue);
    }
    // id still holds the failed lookup. For example, if logo, logo_result_frame and result resolve
    // but round is absent, the message names round and venue is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
