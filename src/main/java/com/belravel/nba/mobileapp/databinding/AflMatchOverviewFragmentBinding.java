/*
 * Binds the match overview screen, whose root is a ScrollView, and exposes fifteen children as
 * final fields. Two of those fields, the recent encounters and season averages cards, are bindings
 * of separate layouts bound through their own classes. Inflation always goes through bind, which
 * resolves each id in turn inside a labeled block and constructs the instance only when all of
 * them resolve. The first missing id aborts binding with an exception naming it, so every listed
 * view must exist in any configuration of the layout resource.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobile.gamestats.views.AflScoreGrid;
import com.belravel.nba.mobile.gamestats.views.AflScorePreview;
import com.belravel.nba.mobileapp.R;

public final class AflMatchOverviewFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ScrollView so callers need
   * no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bettingContainer;

  @NonNull
  public final LinearLayout buyTicketsFrame;

  @NonNull
  public final RobotoTextView buyTicketsText;

  @NonNull
  public final FrameLayout gameFlowFrame;

  @NonNull
  public final TextView playersButton;

  @NonNull
  public final FrameLayout playersFrame;

  /**
   * Binding of an included card layout; the card's inner views are reached through this object
   * rather than through lookups on the root.
   */
  @NonNull
  public final AflRecentEncountersBinding recentEncountersCard;

  @NonNull
  public final FrameLayout relatedMediaFrame;

  @NonNull
  public final AflScoreGrid scoreGrid;

  @NonNull
  public final AflScorePreview scoreGridPreview;

  /**
   * Like recentEncountersCard, this is a nested binding built during bind from the view found
   * under its id.
   */
  @NonNull
  public final AflSeasonAveragesBinding seasonAveragesCard;

  @NonNull
  public final ImageView sponsorImage;

  @NonNull
  public final FontTextView statsFrameTitle;

  @NonNull
  public final LinearLayout statsFrameToHide;

  @NonNull
  public final TextView teamsButton;

  private AflMatchOverviewFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout bettingContainer, @NonNull LinearLayout buyTicketsFrame,
      @NonNull RobotoTextView buyTicketsText, @NonNull FrameLayout gameFlowFrame,
      @NonNull TextView playersButton, @NonNull FrameLayout playersFrame,
      @NonNull AflRecentEncountersBinding recentEncountersCard,
      @NonNull FrameLayout relatedMediaFrame, @NonNull AflScoreGrid scoreGrid,
      @NonNull AflScorePreview scoreGridPreview,
      @NonNull AflSeasonAveragesBinding seasonAveragesCard, @NonNull ImageView sponsorImage,
      @NonNull FontTextView statsFrameTitle, @NonNull LinearLayout statsFrameToHide,
      @NonNull TextView teamsButton) {
    this.rootView = rootView;
    this.bettingContainer = bettingContainer;
    this.buyTicketsFrame = buyTicketsFrame;
    this.buyTicketsText = buyTicketsText;
    this.gameFlowFrame = gameFlowFrame;
    this.playersButton = playersButton;
    this.playersFrame = playersFrame;
    this.recentEncountersCard = recentEncountersCard;
    this.relatedMediaFrame = relatedMediaFrame;
    this.scoreGrid = scoreGrid;
    this.scoreGridPreview = scoreGridPreview;
    this.seasonAveragesCard = seasonAveragesCard;
    this.sponsorImage = sponsorImage;
    this.statsFrameTitle = statsFrameTitle;
    this.statsFrameToHide = statsFrameToHide;
    this.teamsButton = teamsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AflMatchOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AflMatchOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a non-null parent lets the inflater use the parent's layout parameters
    // without attaching. The addView below performs attachment only when attachToParent is true.
    View root = inflater.inflate(R.layout.afl_match_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AflMatchOverviewFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the view that failed to
    // resolve.
    int id;
    missingId: {
      id = R.id.betting_container;
      LinearLayout bettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (bettingContainer == null) {
        break missingId;
      }

      id = R.id.buy_tickets_frame;
      LinearLayout buyTicketsFrame = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketsFrame == null) {
        break missingId;
      }

      id = R.id.buy_tickets_text;
      RobotoTextView buyTicketsText = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketsText == null) {
        break missingId;
      }

      id = R.id.game_flow_frame;
      FrameLayout gameFlowFrame = ViewBindings.findChildViewById(rootView, id);
      if (gameFlowFrame == null) {
        break missingId;
      }

      id = R.id.players_button;
      TextView playersButton = ViewBindings.findChildViewById(rootView, id);
      if (playersButton == null) {
        break missingId;
      }

      id = R.id.players_frame;
      FrameLayout playersFrame = ViewBindings.findChildViewById(rootView, id);
      if (playersFrame == null) {
        break missingId;
      }

      id = R.id.recent_encounters_card;
      // Looked up as a plain View because the card's inner views are resolved by its binding class
      // in the next step, not here.
      View recentEncountersCard = ViewBindings.findChildViewById(rootView, id);
      if (recentEncountersCard == null) {
        break missingId;
      }
      // If the card's bind throws, the exception leaves this method directly, skipping the
      // remaining lookups.
      AflRecentEncountersBinding binding_recentEncountersCard = AflRecentEncountersBinding.bind(recentEncountersCard);

      id = R.id.related_media_frame;
      FrameLayout relatedMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (relatedMediaFrame == null) {
        break missingId;
      }

      id = R.id.score_grid;
      AflScoreGrid scoreGrid = ViewBindings.findChildViewById(rootView, id);
      if (scoreGrid == null) {
        break missingId;
      }

      id = R.id.score_grid_preview;
      AflScorePreview scoreGridPreview = ViewBindings.findChildViewById(rootView, id);
      if (scoreGridPreview == null) {
        break missingId;
      }

      id = R.id.season_averages_card;
      View seasonAveragesCard = ViewBindings.findChildViewById(rootView, id);
      if (seasonAveragesCard == null) {
        break missingId;
      }
      AflSeasonAveragesBinding binding_seasonAveragesCard = AflSeasonAveragesBinding.bind(seasonAveragesCard);

      id = R.id.sponsor_image;
      ImageView sponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsorImage == null) {
        break missingId;
      }

      id = R.id.stats_frame_title;
      FontTextView statsFrameTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsFrameTitle == null) {
        break missingId;
      }

      id = R.id.stats_frame_to_hide;
      LinearLayout statsFrameToHide = ViewBindings.findChildViewById(rootView, id);
      if (statsFrameToHide == null) {
        break missingId;
      }

      id = R.id.teams_button;
      TextView teamsButton = ViewBindings.findChildViewById(rootView, id);
      if (teamsButton == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup has passed, so a missing child is
      // reported before a wrong root type would be.
      return new AflMatchOverviewFragmentBinding((ScrollView) rootView, bettingContainer,
          buyTicketsFrame, buyTicketsText, gameFlowFrame, playersButton, playersFrame,
          binding_recentEncountersCard, relatedMediaFrame, scoreGrid, scoreGridPreview,
          binding_seasonAveragesCard, sponsorImage, statsFrameTitle, statsFrameToHide, teamsButton);
    }
    // Reached only when a lookup broke out of the block. The message appends the full resource
    // name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
