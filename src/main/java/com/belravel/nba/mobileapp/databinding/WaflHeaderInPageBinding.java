/*
 * Binds the wafl_header_in_page layout, whose LinearLayout root holds a header text and a round
 * text. inflate creates the root and passes it to bind. bind looks up the two texts by ID and
 * reuses the root as the date bar, so only the two child lookups can fail.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class WaflHeaderInPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerInPageText;

  @NonNull
  public final TextView headerRound;

  /**
   * Holds the same object as rootView, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final LinearLayout headerRoundDateBar;

  private WaflHeaderInPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerInPageText, @NonNull TextView headerRound,
      @NonNull LinearLayout headerRoundDateBar) {
    this.rootView = rootView;
    this.headerInPageText = headerInPageText;
    this.headerRound = headerRound;
    this.headerRoundDateBar = headerRoundDateBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaflHeaderInPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaflHeaderInPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent must be non-null if
    // attachToParent is true, since it is added to parent afterwards.
    View root = inflater.inflate(R.layout.wafl_header_in_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaflHeaderInPageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so a break reports the first missing one,
    // header_in_page_text before header_round.
    missingId: {
      id = R.id.header_in_page_text;
      TextView headerInPageText = ViewBindings.findChildViewById(rootView, id);
      if (headerInPageText == null) {
        break missingId;
      }

      id = R.id.header_round;
      TextView headerRound = ViewBindings.findChildViewById(rootView, id);
      if (headerRound == null) {
        break missingId;
      }

      // The root itself serves as this view and is taken by cast rather than looked up, so it
      // needs no missing-ID check; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout headerRoundDateBar = (LinearLayout) rootView;

      return new WaflHeaderInPageBinding((LinearLayout) rootView, headerInPageText, headerRound,
          headerRoundDateBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
