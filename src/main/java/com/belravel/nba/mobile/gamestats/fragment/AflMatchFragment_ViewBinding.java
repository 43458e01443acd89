/*
 * Binds an AflMatchFragment's view fields to the views found by id under a layout root, and routes
 * clicks on the buy-tickets frame to the fragment's onClickBuyTickets. The constructor assigns
 * every field in one pass. unbind reverses it by nulling the same fields and detaching the click
 * listener. A binding can be unbound only once.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.gamestats.views.AflScoreGrid;
import com.belravel.nba.mobile.gamestats.views.AflScorePreview;

public class AflMatchFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields. Set to null on unbind, which marks this
   * binding as cleared.
   */
  private AflMatchFragment target;

  /**
   * A separate reference to the tickets frame, because unbind nulls target.mTicketsFrame before it
   * removes the click listener and still needs the view for that step.
   */
  private View ticketsFrameView;

  public AflMatchFragment_ViewBinding(AflMatchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist under source. The quoted text names the field in the
    // error raised when it is absent or of the wrong type.
    target.mScoreGrid = Utils.findRequiredViewAsType(source, R.id.score_grid, "field 'mScoreGrid'", AflScoreGrid.class);
    target.mScoreGridPreview = Utils.findRequiredViewAsType(source, R.id.score_grid_preview, "field 'mScoreGridPreview'", AflScorePreview.class);
    target.mRecentEncountersFrame = Utils.findRequiredViewAsType(source, R.id.recent_encounters_frame, "field 'mRecentEncountersFrame'", ViewGroup.class);
    target.mRecentEncountersCard = Utils.findRequiredView(source, R.id.recent_encounters_card, "field 'mRecentEncountersCard'");
    target.statsSectionTitle = Utils.findRequiredViewAsType(source, R.id.stats_frame_title, "field 'statsSectionTitle'", TextView.class);
    target.teamsFrame = Utils.findRequiredView(source, R.id.season_averages_card, "field 'teamsFrame'");
    target.mHomeTeamName = Utils.findRequiredViewAsType(source, R.id.season_average_home_team, "field 'mHomeTeamName'", TextView.class);
    target.mAwayTeamName = Utils.findRequiredViewAsType(source, R.id.season_average_away_team, "field 'mAwayTeamName'", TextView.class);
    target.mHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.season_average_home_logo, "field 'mHomeTeamLogo'", ImageView.class);
    target.mAwayTeamLogo = Utils.findRequiredViewAsType(source, R.id.season_average_away_logo, "field 'mAwayTeamLogo'", ImageView.class);
    target.mStatsContainer = Utils.findRequiredViewAsType(source, R.id.stats_graph_frame, "field 'mStatsContainer'", ViewGroup.class);
    // This is the only view that is both stored in a field and wired to a method, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.buy_tickets_frame, "field 'mTicketsFrame' and method 'onClickBuyTickets'");
    target.mTicketsFrame = view;
    ticketsFrameView = view;
    // A debouncing listener collapses rapid repeated taps into a single onClickBuyTickets call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBuyTickets();
      }
    });
    target.mTicketsButtonText = Utils.findRequiredViewAsType(source, R.id.buy_tickets_text, "field 'mTicketsButtonText'", TextView.class);
    target.playersButton = Utils.findRequiredView(source, R.id.players_button, "field 'playersButton'");
    target.playersFrame = Utils.findRequiredView(source, R.id.players_frame, "field 'playersFrame'");
    target.teamsButton = Utils.findRequiredView(source, R.id.teams_button, "field 'teamsButton'");
    target.statsFrameToHide = Utils.findRequiredView(source, R.id.stats_frame_to_hide, "field 'statsFrameToHide'");
    target.mRelatedMediaFrame = Utils.findRequiredViewAsType(source, R.id.related_media_frame, "field 'mRelatedMediaFrame'", ViewGroup.class);
    target.sponsorImage = Utils.findRequiredViewAsType(source, R.id.sponsor_image, "field 'sponsorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AflMatchFragment target = this.target;
    // A second unbind fails here rather than silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreGrid = null;
    target.mScoreGridPreview = null;
    target.mRecentEncountersFrame = null;
    target.mRecentEncountersCard = null;
    target.statsSectionTitle = null;
    target.teamsFrame = null;
    target.mHomeTeamName = null;
    target.mAwayTeamName = null;
    target.mHomeTeamLogo = null;
    target.mAwayTeamLogo = null;
    target.mStatsContainer = null;
    target.mTicketsFrame = null;
    target.mTicketsButtonText = null;
    target.playersButton = null;
    target.playersFrame = null;
    target.teamsButton = null;
    target.statsFrameToHide = null;
    target.mRelatedMediaFrame = null;
    target.sponsorImage = null;

    // Removing the listener stops the view from holding the anonymous listener, which still
    // references the fragment.
    ticketsFrameView.setOnClickListener(null);
    ticketsFrameView = null;
  }
}
