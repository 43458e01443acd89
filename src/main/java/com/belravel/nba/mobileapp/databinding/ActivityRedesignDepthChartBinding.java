/*
 * Holds the two views of activity_redesign_depth_chart under its LinearLayout root: a Material
 * TabLayout and the LinearLayout that the chart content is placed in. inflate creates the layout
 * without attaching it, optionally adds it to the parent, and passes the root to bind. bind looks
 * both views up by id and throws if either is absent.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for activity_redesign_depth_chart: the position tabs and the chart that the columns go into.
 */
public final class ActivityRedesignDepthChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout redesignDepthChart;

  @NonNull
  public final TabLayout redesignDepthChartTabLayout;

  private ActivityRedesignDepthChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout redesignDepthChart, @NonNull TabLayout redesignDepthChartTabLayout) {
    this.rootView = rootView;
    this.redesignDepthChart = redesignDepthChart;
    this.redesignDepthChartTabLayout = redesignDepthChartTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedesignDepthChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedesignDepthChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root comes back for bind; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_redesign_depth_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedesignDepthChartBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception names the first view that was absent.
    int id;
    // Lookups stop at the first missing view, whose id is then named in the exception.
    missingId: {
      id = R.id.redesign_depth_chart;
      LinearLayout redesignDepthChart = ViewBindings.findChildViewById(rootView, id);
      if (redesignDepthChart == null) {
        break missingId;
      }

      id = R.id.redesign_depth_chart_tab_layout;
      TabLayout redesignDepthChartTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (redesignDepthChartTabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityRedesignDepthChartBinding((LinearLayout) rootView, redesignDepthChart, redesignDepthChartTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With redesign_depth_chart present but the tab layout missing, the message ends in
    // id/redesign_depth_chart_tab_layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
