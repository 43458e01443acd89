/*
 * Binds the recyclerview_fragment layout: a FrameLayout root with a filter ImageButton, a search
 * LinearLayout, a search EditText and two RecyclerViews, one named for leaders and one for teams.
 * Both inflate overloads inflate that layout and pass the root to bind. bind requires all five
 * children, searching for them in a fixed order and throwing NullPointerException with the first
 * missing resource name. Any field read from a returned binding is therefore non-null.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class RecyclerviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final RecyclerView leadersRecyclerView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchTextView;

  @NonNull
  public final RecyclerView teamsRecyclerView;

  private RecyclerviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton filterButton, @NonNull RecyclerView leadersRecyclerView,
      @NonNull LinearLayout searchLayout, @NonNull EditText searchTextView,
      @NonNull RecyclerView teamsRecyclerView) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.leadersRecyclerView = leadersRecyclerView;
    this.searchLayout = searchLayout;
    this.searchTextView = searchTextView;
    this.teamsRecyclerView = teamsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.recyclerview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run filter button, leaders list, search layout, search text, teams list; if several
    // are missing, only the first is reported.
    missingId: {
      id = R.id.filter_button;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.leaders_recycler_view;
      RecyclerView leadersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (leadersRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Typed as EditText, so the view with this ID must be an EditText or a subclass of it.
      id = R.id.search_text_view;
      EditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      // The resource entry uses mixed case, teams_recyclerView, unlike the other IDs; renaming it
      // in the layout requires changing this reference.
      id = R.id.teams_recyclerView;
      RecyclerView teamsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (teamsRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new RecyclerviewFragmentBinding((FrameLayout) rootView, filterButton,
          leadersRecyclerView, searchLayout, searchTextView, teamsRecyclerView);
    }
    // Converts the failing ID to its full resource name so the message names the view rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
