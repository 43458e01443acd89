/*
 * Shows a game's plays in a list filtered two ways at once: all plays or scoring plays only, and
 * one of four quarters or overtime. loadWithNode parses the feed into playsData; populate then
 * requests play thumbnails and team logos, lets rowsForAll split every play into per-quarter lists
 * kept in allMap and scoresMap, and calls selectList to hand the chosen list to the adapter. The
 * filter buttons stay hidden from populateViews until populate has data. The current selection and
 * quarter survive later populate calls, so a reload keeps the user's choice.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity that displays the plays of a game by quarter, either all plays or only scoring plays.
 */
public class NCAAPlayByPlayActivity extends GameStatsActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

    /**
     * Chooses which of the two row maps selectList reads from.
     */
    private enum ListSelection {
        ALL, SCORES
    }

    private ListView list;
    private PlayListAdapter listAdapter;

    private FontButton buttonAll;
    private FontButton buttonScores;
    private FontButton button1st;
    private FontButton button2nd;
    private FontButton button3rd;
    private FontButton button4th;
    private FontButton buttonOT;
    /**
     * The five quarter buttons, each tagged with its Quarter so selectList can mark the selected
     * one by comparing tags.
     */
    private List<FontButton> quarterButtons;

    private View logoBar;
    private ImageView logoHome;
    private ImageView logoAway;
    private TextView homeLabel;
    private TextView awayLabel;

    /**
     * Rows per quarter for all plays; after rowsForAll every key holds a non-empty list, because
     * empty quarters get a NoPlay placeholder.
     */
    private HashMap<Quarter, ArrayList<PlayRow>> allMap;
    /**
     * Rows per quarter for scoring plays only, holding the same PlayRow instances that allMap
     * holds for those plays.
     */
    private HashMap<Quarter, ArrayList<PlayRow>> scoresMap;

    /**
     * Both stay null until the first selectList; populate uses that null to choose the default
     * tab.
     */
    private ListSelection selection;
    private Quarter quarter;
    /**
     * True when any play fell outside periods 1 to 4; set by rowsForAll and read afterwards by
     * populate to enable the OT button.
     */
    private boolean hasOvertime;

    @Override
    protected void populateViews() {
        setContentView(R.layout.play_by_play_activity);
        list = (ListView) findViewById(R.id.play_by_play_activity_list);
        listAdapter = new PlayListAdapter(this);
        list.setAdapter(listAdapter);

        buttonAll = (FontButton) findViewById(R.id.play_by_play_activity_button_all_plays);
        buttonAll.setText("ALL PLAYS");
        buttonAll.setOnClickListener(this);
        buttonAll.setVisibility(View.GONE);

        buttonScores = (FontButton) findViewById(R.id.play_by_play_activity_button_scoring_plays);
        buttonScores.setText("SCORING PLAYS");
        buttonScores.setOnClickListener(this);
        buttonScores.setVisibility(View.GONE);

        button1st = (FontButton) findViewById(R.id.play_by_play_activity_button_1st);
        button1st.setText("1ST");
        // The tag ties the button to its Quarter for the highlight loop in selectList.
        button1st.setTag(Quarter.Q1);
        button1st.setOnClickListener(this);
        button1st.setVisibility(View.GONE);

        button2nd = (FontButton) findViewById(R.id.play_by_play_activity_button_2nd);
        button2nd.setText("2ND");
        button2nd.setTag(Quarter.Q2);
        button2nd.setOnClickListener(this);
        button2nd.setVisibility(View.GONE);

        button3rd = (FontButton) findViewById(R.id.play_by_play_activity_button_3rd);
        button3rd.setText("3RD");
        button3rd.setTag(Quarter.Q3);
        button3rd.setOnClickListener(this);
        button3rd.setVisibility(View.GONE);

        button4th = (FontButton) findViewById(R.id.play_by_play_activity_button_4th);
        button4th.setText("4TH");
        button4th.setTag(Quarter.Q4);
        button4th.setOnClickListener(this);
        button4th.setVisibility(View.GONE);

        buttonOT = (FontButton) findViewById(R.id.play_by_play_activity_button_ot);
        buttonOT.setText("OT");
        buttonOT.setTag(Quarter.OT);
        buttonOT.setOnClickListener(this);
        buttonOT.setVisibility(View.GONE);

        quarterButtons = Arrays.asList(button1st, button2nd, button3rd, button4th, buttonOT);

        logoBar = findViewById(R.id.pbp_activity_logo_bar);
        logoBar.setVisibility(View.GONE);
        logoAway = (ImageView) findViewById(R.id.pbp_activity_away_logo);
        logoAway.setVisibility(View.GONE);
        logoHome = (ImageView) findViewById(R.id.pbp_activity_home_logo);
        logoHome.setVisibility(View.GONE);
        awayLabel = (TextView) findViewById(R.id.pbp_activity_away_label);
        homeLabel = (TextView) findViewById(R.id.pbp_activity_home_label);
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected GameStatsActivityType getType() {
        return GameStatsActivityType.TRACKER;
    }

    @Override
    protected void loadWithNode(Node node) {
        // populate reads playsData, and this is the only place it is set.
        playsData = new PlaysData(node);
        super.loadWithNode(node);
    }

    @Override
    protected void populate() {
        titlebarButtonRight.setText("PLAY-BY-PLAY");

        /*
         * Request the thumbnail image of each play
         */
        Iterator<Plays> iterator = playsData.iterator();
        // Each play is passed as the callback object so onImageRetreived can locate the view that
        // shows it.
        while (iterator.hasNext())
            for(Play play : iterator.next())
                ThumbnailCache.retreiveImage(mainHandler, play.thumb_url, null, play);

        listAdapter.setTeams(playsData.homeTeam, playsData.awayTeam);
        listAdapter.setCacheListener(this, mainHandler);

        /**
         * Set the teams' logos
         */
        LogoFactory.logoForTriCode(playsData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoAway), null);
        LogoFactory.logoForTriCode(playsData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoHome), null);
        awayLabel.setText(playsData.awayTeam.name);
        homeLabel.setText(playsData.homeTeam.name);
        // Fill the listAdapter's data.
        rowsForAll(playsData);
        buttonAll.setVisibility(View.VISIBLE);
        buttonScores.setVisibility(View.VISIBLE);
        button1st.setVisibility(View.VISIBLE);
        // Quarter buttons after 1ST appear only up to totalPeriods; for example totalPeriods 2
        // shows 1ST and 2ND and hides 3RD and 4TH. OT is always shown but stays disabled unless
        // overtime plays exist.
        button2nd.setVisibility(playsData.totalPeriods >= 2 ? View.VISIBLE : View.GONE);
        button3rd.setVisibility(playsData.totalPeriods >= 3 ? View.VISIBLE : View.GONE);
        button4th.setVisibility(playsData.totalPeriods >= 4 ? View.VISIBLE : View.GONE);
        buttonOT.setVisibility(View.VISIBLE);
        buttonOT.setEnabled(hasOvertime);
        logoBar.setVisibility(View.VISIBLE);

        // The first populate opens all plays at the feed's default tab; later ones keep the user's
        // last selection and quarter.
        if (selection == null)
            selectList(ListSelection.ALL, Quarter.fromString(playsData.defaultTab));
        else
            selectList(selection, quarter);

        enableTitlebarButtons();
    }

    private void rowsForAll(PlaysData data) {
        initRows();

        ArrayList<PlayRow> allQ1 = new ArrayList<>();
        ArrayList<PlayRow> allQ2 = new ArrayList<>();
        ArrayList<PlayRow> allQ3 = new ArrayList<>();
        ArrayList<PlayRow> allQ4 = new ArrayList<>();
        ArrayList<PlayRow> allOT = new ArrayList<>();
        ArrayList<PlayRow> scoresQ1 = new ArrayList<>();
        ArrayList<PlayRow> scoresQ2 = new ArrayList<>();
        ArrayList<PlayRow> scoresQ3 = new ArrayList<>();
        ArrayList<PlayRow> scoresQ4 = new ArrayList<>();
        ArrayList<PlayRow> scoresOT = new ArrayList<>();

        // Separate the rows by quarter and by scoring/nonscoring
        Iterator<Plays> iterator = data.iterator();
        while (iterator.hasNext()) {
            for (Play play : iterator.next()) {
                // Period strings "1" to "4" pick a quarter; any other value, including overtime
                // periods such as "5", lands in the OT lists.
                switch (play.period) {
                    case "1":
                        PlayRow rowQ1;
                        // Neutral plays use the one-argument row; team plays also pass whether the
                        // home team made them.
                        if (play.type == Play.PlayType.NEUTRAL) {
                            rowQ1 = new PlayRow(play);
                            allQ1.add(rowQ1);
                        } else {
                            rowQ1 = new PlayRow(play, play.type == Play.PlayType.HOME);
                            allQ1.add(rowQ1);
                        }
                        // Scoring plays reuse the same row object in both the all and scores
                        // lists.
                        if (play.scoring)
                            scoresQ1.add(rowQ1);
                        break;

                    case "2":
                        PlayRow rowQ2;
                        if (play.type == Play.PlayType.NEUTRAL) {
                            rowQ2 = new PlayRow(play);
                            allQ2.add(rowQ2);
                        } else {
                            rowQ2 = new PlayRow(play, play.type == Play.PlayType.HOME);
                            allQ2.add(rowQ2);
                        }
                        if (play.scoring)
                            scoresQ2.add(rowQ2);
                        break;

                    case "3":
                        PlayRow rowQ3;
                        if (play.type == Play.PlayType.NEUTRAL) {
                            rowQ3 = new PlayRow(play);
                            allQ3.add(rowQ3);
                        } else {
                            rowQ3 = new PlayRow(play, play.type == Play.PlayType.HOME);
                            allQ3.add(rowQ3);
                        }
                        if (play.scoring)
                            scoresQ3.add(rowQ3);
                        break;

                    case "4":
                        PlayRow rowQ4;
                        if (play.type == Play.PlayType.NEUTRAL) {
                            rowQ4 = new PlayRow(play);
                            allQ4.add(rowQ4);
                        } else {
                            rowQ4 = new PlayRow(play, play.type == Play.PlayType.HOME);
                            allQ4.add(rowQ4);
                        }
                        if (play.scoring)
                            scoresQ4.add(rowQ4);
                        break;

                    default:
                        PlayRow rowOT;
                        if (play.type == Play.PlayType.NEUTRAL) {
                            rowOT = new PlayRow(play);
                            allOT.add(rowOT);
                        } else {
                            rowOT = new PlayRow(play, play.type == Play.PlayType.HOME);
                            allOT.add(rowOT);
                        }
                        if (play.scoring)
                            scoresOT.add(rowOT);
                        break;

                }
            }
        }

        // Fill empties with No Plays cell
        if (allQ1.isEmpty())
            allQ1.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (scoresQ1.isEmpty())
            scoresQ1.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (allQ2.isEmpty())
            allQ2.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (scoresQ2.isEmpty())
            scoresQ2.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (allQ3.isEmpty())
            allQ3.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (scoresQ3.isEmpty())
            scoresQ3.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (allQ4.isEmpty())
            allQ4.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (scoresQ4.isEmpty())
            scoresQ4.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        // Computed before the placeholders below are added, since those would otherwise make both
        // OT lists non-empty and the flag always true.
        hasOvertime = !allOT.isEmpty() || !scoresOT.isEmpty();
        if (allOT.isEmpty())
            allOT.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (scoresOT.isEmpty())
            scoresOT.add(new PlayRow(PlayRow.PlayRowType.NoPlay));

        // Finally assign the lists to the HashMap
        allMap.put(Quarter.Q1, allQ1);
        allMap.put(Quarter.Q2, allQ2);
        allMap.put(Quarter.Q3, allQ3);
        allMap.put(Quarter.Q4, allQ4);
        allMap.put(Quarter.OT, allOT);
        scoresMap.put(Quarter.Q1, scoresQ1);
        scoresMap.put(Quarter.Q2, scoresQ2);
        scoresMap.put(Quarter.Q3, scoresQ3);
        scoresMap.put(Quarter.Q4, scoresQ4);
        scoresMap.put(Quarter.OT, scoresOT);
    }

    /**
     * The maps are created once and reused; rowsForAll overwrites all five keys of each on every
     * call.
     */
    private void initRows() {
        if (allMap == null) {
            allMap = new HashMap<>();
        }
        if (scoresMap == null) {
            scoresMap = new HashMap<>();
        }
    }

    @Override
    public void onClick(View v) {

        // Each branch fires only when the tapped button changes the current filter, so tapping the
        // active button does nothing here; the base class still receives every click below.
        if (v.equals(buttonAll) && selection != ListSelection.ALL) {

            selectList(ListSelection.ALL, quarter);

        } else if (v.equals(buttonScores) && selection != ListSelection.SCORES) {

            selectList(ListSelection.SCORES, quarter);

        } else if (v.equals(button1st) && quarter != Quarter.Q1) {

            selectList(selection, Quarter.Q1);

        } else if (v.equals(button2nd) && quarter != Quarter.Q2) {

            selectList(selection, Quarter.Q2);

        } else if (v.equals(button3rd) && quarter != Quarter.Q3) {

            selectList(selection, Quarter.Q3);

        } else if (v.equals(button4th) && quarter != Quarter.Q4) {

            selectList(selection, Quarter.Q4);

        } else if (v.equals(buttonOT) && quarter != Quarter.OT) {

            selectList(selection, Quarter.OT);

        }

        super.onClick(v);
    }

    private void selectList(ListSelection selection, Quarter quarter) {
        this.selection = selection;
        this.quarter = quarter;

        switch (this.selection) {
            case ALL:
                buttonAll.setSelected(true);
                buttonScores.setSelected(false);
                for (View buttonQ : quarterButtons) {
                    // Tags and quarter are both enum constants, so reference comparison picks out
                    // exactly the matching button.
                    buttonQ.setSelected(buttonQ.getTag() == this.quarter);
                }
                // get never yields null for a Quarter once rowsForAll has run, because every key
                // is filled.
                listAdapter.setItems(allMap.get(this.quarter));
                break;
            case SCORES:
                buttonAll.setSelected(false);
                buttonScores.setSelected(true);
                for (View buttonQ : quarterButtons) {
                    buttonQ.setSelected(buttonQ.getTag() == this.quarter);
                }
                listAdapter.setItems(scoresMap.get(this.quarter));
                break;
        }
        // Forces the rows on screen to redraw with the new items.
        list.invalidateViews();
    }

    @Override
    public void onImageRetreived(String url, Bitmap bmp, Object object) {
        Play play = (Play) object;
        // Looks up the view in the list whose tag equals the play's description; when none is
        // found the image is only logged, not applied.
        View headshot = list.findViewWithTag(play.description);
        if (headshot != null && bmp != null) {
            // Home plays put the thumbnail in the home-side headshot view, all other plays in the
            // default one.
            format.formatImageView(headshot, play.type == Play.PlayType.HOME ? R.id.pbp_home_list_item_headshot_thumb : R.id.pbp_list_item_headshot_thumb, bmp, true);
        } else
            DLog.v("Found " + "null in onImageRetrieved: view:" + (headshot == null));
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gt_pbp;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_PLAYS;
    }

    public enum Quarter {
        Q1, Q2, Q3, Q4, OT;

        /**
         * Unknown strings fall back to Q1; quarterString must be non-null, since a switch on a
         * null String throws NullPointerException.
         */
        public static Quarter fromString(String quarterString) {
            switch (quarterString) {
                case "1":
                    return Q1;
                case "2":
                    return Q2;
                case "3":
                    return Q3;
                case "4":
                    return Q4;
                case "OT":
                    return OT;
                default:
                    return Q1;
            }

        }

    }

}
