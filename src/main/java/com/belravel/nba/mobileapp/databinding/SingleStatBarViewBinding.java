/*
 * Binds the single_stat_bar_view layout: a LinearLayout root holding two RelativeLayouts, bar and
 * bar_parent, plus title and value TextViews. Callers get an instance from inflate, which inflates
 * and then binds, or by passing an existing root to bind. bind resolves all four children by ID in
 * a fixed order and throws for the first one it cannot find, so every public field is non-null.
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

import com.belravel.nba.mobileapp.R;

public final class SingleStatBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bar;

  /**
   * A separate RelativeLayout from bar, with its own ID; each one is looked up on its own.
   */
  @NonNull
  public final RelativeLayout barParent;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final TextView barValue;

  private SingleStatBarViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bar,
      @NonNull RelativeLayout barParent, @NonNull TextView barTitle, @NonNull TextView barValue) {
    this.rootView = rootView;
    this.bar = bar;
    this.barParent = barParent;
    this.barTitle = barTitle;
    this.barValue = barValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleStatBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleStatBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the layout root is returned, and the optional attach is done
    // by hand below.
    View root = inflater.inflate(R.layout.single_stat_bar_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleStatBarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is bar, bar_parent, bar_title, bar_value, and the first one missing decides
      // the ID in the error.
      id = R.id.bar;
      RelativeLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bar_parent;
      RelativeLayout barParent = ViewBindings.findChildViewById(rootView, id);
      if (barParent == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      // bar_value is looked up last, so it is reported only when the other three were found.
      id = R.id.bar_value;
      TextView barValue = ViewBindings.findChildViewById(rootView, id);
      if (barValue == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes that is the layout's root element; anything else throws a
      // ClassCastException.
      return new SingleStatBarViewBinding((LinearLayout) rootView, bar, barParent, barTitle,
          barValue);
    }
    // Turns the ID left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
