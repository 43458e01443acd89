/*
 * Binds the wafl_card_view_fixture layout, a fixture card with a LinearLayout root. The card holds
 * a header row, two team sides each with a logo, conference logo, total score and goals-behinds
 * text, and centre texts for date, round and result state. It also holds a tickets text and a
 * sponsor image. Callers inflate the layout through inflate, which hands the new root to bind, or
 * call bind directly on a view they already have. bind checks eighteen child IDs in a fixed order
 * and either returns a binding whose fields are all non-null or throws at the first missing one.
 * Nothing is mutable after construction.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.nba.mobileapp.R;

public final class WaflCardViewFixtureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fixtureBoldCenterText;

  @NonNull
  public final TextView fixtureCenterLine1;

  @NonNull
  public final TextView fixtureCenterLine2;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so the two-line centre block can be shown or hidden in one call.
   */
  @NonNull
  public final Group fixtureCenterTwoLineFrame;

  @NonNull
  public final TextView fixtureCompleteIndicator;

  @NonNull
  public final TextView fixtureDateInside;

  @NonNull
  public final ImageView fixtureLeftConferenceLogo;

  @NonNull
  public final ImageView fixtureLeftLogo;

  @NonNull
  public final TextView fixtureLeftScoreGoalsBehinds;

  /**
   * Typed as AutoResizeFontTextView, so the view under this ID must be that class or a subclass;
   * see the lookup in bind.
   */
  @NonNull
  public final AutoResizeFontTextView fixtureLeftScoreTotal;

  @NonNull
  public final ImageView fixtureRightConferenceLogo;

  @NonNull
  public final ImageView fixtureRightLogo;

  @NonNull
  public final TextView fixtureRightScoreGoalsBehinds;

  @NonNull
  public final AutoResizeFontTextView fixtureRightScoreTotal;

  @NonNull
  public final TextView fixtureRoundInside;

  @NonNull
  public final TextView fixtureTicketsButton;

  /**
   * A child LinearLayout found by ID below the root, distinct from rootView, which is returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView sponsorImage;

  private WaflCardViewFixtureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fixtureBoldCenterText, @NonNull TextView fixtureCenterLine1,
      @NonNull TextView fixtureCenterLine2, @NonNull Group fixtureCenterTwoLineFrame,
      @NonNull TextView fixtureCompleteIndicator, @NonNull TextView fixtureDateInside,
      @NonNull ImageView fixtureLeftConferenceLogo, @NonNull ImageView fixtureLeftLogo,
      @NonNull TextView fixtureLeftScoreGoalsBehinds,
      @NonNull AutoResizeFontTextView fixtureLeftScoreTotal,
      @NonNull ImageView fixtureRightConferenceLogo, @NonNull ImageView fixtureRightLogo,
      @NonNull TextView fixtureRightScoreGoalsBehinds,
      @NonNull AutoResizeFontTextView fixtureRightScoreTotal,
      @NonNull TextView fixtureRoundInside, @NonNull TextView fixtureTicketsButton,
      @NonNull LinearLayout header, @NonNull ImageView sponsorImage) {
    this.rootView = rootView;
    this.fixtureBoldCenterText = fixtureBoldCenterText;
    this.fixtureCenterLine1 = fixtureCenterLine1;
    this.fixtureCenterLine2 = fixtureCenterLine2;
    this.fixtureCenterTwoLineFrame = fixtureCenterTwoLineFrame;
    this.fixtureCompleteIndicator = fixtureCompleteIndicator;
    this.fixtureDateInside = fixtureDateInside;
    this.fixtureLeftConferenceLogo = fixtureLeftConferenceLogo;
    this.fixtureLeftLogo = fixtureLeftLogo;
    this.fixtureLeftScoreGoalsBehinds = fixtureLeftScoreGoalsBehinds;
    this.fixtureLeftScoreTotal = fixtureLeftScoreTotal;
    this.fixtureRightConferenceLogo = fixtureRightConferenceLogo;
    this.fixtureRightLogo = fixtureRightLogo;
    this.fixtureRightScoreGoalsBehinds = fixtureRightScoreGoalsBehinds;
    this.fixtureRightScoreTotal = fixtureRightScoreTotal;
    this.fixtureRoundInside = fixtureRoundInside;
    this.fixtureTicketsButton = fixtureTicketsButton;
    this.header = header;
    this.sponsorImage = sponsorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaflCardViewFixtureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no container and no attach: the returned root is detached and its
    // layout_ attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaflCardViewFixtureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the card root itself and not parent.
    // Attaching happens manually afterwards, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wafl_card_view_fixture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaflCardViewFixtureBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit. id is assigned before each lookup, so when a lookup
    // returns null the break leaves id holding exactly that view's ID. With several views missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.fixture_bold_center_text;
      TextView fixtureBoldCenterText = ViewBindings.findChildViewById(rootView, id);
      if (fixtureBoldCenterText == null) {
        break missingId;
      }

      id = R.id.fixture_center_line_1;
      TextView fixtureCenterLine1 = ViewBindings.findChildViewById(rootView, id);
      if (fixtureCenterLine1 == null) {
        break missingId;
      }

      id = R.id.fixture_center_line_2;
      TextView fixtureCenterLine2 = ViewBindings.findChildViewById(rootView, id);
      if (fixtureCenterLine2 == null) {
        break missingId;
      }

      id = R.id.fixture_center_two_line_frame;
      // findChildViewById is generic and its result is cast at this assignment. A view of the
      // wrong class under a matching ID therefore throws ClassCastException here instead of taking
      // the missing-ID path, and the same holds for every lookup in this block.
      Group fixtureCenterTwoLineFrame = ViewBindings.findChildViewById(rootView, id);
      if (fixtureCenterTwoLineFrame == null) {
        break missingId;
      }

      id = R.id.fixture_complete_indicator;
      TextView fixtureCompleteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fixtureCompleteIndicator == null) {
        break missingId;
      }

      id = R.id.fixture_date_inside;
      TextView fixtureDateInside = ViewBindings.findChildViewById(rootView, id);
      if (fixtureDateInside == null) {
        break missingId;
      }

      id = R.id.fixture_left_conference_logo;
      ImageView fixtureLeftConferenceLogo = ViewBindings.findChildViewById(rootView, id);
      if (fixtureLeftConferenceLogo == null) {
        break missingId;
      }

      id = R.id.fixture_left_logo;
      ImageView fixtureLeftLogo = ViewBindings.findChildViewById(rootView, id);
      if (fixtureLeftLogo == null) {
        break missingId;
      }

      id = R.id.fixture_left_score_goals_behinds;
      TextView fixtureLeftScoreGoalsBehinds = ViewBindings.findChildViewById(rootView, id);
      if (fixtureLeftScoreGoalsBehinds == null) {
        break missingId;
      }

      id = R.id.fixture_left_score_total;
      // The lookup returns a plain View, so a plain TextView left under fixture_left_score_total
      // would fail at this assignment with ClassCastException, not with the missing-view message.
      AutoResizeFontTextView fixtureLeftScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (fixtureLeftScoreTotal == null) {
        break missingId;
      }

      id = R.id.fixture_right_conference_logo;
      ImageView fixtureRightConferenceLogo = ViewBindings.findChildViewById(rootView, id);
      if (fixtureRightConferenceLogo == null) {
        break missingId;
      }

      id = R.id.fixture_right_logo;
      ImageView fixtureRightLogo = ViewBindings.findChildViewById(rootView, id);
      if (fixtureRightLogo == null) {
        break missingId;
      }

      id = R.id.fixture_right_score_goals_behinds;
      TextView fixtureRightScoreGoalsBehinds = ViewBindings.findChildViewById(rootView, id);
      if (fixtureRightScoreGoalsBehinds == null) {
        break missingId;
      }

      id = R.id.fixture_right_score_total;
      AutoResizeFontTextView fixtureRightScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (fixtureRightScoreTotal == null) {
        break missingId;
      }

      id = R.id.fixture_round_inside;
      TextView fixtureRoundInside = ViewBindings.findChildViewById(rootView, id);
      if (fixtureRoundInside == null) {
        break missingId;
      }

      id = R.id.fixture_tickets_button;
      TextView fixtureTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (fixtureTicketsButton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.sponsor_image;
      ImageView sponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsorImage == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast of rootView still throws
      // ClassCastException if the root is not a LinearLayout.
      return new WaflCardViewFixtureBinding((LinearLayout) rootView, fixtureBoldCenterText,
          fixtureCenterLine1, fixtureCenterLine2, fixtureCenterTwoLineFrame,
          fixtureCompleteIndicator, fixtureDateInside, fixtureLeftConferenceLogo, fixtureLeftLogo,
          fixtureLeftScoreGoalsBehinds, fixtureLeftScoreTotal, fixtureRightConferenceLogo,
          fixtureRightLogo, fixtureRightScoreGoalsBehinds, fixtureRightScoreTotal,
          fixtureRoundInside, fixtureTicketsButton, header, sponsorImage);
    }
    // getResourceName gives the full form package:id/entry. If fixture_tickets_button were absent,
    // for example, the message would end in package:id/fixture_tickets_button. That makes the
    // missing child identifiable without mapping the integer ID by hand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
