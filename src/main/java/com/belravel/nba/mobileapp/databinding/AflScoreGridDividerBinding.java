/*
 * Binds the score grid divider layout. It exposes no child views, so the object holds only the
 * root, typed as plain View. inflate works as in the other bindings, but bind does no id lookups
 * and accepts a root of any class.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

public final class AflScoreGridDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AflScoreGridDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AflScoreGridDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflScoreGridDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.afl_score_grid_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflScoreGridDividerBinding bind(@NonNull View rootView) {
    // With no children to resolve, a null root is the only input bind rejects. The message names
    // the parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AflScoreGridDividerBinding(rootView);
  }
}
