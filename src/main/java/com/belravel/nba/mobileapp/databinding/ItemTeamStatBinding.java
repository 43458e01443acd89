/*
 * Binds the item_team_stat layout, whose LinearLayout root holds two TextViews, into one object.
 * Both inflate overloads inflate the layout and hand the root to bind, which looks up the two ids
 * in turn and throws a NullPointerException naming the first one that is absent.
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

public final class ItemTeamStatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView teamStatShortName;

  @NonNull
  public final TextView teamStatValue;

  private ItemTeamStatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView teamStatShortName, @NonNull TextView teamStatValue) {
    this.rootView = rootView;
    this.teamStatShortName = teamStatShortName;
    this.teamStatValue = teamStatValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so any parent only lends layout parameters; the attach below needs
    // a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.item_team_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamStatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break leaves id on the failed lookup; if team_stat_short_name is missing, team_stat_value
    // is never searched and the message names the former.
    missingId: {
      id = R.id.team_stat_short_name;
      TextView teamStatShortName = ViewBindings.findChildViewById(rootView, id);
      if (teamStatShortName == null) {
        break missingId;
      }

      id = R.id.team_stat_value;
      TextView teamStatValue = ViewBindings.findChildViewById(rootView, id);
      if (teamStatValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a different root type fails with
      // ClassCastException.
      return new ItemTeamStatBinding((LinearLayout) rootView, teamStatShortName, teamStatValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
