/*
 * Binds the leaders screen layout: it inflates R.layout.leaders_activity and looks up a required
 * ViewPager, a required SlidingTabLayout and an optional player FrameLayout. bind checks the
 * required ids in order inside a labeled block. The first one it cannot find breaks out of the
 * block and becomes a NullPointerException that names the resource.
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
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.ui.tabs.SlidingTabLayout;
import com.belravel.nba.mobileapp.R;

public final class LeadersActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the inflated layout has no leaders_player_frame view; callers must check before use.
   */
  @Nullable
  public final FrameLayout leadersPlayerFrame;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  private LeadersActivityBinding(@NonNull LinearLayout rootView,
      @Nullable FrameLayout leadersPlayerFrame, @NonNull ViewPager pager,
      @NonNull SlidingTabLayout slidingTabs) {
    this.rootView = rootView;
    this.leadersPlayerFrame = leadersPlayerFrame;
    this.pager = pager;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeadersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeadersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand, so bind receives the layout's own
    // root. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.leaders_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeadersActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the view that is missing.
    missingId: {
      // The player frame is optional, so it is not checked
      FrameLayout leadersPlayerFrame = ViewBindings.findChildViewById(rootView, R.id.leaders_player_frame);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LeadersActivityBinding((LinearLayout) rootView, leadersPlayerFrame, pager,
          slidingTabs);
    }
    // For example, if the pager is absent, id is still R.id.pager and the message ends with its
    // package:id/pager resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
