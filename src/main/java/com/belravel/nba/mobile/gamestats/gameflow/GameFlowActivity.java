/*
 * Shows one game's flow graph full screen, with a cursor stacked on top, and loads the flow feed
 * through the loading activity base. The overrides split the work: populateViews builds the views,
 * loadWithNode parses each feed node into GameFlowData, and populate applies it. Every update
 * resets the cursor to the newest point, and touches move it to the point nearest the finger.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;

/**
 * One game's flow graph on its own screen (from the box score's Game Flow button): the feed
 * {@code LOADING_PATH_GAMESTATS_FLOW} + the game id from {@link #EXTRA_GAME_ID}. Touching the graph
 * moves the cursor to the nearest point.
 */
public class GameFlowActivity extends LoadingActivity {

    public static final String EXTRA_GAME_ID = "game flow activity game id";

    private String gameId;
    private GameFlowData data;
    private GameFlowView gameFlowView;
    private CursorView cursorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        // An absent extra becomes the empty string, so getLoadingId never returns null; it is set
        // before super.onCreate runs.
        if (gameId == null) gameId = "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        FrameLayout frame = new FrameLayout(this);
        gameFlowView = new GameFlowView(this);
        cursorView = new CursorView(this);
        // Both views fill the frame, and the cursor is added second, so it is drawn over the
        // graph.
        frame.addView(gameFlowView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(cursorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Hands the cursor to the graph, so the cursor learns the plottable width now and on every
        // resize.
        gameFlowView.setCursor(cursorView);
        gameFlowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch x divided by the plottable width gives the fraction that
                // getClosestPoint expects. For example, a touch at 450 px on a 900 px graph asks
                // for the point nearest 0.5.
                float width = gameFlowView.getPlottableWidth();
                if (data != null && width > 0) {
                    cursorView.setCurrentPoint(data.getClosestPoint(event.getX() / width));
                }
                // Returning true consumes the whole gesture, so move events keep arriving and the
                // cursor follows the finger.
                return true;
            }
        });
        setContentView(frame);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMESTATS_FLOW;
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node node) {
        // Each feed node replaces the data entirely; nothing is carried over from the previous
        // update.
        data = new GameFlowData(node);
    }

    @Override
    protected void populate() {
        super.populate();
        // Does nothing until both the data and the views exist.
        if (data == null || gameFlowView == null) return;
        gameFlowView.setData(data);
        // The cursor returns to the newest point on every update, even if the user had moved it.
        cursorView.setCurrentPoint(data.getLatestPoint());
    }

    @Override
    public boolean shouldAutoupdate() {
        return true;
    }
}
