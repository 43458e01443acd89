/*
 * View binding for the stats_cell layout, whose root is itself the only bound view, an
 * AutoResizeTextView. inflate always inflates without attaching, adds the view to parent by hand
 * when asked, then wraps it through bind. bind rejects null and casts the root, so getRoot() and
 * textFrame return the same object.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.common.android.ui.AutoResizeTextView;
import com.belravel.nba.mobileapp.R;

public final class StatsCellBinding implements ViewBinding {
  @NonNull
  private final AutoResizeTextView rootView;

  @NonNull
  public final AutoResizeTextView textFrame;

  private StatsCellBinding(@NonNull AutoResizeTextView rootView,
      @NonNull AutoResizeTextView textFrame) {
    this.rootView = rootView;
    this.textFrame = textFrame;
  }

  @Override
  @NonNull
  public AutoResizeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching; any attaching is
    // done on the next lines.
    View root = inflater.inflate(R.layout.stats_cell, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsCellBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    AutoResizeTextView textFrame = (AutoResizeTextView) rootView;

    return new StatsCellBinding((AutoResizeTextView) rootView, textFrame);
  }
}
