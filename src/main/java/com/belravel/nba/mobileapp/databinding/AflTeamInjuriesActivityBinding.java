/*
 * Binds the team injuries screen: a LinearLayout root holding a header divider and a RecyclerView.
 * bind looks up both children by id and wraps them in a new instance. If either is absent, it
 * throws a NullPointerException naming that id. inflate creates the view tree and then goes
 * through the same bind step.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflTeamInjuriesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, since bind only checks that it exists.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final RecyclerView recyclerview;

  private AflTeamInjuriesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDivider, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflTeamInjuriesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflTeamInjuriesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below, not in the inflater. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.afl_team_injuries_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflTeamInjuriesActivityBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null exits this block with id naming the missing view.
    missingId: {
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AflTeamInjuriesActivityBinding((LinearLayout) rootView, headerDivider, recyclerview);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
