/*
 * Builds an NCAA game's box score screen from a parsed XML node: a score grid with team names,
 * logos and per-period or run/hit/error cells, a stack of linear stat comparison graphs, and a
 * list of scoring plays grouped under period headers. loadWithNode turns the node into
 * dataBoxScore. populateViews inflates the layout and keeps references to its key views. populate
 * then fills those views, so it relies on populateViews having run first. The sport string from
 * the parsed data decides column labels, which cells are used and the title-bar button text. Logos
 * missing from the thumbnail cache are fetched with the target ImageView as the tag, and
 * onImageRetreived shows each one when it arrives.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;

/**
 * Box score screen for NCAA games. It is also the image cache listener for every logo request it
 * starts, and passes itself to ThumbnailCache.retreiveImage.
 */
public class NCAABoxScoreActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{

    /**
     * Container for the stat comparison graphs. It is emptied and refilled on each populateGraph
     * call.
     */
    private LinearLayout graphFrame;
    /**
     * Outermost layout view. It is hidden in populateViews and shown only at the end of populate,
     * so a half-filled grid is never visible.
     */
    private View rootView;
    /**
     * The score grid row that populateScoreGrid writes team names, logos, labels and period values
     * into.
     */
    private View scoreGridView;
    /**
     * Header row holding the away and home full team names. It is hidden for baseball and
     * softball.
     */
    private View teamsHeaderView;

    /**
     * A load is requested only while no box score has been parsed, so an existing dataBoxScore is
     * reused rather than fetched again.
     */
    @Override
    protected boolean loadRequired() {
        return dataBoxScore == null;
    }

    @Override
    protected void loadWithNode(Node result) {
        // The box score is parsed before delegating, so dataBoxScore is already set when the base
        // implementation continues with the same node.
        dataBoxScore = new BoxScoreData(result, gameId);
        super.loadWithNode(result);
    }

    @Override
    protected void populateViews() {
        // Inflates the layout and looks up the views that populate later fills. None of the data
        // is read here.
        setContentView(R.layout.ncaa_box_score_activity);

        rootView = findViewById(R.id.root);
        rootView.setVisibility(View.INVISIBLE);

        graphFrame = (LinearLayout) findViewById(R.id.graph_frame);

        // The grid and team header are cached in fields because populate and populateScoreGrid
        // reach into them by child id.
        scoreGridView = findViewById(R.id.box_score_row_score_full);
        teamsHeaderView = findViewById(R.id.box_score_row_teams_header);

        // Box navigation buttons are hidden for NCAA
        View backButtonView = findViewById(R.id.box_button_left);
        backButtonView.setVisibility(View.GONE);
        View forwardButtonView = findViewById(R.id.box_button_right);
        forwardButtonView.setVisibility(View.GONE);
    }

    @Override
    protected void populate() {

        // The base populate runs before sport is assigned below, so anything it does cannot depend
        // on this activity's sport field.
        super.populate();
        // sport must be set before the helpers below run, because populateScoreGrid and
        // populateScoring branch on it.
        sport = dataBoxScore.sport;

        // The Football check is exact and case sensitive. Basketball matches any sport string that
        // contains "Basketball", so both a plain and a qualified name get the play-by-play button.
        // Every other sport hides the right button.
        if(sport.equals("Football"))
        {
            titlebarButtonRight.setVisibility(TextView.VISIBLE);
            titlebarButtonRight.setText("DRIVES");
        }
        else if(sport.contains("Basketball"))
        {
            titlebarButtonRight.setVisibility(TextView.VISIBLE);
            titlebarButtonRight.setText("PLAY-BY-PLAY");
        }
        else
            titlebarButtonRight.setVisibility(TextView.GONE);

        // The score grid is filled first, then the graphs, then the scoring list. Each section
        // clears or overwrites its own views, so calling populate again does not duplicate rows.
        populateScoreGrid(scoreGridView,dataBoxScore);
        populateGraph();
        populateScoring();
        ((FontTextView) teamsHeaderView.findViewById(R.id.header_in_page_text_left)).setText(dataBoxScore.awayTeam.full_name);
        ((FontTextView) teamsHeaderView.findViewById(R.id.header_in_page_text_right)).setText(dataBoxScore.homeTeam.full_name);
        // Unlike the Football check, this comparison ignores case, so "Baseball" and "softball"
        // both hide the team name header.
        if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
        {
            teamsHeaderView.setVisibility(View.GONE);
        }
        else {
            teamsHeaderView.setVisibility(View.VISIBLE);
        }
        rootView.setVisibility(View.VISIBLE);
        // The title bar buttons are enabled only after every section is filled and the root is
        // visible.
        enableTitlebarButtons();
    }

    /**
     * Adds one graph view per stat in every stats section, with a spacer between sections but none
     * after the last. For example, sections holding 2, 4 and 1 stats give 7 graphs plus 2 spacers,
     * so 9 children.
     */
    private void populateGraph()
    {

        // Without data or stats sections the existing graph views are left as they are.
        if (dataBoxScore == null || dataBoxScore.statsSections == null)
            return;

        // Clearing first keeps repeated populate calls from stacking duplicate graphs.
        graphFrame.removeAllViews();

        int c1, c2;
        DLog.v("tricode = " + dataBoxScore.awayTeam.triCode);
        // The resource color int is turned back into a hex string for parseColor. An opaque color
        // such as 0xFF1A2B3C becomes "#ff1a2b3c", which parseColor reads as ARGB.
        String team_color = "#" + Integer.toHexString(getResources().getColor(R.color.team_primary));
        // isHome decides which side gets the team color. When home, c1 is the team color and c2 is
        // black; otherwise they are swapped. Both are then passed to setColors in the order c2,
        // c1.
        if (dataBoxScore.isHome) {
            c1 = Color.parseColor(team_color);
            c2 = Color.parseColor("#000000");
        } else {
            c1 = Color.parseColor("#000000");
            c2 = Color.parseColor(team_color);
        }

        for (int j = 0; j < dataBoxScore.statsSections.size(); j++) {
            for (BoxScoreStat stat : dataBoxScore.statsSections.get(j).stats) {
                LinearGraphStatView graphView = new LinearGraphStatView(this);
                graphView.setColors(c2, c1);
                graphView.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
                graphFrame.addView(graphView);
            }

            // The spacer is added only between sections. The last index is skipped, so nothing
            // trails the final graph group.
            if (j < dataBoxScore.statsSections.size() - 1) {
                graphFrame.addView(inflate.inflate(R.layout.box_graph_space, null));
            }
        }
    }

    /**
     * Fills the score grid for the box state. If data or its boxData is null it returns before
     * touching anything, and the grid keeps whatever the layout or an earlier call left.
     */
    private void populateScoreGrid(View container, BoxScoreData data) {
        if (data == null) {
            return;
        }

        BoxScoreBoxData boxData = data.boxData;
        if (boxData == null) {
            return;
        }

        format.formatTextView(container, R.id.box_score_row_score_away_team, data.awayTeam.full_name);
        String url = data.away_logo_url;
        // A cached logo is shown at once. Otherwise the view is made INVISIBLE, keeping its space,
        // and fetched in the background with the ImageView as the tag. onImageRetreived sets the
        // bitmap and makes the view visible again.
        if (ThumbnailCache.containsImageForUrl(url)) {
            Bitmap bm = ThumbnailCache.cachedImageForUrl(url);
            format.formatImageView(container, R.id.box_score_row_score_away_logo, bm);

        } else {
            ImageView imageView = (ImageView)container.findViewById(R.id.box_score_row_score_away_logo);
            format.setViewVisibility(container, R.id.box_score_row_score_away_logo, View.INVISIBLE);
            ThumbnailCache.retreiveImage(mainHandler, url, this, imageView);
        }

        format.formatTextView(container, R.id.box_score_row_score_home_team, data.homeTeam.full_name);
        url = data.home_logo_url;
        if (ThumbnailCache.containsImageForUrl(url)) {
            Bitmap bm = ThumbnailCache.cachedImageForUrl(url);
            format.formatImageView(container, R.id.box_score_row_score_home_logo, bm);
        } else {
            ImageView imageView = (ImageView)container.findViewById(R.id.box_score_row_score_home_logo);
            format.setViewVisibility(container, R.id.box_score_row_score_home_logo, View.INVISIBLE);
            ThumbnailCache.retreiveImage(mainHandler, url, this, imageView);
        }
        // Only PREVIEW, CURRENT and FINAL write labels and scores. Any other state leaves just the
        // team names and logos set above.
        switch (boxData.box_state) {
            case PREVIEW:
                // Before the game starts, the state cell shows the formatted date and time joined
                // by ", ".
                String dateTimeStatus = data.date_formatted + ", " + data.time_formatted;
                format.formatTextView(container, R.id.box_score_row_score_state, dateTimeStatus);

                // Basketball uses only columns three, four and total (labelled 1, 2, T). Baseball
                // and softball put R, H, E in those same three columns. Other sports use all four
                // period columns plus T.
                if (sport.contains("Basketball")) {
                    format.formatTextView(container, R.id.box_score_row_score_label_three, "1");
                    format.formatTextView(container, R.id.box_score_row_score_label_four, "2");
                    format.formatTextView(container, R.id.box_score_row_score_label_total, "T");
                } else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
                {
                    format.formatTextView(container, R.id.box_score_row_score_label_three, "R");
                    format.formatTextView(container, R.id.box_score_row_score_label_four, "H");
                    format.formatTextView(container, R.id.box_score_row_score_label_total, "E");
                } else {
                    format.formatTextView(container, R.id.box_score_row_score_label_one, "1");
                    format.formatTextView(container, R.id.box_score_row_score_label_two, "2");
                    format.formatTextView(container, R.id.box_score_row_score_label_three, "3");
                    format.formatTextView(container, R.id.box_score_row_score_label_four, "4");
                    format.formatTextView(container, R.id.box_score_row_score_label_total, "T");
                }

                if (sport.contains("Basketball")) {
                    format.formatTextView(container, R.id.box_score_row_score_period_three_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_four_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_total_away, "--");
                } else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
                {
                    format.formatTextView(container, R.id.box_score_row_score_period_three_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_four_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_total_away, "");
                } else {
                    format.formatTextView(container, R.id.box_score_row_score_period_one_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_two_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_three_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_four_away, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_total_away, "--");
                }

                if (sport.contains("Basketball")) {
                    format.formatTextView(container, R.id.box_score_row_score_period_three_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_four_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_total_home, "");
                } else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
                {
                    format.formatTextView(container, R.id.box_score_row_score_period_three_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_four_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_total_home, "");
                } else {
                    format.formatTextView(container, R.id.box_score_row_score_period_one_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_two_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_three_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_four_home, "");
                    format.formatTextView(container, R.id.box_score_row_score_period_total_home, "--");
                }

                // A preview never shows an overtime column.
                format.setViewVisibility(container, R.id.box_score_row_score_label_ot_frame, View.GONE);
                format.setViewVisibility(container, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
                format.setViewVisibility(container, R.id.box_score_row_score_period_ot_home_frame, View.GONE);

                break;
            case CURRENT:
            case FINAL:
                // baseball and softball show runs, hits and errors instead of periods
                BoxScoreBoxPeriod period1, period2, period3, period4, period5;
                // Both branches return if the first column is missing. That return leaves the
                // whole method, so the state text, labels, scores and the overtime columns stay as
                // they were.
                if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
                {
                    period1 = boxData.periods.get(BoxScoreBoxPeriod.Column.R);
                    period2 = boxData.periods.get(BoxScoreBoxPeriod.Column.H);
                    period3 = boxData.periods.get(BoxScoreBoxPeriod.Column.E);
                    period4 = null;
                    period5 = null;
                    if (period1 == null) {
                        return;
                    }
                } else {
                    // Other sports read four period columns and the total. Any of them except ONE
                    // may be null, and the null checks below leave those cells untouched.
                    period1 = boxData.periods.get(BoxScoreBoxPeriod.Column.ONE);
                    period2 = boxData.periods.get(BoxScoreBoxPeriod.Column.TWO);
                    period3 = boxData.periods.get(BoxScoreBoxPeriod.Column.THREE);
                    period4 = boxData.periods.get(BoxScoreBoxPeriod.Column.FOUR);
                    period5 = boxData.periods.get(BoxScoreBoxPeriod.Column.TOTAL);
                    if (period1 == null) {
                        return;
                    }
                }
                // Live and final games show the state string from the box data in place of the
                // date.
                format.formatTextView(container, R.id.box_score_row_score_state, boxData.state);
                TextView tv;
                // For basketball, periods ONE and TWO go into grid columns three and four,
                // matching the preview labels. The total is written only when a TOTAL period
                // exists.
                if (sport.contains("Basketball")) {
                    format.formatTextView(container, R.id.box_score_row_score_label_three, period1.name);
                    format.formatTextView(container, R.id.box_score_row_score_label_four, period2.name);
                    if (period5 != null) {
                        format.formatTextView(container, R.id.box_score_row_score_label_total, period5.name);
                    }
                } else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
                {
                    format.formatTextView(container, R.id.box_score_row_score_label_three, period1.name);
                    format.formatTextView(container, R.id.box_score_row_score_label_four, period2.name);
                    if (period3 == null) {
                        return;
                    }
                    format.formatTextView(container, R.id.box_score_row_score_label_total, period3.name);
                } else {
                    format.formatTextView(container, R.id.box_score_row_score_label_one, period1.name);
                    format.formatTextView(container, R.id.box_score_row_score_label_two, period2.name);
                    // Periods three and four are written only when they exist and carry a name.
                    // Otherwise the cell keeps its previous text, so a game with only two periods
                    // leaves those labels as they were.
                    if (period3 != null && period3.name != null) {
                        format.formatTextView(container, R.id.box_score_row_score_label_three, period3.name);
                    }

                    if (period4 != null && period4.name != null) {
                        format.formatTextView(container, R.id.box_score_row_score_label_four, period4.name);
                    }

                    if (period5 != null) {
                        format.formatTextView(container, R.id.box_score_row_score_label_total, period5.name);
                    }
                }

                if (sport.contains("Basketball")) {
                    format.formatTextView(container, R.id.box_score_row_score_period_three_away, period1.away);
                    format.formatTextView(container, R.id.box_score_row_score_period_four_away, period2.away);
                    if (period5 != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_total_away, period5.away);
                    }
                } else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
                {
                    // The runs cell is set directly, with its text color taken from a color
                    // resource. Errors get a fixed gray, while hits go through the shared
                    // formatter. The null checks skip cells the layout does not have.
                    tv = (TextView)container.findViewById(R.id.box_score_row_score_period_three_away);
                    if (tv != null) {
                        tv.setTextColor(getResources().getColor(com.example.testapp.R.color.black_38));
                        tv.setText(period1.away);
                    }

                    format.formatTextView(container, R.id.box_score_row_score_period_four_away, period2.away);

                    if (period3 == null) {
                        return;
                    }
                    tv = (TextView)container.findViewById(R.id.box_score_row_score_period_total_away);
                    if (tv != null) {
                        tv.setText(period3.away);
                        tv.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    format.formatTextView(container, R.id.box_score_row_score_period_one_away, period1.away);
                    format.formatTextView(container, R.id.box_score_row_score_period_two_away, period2.away);
                    // Both the away and home rows gate on period3.name, not on the value written,
                    // so a named period with no away score still writes that null value.
                    if (period3 != null && period3.name != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_three_away, period3.away);
                    }

                    if (period4 != null && period4.name != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_four_away, period4.away);
                    }

                    if (period5 != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_total_away, period5.away);

                    }
                }

                if (sport.contains("Basketball")) {
                    format.formatTextView(container, R.id.box_score_row_score_period_three_home, period1.home);
                    format.formatTextView(container, R.id.box_score_row_score_period_four_home, period2.home);
                    if (period5 != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_total_home, period5.home);
                    }
                } else if (sport.equalsIgnoreCase("baseball") || sport.equalsIgnoreCase("softball"))
                {
                    tv = (TextView) container.findViewById(R.id.box_score_row_score_period_three_home);
                    if (tv != null) {
                        tv.setTextColor(getResources().getColor(com.example.testapp.R.color.black_38));
                        tv.setText(period1.home);
                    }
                    format.formatTextView(container, R.id.box_score_row_score_period_four_home, period2.home);

                    if (period3 == null) {
                        return;
                    }
                    tv = (TextView)container.findViewById(R.id.box_score_row_score_period_total_home);
                    if (tv != null) {
                        tv.setText(period3.home);
                        tv.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    format.formatTextView(container, R.id.box_score_row_score_period_one_home, period1.home);
                    format.formatTextView(container, R.id.box_score_row_score_period_two_home, period2.home);
                    if (period3 != null &&  period3.name != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_three_home, period3.home);
                    }

                    if (period4 != null && period4.name != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_four_home, period4.home);
                    }

                    if (period5 != null) {
                        format.formatTextView(container, R.id.box_score_row_score_period_total_home, period5.home);
                    }
                }

                // When hasOT is set, an OT entry must exist in periods, because ot is used without
                // a null check. Otherwise the OT frames are hidden, which resets any shown by an
                // earlier call.
                if (boxData.hasOT) {
                    BoxScoreBoxPeriod ot = boxData.periods.get(BoxScoreBoxPeriod.Column.OT);
                    format.formatTextView(container, R.id.box_score_row_score_label_ot, ot.name);
                    format.formatTextView(container, R.id.box_score_row_score_period_ot_away, ot.away);
                    format.formatTextView(container, R.id.box_score_row_score_period_ot_home, ot.home);
                    format.setViewVisibility(container, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
                    format.setViewVisibility(container, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
                    format.setViewVisibility(container, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);
                } else {
                    format.setViewVisibility(container, R.id.box_score_row_score_label_ot_frame, View.GONE);
                    format.setViewVisibility(container, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
                    format.setViewVisibility(container, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
                }
                break;
        }

    }

    /**
     * Rebuilds the scoring list. Each scoring period gets a header titled "mainHeading -
     * subHeading", so "A" and "B" give "A - B", followed by one row per play. For baseball the
     * main heading is also written to the header's right text.
     */
    private void populateScoring() {
        LinearLayout scoringRows = (LinearLayout) findViewById(R.id.box_score_row_scoring_rows);
        // Clearing first keeps repeated calls from appending a second copy of every play.
        scoringRows.removeAllViews();

        // scoringPeriods is iterated without a null check, so it must be non-null whenever
        // populate runs. An empty list simply leaves the section blank.
        for (BoxScoreScoringPeriod p : dataBoxScore.scoringPeriods) {
            View headerView = inflate.inflate(R.layout.header_in_page_lr, null);
            headerView.setPadding(5, 0, 5, 0);
            format.formatTextView(headerView, R.id.header_in_page_text, p.mainHeading + " - " + p.subHeading);
            // This comparison ignores case and matches only baseball, not softball.
            if(sport.equalsIgnoreCase("Baseball")) {
                format.formatTextView(headerView,R.id.header_in_page_text_right, p.mainHeading, true);
            }
            scoringRows.addView(headerView);

            // Each scoring period is iterated directly to get its plays, in the order that
            // iteration yields them.
            for (BoxScoreScoringPlay play : p) {
                View playView = inflate.inflate(R.layout.box_score_row_scoring_play, null);
                DLog.v(play.time + " : " + play.type + ", " + play.text);
                format.formatTextView(playView, R.id.box_score_row_play_time, play.time);
                format.formatTextView(playView, R.id.box_score_row_play_title, play.type);
                // A play with a null or empty type has its title hidden, so the row shows only
                // time, description and logo.
                if(play.type == null || play.type.equals(""))
                {
                    View title = playView.findViewById(R.id.box_score_row_play_title);
                    title.setVisibility(View.GONE);
                }
                format.formatTextView(playView, R.id.box_score_row_play_description, play.description);
                // Play logos use the same cache-or-fetch pattern as the grid logos, with each
                // row's own ImageView as the tag.
                String url = play.logo_url;
                if (ThumbnailCache.containsImageForUrl(url)) {
                    Bitmap bm = ThumbnailCache.cachedImageForUrl(url);
                    format.formatImageView(playView, R.id.box_score_row_play_team_logo, bm);
                } else {
                    ImageView imageView = (ImageView)playView.findViewById(R.id.box_score_row_play_team_logo);
                    format.setViewVisibility(playView, R.id.box_score_row_play_team_logo, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, url, this, imageView);
                }

                scoringRows.addView(playView);
            }
        }
    }

    /**
     * Clicks are handled entirely by the base activity. This class adds nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected GameStatsActivityType getType() {
        // Identifies this screen as the box score to the game-stats base class.
        return GameStatsActivityType.BOX;
    }

    /**
     * Called for each logo fetch started here. The tag is the ImageView handed to retreiveImage,
     * and any other tag is ignored. The view is made visible because it was set INVISIBLE when the
     * fetch started.
     */
    @Override
    public void onImageRetreived(String url, Bitmap downloadedImage, Object tag) {
        if (tag instanceof ImageView) {
            ImageView imageView = (ImageView)tag;
            imageView.setImageBitmap(downloadedImage);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Analytics use the box score major resource, with the game id as the minor string below.
        return R.string.analytics_res_major_gs_box;
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }

    @Override
    protected int getLoadingPath() {
        // Loading path string resource used by the base class for the box score request.
        return R.string.LOADING_PATH_GAMESTATS_BOXSCORE;
    }
}
