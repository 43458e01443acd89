/*
 * Holds the single view of the squad_list_item layout that callers need: a team logo ImageView
 * under a LinearLayout root. inflate creates the layout and passes it to bind. bind also accepts
 * an existing root and throws a NullPointerException, naming the ID, if team_logo is absent.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class SquadListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView teamLogo;

  private SquadListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView teamLogo) {
    this.rootView = rootView;
    this.teamLogo = teamLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, inflate returns the item root, which can later be attached or
    // handed to a list.
    View root = inflater.inflate(R.layout.squad_list_item, parent, false);
    if (attachToParent) {
      // Attaching happens only on request, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquadListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // team_logo is the only required child, so it is the only ID the error message can name.
      id = R.id.team_logo;
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new SquadListItemBinding((LinearLayout) rootView, teamLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
