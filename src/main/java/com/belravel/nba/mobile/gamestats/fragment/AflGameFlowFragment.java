/*
 * Shows a game-flow graph for one game and lets the user drag across it to read the score at any
 * moment. The game id travels in the fragment arguments, and the loading base class delivers a
 * GameFlowData to onDataAvailable, which colours and fills the graph, sizes it square and places
 * the cursor. Touches on the graph go through a GestureDetector to HorizontalDragListener, which
 * maps the touch x to the nearest point and sends that point to both the cursor and the data-bound
 * score panel. mCurrentPoint links the two paths: null means follow the latest point, while a
 * user's pick survives a data refresh.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.gamestats.gameflow.BaseGameFlowView;
import com.belravel.nba.mobile.gamestats.gameflow.CursorView;
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;
import com.belravel.nba.mobile.gamestats.gameflow.data.Section;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobileapp.databinding.AflGameFlowScoreViewBinding;

import java.util.concurrent.Callable;

import rx.Observable;

public class AflGameFlowFragment extends RxLoadingFragment<GameFlowData> {

    /**
     * Key for the game id, written by createFragment and read back by onCreate and
     * getLoadingIdObservable.
     */
    public static final String ARG_ID = "AflGameFlowFragment ARG_ID";
    private String mGameId;
    private GameFlowData mData;
    private GestureDetector mDetector;
    private View rootView;
    Unbinder unbinder;
    private AflGameFlowScoreViewBinding binding;

    @BindView(R.id.game_flow_view)
    BaseGameFlowView gameFlowView;

    @BindView(R.id.game_flow_cursor_view)
    CursorView cursorView;

    @BindView(R.id.extra_time_divider)
    RelativeLayout extraTimeDivider;

    @BindView(R.id.extra_time_label)
    LinearLayout extraTimeLabel;


    /**
     * Point the user last picked, or null when the pick is the latest point; onDataAvailable shows
     * it in place of the latest point when set.
     */
    private Point mCurrentPoint;

    /**
     * Puts the game id into the arguments; onCreate dereferences getArguments(), so an instance
     * built without this method has no id to read.
     */
    public static Fragment createFragment(String mGameId) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ID, mGameId);
        Fragment fragment = new AflGameFlowFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mGameId = getArguments().getString(ARG_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.afl_game_flow_view, container, false);

        // Fills the @BindView fields; the cursor and touch setup below use them, so this must come
        // first, and onDestroyView undoes it.
        unbinder = ButterKnife.bind(this, rootView);

        View scoreView = rootView.findViewById(R.id.game_flow_score_view);

        // The score panel is driven only through this binding, by binding.setPoint in
        // populateScoreView.
        binding = AflGameFlowScoreViewBinding.bind(scoreView);

        HorizontalDragListener dragListener = new HorizontalDragListener();
        mDetector = new GestureDetector(getActivity(), dragListener);
        // With long press off, a finger held still and then dragged keeps producing onScroll calls
        // instead of ending the gesture as a long press.
        mDetector.setIsLongpressEnabled(false);

        gameFlowView.setCursor(cursorView);

        gameFlowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result, which is true once onDown has run, consumes the
                // stream so move and up events keep reaching the listener.
                return mDetector.onTouchEvent(event);
            }

        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onDataAvailable(GameFlowData data) {

        mData = data;

        // Both views are hidden first so a refresh whose sections no longer include extra time
        // hides them again.
        extraTimeDivider.setVisibility(View.GONE);
        extraTimeLabel.setVisibility(View.GONE);

        for(Section section : mData.sections) {
            // Any section labelled ET1, in any letter case, turns on the extra-time divider and
            // label.
            if(section.label.equalsIgnoreCase("ET1")) {
                extraTimeDivider.setVisibility(View.VISIBLE);
                extraTimeLabel.setVisibility(View.VISIBLE);
            }
        }

        // getLatestPoint is only reached when at least one point exists.
        if (mData.size() > 0) {
            Point point = mData.getLatestPoint();

            // The first colour belongs to the client's team: when client_is_home is false it is
            // taken from point.away_team, and the second from point.home_team.
            int home_color = LogoFactory.primaryColorIntForTriCode(mData.client_is_home ? point.home_team : point.away_team);
            int away_color = LogoFactory.primaryColorIntForTriCode(mData.client_is_home ? point.away_team : point.home_team);

            gameFlowView.setTeamColors(home_color, away_color);

            // Load data into the graph
            gameFlowView.setData(mData);

            int width = rootView.getWidth();
            // Width is used for both sides, so the graph is laid out as a square as wide as the
            // root view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            gameFlowView.setLayoutParams(layoutParams);
            // The cursor gets the same plottable width that showPoint divides touch x by, so both
            // work on one horizontal scale.
            cursorView.setXBound(gameFlowView.getPlottableWidth());

            // Configure Cursor and load with data
            gameFlowView.setCursor(cursorView);

            // A refresh keeps the user's picked point; with no pick it moves to the newest point.
            Point shown = mCurrentPoint != null ? mCurrentPoint : mData.getLatestPoint();

            cursorView.setCurrentPoint(shown);

            populateScoreView(data, shown);
        }
    }

    private void populateScoreView(GameFlowData data, Point point) {
        // A null point leaves the panel showing whatever it showed before.
        if (point != null) {
            binding.setPoint(point);

        }
    }

    @Override
    protected Class<GameFlowData> getClazz() {
        return GameFlowData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers the resource lookup until the observable is subscribed.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getResources().getString(R.string.LOADING_PATH_GAMESTATS_FLOW);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Reads the id from the arguments at subscription time rather than from mGameId.
                return getArguments().getString(ARG_ID);
            }
        });
    }

    /**
     * x is a fraction of the plottable width, not pixels; returns null until data has loaded.
     */
    private Point findClosestPoint(float x) {
        if(mData == null)
            return null;

        return mData.getClosestPoint(x);
    }

    /**
     * Turns down, drag and tap gestures on the graph into a selected point.
     */
    private class HorizontalDragListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            DLog.v("onDown: x: " + event.getX() + " y: " + event.getY());
            showPoint(event);
            // Returning true here is what lets the detector go on to report scrolls and taps for
            // this gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            DLog.v("onScroll() detected : e1: " + e1.getAction() + " e2: " + e2.getAction()
                    + " e2 x: " + e2.getX() + " x: " + distanceX + " y: " + distanceY);
            // e2 is the current finger position; e1 stays at the original down event.
            showPoint(e2);
            return true;
        }


        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            DLog.v("single tap up: x: " + event.getX() + " y: " + event.getY());
            showPoint(event);
            return true;
        }

        private void showPoint(MotionEvent event) {
            cursorView.setVisibility(View.VISIBLE);
            cursorView.bringToFront();

            // Touch x is relative to gameFlowView, since the listener is attached to it; touching
            // at x 300 on a plottable width of 600 asks for the point closest to 0.5.
            Point current = findClosestPoint(event.getX() / gameFlowView.getPlottableWidth());

            // The latest point is tracked as null so new data keeps following it
            if (mData != null && current != null) {
                if (mData.isLatestPoint(current))
                    mCurrentPoint = null;
                else
                    mCurrentPoint = current;
            }

            // Before data loads current is null; the cursor still receives it, while
            // populateScoreView skips null.
            cursorView.setCurrentPoint(current);

            // The score view is also given the actual touched point, so it matches the cursor.
            populateScoreView(mData, current);
        }
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
