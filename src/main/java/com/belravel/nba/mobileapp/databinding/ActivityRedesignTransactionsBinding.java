/*
 * Holds the views of activity_redesign_transactions: the selected-year label, the year filter
 * container with its dropdown container, and the container that receives the transaction entries.
 * bind first casts the root to FrameLayout, using it for both the private root and the public
 * parentLayout field. It then looks up the four remaining ids in order and throws on the first
 * missing one. inflate builds the layout detached and feeds its root to bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for activity_redesign_transactions: the season picker and its dropdown over the month cards.
 */
public final class ActivityRedesignTransactionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object getRoot returns, filled by casting the root.
   */
  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final TextView selectedYearFilter;

  @NonNull
  public final LinearLayout transactionsContainer;

  @NonNull
  public final LinearLayout yearFilterContainer;

  @NonNull
  public final LinearLayout yearFilterDropdownContainer;

  private ActivityRedesignTransactionsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parentLayout, @NonNull TextView selectedYearFilter, @NonNull LinearLayout transactionsContainer, @NonNull LinearLayout yearFilterContainer, @NonNull LinearLayout yearFilterDropdownContainer) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.selectedYearFilter = selectedYearFilter;
    this.transactionsContainer = transactionsContainer;
    this.yearFilterContainer = yearFilterContainer;
    this.yearFilterDropdownContainer = yearFilterDropdownContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedesignTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedesignTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout's own root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_redesign_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedesignTransactionsBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception names the first absent view.
    int id;
    // Lookups stop at the first missing view, whose id is then named in the exception.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every child view is present.
      FrameLayout parentLayout = (FrameLayout) rootView;

      id = R.id.selected_year_filter;
      TextView selectedYearFilter = ViewBindings.findChildViewById(rootView, id);
      if (selectedYearFilter == null) {
        break missingId;
      }

      id = R.id.transactions_container;
      LinearLayout transactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionsContainer == null) {
        break missingId;
      }

      id = R.id.year_filter_container;
      LinearLayout yearFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearFilterContainer == null) {
        break missingId;
      }

      id = R.id.year_filter_dropdown_container;
      LinearLayout yearFilterDropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearFilterDropdownContainer == null) {
        break missingId;
      }

      return new ActivityRedesignTransactionsBinding((FrameLayout) rootView, parentLayout, selectedYearFilter, transactionsContainer, yearFilterContainer, yearFilterDropdownContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With selected_year_filter and transactions_container found but year_filter_container absent,
    // the message ends in id/year_filter_container, and the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
