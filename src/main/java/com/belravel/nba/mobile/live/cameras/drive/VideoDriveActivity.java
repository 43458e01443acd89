/*
 * Shows a game's drives as a list grouped by quarter and opens the play-by-play screen for a
 * tapped drive. The game id comes from the launching intent and serves as the loading id, the
 * analytics minor string and the id passed on to highlights. The loading base class supplies a
 * node, which loadWithNode turns into DriveStatsData. populateViews installs an empty adapter and
 * populate then fills it from that data. Titlebar segment taps swap this screen for highlights or
 * camera selection.
 */
package com.belravel.nba.mobile.live.cameras.drive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.DriveStatsData;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveAdapter;
import com.belravel.nba.mobile.gamestats.drive.list.DriveRow;
import com.belravel.nba.mobile.gamestats.drive.play.PlaysActivity;
import com.belravel.nba.mobile.live.cameras.FencedCameraSelectionActivity;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;

import java.util.ArrayList;

/***
 * Display a list of all drives in a game, grouped by quarter.
 * User can select a drive to view the play by play from it.
 *
 */
public class VideoDriveActivity extends LoadingActivity implements AdapterView.OnItemClickListener {
    /**
     * Global switch read on each left-segment tap: when true, that tap opens highlights instead of
     * camera selection.
     */
    public static boolean LIVE_CAMERAS_DISABLED;
    public static boolean LIVE_CLASSIC;
    /**
     * Intent extra key for the game id; a launch without it leaves gameId as the empty string.
     */
    public static final String EXTRA_GAME_ID = "Video drive activity extra game id";

    private String gameId;
    private DriveStatsData dataDrive;
    private ListView list;
    private DriveAdapter listAdapter;
    private Button titlebarButtonLeft;
    private Button titlebarButtonCenter;
    private Button titlebarButtonRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The game id is assigned before super.onCreate, so it is already set if that call reaches
        // getLoadingId or the analytics getters.
        Intent intent = super.getIntent();
        if (intent.hasExtra(EXTRA_GAME_ID))
            gameId = intent.getStringExtra(EXTRA_GAME_ID);
        else
            gameId = "";

        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node) {
        // Parsed data is stored before delegating, so it exists by the time the base class goes on
        // to populate.
        dataDrive = new DriveStatsData(node, gameId);
        super.loadWithNode(node);
    }

    @Override
    protected boolean loadRequired() {
        // Returns true until a node has been parsed, so data loaded earlier is not fetched again.
        return (dataDrive == null);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("DRIVES");
    }

    /**
     * Marks exactly one segment as selected. Left and right must be non-null, while center is
     * optional and is only touched when present.
     */
    private void setSegButtons(Titlebar.Position position) {
        switch (position) {
            case LEFT:
                titlebarButtonLeft.setSelected(true);
                if (titlebarButtonCenter != null)
                    titlebarButtonCenter.setSelected(false);
                titlebarButtonRight.setSelected(false);
                break;
            case CENTER:
                titlebarButtonLeft.setSelected(false);
                if (titlebarButtonCenter != null)
                    titlebarButtonCenter.setSelected(true);
                titlebarButtonRight.setSelected(false);
                break;
            case RIGHT:
                titlebarButtonLeft.setSelected(false);
                if (titlebarButtonCenter != null)
                    titlebarButtonCenter.setSelected(false);
                titlebarButtonRight.setSelected(true);
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.list_loading_activity);
        
        // Starts with an empty adapter; rows are only filled in by populate once data has loaded.
        ArrayList<DriveRow> list = new ArrayList<DriveRow>();
        listAdapter = new DriveAdapter(this, list);
        
        this.list = (ListView)findViewById(R.id.list);
        this.list.setAdapter(listAdapter);
        this.list.setOnItemClickListener(this);
    }
    
    @Override
    protected void populate() {
        // When the unavailable-text view exists and there are no quarters, it shows the server's
        // text or a default message and returns early, leaving the list untouched. Otherwise it
        // hides that view.
        TextView tv = (TextView)findViewById(R.id.list_view_unavailable_text);
        if (tv != null) {
            if (dataDrive.quarters.size() == 0) {
                tv.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(dataDrive.unavailable_text)) {
                    tv.setText("There is no drive information to display for this game. Come back when the game starts.");
                } else {
                    tv.setText(dataDrive.unavailable_text);
                }
                return;
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        
        // Flattens the data into one header row per quarter followed by that quarter's drives. For
        // example, quarters holding 3 and 0 drives give 5 rows: header, three drives, header.
        ArrayList<DriveRow> list = new ArrayList<DriveRow>();
        
        for (Quarter quarter : dataDrive.quarters) {
            // quarter header
            list.add(new DriveRow(quarter));
            
            // drives
            for (Drive drive : quarter.drives) {
                list.add(new DriveRow(drive));
            }
        }
        
        // Reached with no rows only when the unavailable-text view is missing, so a single
        // placeholder row takes the place of an empty list.
        if (list.isEmpty()) {
            list.add(new DriveRow(DriveRow.Type.NO_DRIVES));
        }
        
        listAdapter.setItems(list);
        // Forces visible rows to redraw after the adapter's items are replaced.
        this.list.invalidateViews();
        handleOverlay();
    }
    
    private void handleOverlay() {
        // Hides the loading overlay once the rows are in place.
        overlayView.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View view) {
        // Both segment handlers mark their button selected and then replace this activity rather
        // than stacking a new one. The center segment always goes to highlights with the current
        // game id.
        if (view.equals(titlebarButtonCenter)) {
            setSegButtons(Titlebar.Position.CENTER);
            // replace this with the highlights view
            Intent intent = new Intent(this, HighlightActivity.class);
            intent.putExtra("Highlight activity extra game id", gameId);
            NavigationManager.replaceTopActivity(this, intent);
        }
        else if (view.equals(titlebarButtonLeft)) {
            setSegButtons(Titlebar.Position.LEFT);
            // replace this with the camera selection, or the highlights when cameras are disabled
            if (LIVE_CAMERAS_DISABLED) {
                Intent intent = new Intent(this, HighlightActivity.class);
                intent.putExtra("Highlight activity extra game id", gameId);
                NavigationManager.replaceTopActivity(this, intent);
            } else {
                NavigationManager.replaceTopActivity(this, new Intent(this, FencedCameraSelectionActivity.class));
            }
        }
        // Runs for every click, after any navigation above, so the base class still handles its
        // own titlebar buttons.
        super.onClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the Drive held by the tapped row and passes its id to the plays screen.
        Drive drive = ((DriveRow)parent.getItemAtPosition(position)).drive;
        Intent intent = new Intent(this, PlaysActivity.class);
        intent.putExtra("plays activity extra drive id", drive.id);
        // Passes this screen's analytics major string as the referrer.
        intent.putExtra("plays activity extra referrer", getAnalyticsMajorString());
        super.startActivity(intent);
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }

    @Override
    protected boolean usesRefreshButton() {
        // Shows the titlebar refresh button.
        return true;
    }

    @Override
    protected boolean requestPositionFixWithLoad() {
        return false;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_video_drive;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_DRIVE;
    }

}
