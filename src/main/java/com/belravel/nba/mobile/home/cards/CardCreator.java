/*
 * Builds the views for home-screen cards (a league standings table, a game-flow chart with quarter
 * scores, a shot tracker and a box-score comparison) from league or game data. Each public method
 * inflates a card layout and stores `major`, `minor` and `typeMinor` on the root layout's fields;
 * `minor` is always set to null. Where data is present, each public method also fills the views
 * and sets a click listener that reports a card click to `AnalyticsManager` and starts a detail
 * activity. The standings path runs `getColumns` to turn team rows into columns, locates the logo
 * and qualification columns with two index helpers, and calls `setupQualificationTier` per data
 * cell. Every method is static and keeps no state between calls, so calls can come in any order.
 */
package com.belravel.nba.mobile.home.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.util.tablet.StatsGroup;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.basketball.BasketballStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.LinearGraphStatView;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.gamestats.gameflow.NewGameFlowView;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerShot;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingLinearLayout;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingRelativeLayout;
import com.belravel.nba.mobile.standings.AflStandingsActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Only static factory methods; each call inflates fresh views and returns them without attaching
 * them to `parent`, which serves only as the inflation parent for layout parameters.
 */
public class CardCreator {

    /**
     * Returns a standings table card. Header cells come from the league's first stats group and
     * body cells from each team. Columns up to the primary column stay fixed on the left; the rest
     * go into a scrolling frame. If `league` is null, only the empty, tagged layout comes back,
     * with no listeners.
     */
    public static ViewGroup getStandingsCard(final ViewGroup parent, final League league, final Context context,
                                             final String major, final String minor, final Card card) {
        DLog.v("in getStandingsCard");
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final AnalyticsReportingLinearLayout layout = (AnalyticsReportingLinearLayout) layoutInflater.inflate(R.layout.card_view_standings_page, parent, false);
        // The caller's `minor` is stored as `typeMinor`, and the `minor` field is cleared.
        layout.major = major;
        layout.minor = null;
        layout.typeMinor = minor;

        // Returns before any view lookups, so the card has no content and no click listeners.
        if (league == null) {
            return layout;
        }

        final FrameLayout standingsRankHeaderContainerView = (FrameLayout) layout.findViewById(R.id.card_standings_rank_header_container);
        final ImageView standingsRankHeaderBGView = (ImageView) layout.findViewById(R.id.card_standings_rank_header_bg);
        final ImageView standingsRankHeaderLeagueLogoView = (ImageView) layout.findViewById(R.id.ranking_header_logo);
        final TextView standingsRankHeaderPositionView = (TextView) layout.findViewById(R.id.ranking_header_team_position);
        ViewGroup competitionContainer = (ViewGroup) layout.findViewById(R.id.standings_competition_container);

        ImageView competitionIcon = (ImageView) layout.findViewById(R.id.competition_icon);
        ImageView sponsorIcon = (ImageView) layout.findViewById(R.id.sponsor_icon);
        // The sponsor URL is trimmed before loading. When it is empty, the icon is removed from
        // the layout with GONE instead of keeping a blank space.
        if(!TextUtils.isEmpty(card.getStyle().getSponsorLogoUrl())){
            Picasso.get().load(card.getStyle().getSponsorLogoUrl().trim()).into(sponsorIcon);
            sponsorIcon.setVisibility(View.VISIBLE);
        } else {
            sponsorIcon.setVisibility(View.GONE);
        }

        String logo;
        // Picks the competition logo that contrasts with the card background: the normal URL on a
        // light background, the dark variant otherwise.
        if(UiUtils.isLightBackground(card.getStyle().getCardBGColor(context))) {
            logo = league.competition.logoUrl;
        } else {
            logo = league.competition.logoUrlDark;
        }

        // Falls back to the vertical logo when the chosen variant is missing. For example, a dark
        // card with an empty `logoUrlDark` ends up using `logoVerticalUrl`.
        if(TextUtils.isEmpty(logo)) {
            logo = league.competition.logoVerticalUrl;
        }

        if (card != null) {
            layout.setBackgroundColor(card.getStyle().getCardBGColor(context));
        }

        // With the extra header on, the plain competition row is replaced by a header with a
        // background image, the vertical league logo and the ladder position text. Each image
        // loads only when its URL is present.
        if(card != null && card.getStyle().getExtraHeaderEnabled()) {
            competitionContainer.setVisibility(View.GONE);
            standingsRankHeaderContainerView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(card.getStyle().getExtraHeaderBgUrl())) {
                Picasso.get().load(card.getStyle().getExtraHeaderBgUrl()).into(standingsRankHeaderBGView);
            }
            if(league.competition.logoVerticalUrl != null && league.competition.logoVerticalUrl.length() > 0) {
                Picasso.get().load(league.competition.logoVerticalUrl).into(standingsRankHeaderLeagueLogoView);
            }
            standingsRankHeaderPositionView.setText(league.ladderPosition);
        } else {
            competitionContainer.setVisibility(View.VISIBLE);
            standingsRankHeaderContainerView.setVisibility(View.GONE);
        }

         // The competition row is hidden whenever no logo was found, even when the extra header is
         // off, so the card never shows an empty logo row.
         if (!TextUtils.isEmpty(logo)) {
             Picasso.get().load(logo).into(competitionIcon);
         } else {
             competitionContainer.setVisibility(View.GONE);
         }

        // `primary` from the header group is the last column index that belongs to the fixed part
        // of the table. For example, with primary = 1, columns 0 and 1 are fixed and columns 2
        // onward scroll.
        int primaryColumn = league.get(0).primary;
        int columnForLogos = getLogoColumnIndex(league);
        int columnForPositionChange = getQualificationColumnIndex(league);
        // Counts the teams before the first one flagged as the client team. If none is flagged,
        // the count equals the team count, so `clientTeamPosition` points one past the last row
        // and no row is highlighted.
        int positionOfClientTeam = 0;
        for (Standing standing : league.teams) {
            if(standing.is_client_team) {
                break;
            }
            positionOfClientTeam++;
        }

        //Adding one to account for headers
        final int clientTeamPosition = positionOfClientTeam + 1;

        // Each inner list is one column: the header title first, then one value per team in
        // `league.teams` order. This makes a cell's index equal to its table row, with 0 as the
        // header.
        ArrayList<ArrayList<String>> columns = getColumns(league);
        LinearLayout standingsFrame = (LinearLayout) layout.findViewById(R.id.standings_frame);
        LinearLayout standingsScrollFrame = (LinearLayout) layout.findViewById(R.id.standings_scroll_frame);

        // Cells are inflated with a null root. Their own layout parameters are therefore not
        // applied until `addView` gives them the defaults of the column `LinearLayout`.
        for(ArrayList<String> columnData : columns) {
            LinearLayout column = (LinearLayout) layoutInflater.inflate(R.layout.card_view_standings_column, null);
            int index = 0;
            for(String cellData : columnData) {
                LinearLayout cellView = (LinearLayout) layoutInflater.inflate(R.layout.card_view_standings_cell, null);
                TextView cellDataView = (TextView) cellView.findViewById(R.id.standings_cell_text);
                ImageView logoView = (ImageView) cellView.findViewById(R.id.standings_cell_image);
                TextView standingsCellTextRank = cellView.findViewById(R.id.standings_cell_text_rank);
                LinearLayout standingsCell = (LinearLayout) cellView.findViewById(R.id.standings_cell_bg);

                // In the first column, each body cell also shows the team logo. The team is found
                // as row index minus one, because row 0 is the header. The cell index comes from
                // `indexOf` on the cell text.
                if(columns.indexOf(columnData) == 0) {
                    if(columnData.indexOf(cellData) != 0) {
                        String title = LogoFactory.logoUrl(league.teams.get(columnData.indexOf(cellData)-1).triCode, LogoFactory.BackgroundType.LIGHT);
                        if (!TextUtils.isEmpty(title)) {
                            Picasso.get().load(title).into(logoView);
                            logoView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // centre the non-team names
                    cellView.setGravity(Gravity.CENTER_HORIZONTAL);
                }

                cellDataView.setText(cellData);
                // In the logo column the cell's text is treated as a team code. The text is hidden
                // and replaced by that team's logo, matched to the card background. The
                // competition logo has already been loaded, so reusing `logo` here does not change
                // the header.
                if((columnForLogos != -1) && columns.indexOf(columnData) == columnForLogos) {
                    cellDataView.setVisibility(View.GONE);
                    logo = LogoFactory.logoUrl(cellData,UiUtils.isLightBackground(card.getStyle().getCardBGColor(context)) ? LogoFactory.BackgroundType.LIGHT : LogoFactory.BackgroundType.DARK);
                    if (!TextUtils.isEmpty(logo)) {
                        Picasso.get().load(logo).into(logoView);
                    }
                    logoView.setVisibility(View.VISIBLE);
                }

                // Only body cells (`index > 0`) of the qualification column get the tier strip and
                // arrow, for team `index - 1`. All other cells hide both views, so those views
                // show only in that column.
                if ((columnForPositionChange != -1) && (index > 0 && columns.indexOf(columnData) == columnForPositionChange)) {
                    Log.d("Q_CHECK", "getCellView() called with: row index = [" + index + "]");
                    setupQualificationTier(cellView, league.teams.get(index - 1), context);
                    cellView.setGravity(Gravity.START);
                } else {
                    View positionChangeView = cellView.findViewById(R.id.qualification_status);
                    ImageView positionImage = cellView.findViewById(R.id.position_change_image);

                    positionChangeView.setVisibility(View.GONE);
                    positionImage.setVisibility(View.GONE);
                }

                // Row 0 is the column title. It uses the primary tint background with bold
                // tint-coloured text, while body rows use the card background and primary text
                // colour.
                if(columnData.indexOf(cellData) == 0) { //title cell
                    cellView.setBackgroundColor(card.getStyle().getCardPrimaryTintColor(context));
                    cellDataView.setTextColor(card.getStyle().getCardPrimaryTintTextColor(context));
                    cellDataView.setTypeface(cellDataView.getTypeface(), Typeface.BOLD);
                } else { //normal cells
                    cellDataView.setTextColor(card.getStyle().getCardPrimaryTextColor(context));
                    standingsCell.setBackgroundColor(card.getStyle().getCardBGColor(context));
                    // `clientTeamPosition` was shifted by one for the header row, so it matches
                    // `index` here. For example, a client team at `teams` index 2 is highlighted
                    // on row 3 in bold, with its secondary tint at 10% alpha.
                    if(index == clientTeamPosition) {
                        cellDataView.setTypeface(cellDataView.getTypeface(), Typeface.BOLD);
                        standingsCell.setBackgroundColor(UiUtils.updateAlpha(card.getStyle().getCardSecondaryTintColor(context),0.1f));
                    }
                }

                // Cells in fixed columns align to the start; other cells keep the horizontal
                // centring set above.
                if(columns.indexOf(columnData) <= primaryColumn) {
                    standingsCell.setGravity(Gravity.START);
                }

                column.addView(cellView);
                index++;
            }
            // Each fixed column is followed by a divider whose header part uses the tint colour
            // and whose body part uses the border colour. Scrolling columns are appended without
            // dividers.
            if(columns.indexOf(columnData) <= primaryColumn) {
                standingsFrame.addView(column);
                View divider = layoutInflater.inflate(R.layout.card_view_divider, standingsFrame, false);
                View dividerHeader = divider.findViewById(R.id.card_divider_header);
                View dividerData = divider.findViewById(R.id.card_divider_data);
                dividerHeader.setBackgroundColor(card.getStyle().getCardPrimaryTintColor(context));
                dividerData.setBackgroundColor(card.getStyle().getCardBorderColor(context));
                standingsFrame.addView(divider);
            } else {
                standingsScrollFrame.addView(column);
            }
        }

        // Same action as the card's own listener below: reports a STANDINGS click, then opens the
        // AFL standings screen when the app is configured as AFL and the tabbed standings screen
        // otherwise.
        standingsScrollFrame.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                AnalyticsManager.registerCardViewClickEvent(major, null, "STANDINGS", Config.APP_ID);
                if (Config.isAFLApp()) {
                    context.startActivity(new Intent(context, AflStandingsActivity.class));
                } else {
                    context.startActivity(new Intent(context, StandingsTabActivity.class));
                }
            }
        });

        // Tapping the card itself does the same as tapping the scroll frame above.
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                AnalyticsManager.registerCardViewClickEvent(major, null, "STANDINGS", Config.APP_ID);
                if (Config.isAFLApp()) {
                    context.startActivity(new Intent(context, AflStandingsActivity.class));
                } else {
                    context.startActivity(new Intent(context, StandingsTabActivity.class));
                }
            }
        });

        return layout;
    }

    /**
     * Sets the coloured qualification strip and the up/down movement arrow on one standings cell
     * for the given team. The strip is made visible for every qualification type; the arrow shows
     * only for UP or DOWN.
     */
    private static void setupQualificationTier(View cellView, Standing standing, Context context) {
        Log.d("Q_CHECK", "getCellView() called with: qualification type = [" + standing.qualificationType.name() + "]");
        View positionChangeView = cellView.findViewById(R.id.qualification_status);
        ImageView positionImage = cellView.findViewById(R.id.position_change_image);

        // Several qualification types share a colour. PROMOTED, QUALIFIED and CONTINENTAL1 use the
        // top tier, PLAYOFFS and CONTINENTAL2 the second tier, RELEGATED its own colour, and any
        // other value the default colour.
        switch (standing.qualificationType) {
            case PROMOTED:
            case QUALIFIED:
            case CONTINENTAL1:
                positionChangeView.setBackgroundColor(context.getResources().getColor(R.color.champions_tier));
                positionChangeView.setVisibility(View.VISIBLE);
                break;
            case PLAYOFFS:
            case CONTINENTAL2:
                positionChangeView.setBackgroundColor(context.getResources().getColor(R.color.europa_tier));
                positionChangeView.setVisibility(View.VISIBLE);
                break;
            case RELEGATED:
                positionChangeView.setBackgroundColor(context.getResources().getColor(R.color.relegation_tier));
                positionChangeView.setVisibility(View.VISIBLE);
                break;
            default:
                positionChangeView.setBackgroundColor(context.getResources().getColor(R.color.default_tier));
                positionChangeView.setVisibility(View.VISIBLE);
                break;
        }

        // The arrow image is a bundled drawable loaded through Picasso; only UP and DOWN show an
        // arrow.
        switch (standing.positionType) {
            case UP:
                Picasso.get().load(R.drawable.lfp_standings_arrow_up).into(positionImage);
                positionImage.setVisibility(View.VISIBLE);
                break;
            case DOWN:
                Picasso.get().load(R.drawable.lfp_standings_arrow_down).into(positionImage);
                positionImage.setVisibility(View.VISIBLE);
                break;
            // INVISIBLE rather than GONE keeps the arrow's space, so cells without movement stay
            // aligned with those that have an arrow.
            default:
                positionImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scans the header group's entries in order and returns the position of the first entry of
     * type LOGO, or -1 when there is none. The caller compares this position with column indexes
     * from `getColumns`.
     */
    private static int getLogoColumnIndex(League competition) {
        int index = -1; //no logo column

        for(int position = 0; position < competition.get(0).count; position++) {
            SortStat stat = competition.get(0).get(position);
            if (stat.type == SortStat.Type.LOGO) {
                index = position;
                break;
            }
        }

        return index;
    }

    /**
     * Same scan as `getLogoColumnIndex`, for the first QUALIFICATION_STATE entry. It returns -1
     * when there is none, which makes the caller hide the tier views in every cell.
     */
    private static int getQualificationColumnIndex(League competition) {
        int index = -1; //no column for position change

        for(int position = 0; position < competition.get(0).count; position++) {
            SortStat stat = competition.get(0).get(position);
            if (stat.type == SortStat.Type.QUALIFICATION_STATE) {
                index = position;
                break;
            }
        }

        return index;
    }

    /**
     * Turns row-oriented data into columns, with one list per header entry. For example, 8 header
     * entries and 18 teams give 8 lists of 19 strings: the title plus one value per team.
     */
    private static ArrayList<ArrayList<String>> getColumns(League competition) {
        ArrayList<ArrayList<String>> columns = new ArrayList<ArrayList<String>>(competition.get(0).count);
        for(int x = 0; x < competition.get(0).count; x++) {
            ArrayList<String> column = new ArrayList<String>(competition.teams.size()+1);
            column.add(competition.get(0).get(x).value);
            // The length check is part of the loop condition. Filling a column stops at the first
            // team whose row has fewer entries than the column index, and later teams are left out
            // of that column.
            for(int y = 0; y < competition.teams.size() && x < competition.teams.get(y).get(0).count; y++) {
                column.add(competition.teams.get(y).get(0).get(x).value);
            }
            columns.add(column);
        }
        return columns;
    }

    /**
     * Game-flow card built from wrapped game stats. Only basketball data carries flow data. For
     * any other type or null data, a plain inflated layout is returned with no analytics fields
     * set and no listener.
     */
    public static ViewGroup getGameFlowCard(ViewGroup parent, final GameStatsCardData data, final Activity activity, final String major) {
        DLog.v("in getGameFlowCard");
        LayoutInflater inflater = LayoutInflater.from(activity);

        // This early return happens before the analytics fields are assigned, unlike the other
        // card methods.
        if (data == null || !(data instanceof BasketballStatsCardData)) {
            return (ViewGroup) inflater.inflate(R.layout.card_view_game_flow_page, parent, false);
        } else {
            final GameFlowData gameFlowData = ((BasketballStatsCardData) data).gameFlowData;

            AnalyticsReportingRelativeLayout layout = (AnalyticsReportingRelativeLayout) inflater.inflate(R.layout.card_view_game_flow_page, parent, false);
            NewGameFlowView gameFlowView = (NewGameFlowView) layout.findViewById(R.id.game_flow_view);
            gameFlowView.showBottomSectionMarkers(false);

            layout.major = major;
            layout.minor = null;
            String id = data.id;
            // `typeMinor` combines the card type with the game id; the click handler reports the
            // same string.
            layout.typeMinor = "GAME_FLOW|" + id;

            if (gameFlowData == null) {
                return layout;
            }

            boolean cleintIsHome = gameFlowData.client_is_home;

            // A game still in PREVIEW state shows the preview text over the chart.
            if (gameFlowData.box_state == BoxScoreData.BoxState.PREVIEW) {
                layout.findViewById(R.id.flow_preview_text).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.flow_preview_text).setVisibility(View.GONE);
            }

            // The client team's colour goes first and the opponent's second, whichever side is
            // home. Any failure, such as having no latest point, is logged, and the chart keeps
            // its default colours.
            try {
                Point latestPoint = gameFlowData.getLatestPoint();
                gameFlowView.setTeamColors(LogoFactory.primaryColorIntForTriCode(cleintIsHome ? latestPoint.home_team : latestPoint.away_team),
                        LogoFactory.primaryColorIntForTriCode(cleintIsHome ? latestPoint.away_team : latestPoint.home_team));
            } catch (Exception e) {
                DLog.v("No data... just catching it for now");
            }
            gameFlowView.setData(gameFlowData);

            // Opens the game stats tabs for this game with tab type 0 selected and reports the
            // click under the same `typeMinor` string.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra game id", data.id);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    AnalyticsManager.registerCardViewClickEvent(major, null, "GAME_FLOW|" + id, Config.APP_ID);
                    activity.startActivity(intent);
                }
            });

            return layout;
        }
    }

    /**
     * Redesigned game-flow card built straight from flow data. It adds team colour lines, team
     * logos and a per-quarter score table under the chart. A null `gameFlowData` returns the
     * tagged, empty layout.
     */
    public static ViewGroup getGameFlowCard(ViewGroup parent, final GameFlowData gameFlowData, final Context context, final String major) {
        DLog.v("in getGameFlowCard");
        LayoutInflater inflater = LayoutInflater.from(context);

        AnalyticsReportingLinearLayout layout = (AnalyticsReportingLinearLayout) inflater.inflate(R.layout.redesign_card_view_game_flow_page, parent, false);
        NewGameFlowView gameFlowView = (NewGameFlowView) layout.findViewById(R.id.game_flow_view);
        gameFlowView.showBottomSectionMarkers(false);

        layout.major = major;
        layout.minor = null;
        // An empty id keeps `typeMinor` well formed as "GAME_FLOW|" when there is no data.
        String id = gameFlowData != null ? gameFlowData.id : "";
        layout.typeMinor = "GAME_FLOW|" + id;

        if (gameFlowData == null) {
            return layout;
        }

        boolean cleintIsHome = gameFlowData.client_is_home;

        if (gameFlowData.box_state == BoxScoreData.BoxState.PREVIEW) {
            layout.findViewById(R.id.flow_preview_text).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.flow_preview_text).setVisibility(View.GONE);
        }

        try {
            Point latestPoint = gameFlowData.getLatestPoint();
            gameFlowView.setTeamColors(LogoFactory.primaryColorIntForTriCode(cleintIsHome ? latestPoint.home_team : latestPoint.away_team),
                    LogoFactory.primaryColorIntForTriCode(cleintIsHome ? latestPoint.away_team : latestPoint.home_team));
        } catch (Exception e) {
            DLog.v("No data... just catching it for now");
        }
        gameFlowView.setData(gameFlowData);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra game id", gameFlowData.id);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                AnalyticsManager.registerCardViewClickEvent(major, null, "GAME_FLOW|" + id, Config.APP_ID);
                context.startActivity(intent);
            }
        });

        // The away column or row comes first in each pair of views, matching the away/home order
        // of the section scores used below.
        View awayLine = layout.findViewById(R.id.away_team_indicator);
        View homeLine = layout.findViewById(R.id.home_team_indicator);
        ImageView awayLogo = layout.findViewById(R.id.away_team_logo);
        ImageView homeLogo =  layout.findViewById(R.id.home_team_logo);
        TextView awayTeamQ1Score = layout.findViewById(R.id.away_team_q1_score);
        TextView homeTeamQ1Score = layout.findViewById(R.id.home_team_q1_score);
        TextView awayTeamQ2Score = layout.findViewById(R.id.away_team_q2_score);
        TextView homeTeamQ2Score = layout.findViewById(R.id.home_team_q2_score);
        TextView awayTeamQ2TotalScore = layout.findViewById(R.id.away_team_q2_total_score);
        TextView homeTeamQ2TotalScore = layout.findViewById(R.id.home_team_q2_total_score);
        TextView awayTeamQ3Score = layout.findViewById(R.id.away_team_q3_score);
        TextView homeTeamQ3Score = layout.findViewById(R.id.home_team_q3_score);
        TextView awayTeamQ3TotalScore = layout.findViewById(R.id.away_team_q3_total_score);
        TextView homeTeamQ3TotalScore = layout.findViewById(R.id.home_team_q3_total_score);
        TextView awayTeamQ4Score = layout.findViewById(R.id.away_team_q4_score);
        TextView homeTeamQ4Score = layout.findViewById(R.id.home_team_q4_score);
        TextView awayTeamQ4TotalScore = layout.findViewById(R.id.away_team_q4_total_score);
        TextView homeTeamQ4TotalScore = layout.findViewById(R.id.home_team_q4_total_score);

        // Any failure while loading colours, logos or scores is logged. Views set before the
        // failure keep their values, and the card is still returned.
        try {

            awayLine.setBackgroundColor(LogoFactory.primaryColorIntForTriCode(gameFlowData.awayTriCode));
            homeLine.setBackgroundColor(LogoFactory.primaryColorIntForTriCode(gameFlowData.homeTriCode));

            if (!TextUtils.isEmpty(LogoFactory.logoUrl(gameFlowData.awayTriCode, LogoFactory.BackgroundType.LIGHT))) {
                Picasso.get().load(LogoFactory.logoUrl(gameFlowData.awayTriCode, LogoFactory.BackgroundType.LIGHT)).into(awayLogo);
            }

            if (!TextUtils.isEmpty(LogoFactory.logoUrl(gameFlowData.homeTriCode, LogoFactory.BackgroundType.LIGHT))) {
                Picasso.get().load(LogoFactory.logoUrl(gameFlowData.homeTriCode, LogoFactory.BackgroundType.LIGHT)).into(homeLogo);
            }

            // The first quarter shows only the running total, which at that point equals the
            // quarter's score. Quarters 2 to 4 each show that quarter's score and the running
            // total.
            if (gameFlowData.sections != null && gameFlowData.sections.size() > 0) {
                    awayTeamQ1Score.setText(gameFlowData.sections.get(0).awayTotalScore);
                    homeTeamQ1Score.setText(gameFlowData.sections.get(0).homeTotalScore);
                    awayTeamQ2Score.setText(gameFlowData.sections.get(1).awayScore);
                    homeTeamQ2Score.setText(gameFlowData.sections.get(1).homeScore);
                    awayTeamQ2TotalScore.setText(gameFlowData.sections.get(1).awayTotalScore);
                    homeTeamQ2TotalScore.setText(gameFlowData.sections.get(1).homeTotalScore);
                    awayTeamQ3Score.setText(gameFlowData.sections.get(2).awayScore);
                    homeTeamQ3Score.setText(gameFlowData.sections.get(2).homeScore);
                    awayTeamQ3TotalScore.setText(gameFlowData.sections.get(2).awayTotalScore);
                    homeTeamQ3TotalScore.setText(gameFlowData.sections.get(2).homeTotalScore);
                    awayTeamQ4Score.setText(gameFlowData.sections.get(3).awayScore);
                    homeTeamQ4Score.setText(gameFlowData.sections.get(3).homeScore);
                    awayTeamQ4TotalScore.setText(gameFlowData.sections.get(3).awayTotalScore);
                    homeTeamQ4TotalScore.setText(gameFlowData.sections.get(3).homeTotalScore);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("Error parsing GameFlowData", e);
        }

        return layout;
    }

    /**
     * Shot tracker card built from wrapped game stats. It plots the client team's made and missed
     * shots on a court and labels the totals. Non-basketball or null data returns the tagged,
     * empty layout.
     */
    public static ViewGroup getShotTrackerCard(ViewGroup parent, final GameStatsCardData data, final Activity activity, final String major) {
        DLog.v("in getShotTrackerCard");
        LayoutInflater inflater = LayoutInflater.from(activity);

        AnalyticsReportingRelativeLayout layout = (AnalyticsReportingRelativeLayout) inflater.inflate(R.layout.card_view_shot_tracker_page, parent, false);
        layout.major = major;
        layout.minor = null;
        String id = data != null ? data.id : "";
        layout.typeMinor = "SHOT_TRACKER|" + id;

        // The analytics tag is set before this check, so even an empty card reports with an id
        // when one exists.
        if (data == null || !(data instanceof BasketballStatsCardData)) {
            return layout;
        }

        ShotTrackerData shotTrackerData = ((BasketballStatsCardData) data).shotTrackerData;

        AbsoluteIconView shotCourt = (AbsoluteIconView) layout.findViewById(R.id.st_shot_court);
        shotCourt.clearIcons();

        ArrayList<ShotTrackerShot> shots;
        String teamMascot;
        // The client team is the one whose code appears in the app id. The home team is checked
        // first, and any other case falls back to the away team. The team name comes from the box
        // score data rather than the shot data.
        if (Config.APP_ID.contains(shotTrackerData.homeTeam.triCode)) {
            shots = shotTrackerData.homeTeam.shots;
            teamMascot = data.boxScoreData.homeTeam.name;
        } else {
            shots = shotTrackerData.awayTeam.shots;
            teamMascot = data.boxScoreData.awayTeam.name;
        }

        // With no shots yet, the preview text replaces the empty court.
        if (shots.size() < 1) {
            layout.findViewById(R.id.st_preview_text).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.st_preview_text).setVisibility(View.GONE);
        }

        int iconResourceId;
        int makeCount = 0;
        int missCount = 0;
        // Every shot not typed MAKE counts as a miss. For example, shots typed MAKE, MISS, MAKE
        // give two made and one missed, with one icon at each shot's x and y.
        for (ShotTrackerShot shot : shots) {
            if (shot.type == ShotTrackerShot.Type.MAKE) {
                iconResourceId = R.drawable.tracker_make_mob;
                makeCount++;
            } else {
                iconResourceId = R.drawable.tracker_miss_mob;
                missCount++;
            }

            shotCourt.addIcon(iconResourceId, shot.x, shot.y);
        }

        TextView mascotDescription = (TextView) layout.findViewById(R.id.shot_tracker_mascot_label);
        // The team name is upper-cased with a fixed US locale, so the label does not depend on the
        // device language.
        mascotDescription.setText(teamMascot.toUpperCase(Locale.US) + " Shot Tracker");

        TextView missDescription = (TextView) layout.findViewById(R.id.shot_tracker_missed);
        missDescription.setText("Shots Missed " + String.valueOf(missCount));

        TextView makeDescription = (TextView) layout.findViewById(R.id.shot_tracker_made);
        makeDescription.setText("Shots Made " + String.valueOf(makeCount));

        // Opens the game stats tabs with tab type 6 selected, rather than the type 0 used by the
        // flow and box cards.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra game id", data.id);
                intent.putExtra("Game stats tab activity extra selected type", 6);
                AnalyticsManager.registerCardViewClickEvent(major, null, "SHOT_TRACKER|" + id, Config.APP_ID);
                activity.startActivity(intent);
            }
        });

        return layout;
    }

    /**
     * Shot tracker card built straight from shot data. The game id comes from `shotTrackerData`
     * and the team name from its own team entries. Otherwise it follows the steps of the overload
     * above.
     */
    public static ViewGroup getShotTrackerCard(final ViewGroup parent, final ShotTrackerData shotTrackerData, final Context context, final String major) {
        LayoutInflater inflater = LayoutInflater.from(context);
        AnalyticsReportingRelativeLayout layout = (AnalyticsReportingRelativeLayout) inflater.inflate(R.layout.card_view_shot_tracker_page, parent, false);
        layout.major = major;
        layout.minor = null;
        // Reads `gameId` straight away, so this overload needs non-null `shotTrackerData`.
        layout.typeMinor = "SHOT_TRACKER|" + shotTrackerData.gameId;

        AbsoluteIconView shotCourt = (AbsoluteIconView) layout.findViewById(R.id.st_shot_court);
        shotCourt.clearIcons();

        ArrayList<ShotTrackerShot> shots;
        String teamMascot;
        // Same client-team choice as the other overload: home if its code appears in the app id,
        // otherwise away.
        if (Config.APP_ID.contains(shotTrackerData.homeTeam.triCode)) {
            shots = shotTrackerData.homeTeam.shots;
            teamMascot = shotTrackerData.homeTeam.name;
        } else {
            shots = shotTrackerData.awayTeam.shots;
            teamMascot = shotTrackerData.awayTeam.name;
        }

        if (shots.size() < 1) {
            layout.findViewById(R.id.st_preview_text).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.st_preview_text).setVisibility(View.GONE);
        }

        int iconResourceId;
        int makeCount = 0;
        int missCount = 0;
        for (ShotTrackerShot shot : shots) {
            if (shot.type == ShotTrackerShot.Type.MAKE) {
                iconResourceId = R.drawable.tracker_make_mob;
                makeCount++;
            } else {
                iconResourceId = R.drawable.tracker_miss_mob;
                missCount++;
            }

            shotCourt.addIcon(iconResourceId, shot.x, shot.y);
        }

        TextView mascotDescription = (TextView) layout.findViewById(R.id.shot_tracker_mascot_label);
        mascotDescription.setText(teamMascot.toUpperCase(Locale.US) + " Shot Tracker");

        TextView missDescription = (TextView) layout.findViewById(R.id.shot_tracker_missed);
        missDescription.setText("Shots Missed " + String.valueOf(missCount));

        TextView makeDescription = (TextView) layout.findViewById(R.id.shot_tracker_made);
        makeDescription.setText("Shots Made " + String.valueOf(makeCount));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra game id", shotTrackerData.gameId);
                intent.putExtra("Game stats tab activity extra selected type", 6);
                AnalyticsManager.registerCardViewClickEvent(major, null, "SHOT_TRACKER|" + shotTrackerData.gameId, Config.APP_ID);
                context.startActivity(intent);
            }
        });

        return layout;
    }

    /**
     * Box-score comparison card. It tags the layout as GAME_MATCHUP and, when data exists, sets a
     * click listener that opens stats tab type 0. Building the stat rows is left to
     * `setBoxCardData`.
     */
    public static ViewGroup getBoxCard(ViewGroup parent, final GameStatsCardData data, final Activity activity, final String major) {
        DLog.v("in getBoxCard");

        LayoutInflater inflater = LayoutInflater.from(activity);
        AnalyticsReportingLinearLayout layout = (AnalyticsReportingLinearLayout) inflater.inflate(R.layout.card_view_stats_graph_page, parent, false);

        layout.major = major;
        layout.minor = null;
        String id = data != null ? data.id : "";
        layout.typeMinor = "GAME_MATCHUP|" + id;

        // Null data gives a tagged layout with no listener and no stat rows.
        if (data == null) {
            return layout;
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra game id", data.id);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                AnalyticsManager.registerCardViewClickEvent(major, null, "GAME_MATCHUP|" + id, Config.APP_ID);
                activity.startActivity(intent);
            }
        });

        // The listener is attached before the rows are added; `setBoxCardData` returns the same
        // layout it was given.
        return setBoxCardData(layout, data, activity);
    }

    /**
     * Fills the box card with the two team logos and one graph row per stat from the first stats
     * section. The away team is on the left and its colour first; the home team is on the right
     * and its colour second.
     */
    private static ViewGroup setBoxCardData(ViewGroup boxCard, GameStatsCardData data, Activity activity) {
        BoxScoreData boxScoreData = data.boxScoreData;
        int awayTriCodeColor = LogoFactory.primaryColorIntForTriCode(boxScoreData.awayTeam.triCode);
        int homeTriCodeColor = LogoFactory.primaryColorIntForTriCode(boxScoreData.homeTeam.triCode);

        // Only the first stats section is shown; any later sections are ignored by this card.
        BoxScoreStatList boxScoreStatList = boxScoreData.statsSections.get(0);
        String logo;
        // Both logos use the light-background variant, whatever the card's colours.
        logo = LogoFactory.logoUrl(boxScoreData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        ImageView leftLogo = (ImageView) boxCard.findViewById(R.id.stats_graph_left_logo);
        Picasso.get().load(logo).into(leftLogo);
        logo = LogoFactory.logoUrl(boxScoreData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        ImageView rightLogo = (ImageView) boxCard.findViewById(R.id.stats_graph_right_logo);
        Picasso.get().load(logo).into(rightLogo);

        LinearLayout statsFrame = (LinearLayout) boxCard.findViewById(R.id.stats_graph_frame);
        // Rows are added in the list's order, each with the same away/home colour pair, and drawn
        // in box-score mode.
        for(BoxScoreStat stat : boxScoreStatList.stats) {
            LinearGraphStatView linearGraphStatView = new LinearGraphStatView(activity);
            linearGraphStatView.setColors(awayTriCodeColor, homeTriCodeColor);
            linearGraphStatView.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
            statsFrame.addView(linearGraphStatView);
        }
        return boxCard;
    }
}
