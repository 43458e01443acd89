/*
 * Shows the ladder for the first competition in StandingsData, using the same column-per-card
 * layout as the AFL ladder but with no team links, accessibility text or help overlay. onCreate
 * hides the standings heading and sets a fixed title. onDataAvailable finds the client team's row,
 * transposes comp_teams into columns with getColumns, and inflates one card per column with the
 * header inserted on top. The first column is pinned in a frame with a divider, the rest go into a
 * scrolling frame, and then the spinner is hidden.
 */
package com.belravel.nba.mobile.standings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.nba.mobile.standings.data.Competition;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Activity to display standings for the NRL app
 */
public class NrlStandingsActivity extends RxLoadingActivity<StandingsData>
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the AFL standings layout, which is why its heading is hidden on the next line.
        setContentView(R.layout.afl_standings_activity);

        ((RelativeLayout)findViewById(R.id.standings_heading)).setVisibility(View.GONE);

        setTitle("Premiership Ladder");
    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    protected void onDataAvailable(StandingsData standings) {

        // Only the first competition is read; an empty competitions list would throw here.
        Competition competition = standings.competitions.get(0);

        int clientTeamIndex = 0;

        // If no team has is_client_team set, the count reaches comp_teams.size(). After the
        // increment below no row index matches that value, so no row is bold.
        for(Standing standing : competition.comp_teams) {
            if(standing.is_client_team) break;
            clientTeamIndex++;
        }

        //Index in table after flag images added
        clientTeamIndex++;

        // Entry 0 of each column is the header stat; entries 1 to n are the teams in comp_teams
        // order, matching the row index i below.
        ArrayList<ArrayList<SortStat>> columns = getColumns(competition);

        LinearLayout frame = (LinearLayout) findViewById(R.id.standings_frame);
        LinearLayout scrollFrame = (LinearLayout) findViewById(R.id.standings_scroll_frame);

        LayoutInflater inflater = LayoutInflater.from(this);

        for (ArrayList<SortStat> column : columns) {

            LinearLayout columnLayout = (LinearLayout) inflater.inflate(R.layout.card_view_standings_column, null);

            for (int i = 1; i < column.size(); i++) {
                SortStat stat = column.get(i);

                LinearLayout cell = (LinearLayout) inflater.inflate(R.layout.standings_cell, columnLayout, false);

                TextView cellText = cell.findViewById(R.id.standings_cell_text);
                ImageView cellImage = cell.findViewById(R.id.standings_cell_image);

                // When LogoFactory gives an empty URL, the image stays hidden and the text view
                // keeps its inflated content.
                if(stat.type == SortStat.Type.LOGO) {
                    String logo_url = LogoFactory.logoUrl(stat.value, LogoFactory.BackgroundType.FLAG);
                    if (!TextUtils.isEmpty(logo_url)){
                        Picasso.get().load(logo_url).into(cellImage);
                        cellImage.setVisibility(View.VISIBLE);
                        cellText.setVisibility(View.GONE);
                    }
                }
                else if(stat.type == SortStat.Type.WL){
                    // For example, LWW becomes one L and two W, each in its own font colour.
                    String strWLColor = getWLColorsForText(stat.value);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    cellText.setText(Html.fromHtml(strWLColor));
                } else{
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    cellText.setText(stat.value);
                }

                //bold the client team's row
                if (i == clientTeamIndex) cellText.setTypeface(null, Typeface.BOLD);

                columnLayout.addView(cell);
            }

            // Read after the cells are built so the header can be inserted at index 0, above them.
            final SortStat headerStat = column.get(0);

            LinearLayout header = (LinearLayout) inflater.inflate(R.layout.standings_header_cell, columnLayout, false);

            ((TextView) header.findViewById(R.id.standings_header_cell_text)).setText(headerStat.value);

            ((TextView) header.findViewById(R.id.standings_header_cell_text)).setTextColor(getResources().getColor(R.color.primary_text));
            header.setBackgroundColor(getResources().getColor(R.color.team_primary));
            header.setGravity(Gravity.CENTER);
            columnLayout.addView(header, 0);

            // Only the first column is pinned, with a divider after it; later columns go into the
            // scrolling frame.
            if (columns.indexOf(column) == 0) {

                frame.addView(columnLayout);
                frame.addView(inflater.inflate(R.layout.card_view_divider, frame, false));
            }
            else {
                scrollFrame.addView(columnLayout);
            }
        }

        postHideSpinner();
    }
    /**
     * Replaces W before L; the W markup holds no capital L, so the second pass only touches real
     * losses.
     */
    private String getWLColorsForText(String strValue){
        String strTextColors = "";
        strTextColors = strValue.replace("W", "<font color=#69bf3e>W</font>");
        strTextColors = strTextColors.replace("L", "<font color=#e4132c>L</font>");
        return strTextColors;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {

        // Emits the standings loading path from resources when subscribed.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_STANDINGS);
            }
        });
    }

    /*
     * Convert the array of teams to an array of columns, which is used to display the cards
     */
    private static ArrayList<ArrayList<SortStat>> getColumns(Competition competition) {

        // Builds count columns, where column i is the header's i-th stat followed by each team's
        // i-th stat from its first entry. For example, 4 stats and 16 teams give 4 lists of 17.
        ArrayList<ArrayList<SortStat>> columns = new ArrayList<ArrayList<SortStat>>(competition.get(0).size());

        for (int i = 0; i < competition.get(0).count; i++)
        {
            ArrayList<SortStat> col = new ArrayList<SortStat>(competition.comp_teams.size() + 1);

            col.add(competition.get(0).get(i));

            for (int j = 0; j < competition.comp_teams.size(); j++) {
                col.add(competition.comp_teams.get(j).get(0).get(i));
            }

            columns.add(col);
        }

        return columns;
    }

    @Override
    public boolean getLockToPortrait()
    {
        return false;
    }

}
