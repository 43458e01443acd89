/*
 * Binds the squad_list_header layout: a LinearLayout root with a plain View called divider and a
 * TextView called text. Both inflate overloads finish in bind. bind checks that both children
 * exist before building the binding, and throws, naming the missing ID, otherwise.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class SquadListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so nothing beyond View's methods is available through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView text;

  private SquadListHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquadListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquadListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the header's own root rather than parent, so bind gets the view
    // it expects.
    View root = inflater.inflate(R.layout.squad_list_header, parent, false);
    if (attachToParent) {
      // Must not be reached with a null parent, because addView would be called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquadListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // divider is looked up before text, so it is the one named when both are missing.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root element throws here.
      return new SquadListHeaderBinding((LinearLayout) rootView, divider, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
