/*
 * Serves as the base activity for every single-game screen. onCreate reads the game id from the
 * intent before the base loading activity is created, and that id then serves as the loading id.
 * populateTitlebar builds a segmented title bar whose left and right buttons start hidden and get
 * selected from getType(); populate enables them once data is there. onClick swaps the box score
 * and play-by-play screens by naming the target class and copying state with writeState, then
 * replaces the current top activity.
 */
package com.belravel.nba.mobile.gamestats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.preview.PreviewData;
import com.belravel.nba.mobile.gamestats.recap.RecapData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the single-game screens (box score, tracker, plays, recap, preview). The game id comes
 * in the {@link #EXTRA_GAME_ID} extra and is the loading id. The title bar carries a two-button
 * segment (box score / play-by-play), hidden until a subclass shows it; the selected button
 * follows the screen's {@link GameStatsActivityType}.
 */
public abstract class GameStatsActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * The key for the game id in the launching intent; writeState puts the id back under this same
     * key for the next screen.
     */
    public static final String EXTRA_GAME_ID = "Gametracker activity extra game id";

    /** Which view of the game a screen shows. */
    public enum GameStatsActivityType {
        /**
         * The box score is the only view the segment treats differently; every other type counts
         * as the right-hand button.
         */
        BOX, TRACKER, PLAYS, RECAP, PREVIEW
    }

    /** The screens the segment switches between (named, as they are built on this class). */
    private static final String BOX_SCORE_ACTIVITY = "com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity";
    /**
     * Both screens are started by class name, so these strings must match the real class names or
     * the switch will find no activity.
     */
    private static final String PLAY_BY_PLAY_ACTIVITY = "com.belravel.nba.mobile.gamestats.plays.NCAAPlayByPlayActivity";

    /** Canned (demo) raw resources per game id, first entry is the box score. */
    protected static HashMap<String, ArrayList<Integer>> canned_resources = new HashMap<>();

    /**
     * Never null after onCreate: a missing extra becomes "".
     */
    protected String gameId;
    protected TextView titlebarButtonLeft;
    protected TextView titlebarButtonRight;

    /** The game's parsed documents; each screen fills the one it loads (null until loaded). */
    protected BoxScoreData dataBoxScore;
    protected RecapData dataRecap;
    protected PreviewData dataPreview;
    protected IcetrackerData dataIcetracker;
    protected PlaysData playsData;
    /** The game's sport as the box score names it ("Football", "Basketball", ...). */
    protected String sport;

    /**
     * Each concrete screen tells which view it is; the title bar selection and the onClick branch
     * both depend on it.
     */
    protected abstract GameStatsActivityType getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that getLoadingId already returns this game's id if the
        // base class asks for it while it is being created.
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        if (gameId == null) {
            gameId = "";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // Without a title bar there is no segment, and both buttons stay null; the other methods
        // check for that.
        if (titlebar == null) return;
        // No parent is given, so the segment's layout params come from setCenterView and not from
        // the inflater.
        View segment = inflate.inflate(R.layout.gamestats_activity_titlebar_segmented, null);
        titlebar.setCenterView(segment);
        titlebarButtonLeft = (TextView) segment.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
        titlebarButtonLeft.setText(R.string.box_score);
        titlebarButtonLeft.setOnClickListener(this);
        // Both buttons start hidden. A subclass that wants the segment has to make them visible
        // itself; enableTitlebarButtons only enables them.
        titlebarButtonLeft.setVisibility(View.GONE);
        // The centre button of the shared segmented layout is not used by these screens.
        segment.findViewById(R.id.gamestats_activity_titlebar_segmented_center).setVisibility(View.GONE);
        titlebarButtonRight = (TextView) segment.findViewById(R.id.gamestats_activity_titlebar_segmented_right);
        titlebarButtonRight.setText(R.string.play_by_play);
        titlebarButtonRight.setOnClickListener(this);
        titlebarButtonRight.setVisibility(View.GONE);
        // Marks the current view's button as selected as soon as the buttons exist.
        setSegButtons(getType());
    }

    @Override
    protected void populate() {
        super.populate();
        // Runs after the base populate, so the buttons become usable only once the loaded data has
        // been shown.
        enableTitlebarButtons();
    }

    /** The segment buttons are usable once the game's data is there; their visibility is kept. */
    protected void enableTitlebarButtons() {
        if (titlebarButtonLeft != null) titlebarButtonLeft.setEnabled(true);
        if (titlebarButtonRight != null) titlebarButtonRight.setEnabled(true);
    }

    /** Selects the segment button of the given view: left for the box score, right for the tracker. */
    protected void setSegButtons(GameStatsActivityType type) {
        if (titlebarButtonLeft != null) titlebarButtonLeft.setSelected(type == GameStatsActivityType.BOX);
        // The right button is selected for every type other than BOX, so tracker, plays, recap and
        // preview all highlight the same button.
        if (titlebarButtonRight != null) titlebarButtonRight.setSelected(type != GameStatsActivityType.BOX);
    }

    /** Puts this screen's game into an intent for the screen that replaces it. */
    protected void writeState(Intent intent) {
        // A subclass can override this to pass more of its state along; it should keep the game id
        // so the new screen loads the same game.
        intent.putExtra(EXTRA_GAME_ID, gameId);
    }

    /**
     * The segment: from the box score the right button switches to the game's play-by-play, from
     * the other views the left button switches back to the box score; the new screen replaces this
     * one so switching does not grow the back stack.
     */
    @Override
    public void onClick(View v) {
        GameStatsActivityType type = getType();
        // Pressing right on the box score, or left anywhere else, switches screens. Pressing the
        // button that is already selected falls through to super.onClick, just like clicks on
        // other views.
        if (v != null && v.equals(titlebarButtonRight) && type == GameStatsActivityType.BOX) {
            // The selection is updated before the replacement starts, so the segment already shows
            // the target view while the next screen opens.
            setSegButtons(GameStatsActivityType.TRACKER);
            Intent intent = new Intent().setClassName(this, PLAY_BY_PLAY_ACTIVITY);
            writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        } else if (v != null && v.equals(titlebarButtonLeft) && type != GameStatsActivityType.BOX) {
            setSegButtons(GameStatsActivityType.BOX);
            Intent intent = new Intent().setClassName(this, BOX_SCORE_ACTIVITY);
            writeState(intent);
            NavigationManager.replaceTopActivity(this, intent);
        } else {
            super.onClick(v);
        }
    }
}
