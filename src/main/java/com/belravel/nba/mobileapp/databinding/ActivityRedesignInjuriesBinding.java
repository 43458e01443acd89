/*
 * Holds the views of activity_redesign_injuries. These are the previous and next week arrows, the
 * selected-week label inside its container, and the week filter with its dropdown container. They
 * also include the injury table, a see-more text button, and an ad slot made of a container, an
 * image and a view container. The root FrameLayout is exposed both through getRoot and as the
 * public parentLayout field. inflate builds the layout detached and calls bind, which checks each
 * required id in turn and throws on the first one missing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for activity_redesign_injuries: the week picker and its dropdown, the injuries table, see-more and the inline ad.
 */
public final class ActivityRedesignInjuriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final ImageView nextWeekSelector;

  /**
   * Refers to the same FrameLayout as the private root, because bind fills it by casting the root
   * rather than by lookup.
   */
  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final ImageView prevWeekSelector;

  @NonNull
  public final LinearLayout redesignInjuryTable;

  @NonNull
  public final TextView seeMoreButton;

  /**
   * The label for the current week choice; bind only finds it, and any text is set by callers.
   */
  @NonNull
  public final TextView selectedWeekFilter;

  @NonNull
  public final LinearLayout selectedWeekFilterContainer;

  @NonNull
  public final LinearLayout weekFilter;

  @NonNull
  public final LinearLayout weekFilterDropdownContainer;

  /**
   * Reached only from bind, once every view has been found.
   */
  private ActivityRedesignInjuriesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView adImage, @NonNull LinearLayout adViewContainer, @NonNull ImageView nextWeekSelector, @NonNull FrameLayout parentLayout, @NonNull ImageView prevWeekSelector, @NonNull LinearLayout redesignInjuryTable, @NonNull TextView seeMoreButton, @NonNull TextView selectedWeekFilter, @NonNull LinearLayout selectedWeekFilterContainer, @NonNull LinearLayout weekFilter, @NonNull LinearLayout weekFilterDropdownContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adImage = adImage;
    this.adViewContainer = adViewContainer;
    this.nextWeekSelector = nextWeekSelector;
    this.parentLayout = parentLayout;
    this.prevWeekSelector = prevWeekSelector;
    this.redesignInjuryTable = redesignInjuryTable;
    this.seeMoreButton = seeMoreButton;
    this.selectedWeekFilter = selectedWeekFilter;
    this.selectedWeekFilterContainer = selectedWeekFilterContainer;
    this.weekFilter = weekFilter;
    this.weekFilterDropdownContainer = weekFilterDropdownContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedesignInjuriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedesignInjuriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root that bind expects; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_redesign_injuries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedesignInjuriesBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup so the exception names exactly the missing view.
    int id;
    // Lookups stop at the first missing view, whose id is then named in the exception.
    missingId: {
      id = R.id.ad_container;
      // Views are resolved below the root only. The ad views are required here like the rest, so a
      // layout variant without them fails to bind.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_view_container;
      LinearLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.next_week_selector;
      ImageView nextWeekSelector = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekSelector == null) {
        break missingId;
      }

      // Cast in place of a lookup, so parent_layout is never reported missing. A root of another
      // type throws ClassCastException instead, provided the first four lookups succeeded.
      FrameLayout parentLayout = (FrameLayout) rootView;

      id = R.id.prev_week_selector;
      ImageView prevWeekSelector = ViewBindings.findChildViewById(rootView, id);
      if (prevWeekSelector == null) {
        break missingId;
      }

      id = R.id.redesign_injury_table;
      LinearLayout redesignInjuryTable = ViewBindings.findChildViewById(rootView, id);
      if (redesignInjuryTable == null) {
        break missingId;
      }

      id = R.id.see_more_button;
      TextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      id = R.id.selected_week_filter;
      TextView selectedWeekFilter = ViewBindings.findChildViewById(rootView, id);
      if (selectedWeekFilter == null) {
        break missingId;
      }

      id = R.id.selected_week_filter_container;
      LinearLayout selectedWeekFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedWeekFilterContainer == null) {
        break missingId;
      }

      id = R.id.week_filter;
      LinearLayout weekFilter = ViewBindings.findChildViewById(rootView, id);
      if (weekFilter == null) {
        break missingId;
      }

      id = R.id.week_filter_dropdown_container;
      LinearLayout weekFilterDropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekFilterDropdownContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; both casts yield the same object.
      return new ActivityRedesignInjuriesBinding((FrameLayout) rootView, adContainer, adImage, adViewContainer, nextWeekSelector, parentLayout, prevWeekSelector, redesignInjuryTable, seeMoreButton, selectedWeekFilter, selectedWeekFilterContainer, weekFilter, weekFilterDropdownContainer);
    }
    // For example, if only see_more_button is absent, every lookup before it passes and the
    // message ends in id/see_more_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so that is the type to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
