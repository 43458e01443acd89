/*
 * Exposes the three child views of the signup_teamslist layout: a CheckBox, a team logo ImageView
 * and a team name TextView under a RelativeLayout root. Every path to an instance passes through
 * bind. bind finds each required child by ID in turn and reports the first one it cannot find, so
 * a constructed binding never holds a null view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class SignupTeamslistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView teamLogo;

  @NonNull
  public final TextView teamName;

  private SignupTeamslistBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView teamLogo, @NonNull TextView teamName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.teamLogo = teamLogo;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupTeamslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupTeamslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the new layout root, which bind needs.
    // Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.signup_teamslist, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but this branch calls addView on it and so requires
      // it to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupTeamslistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order checkbox, team_logo, team_name. If several are missing, the
      // message names checkbox, because it is checked first.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.team_logo;
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      // Each new lookup overwrites id, so the labelled break exits with the ID of the failed
      // lookup.
      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout.
      return new SignupTeamslistBinding((RelativeLayout) rootView, checkbox, teamLogo, teamName);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
