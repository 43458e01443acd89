/*
 * Wraps the pager screen's view tree in an object that holds typed references to its root
 * LinearLayout, a ViewPager, the previous and next TextViews and the RelativeLayout bar around
 * them. Callers either inflate the layout through one of the two inflate overloads, which end in
 * bind, or pass an existing tree straight to bind. bind resolves all four children before it
 * constructs anything. A returned instance therefore has every field filled, and a missing view
 * stops construction with a NullPointerException naming that view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belravel.nba.mobileapp.R;

public final class AflPlayersPagerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView prevButton;

  @NonNull
  public final RelativeLayout prevNextBar;

  private AflPlayersPagerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nextButton, @NonNull ViewPager pager, @NonNull TextView prevButton,
      @NonNull RelativeLayout prevNextBar) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.pager = pager;
    this.prevButton = prevButton;
    this.prevNextBar = prevNextBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflPlayersPagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflPlayersPagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which bind needs. A given parent still supplies layout params. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.afl_players_pager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflPlayersPagerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev_button;
      TextView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.prev_next_bar;
      RelativeLayout prevNextBar = ViewBindings.findChildViewById(rootView, id);
      if (prevNextBar == null) {
        break missingId;
      }

      // The cast requires the tree's top view to be a LinearLayout; any other class throws
      // ClassCastException here.
      return new AflPlayersPagerActivityBinding((LinearLayout) rootView, nextButton, pager,
          prevButton, prevNextBar);
    }
    // This is reached only through a break, and id holds the first lookup that failed. For
    // example, a tree with next_button but no pager reports pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
