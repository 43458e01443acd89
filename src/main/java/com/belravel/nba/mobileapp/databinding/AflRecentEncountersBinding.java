/*
 * Binds the recent-encounters layout to its root LinearLayout and one nested LinearLayout,
 * recentEncountersFrame. The layout is inflated without attaching, optionally added to parent,
 * then handed to bind. bind checks the single id and either constructs the object or throws a
 * NullPointerException naming the missing view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflRecentEncountersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout recentEncountersFrame;

  private AflRecentEncountersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recentEncountersFrame) {
    this.rootView = rootView;
    this.recentEncountersFrame = recentEncountersFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflRecentEncountersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflRecentEncountersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's own top view, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.afl_recent_encounters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflRecentEncountersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recent_encounters_frame;
      LinearLayout recentEncountersFrame = ViewBindings.findChildViewById(rootView, id);
      if (recentEncountersFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a tree with another top-level class fails this cast.
      return new AflRecentEncountersBinding((LinearLayout) rootView, recentEncountersFrame);
    }
    // id is assigned only once above, so this message always names recent_encounters_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
