/*
 * Binds an activity layout whose LinearLayout root holds one required FrameLayout child, exposed
 * as aflPlayerFragmentContainer. Both inflate methods pass the inflated root to bind. bind
 * resolves the single id and builds the instance, or throws an exception naming that id when the
 * child is absent.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aflPlayerFragmentContainer;

  private AflPlayerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aflPlayerFragmentContainer) {
    this.rootView = rootView;
    this.aflPlayerFragmentContainer = aflPlayerFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; attachment happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.afl_player_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflPlayerActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any binding failure here reports this id.
      id = R.id.afl_player_fragment_container;
      FrameLayout aflPlayerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (aflPlayerFragmentContainer == null) {
        break missingId;
      }

      // The root cast happens after the child is found, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view message.
      return new AflPlayerActivityBinding((LinearLayout) rootView, aflPlayerFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
