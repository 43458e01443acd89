/*
 * Binds the wafl_fixtures_activity layout: a LinearLayout root holding a league selector made of a
 * frame, previous and next image views and a label, plus a FrameLayout that hosts fixture content.
 * inflate builds the view tree and passes its root to bind. bind resolves the five children by ID
 * and fails fast if any is missing, so a returned binding always has every field set.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class WaflFixturesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fixtureFragmentContainer;

  @NonNull
  public final ImageView leagueSelecterNext;

  @NonNull
  public final ImageView leagueSelecterPrev;

  @NonNull
  public final FontTextView leagueSelecterText;

  /**
   * Field and ID spellings, including leaguek, must match the layout exactly; bind looks up
   * R.id.leaguek_selecter_frame by that name.
   */
  @NonNull
  public final RelativeLayout leaguekSelecterFrame;

  private WaflFixturesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fixtureFragmentContainer, @NonNull ImageView leagueSelecterNext,
      @NonNull ImageView leagueSelecterPrev, @NonNull FontTextView leagueSelecterText,
      @NonNull RelativeLayout leaguekSelecterFrame) {
    this.rootView = rootView;
    this.fixtureFragmentContainer = fixtureFragmentContainer;
    this.leagueSelecterNext = leagueSelecterNext;
    this.leagueSelecterPrev = leagueSelecterPrev;
    this.leagueSelecterText = leagueSelecterText;
    this.leaguekSelecterFrame = leaguekSelecterFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaflFixturesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaflFixturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, which bind requires,
    // instead of parent. When attachToParent is true, parent must be non-null because addView is
    // called on it next.
    View root = inflater.inflate(R.layout.wafl_fixtures_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaflFixturesActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it on the first missing view, in the
    // order written here. The code after the block turns that ID into a readable resource name.
    missingId: {
      id = R.id.fixture_fragment_container;
      FrameLayout fixtureFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fixtureFragmentContainer == null) {
        break missingId;
      }

      id = R.id.league_selecter_next;
      ImageView leagueSelecterNext = ViewBindings.findChildViewById(rootView, id);
      if (leagueSelecterNext == null) {
        break missingId;
      }

      id = R.id.league_selecter_prev;
      ImageView leagueSelecterPrev = ViewBindings.findChildViewById(rootView, id);
      if (leagueSelecterPrev == null) {
        break missingId;
      }

      id = R.id.league_selecter_text;
      FontTextView leagueSelecterText = ViewBindings.findChildViewById(rootView, id);
      if (leagueSelecterText == null) {
        break missingId;
      }

      id = R.id.leaguek_selecter_frame;
      RelativeLayout leaguekSelecterFrame = ViewBindings.findChildViewById(rootView, id);
      if (leaguekSelecterFrame == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root must itself be a LinearLayout
      // or the cast throws.
      return new WaflFixturesActivityBinding((LinearLayout) rootView, fixtureFragmentContainer,
          leagueSelecterNext, leagueSelecterPrev, leagueSelecterText, leaguekSelecterFrame);
    }
    // Any break lands here; the thrown message carries the full package:id/entry name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
