/*
 * Gives typed access to the RelativeLayout root of the last_win layout; no child views are bound,
 * so no ids are resolved. Both inflate forms inflate the layout detached, attach it only when
 * asked, and finish through bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

public final class LastWinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LastWinBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastWinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.last_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastWinBinding bind(@NonNull View rootView) {
    // Binding cannot report a missing child here; it fails only on a null root or, in the cast
    // below, on a root that is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LastWinBinding((RelativeLayout) rootView);
  }
}
