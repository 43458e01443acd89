/*
 * Binds a team screen's views onto the fields of a NetLeagueTeamActivity and wires two buttons to
 * its rosterClick and scheduleClick methods. The one-argument constructor searches the activity's
 * window decor view, and the two-argument constructor searches under any given root. unbind nulls
 * every bound field, removes both click listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.belravel.nba.mobile.application.teams;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class NetLeagueTeamActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private NetLeagueTeamActivity target;

  /**
   * Kept so unbind can remove the roster button's listener.
   */
  private View view2131296492;

  /**
   * Kept so unbind can remove the schedule button's listener.
   */
  private View view2131296493;

  public NetLeagueTeamActivity_ViewBinding(NetLeagueTeamActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NetLeagueTeamActivity_ViewBinding(final NetLeagueTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has another type, so the layout must contain every one of these views.
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamLogo'", ImageView.class);
    target.teamLogoAffiliate = Utils.findRequiredViewAsType(source, R.id.team_logo_affiliate, "field 'teamLogoAffiliate'", ImageView.class);
    target.teamNameAffiliate = Utils.findRequiredViewAsType(source, R.id.team_name_affiliate, "field 'teamNameAffiliate'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamDivision = Utils.findRequiredViewAsType(source, R.id.team_division, "field 'teamDivision'", TextView.class);
    target.mTeamInfoCardView = Utils.findRequiredViewAsType(source, R.id.team_info_card, "field 'mTeamInfoCardView'", CardView.class);
    // The web view is found under the player bio card text id, so the layout must give the team
    // info web view that id.
    target.mTeamInfoWebView = Utils.findRequiredViewAsType(source, R.id.player_activity_bio_card_text, "field 'mTeamInfoWebView'", WebView.class);
    target.mTeamStatsGridLayout = Utils.findRequiredViewAsType(source, R.id.team_stats_grid_layout, "field 'mTeamStatsGridLayout'", GridLayout.class);
    target.mStandingsCard = Utils.findRequiredViewAsType(source, R.id.standings_card, "field 'mStandingsCard'", CardView.class);
    target.teamStandings = Utils.findRequiredViewAsType(source, R.id.team_standings, "field 'teamStandings'", ViewGroup.class);
    // Button lookups are checked but not cast; the label names the handler method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.button_team_activity_roster, "method 'rosterClick'");
    view2131296492 = view;
    // The debounced listener captures the activity itself, which is why unbind removes it below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rosterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_team_activity_schedule, "method 'scheduleClick'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scheduleClick();
      }
    });
  }

  @Override
  public void unbind() {
    NetLeagueTeamActivity target = this.target;
    // Reading and clearing target before touching any view makes a second unbind fail here, with
    // nothing else changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamLogo = null;
    target.teamLogoAffiliate = null;
    target.teamNameAffiliate = null;
    target.teamName = null;
    target.teamDivision = null;
    target.mTeamInfoCardView = null;
    target.mTeamInfoWebView = null;
    target.mTeamStatsGridLayout = null;
    target.mStandingsCard = null;
    target.teamStandings = null;

    // Clearing the listeners releases the anonymous classes that hold the activity.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
