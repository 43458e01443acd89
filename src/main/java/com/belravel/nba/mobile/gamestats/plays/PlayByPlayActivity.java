/*
 * Shows a game's play-by-play as a list that can be filtered to all plays or scoring plays, and to
 * one quarter or overtime. loadWithNode keeps the parsed node as PlaysData. populate then requests
 * play thumbnails and team logos, splits every play into per-quarter row lists through rowsForAll,
 * reveals the filter buttons and calls selectList. Button clicks go through onClick to selectList,
 * which marks the chosen buttons and swaps the adapter's rows on the UI thread. The selection and
 * quarter fields outlive each populate call, so a reload keeps the user's current view, and
 * thumbnails arrive later through onImageRetreived.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as click listener for every filter button and as image-cache listener for play thumbnails,
 * so both kinds of callback land in this activity.
 */
public class PlayByPlayActivity extends LoadingActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
    /**
     * One adapter is reused for every filter; selectList replaces its items instead of creating a
     * new adapter.
     */
    private PlayListAdapter listAdapter;
    /**
     * Parsed plays of the last load, replaced by each loadWithNode and read by populate.
     */
    private PlaysData data;

    /**
     * Intent extra keys the launching code must use; the game id also serves as the loading id and
     * the analytics minor string.
     */
    public static final String EXTRA_GAME_ID = "play by play activity game id";
    public static final String EXTRA_IS_NCAA_BASKETBALL = "play by play activity is ncaa basketball";

    private String gameId;

    /**
     * When true, the 3rd and 4th quarter buttons are never made visible.
     */
    private boolean is_ncaa_basketball;

    /**
     * Set by rowsForAll from whether any play fell outside periods "1" to "4"; populate uses it to
     * enable or disable the OT button.
     */
    private boolean has_overtime;

    private ListView list;
    private FontButton buttonAll; // "All Plays" button
    private FontButton buttonScores; // "Scores" button
    private FontButton button1st; // 1st quarter button
    private FontButton button2nd; // 2nd quarter button
    private FontButton button3rd; // 3rd quarter button
    private FontButton button4th; // 4th quarter button
    private FontButton buttonOT; // "OT" button
    private List<FontButton> quarterButtons; // all the quarter buttons, for changing the colors

    private View logoBar;
    private ImageView logoHome;
    private ImageView logoAway;
    private TextView homeLabel;
    private TextView awayLabel;

    /**
     * Rows per quarter for the unfiltered list and for scoring plays only. initRows creates them
     * once, every rowsForAll refills them, and after that each quarter's list holds at least one
     * row.
     */
    private HashMap<Quarter, ArrayList<PlayRow>> allMap;
    private HashMap<Quarter, ArrayList<PlayRow>> scoresMap;
    /**
     * Both stay null until the first populate; a non-null selection tells populate to restore the
     * previous view instead of the default tab.
     */
    private ListSelection selection; // "All" or "Scores"
    private Quarter quarter; // The current quarter we are looking at

    private static enum ListSelection
    {
        ALL,
        SCORES;
    }

    /**
     * Quarter values also serve as tags on the quarter buttons, which selectList compares by
     * identity to mark the selected one.
     */
    public static enum Quarter
    {
        Q1, Q2, Q3, Q4, OT;

        // unknown values fall back to the first quarter
        public static Quarter fromString(String str)
        {
            // Only exact strings match, so for example "5" or "ot" yield Q1; str must be non-null
            // because equals is called on it.
            if (str.equals("1"))
                return Q1;
            if (str.equals("2"))
                return Q2;
            if (str.equals("3"))
                return Q3;
            if (str.equals("4"))
                return Q4;
            if (str.equals("OT"))
                return OT;
            return Q1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The extras are read before super.onCreate so they are already set when the base class's
        // setup runs; a missing game id stays null and NCAA mode defaults to false.
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        is_ncaa_basketball = getIntent().getBooleanExtra(EXTRA_IS_NCAA_BASKETBALL, false);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews()
    {
        // The layout and all buttons are set up here but left GONE until populate has data to
        // show.
        setContentView(R.layout.play_by_play_activity);

        // inflate plays
        list = (ListView) findViewById(R.id.play_by_play_activity_list);
        // The adapter starts empty; populate gives it the teams and selectList gives it the rows.
        listAdapter = new PlayListAdapter(this);
        list.setAdapter(listAdapter);

        // all the other buttons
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
        // The tag ties each quarter button to its Quarter so selectList can highlight it by
        // comparing getTag() with the current quarter.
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

        // gather all the quarter buttons for ease of later use
        quarterButtons = Arrays.asList(button1st, button2nd, button3rd, button4th, buttonOT);

        // The team logo bar stays hidden until populate fills in logos and names.
        logoBar = findViewById(R.id.pbp_activity_logo_bar);
        logoBar.setVisibility(View.GONE);

        // In the NBL app the home fields are bound to the away views and the away fields to the
        // home views, so the home team's logo and name appear in the away slot and the reverse;
        // each view's content description still names its own slot.
        if(Config.isNBLApp()){
            logoHome = (ImageView) findViewById(R.id.pbp_activity_away_logo);
            logoHome.setContentDescription(getString(R.string.acc_play_by_play_away_logo));
            logoAway = (ImageView) findViewById(R.id.pbp_activity_home_logo);
            logoAway.setContentDescription(getString(R.string.acc_play_by_play_home_logo));
            homeLabel = (TextView) findViewById(R.id.pbp_activity_away_label);
            awayLabel = (TextView) findViewById(R.id.pbp_activity_home_label);
        } else{
            logoAway = (ImageView) findViewById(R.id.pbp_activity_away_logo);
            logoAway.setContentDescription(getString(R.string.acc_play_by_play_away_logo));
            logoHome = (ImageView) findViewById(R.id.pbp_activity_home_logo);
            logoHome.setContentDescription(getString(R.string.acc_play_by_play_home_logo));
            awayLabel = (TextView) findViewById(R.id.pbp_activity_away_label);
            homeLabel = (TextView) findViewById(R.id.pbp_activity_home_label);
        }

    }

    @Override
    protected String getLoadingId()
    {
        // The game id identifies what to load.
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node)
    {
        // Each load replaces the previous data, which populate reads afterwards.
        data = new PlaysData(node);
    }

    @Override
    protected void populate()
    {
        // Each play in each Plays group asks for its thumbnail and passes the play itself as the
        // callback object, so onImageRetreived can find that play's row.
        Iterator<Plays> iterator = data.iterator();
        while (iterator.hasNext())
        {
            for (Play play : iterator.next())
            {
                // tell the thumb cache to load the image for a play
                ThumbnailCache.retreiveImage(mainHandler, play.thumb_url, null, play);
            }
        }

        setTitle(data.title);

        // pass teams and the image listener to the adapter
        listAdapter.setTeams(data.homeTeam, data.awayTeam);
        listAdapter.setCacheListener(this, mainHandler);

        // Logos are requested by tri-code; in the NBL app logoAway and logoHome point at swapped
        // views, as set up in populateViews.
        LogoFactory.logoForTriCode(data.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoAway), null);
        LogoFactory.logoForTriCode(data.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT, mainHandler, new ImageCacheSetter(logoHome), null);
        awayLabel.setText(data.awayTeam.name);
        homeLabel.setText(data.homeTeam.name);

        // build the rows for each quarter
        rowsForAll(data);

        // set visibility for the buttons and enable some of them as they should
        buttonAll.setVisibility(View.VISIBLE);
        buttonScores.setVisibility(View.VISIBLE);

        button1st.setVisibility(View.VISIBLE);

        button2nd.setVisibility(View.VISIBLE);

        // NCAA games show only the 1st and 2nd buttons besides OT; 3rd and 4th stay GONE.
        if (!is_ncaa_basketball)
        {
            button3rd.setVisibility(View.VISIBLE);
            button4th.setVisibility(View.VISIBLE);
        }

        buttonOT.setVisibility(View.VISIBLE);
        // has_overtime is valid here only because rowsForAll ran above. The OT button is always
        // visible but disabled when no play fell outside periods "1" to "4".
        buttonOT.setEnabled(has_overtime);

        // show the logo bar
        logoBar.setVisibility(View.VISIBLE);

        // if we never selected a list, then do it for the first time.
        if (selection == null)
        {
            // start with all plays of the default tab
            selectList(ListSelection.ALL, Quarter.fromString(data.defaultTab));
        }
        else
        {
            // switch back to whatever list was there before
            selectList(selection, quarter);
        }

    }

    /**
     * Sorts each play into per-quarter lists in one pass and keeps a second list of scoring plays
     * per quarter. Periods "1" to "4" go to Q1 to Q4, and any other period string goes to OT. For
     * example, plays with periods "1", "1" (scoring) and "OT" give Q1 two rows and one scoring
     * row, give OT one row and set has_overtime true; Q2 to Q4 and the OT scoring list get
     * placeholder rows.
     */
    private void rowsForAll(PlaysData data)
    {
        // The maps are created only on the first call; later calls overwrite every key below, so
        // no rows from an earlier load remain.
        initRows();
        ArrayList<PlayRow> q1All = new ArrayList<PlayRow>();
        ArrayList<PlayRow> q2All = new ArrayList<PlayRow>();
        ArrayList<PlayRow> q3All = new ArrayList<PlayRow>();
        ArrayList<PlayRow> q4All = new ArrayList<PlayRow>();
        ArrayList<PlayRow> otAll = new ArrayList<PlayRow>();

        ArrayList<PlayRow> q1Scores = new ArrayList<PlayRow>();
        ArrayList<PlayRow> q2Scores = new ArrayList<PlayRow>();
        ArrayList<PlayRow> q3Scores = new ArrayList<PlayRow>();
        ArrayList<PlayRow> q4Scores = new ArrayList<PlayRow>();
        ArrayList<PlayRow> otScores = new ArrayList<PlayRow>();

        // go through plays data
        Iterator<Plays> iterator = data.iterator();
        while (iterator.hasNext())
        {
            // for each play
            for (Play play : iterator.next())
            {
                // sort the play by its period; anything else counts as overtime
                if (play.period.equals("1"))
                {
                    PlayRow row;
                    // Neutral plays get the one-argument row; other plays get a row whose flag is
                    // true for home-team plays and false otherwise.
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        row = new PlayRow(play);
                        q1All.add(row);
                    }
                    else
                    {
                        // regular
                        row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        q1All.add(row);
                    }

                    // for scoring plays:
                    if (play.scoring)
                        q1Scores.add(row);
                }
                else if (play.period.equals("2"))
                {
                    PlayRow row;
                    // if it's a neutral-team play
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        row = new PlayRow(play);
                        q2All.add(row);
                    }
                    else
                    {
                        // regular
                        row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        q2All.add(row);
                    }

                    // The same PlayRow instance goes into both the all list and the scoring list,
                    // so one row object can appear under either filter.
                    if (play.scoring)
                        q2Scores.add(row);
                }
                else if (play.period.equals("3"))
                {
                    PlayRow row;
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        row = new PlayRow(play);
                        q3All.add(row);
                    }
                    else
                    {
                        // regular
                        row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        q3All.add(row);
                    }

                    if (play.scoring)
                        q3Scores.add(row);
                }
                else if (play.period.equals("4"))
                {
                    PlayRow row;
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        row = new PlayRow(play);
                        q4All.add(row);
                    }
                    else
                    {
                        // regular
                        row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        q4All.add(row);
                    }

                    if (play.scoring)
                        q4Scores.add(row);
                }
                else
                {
                    // Any period that is not exactly "1" to "4" lands here.
                    PlayRow row;
                    // if it's a neutral-team play
                    if (play.type == Play.PlayType.NEUTRAL)
                    {
                        row = new PlayRow(play);
                        otAll.add(row);
                    }
                    else
                    {
                        // regular
                        row = new PlayRow(play, play.type == Play.PlayType.HOME);
                        otAll.add(row);
                    }

                    // for scoring plays:
                    if (play.scoring)
                        otScores.add(row);
                }
            }
        }

        // if there aren't any plays, add in something that says there isn't
        if (q1All.isEmpty())
            q1All.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        // Each list gets a NoPlay placeholder when empty, so the adapter is never handed an empty
        // list and each filter shows an explicit empty row.
        if (q1Scores.isEmpty())
            q1Scores.add(new PlayRow(PlayRow.PlayRowType.NoPlay));

        if (q2All.isEmpty())
            q2All.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (q2Scores.isEmpty())
            q2Scores.add(new PlayRow(PlayRow.PlayRowType.NoPlay));

        if (q3All.isEmpty())
            q3All.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (q3Scores.isEmpty())
            q3Scores.add(new PlayRow(PlayRow.PlayRowType.NoPlay));

        if (q4All.isEmpty())
            q4All.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (q4Scores.isEmpty())
            q4Scores.add(new PlayRow(PlayRow.PlayRowType.NoPlay));

        // has_overtime must be computed before the placeholders are added; after that both OT
        // lists are non-empty and the test would always be true.
        has_overtime = !otAll.isEmpty() || !otScores.isEmpty();
        if (otAll.isEmpty())
            otAll.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        if (otScores.isEmpty())
            otScores.add(new PlayRow(PlayRow.PlayRowType.NoPlay));

        // put replaces any list left from an earlier load for the same quarter.
        allMap.put(Quarter.Q1, q1All);
        allMap.put(Quarter.Q2, q2All);
        allMap.put(Quarter.Q3, q3All);
        allMap.put(Quarter.Q4, q4All);
        allMap.put(Quarter.OT, otAll);

        scoresMap.put(Quarter.Q1, q1Scores);
        scoresMap.put(Quarter.Q2, q2Scores);
        scoresMap.put(Quarter.Q3, q3Scores);
        scoresMap.put(Quarter.Q4, q4Scores);
        scoresMap.put(Quarter.OT, otScores);
    }

    // initializes the maps
    private void initRows()
    {
        // initialize rows that will hold the data
        if (allMap == null)
            allMap = new HashMap<Quarter, ArrayList<PlayRow>>();
        if (scoresMap == null)
            scoresMap = new HashMap<Quarter, ArrayList<PlayRow>>();
    }


    /**
     * A click changes state only when it picks something other than what is already shown. ALL or
     * SCORES keeps the current quarter, and a quarter button keeps the current list type.
     * super.onClick runs for every clicked view, including these buttons.
     */
    @Override
    public void onClick(View v)
    {
        // if the view is a "ALL" or "SCORES" button, select that list and keep the current quarter
        // if the view is a quarter button, use the same list type (all or scores), but switch quarter
        if ((v.equals(buttonAll)) && (selection != ListSelection.ALL))
            selectList(ListSelection.ALL, quarter);
        else if ((v.equals(buttonScores)) && (selection != ListSelection.SCORES))
            selectList(ListSelection.SCORES, quarter);
        else if ((v.equals(button1st)) && (quarter != Quarter.Q1))
            selectList(selection, Quarter.Q1);
        else if ((v.equals(button2nd)) && (quarter != Quarter.Q2))
            selectList(selection, Quarter.Q2);
        else if ((v.equals(button3rd)) && (quarter != Quarter.Q3))
            selectList(selection, Quarter.Q3);
        else if ((v.equals(button4th)) && (quarter != Quarter.Q4))
            selectList(selection, Quarter.Q4);
        else if ((v.equals(buttonOT)) && (quarter != Quarter.OT))
            selectList(selection, Quarter.OT);
        super.onClick(v);
    }

    /**
     * Stores the new list type and quarter first, because the posted Runnable reads the quarter
     * field when it runs rather than this argument. Button selection states are updated at once,
     * and the list rows are replaced on the UI thread. Called from populate and onClick.
     */
    private void selectList(ListSelection selection, Quarter quarter)
    {
        // in any case, set selection and quarter
        this.selection = selection;
        this.quarter = quarter;

        switch (this.selection)
        {
            case ALL:
                // select all plays
                buttonAll.setSelected(true);
                buttonScores.setSelected(false);
                // set the appropriate quarter button
                for (View v : quarterButtons)
                    v.setSelected(v.getTag() == this.quarter);

                // runOnUiThread runs the Runnable at once when already on the UI thread and posts
                // it otherwise.
                runOnUiThread(new Runnable(){

                    @Override
                    public void run()
                    {
                        // tell the ListView any ongoing touch has been cancelled
                        MotionEvent cancelMotionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        // A synthetic ACTION_CANCEL ends any touch or scroll in progress, so a
                        // gesture begun on the old rows does not act on the new ones; recycle
                        // returns the obtained event to its pool.
                        list.dispatchTouchEvent(cancelMotionEvent);
                        cancelMotionEvent.recycle();
        
                        // show the rows of the selected quarter
                        listAdapter.setItems(allMap.get(PlayByPlayActivity.this.quarter));
                        // After rowsForAll every Quarter key is present in both maps, so the
                        // lookup above yields a list once populate has run.
                        listAdapter.notifyDataSetChanged();
                        list.invalidateViews();
                        list.setSelection(0); // because sometime having a touch near the boundary jumps to the middle

                    }});
                break;

            case SCORES:
                // select scores
                buttonAll.setSelected(false);
                buttonScores.setSelected(true);
                // set the appropriate quarter button
                for (View v : quarterButtons)
                    v.setSelected(v.getTag() == this.quarter);

                runOnUiThread(new Runnable(){

                    @Override
                    public void run()
                    {
                            // tell the ListView any ongoing touch has been cancelled
                            MotionEvent cancelMotionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                            // Same cancel, replace and reset-to-top steps as the ALL case, but the
                            // rows come from the scoring map.
                            list.dispatchTouchEvent(cancelMotionEvent);
                            cancelMotionEvent.recycle();

                            // set items, notify of change
                            listAdapter.setItems(scoresMap.get(PlayByPlayActivity.this.quarter));
                            listAdapter.notifyDataSetChanged();

                            // make the list ready to move again
                            list.invalidateViews();
                            list.setSelection(0); // because sometime having a touch near the boundary jumps to the middle
                    }});
                break;

            default:
                break;
        }
    }

    /**
     * Receives the Play that populate passed as the callback object. The row view is found by a
     * tag equal to the play's description, so only a row currently present in the list can be
     * updated. Home plays use the home headshot view id and all other plays the other id.
     */
    @Override
    public void onImageRetreived(String url, Bitmap bitmap, Object object)
    {
        Play play = (Play) object;
        // if headshot is found, update view that imageview with the headshot
        View view = list.findViewWithTag(play.description);
        // If no row view matches or no bitmap arrived, nothing is drawn and the case is only
        // logged.
        if (view != null && bitmap != null)
        {
            format.formatImageView(view, play.type == Play.PlayType.HOME ? R.id.pbp_home_list_item_headshot_thumb : R.id.pbp_list_item_headshot_thumb, bitmap, true);
        }
        else
        {
            DLog.v("Found null in onImageRetrieved: view:" + (view == null) + " play: " + (play == null));
        }
    }

    @Override
    public String getAnalyticsMinorString()
    {
        // The game id also identifies this screen in analytics.
        return gameId;
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_gt_pbp;
    }

    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_GAMESTATS_PLAYS;
    }

    @Override
    protected boolean usesRefreshButton()
    {
        // Refresh and auto-update are both turned on; on any repeat populate the saved selection
        // and quarter are restored.
        return true;
    }

    @Override
    public boolean shouldAutoupdate()
    {
        return true;
    }

}
