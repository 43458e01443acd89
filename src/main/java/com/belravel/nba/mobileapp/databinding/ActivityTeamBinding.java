/*
 * Holds typed references to the views of the team screen layout, found once by id so callers avoid
 * repeated lookups. The inflate overloads both call bind on the inflated root. bind looks up each
 * required child in a fixed order, wraps the nested standings view in its own binding, and builds
 * the object only when every view is present. Otherwise it throws, naming the first id it could
 * not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class ActivityTeamBinding implements ViewBinding {
  /**
   * The layout root; bind casts the given view to ScrollView, so the layout's top element must be
   * one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontButton buttonTeamActivityRoster;

  @NonNull
  public final FontButton buttonTeamActivitySchedule;

  @NonNull
  public final WebView playerActivityBioCardText;

  @NonNull
  public final LinearLayout rosterButton;

  @NonNull
  public final LinearLayout scheduleButton;

  @NonNull
  public final CardView standingsCard;

  @NonNull
  public final RecyclerView teamCardRecyclerView;

  @NonNull
  public final TextView teamDivision;

  @NonNull
  public final CardView teamInfoCard;

  @NonNull
  public final ImageView teamLogo;

  @NonNull
  public final ImageView teamLogoAffiliate;

  @NonNull
  public final FontTextView teamName;

  @NonNull
  public final TextView teamNameAffiliate;

  /**
   * A nested binding for an included layout, built by TeamStandingsBinding.bind from the view with
   * id team_standings rather than held as a plain view.
   */
  @NonNull
  public final TeamStandingsBinding teamStandings;

  @NonNull
  public final GridLayout teamStatsGridLayout;

  /**
   * Private so instances come only from bind, which guarantees every field is non-null.
   */
  private ActivityTeamBinding(@NonNull ScrollView rootView, @NonNull FontButton buttonTeamActivityRoster,
      @NonNull FontButton buttonTeamActivitySchedule, @NonNull WebView playerActivityBioCardText,
      @NonNull LinearLayout rosterButton, @NonNull LinearLayout scheduleButton,
      @NonNull CardView standingsCard, @NonNull RecyclerView teamCardRecyclerView,
      @NonNull TextView teamDivision, @NonNull CardView teamInfoCard, @NonNull ImageView teamLogo,
      @NonNull ImageView teamLogoAffiliate, @NonNull FontTextView teamName,
      @NonNull TextView teamNameAffiliate, @NonNull TeamStandingsBinding teamStandings,
      @NonNull GridLayout teamStatsGridLayout) {
    this.rootView = rootView;
    this.buttonTeamActivityRoster = buttonTeamActivityRoster;
    this.buttonTeamActivitySchedule = buttonTeamActivitySchedule;
    this.playerActivityBioCardText = playerActivityBioCardText;
    this.rosterButton = rosterButton;
    this.scheduleButton = scheduleButton;
    this.standingsCard = standingsCard;
    this.teamCardRecyclerView = teamCardRecyclerView;
    this.teamDivision = teamDivision;
    this.teamInfoCard = teamInfoCard;
    this.teamLogo = teamLogo;
    this.teamLogoAffiliate = teamLogoAffiliate;
    this.teamName = teamName;
    this.teamNameAffiliate = teamNameAffiliate;
    this.teamStandings = teamStandings;
    this.teamStatsGridLayout = teamStatsGridLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate only so the root gets layout params suited to it; attaching
    // is left to the explicit addView below, and bind runs on the inflated root either way.
    View root = inflater.inflate(R.layout.activity_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the id that failed, and the
    // error message below uses it.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw; if team_logo is missing, id holds R.id.team_logo at the break.
    missingId: {
      id = R.id.button_team_activity_roster;
      // The search covers the children of rootView, not the root itself.
      FontButton buttonTeamActivityRoster = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeamActivityRoster == null) {
        break missingId;
      }

      id = R.id.button_team_activity_schedule;
      FontButton buttonTeamActivitySchedule = ViewBindings.findChildViewById(rootView, id);
      if (buttonTeamActivitySchedule == null) {
        break missingId;
      }

      id = R.id.player_activity_bio_card_text;
      WebView playerActivityBioCardText = ViewBindings.findChildViewById(rootView, id);
      if (playerActivityBioCardText == null) {
        break missingId;
      }

      id = R.id.roster_button;
      LinearLayout rosterButton = ViewBindings.findChildViewById(rootView, id);
      if (rosterButton == null) {
        break missingId;
      }

      id = R.id.schedule_button;
      LinearLayout scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.standings_card;
      CardView standingsCard = ViewBindings.findChildViewById(rootView, id);
      if (standingsCard == null) {
        break missingId;
      }

      id = R.id.team_card_recycler_view;
      RecyclerView teamCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (teamCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.team_division;
      TextView teamDivision = ViewBindings.findChildViewById(rootView, id);
      if (teamDivision == null) {
        break missingId;
      }

      id = R.id.team_info_card;
      CardView teamInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoCard == null) {
        break missingId;
      }

      id = R.id.team_logo;
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      id = R.id.team_logo_affiliate;
      ImageView teamLogoAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (teamLogoAffiliate == null) {
        break missingId;
      }

      id = R.id.team_name;
      FontTextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.team_name_affiliate;
      TextView teamNameAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (teamNameAffiliate == null) {
        break missingId;
      }

      id = R.id.team_standings;
      // Located as a plain View first so the included layout's own binding can be built from it.
      View teamStandings = ViewBindings.findChildViewById(rootView, id);
      if (teamStandings == null) {
        break missingId;
      }
      // The nested bind runs its own checks and can throw for a view missing inside the included
      // layout.
      TeamStandingsBinding binding_teamStandings = TeamStandingsBinding.bind(teamStandings);

      id = R.id.team_stats_grid_layout;
      GridLayout teamStatsGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamStatsGridLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root cast needs the layout's top
      // element to be a ScrollView.
      return new ActivityTeamBinding((ScrollView) rootView, buttonTeamActivityRoster,
          buttonTeamActivitySchedule, playerActivityBioCardText, rosterButton, scheduleButton,
          standingsCard, teamCardRecyclerView, teamDivision, teamInfoCard, teamLogo,
          teamLogoAffiliate, teamName, teamNameAffiliate, binding_teamStandings, teamStatsGridLayout);
    }
    // Turns the numeric id into its resource name so the message names the missing view instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
