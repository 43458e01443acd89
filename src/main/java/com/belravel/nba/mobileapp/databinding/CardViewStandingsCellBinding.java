/*
 * Binds the card_view_standings_cell layout, a LinearLayout root with five required children, into
 * final fields. Both inflate overloads go through bind. bind looks up each child id in turn and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class CardViewStandingsCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView positionChangeImage;

  /**
   * Plain View with no cast, so any View subclass under this id is accepted.
   */
  @NonNull
  public final View qualificationStatus;

  /**
   * Holds the same LinearLayout as rootView, since bind assigns the root to both, so it is the
   * object getRoot() returns.
   */
  @NonNull
  public final LinearLayout standingsCellBg;

  @NonNull
  public final ImageView standingsCellImage;

  @NonNull
  public final TextView standingsCellText;

  @NonNull
  public final TextView standingsCellTextRank;

  private CardViewStandingsCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView positionChangeImage, @NonNull View qualificationStatus,
      @NonNull LinearLayout standingsCellBg, @NonNull ImageView standingsCellImage,
      @NonNull TextView standingsCellText, @NonNull TextView standingsCellTextRank) {
    this.rootView = rootView;
    this.positionChangeImage = positionChangeImage;
    this.qualificationStatus = qualificationStatus;
    this.standingsCellBg = standingsCellBg;
    this.standingsCellImage = standingsCellImage;
    this.standingsCellText = standingsCellText;
    this.standingsCellTextRank = standingsCellTextRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewStandingsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewStandingsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind. If attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.card_view_standings_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewStandingsCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // If standings_cell_image and standings_cell_text were both absent, the message would name
      // standings_cell_image, because it is checked first.
      id = R.id.position_change_image;
      ImageView positionChangeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (positionChangeImage == null) {
        break missingId;
      }

      id = R.id.qualification_status;
      View qualificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (qualificationStatus == null) {
        break missingId;
      }

      // No lookup or null check: the root itself serves as the cell background, and this cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout standingsCellBg = (LinearLayout) rootView;

      id = R.id.standings_cell_image;
      ImageView standingsCellImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (standingsCellImage == null) {
        break missingId;
      }

      id = R.id.standings_cell_text;
      TextView standingsCellText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (standingsCellText == null) {
        break missingId;
      }

      id = R.id.standings_cell_text_rank;
      TextView standingsCellTextRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (standingsCellTextRank == null) {
        break missingId;
      }

      return new CardViewStandingsCellBinding((LinearLayout) rootView, positionChangeImage,
          qualificationStatus, standingsCellBg, standingsCellImage, standingsCellText,
          standingsCellTextRank);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
