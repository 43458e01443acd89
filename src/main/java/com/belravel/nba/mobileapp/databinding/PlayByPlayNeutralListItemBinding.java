/*
 * Binds the play_by_play_neutral_list_item layout, whose RelativeLayout root holds one required
 * play-description TextView. Inflation goes through bind, which finds that view by ID and wraps it
 * with the root, or throws NullPointerException naming the ID when it is absent.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class PlayByPlayNeutralListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pbpNeutralPlayDescription;

  private PlayByPlayNeutralListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pbpNeutralPlayDescription) {
    this.rootView = rootView;
    this.pbpNeutralPlayDescription = pbpNeutralPlayDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayByPlayNeutralListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayByPlayNeutralListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true, parent must not be null for the addView call that follows.
    View root = inflater.inflate(R.layout.play_by_play_neutral_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayByPlayNeutralListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, a failed lookup always reports this description's ID.
      id = R.id.pbp_neutral_play_description;
      TextView pbpNeutralPlayDescription = ViewBindings.findChildViewById(rootView, id);
      if (pbpNeutralPlayDescription == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new PlayByPlayNeutralListItemBinding((RelativeLayout) rootView,
          pbpNeutralPlayDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
