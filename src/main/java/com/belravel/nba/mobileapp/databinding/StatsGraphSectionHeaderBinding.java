/*
 * View binding for stats_graph_section_header: a RelativeLayout root holding one required
 * TextView, heading. inflate inflates without attaching, adds the view to parent when asked, then
 * calls bind. bind looks heading up among the root's children and either returns the wrapper or
 * throws an exception naming the missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class StatsGraphSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView heading;

  private StatsGraphSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView heading) {
    this.rootView = rootView;
    this.heading = heading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsGraphSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsGraphSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false applies its layout params while leaving attaching to the
    // next lines.
    View root = inflater.inflate(R.layout.stats_graph_section_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsGraphSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView heading = ViewBindings.findChildViewById(rootView, R.id.heading);
      if (heading == null) {
        id = R.id.heading;
        // Leaves the labelled block, so control reaches the throw below with id set to the absent
        // view.
        break missingId;
      }
      // Throws ClassCastException if the root is not a RelativeLayout.
      return new StatsGraphSectionHeaderBinding((RelativeLayout) rootView, heading);
    }
    // Converts the numeric id to its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
