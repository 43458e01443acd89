/*
 * Holds direct references to the root RelativeLayout and five LinearLayout containers of the
 * afl_player_fragment layout, found by id once when the binding is created. inflate builds the
 * layout and hands its root to bind. bind looks up each container and throws a
 * NullPointerException naming the first id it cannot find. There is no bindable state; callers
 * reach the views through the public fields and getRoot.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AflPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout playerCardContainer;

  @NonNull
  public final LinearLayout playerContainer;

  @NonNull
  public final LinearLayout playerGamesContainer;

  @NonNull
  public final LinearLayout playerMediaContainer;

  @NonNull
  public final LinearLayout playerNoneSelected;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private AflPlayerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout playerCardContainer, @NonNull LinearLayout playerContainer,
      @NonNull LinearLayout playerGamesContainer, @NonNull LinearLayout playerMediaContainer,
      @NonNull LinearLayout playerNoneSelected) {
    this.rootView = rootView;
    this.playerCardContainer = playerCardContainer;
    this.playerContainer = playerContainer;
    this.playerGamesContainer = playerGamesContainer;
    this.playerMediaContainer = playerMediaContainer;
    this.playerNoneSelected = playerNoneSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AflPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout parameters for the
    // root, and the caller must add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout parameters, and
    // adds the root by hand when asked; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.afl_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflPlayerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break out of the labeled block can report exactly
    // which view is missing; lookups stop at the first miss.
    missingId: {
      id = R.id.player_card_container;
      LinearLayout playerCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerCardContainer == null) {
        break missingId;
      }

      id = R.id.player_container;
      LinearLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_games_container;
      LinearLayout playerGamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerGamesContainer == null) {
        break missingId;
      }

      id = R.id.player_media_container;
      LinearLayout playerMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerMediaContainer == null) {
        break missingId;
      }

      id = R.id.player_none_selected;
      LinearLayout playerNoneSelected = ViewBindings.findChildViewById(rootView, id);
      if (playerNoneSelected == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a RelativeLayout.
      return new AflPlayerFragmentBinding((RelativeLayout) rootView, playerCardContainer,
          playerContainer, playerGamesContainer, playerMediaContainer, playerNoneSelected);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
