/*
 * Binds the fixture_round_fragment layout, a LinearLayout with a FrameLayout container, a
 * ViewPager and a SlidingTabLayout. inflate builds the views and calls bind, which finds the three
 * children by ID in that order. bind either returns a binding with all of them or throws naming
 * the first ID it could not find. It uses the same pager and sliding_tabs IDs as the
 * fixture_activity layout, and each binding searches only under its own root.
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

public final class FixtureRoundFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null like every public field here, since bind constructs the binding only after all three
   * lookups return a view.
   */
  @NonNull
  public final FrameLayout fixtureRoundFragmentContainer;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  private FixtureRoundFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fixtureRoundFragmentContainer, @NonNull ViewPager pager,
      @NonNull SlidingTabLayout slidingTabs) {
    this.rootView = rootView;
    this.fixtureRoundFragmentContainer = fixtureRoundFragmentContainer;
    this.pager = pager;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixtureRoundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is attached by parent.addView only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static FixtureRoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fixture_round_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixtureRoundFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fixture_round_fragment_container;
      FrameLayout fixtureRoundFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fixtureRoundFragmentContainer == null) {
        break missingId;
      }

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

      return new FixtureRoundFragmentBinding((LinearLayout) rootView,
          fixtureRoundFragmentContainer, pager, slidingTabs);
    }
    // Reached only by a break, with id at the failed lookup; for instance, a missing sliding_tabs
    // view after a found container and pager gives R.id.sliding_tabs in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
