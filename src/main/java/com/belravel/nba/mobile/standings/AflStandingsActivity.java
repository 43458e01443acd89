/*
 * Builds a standings ladder from the first league in the loaded StandingsData by turning its
 * per-team rows into columns and inflating one vertical card per column. onDataAvailable first
 * records each team id by ladder position in team_teamid and finds the client team's row.
 * getColumns then transposes the data. The first column goes into a fixed frame followed by a
 * divider, and the rest go into a scrolling frame. Each cell shows a flag logo, a coloured
 * win/loss string, or plain text that opens the team's page through team_teamid. onCreate shows an
 * instructional overlay until the user taps it once, and shared preferences remember that tap.
 */
package com.belravel.nba.mobile.standings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.util.tablet.SortStat;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.application.teams.NetLeagueTeamActivity;
import com.belravel.nba.mobile.standings.data.League;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Activity to display the ladder for the AFL app
 */
public class AflStandingsActivity extends RxLoadingActivity<StandingsData>
{
    /**
     * Full-screen hint image, visible until the user dismisses it once.
     */
    ImageView ladder_overlay;
    /**
     * Maps a 1-based ladder position, as a string, to that team's id. It is filled in
     * onDataAvailable and read by the text-cell click listeners, where the row index i equals the
     * position.
     */
    Map<String,String> team_teamid = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afl_standings_activity);

        ladder_overlay = (ImageView) findViewById(R.id.aflw_ladder_overlay);
        // A null showOverlay value means the overlay has never been dismissed; any stored value
        // keeps it hidden from then on.
        SharedPreferences shared_prefs = getSharedPreferences("OVERLAYS", MODE_PRIVATE);
        String overlay_preference = shared_prefs.getString("showOverlay",null);
        if(overlay_preference==null){
            ladder_overlay.setVisibility(View.VISIBLE);
            ladder_overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences shared_prefs = getSharedPreferences("OVERLAYS", MODE_PRIVATE);
                    SharedPreferences.Editor edit = shared_prefs.edit();
                    // Any non-null value works as the dismissed flag; apply writes it
                    // asynchronously, so the tap does not wait on disk.
                    edit.putString("showOverlay","yes");
                    edit.apply();
                    ladder_overlay.setVisibility(View.GONE);
                }
            });
        }
        else {
            ladder_overlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    @Override
    protected void onDataAvailable(StandingsData standings) {
        // Only the first league is used; an empty leagues list would throw here.
        League league = standings.leagues.get(0);
        // Ranks start at 1 to match the row index of the cells built below, since row 0 of each
        // column is the header.
        int rank=1;
        for(Standing standing:league.teams){
            team_teamid.put( Integer.toString(rank), standing.teamId);
            rank++;
        }
        int clientTeamIndex = 0;

        // Counts the teams before the first client team. With no client team it ends at
        // teams.size(), which after the increment below matches no row, so nothing is bolded.
        for(Standing standing : league.teams) {
            if(standing.is_client_team) break;
            clientTeamIndex++;
        }

        //Index in table after flag images added
        clientTeamIndex++;

        // Each column holds its header entry at index 0, followed by one entry per team in
        // league.teams order.
        ArrayList<ArrayList<SortStat>> columns = getColumns(league);

        LinearLayout frame = (LinearLayout) findViewById(R.id.standings_frame);
        LinearLayout scrollFrame = (LinearLayout) findViewById(R.id.standings_scroll_frame);

        LayoutInflater inflater = LayoutInflater.from(this);


        for (ArrayList<SortStat> column : columns)
        {
            LinearLayout columnLayout = (LinearLayout) inflater.inflate(R.layout.card_view_standings_column, null);
            // Final so that the AFLW header click listener can read its pluralDesc.
            final SortStat headerStat = column.get(0);

            // Ladder description used as a prefix for the accessibility text of every cell in this
            // column.
            String strHeaderContentDescLadder = headerStat.getContentDescForLadder();

            for (int i = 1; i < column.size(); i++) {
                SortStat stat = column.get(i);

                LinearLayout cell = (LinearLayout) inflater.inflate(R.layout.standings_cell, columnLayout, false);

                TextView cellText = cell.findViewById(R.id.standings_cell_text);
                ImageView cellImage = cell.findViewById(R.id.standings_cell_image);

                // Logo cells hide their text and show the flag only when LogoFactory returns a
                // non-empty URL.
                if(stat.type == SortStat.Type.LOGO) {
                    String logo_url = LogoFactory.logoUrl(stat.value, LogoFactory.BackgroundType.FLAG);
                    if (!TextUtils.isEmpty(logo_url)){
                        Picasso.get().load(logo_url).into(cellImage);
                        cellImage.setVisibility(View.VISIBLE);

                        String triCode = stat.value;
                        String fullName = "";
                        // Scans every Team node in the league teams config. A later matching
                        // TriCode overwrites an earlier one, and with no match the name stays
                        // empty, so the description ends in a space.
                        for (Node node : ConfigLoader.retrieveConfig(getApplicationContext().getString(R.string.league_teams_config_name)).getChildrenWithName("Team")) {
                            boolean teamCodeMatch = triCode.equals(node.getAttributeWithName("TriCode"));
                            if(teamCodeMatch){
                                fullName = node.getAttributeWithName("FullName");
                            }
                        }
                        cellImage.setContentDescription(strHeaderContentDescLadder + " " + fullName);

                        cellText.setVisibility(View.GONE);
                    }
                }
                else if(stat.type == SortStat.Type.WL){
                    // For a value such as WWL, each letter gets its own font colour and the spoken
                    // description reads Win Win Loss.
                    String strWLColor = getWLColorsForText(stat.value);
                    String strHeaderContentDescWL = getContentDescriptionWL(stat.value);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    cellText.setText(Html.fromHtml(strWLColor));
                    cellText.setContentDescription(strHeaderContentDescLadder + " " + strHeaderContentDescWL);
                } else{
                    // The row index doubles as the ladder position key into team_teamid, so a tap
                    // on row 3 opens the team that was third in league.teams.
                    final String indexString = Integer.toString(i);
                    cell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent netLeagueTeamIntent = new Intent(getApplicationContext(),
                                        NetLeagueTeamActivity.class);
                                netLeagueTeamIntent.putExtra("net_league_team_id_extra",team_teamid.get(indexString));
                                startActivity(netLeagueTeamIntent);
                            }
                        }
                    );
                    cellText.setText(stat.value);
                    cellText.setContentDescription(strHeaderContentDescLadder + " " + stat.value);
                }

                //bold the client team's row
                if (i == clientTeamIndex) {
                    // clientTeamIndex counts from 1 like i, so a client team in the first slot of
                    // league.teams is bolded at row 1.
                    cellText.setTypeface(null, Typeface.BOLD);
                }

                columnLayout.addView(cell);
            }

            // The header is inflated after the cells and inserted at index 0 so that it sits above
            // them.
            LinearLayout header = (LinearLayout) inflater.inflate(R.layout.standings_header_cell, columnLayout, false);

            ((TextView) header.findViewById(R.id.standings_header_cell_text)).setText(headerStat.value);

            // Only the AFLW app gets a tap-to-toast of the header's plural description; every app
            // sets that text as the header's content description.
            if(Config.isAFLWApp()) {
                    ((TextView) header.findViewById(R.id.standings_header_cell_text)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(getApplicationContext(), headerStat.pluralDesc, Toast.LENGTH_SHORT).show();
                        }
                    });
            }
            ((TextView) header.findViewById(R.id.standings_header_cell_text)).setContentDescription(headerStat.pluralDesc);

            ((TextView) header.findViewById(R.id.standings_header_cell_text)).setTextColor(getResources().getColor(R.color.primary_text));
            header.setBackgroundColor(getResources().getColor(R.color.team_primary));
            header.setGravity(Gravity.LEFT);
            columnLayout.addView(header, 0);

            // indexOf compares with equals and returns the first match, so only the leading column
            // goes to the fixed frame, with a divider after it; the others scroll.
            if (columns.indexOf(column) == 0) {

                frame.addView(columnLayout);
                frame.addView(inflater.inflate(R.layout.card_view_divider, frame, false));
            }
            else {
                scrollFrame.addView(columnLayout);
            }
        }

        // Hides the loading spinner once every column is in place.
        postHideSpinner();
    }
    /**
     * Shows a toast offset from screen centre toward the centre of v, shifted up by the height of
     * v's parent. Both reference coordinates are the root view's right and bottom divided by 1.9.
     * For a root view 1900 wide and a view centred at x 1200, the horizontal offset is 1200 - 1000
     * = 200. If v has no visible rect, both offsets stay 0 and the toast is centred.
     */
    private void displayToastAboveButton(View v, String message){
        Rect sRect = new Rect();
        int w = ( ( View ) v.getParent() ).getHeight();
        final boolean globalVisibleRect = v.getGlobalVisibleRect (sRect);
        double distanceFromCenterLeft = 0;double distanceFromCenterTop = 0;
        if (globalVisibleRect)
        {
            View rootView = v.getRootView();
            double x = rootView.getRight()/1.9;
            double y =  rootView.getBottom()/1.9;
            double midX = (sRect.right - sRect.left) / 2 + sRect.left;
            double midY = (sRect.bottom - sRect.top) / 2 + sRect.top;
            double separationandYLeft = (midY <= y ? -(y - midY) : midY - y );
            distanceFromCenterLeft  =  midX < x ? -(x - midX) : 0;
            distanceFromCenterLeft = midX >= x ? midX - x : distanceFromCenterLeft;
            distanceFromCenterTop = separationandYLeft - w;
        }
        Toast toast = Toast.makeText(this,message,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, (int)distanceFromCenterLeft, (int)distanceFromCenterTop);
        toast.show();
    }
    /**
     * Spells out a form string letter by letter: W adds "Win ", L adds "Loss ", and other
     * characters are skipped. For example, WL gives "Win Loss " with a trailing space.
     */
    private String getContentDescriptionWL(String strValue){
        String strTextContentDesc = "";
        for(int i=0; i< strValue.length();i++) {
            if (strValue.charAt(i) == 'W') {
                strTextContentDesc = strTextContentDesc + "Win ";
            }
            else if (strValue.charAt(i) == 'L'){
                strTextContentDesc = strTextContentDesc + "Loss ";
            }
        }
        return strTextContentDesc;
    }
    /**
     * Wraps every W and L in a font colour tag for Html.fromHtml. Replacing W first is fine
     * because the inserted W markup contains no capital L.
     */
    private String getWLColorsForText(String strValue){
        String strTextColors = "";
        strTextColors = strValue.replace("W", "<font color=#69bf3e>W</font>");
        strTextColors = strTextColors.replace("L", "<font color=#e4132c>L</font>");
        return strTextColors;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {

        // fromCallable defers the resource lookup until subscription, then emits the standings
        // loading path once.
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
    private static ArrayList<ArrayList<SortStat>> getColumns(League league) {

        // Capacity uses size(), while the loop below runs to count; only count decides how many
        // columns are built.
        ArrayList<ArrayList<SortStat>> columns = new ArrayList<ArrayList<SortStat>>(league.get(0).size());

        // With 5 stats and 18 teams, this yields 5 columns of 19 entries each: the header entry
        // from league.get(0), then each team's i-th entry from its own get(0).
        for (int i = 0; i < league.get(0).count; i++)
        {
            ArrayList<SortStat> col = new ArrayList<SortStat>(league.teams.size() + 1);

            col.add(league.get(0).get(i));

            for (int j = 0; j < league.teams.size(); j++) {
                col.add(league.teams.get(j).get(0).get(i));
            }

            columns.add(col);
        }

        return columns;
    }

    @Override
    public String getAnalyticsMajorString()
    {
        return "STAND";
    }

    @Override
    public boolean getLockToPortrait()
    {
        return false;
    }

}
