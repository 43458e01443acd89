/*
 * Binds the views of the play_by_play_home_list_item layout into typed fields: a headshot group
 * and thumbnail, a logo group and thumbnail, team and opponent score labels, a play description
 * and a time label. Both inflate overloads inflate that layout and hand its root to bind. bind
 * looks up each required child by ID in a fixed order and throws as soon as one is absent. The
 * private constructor is reached only through bind, so every field it sets is non-null, and the
 * root must be a RelativeLayout for the cast in bind to succeed.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * Holds the root and eight child views, all final, so a binding never changes which views it
 * points to once bind returns.
 */
public final class PlayByPlayHomeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pbpListItemHeadshotGroup;

  @NonNull
  public final ImageView pbpListItemHeadshotThumb;

  /**
   * Typed as a plain View, so only View methods are available on the logo group without a cast.
   */
  @NonNull
  public final View pbpListItemLogoGroup;

  @NonNull
  public final ImageView pbpListItemLogoThumb;

  @NonNull
  public final TextView pbpListItemOppScore;

  @NonNull
  public final TextView pbpListItemPlayDescription;

  @NonNull
  public final TextView pbpListItemTeamScore;

  @NonNull
  public final TextView pbpListItemTime;

  private PlayByPlayHomeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pbpListItemHeadshotGroup,
      @NonNull ImageView pbpListItemHeadshotThumb, @NonNull View pbpListItemLogoGroup,
      @NonNull ImageView pbpListItemLogoThumb, @NonNull TextView pbpListItemOppScore,
      @NonNull TextView pbpListItemPlayDescription, @NonNull TextView pbpListItemTeamScore,
      @NonNull TextView pbpListItemTime) {
    this.rootView = rootView;
    this.pbpListItemHeadshotGroup = pbpListItemHeadshotGroup;
    this.pbpListItemHeadshotThumb = pbpListItemHeadshotThumb;
    this.pbpListItemLogoGroup = pbpListItemLogoGroup;
    this.pbpListItemLogoThumb = pbpListItemLogoThumb;
    this.pbpListItemOppScore = pbpListItemOppScore;
    this.pbpListItemPlayDescription = pbpListItemPlayDescription;
    this.pbpListItemTeamScore = pbpListItemTeamScore;
    this.pbpListItemTime = pbpListItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayByPlayHomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayByPlayHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true, so inflate returns the
    // layout's own root rather than the parent; the parent still supplies layout params, and the
    // view is added by hand just below.
    View root = inflater.inflate(R.layout.play_by_play_home_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayByPlayHomeListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first absent view, and the views after it are never searched.
    missingId: {
      id = R.id.pbp_list_item_headshot_group;
      RelativeLayout pbpListItemHeadshotGroup = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemHeadshotGroup == null) {
        break missingId;
      }

      id = R.id.pbp_list_item_headshot_thumb;
      ImageView pbpListItemHeadshotThumb = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemHeadshotThumb == null) {
        break missingId;
      }

      id = R.id.pbp_list_item_logo_group;
      View pbpListItemLogoGroup = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemLogoGroup == null) {
        break missingId;
      }

      id = R.id.pbp_list_item_logo_thumb;
      ImageView pbpListItemLogoThumb = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemLogoThumb == null) {
        break missingId;
      }

      id = R.id.pbp_list_item_opp_score;
      TextView pbpListItemOppScore = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemOppScore == null) {
        break missingId;
      }

      id = R.id.pbp_list_item_play_description;
      TextView pbpListItemPlayDescription = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemPlayDescription == null) {
        break missingId;
      }

      id = R.id.pbp_list_item_team_score;
      TextView pbpListItemTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemTeamScore == null) {
        break missingId;
      }

      id = R.id.pbp_list_item_time;
      TextView pbpListItemTime = ViewBindings.findChildViewById(rootView, id);
      if (pbpListItemTime == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a RelativeLayout; any other root
      // type throws ClassCastException.
      return new PlayByPlayHomeListItemBinding((RelativeLayout) rootView,
          pbpListItemHeadshotGroup, pbpListItemHeadshotThumb, pbpListItemLogoGroup,
          pbpListItemLogoThumb, pbpListItemOppScore, pbpListItemPlayDescription,
          pbpListItemTeamScore, pbpListItemTime);
    }
    // Turns the numeric ID into its full resource name so the exception message names the missing
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
