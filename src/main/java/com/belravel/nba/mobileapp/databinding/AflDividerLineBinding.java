/*
 * Wraps a layout with no bound children, so the binding only carries its root view. bind checks
 * the view for null and casts it to FrameLayout. Both inflate overloads end in that same check.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

public final class AflDividerLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private so instances come only from bind, which rejects null.
   */
  private AflDividerLineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflDividerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflDividerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached separately when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.afl_divider_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflDividerLineBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only validation; it throws with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a FrameLayout, or this cast throws ClassCastException.
    return new AflDividerLineBinding((FrameLayout) rootView);
  }
}
