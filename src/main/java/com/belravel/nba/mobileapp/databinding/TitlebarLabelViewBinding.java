/*
 * View binding for titlebar_label_view, where the root AutoResizeFontTextView is the one bound
 * view. Every inflate path inflates without attaching, optionally adds the view to parent, and
 * passes it to bind. bind checks for null and casts, so getRoot() and lfpTitlebarLabelText are the
 * same object.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

public final class TitlebarLabelViewBinding implements ViewBinding {
  @NonNull
  private final AutoResizeFontTextView rootView;

  @NonNull
  public final AutoResizeFontTextView lfpTitlebarLabelText;

  private TitlebarLabelViewBinding(@NonNull AutoResizeFontTextView rootView,
      @NonNull AutoResizeFontTextView lfpTitlebarLabelText) {
    this.rootView = rootView;
    this.lfpTitlebarLabelText = lfpTitlebarLabelText;
  }

  @Override
  @NonNull
  public AutoResizeFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets it supply layout params; attaching is left to the next
    // lines.
    View root = inflater.inflate(R.layout.titlebar_label_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarLabelViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not an AutoResizeFontTextView.
    AutoResizeFontTextView lfpTitlebarLabelText = (AutoResizeFontTextView) rootView;

    return new TitlebarLabelViewBinding((AutoResizeFontTextView) rootView, lfpTitlebarLabelText);
  }
}
