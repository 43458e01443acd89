/*
 * Loads the box score for the game id in its arguments and, on each delivery, rebuilds a vertical
 * list of headings and graph rows inside a scroll view. The team colours are looked up once per
 * delivery from the away and home tri-codes and passed to every row. Automatic updates deliver
 * fresh data to the same method, which clears the list first.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.gamestats.boxscore.LinearGraphStatView;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStatList;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The match centre's team stats tab: the game's stats sections from the box score
 * ({@code LOADING_PATH_GAMESTATS_BOXSCORE} + the game id), each under its heading, one
 * {@link LinearGraphStatView} per stat, away on the left and home on the right in the teams'
 * colours.
 */
public class BoxScoreTabFragment extends RxLoadingFragment<BoxScoreData> {

    private static final String ARG_GAME_ID = "BoxScoreTabFragment game id";

    private LinearLayout mFrame;

    public static Fragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        BoxScoreTabFragment fragment = new BoxScoreTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        mFrame = new LinearLayout(inflater.getContext());
        mFrame.setOrientation(LinearLayout.VERTICAL);
        // 12dp converted to pixels; at density 3.0 the padding is 36 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFrame.setPadding(padding, padding, padding, padding);
        scroll.addView(mFrame);
        return scroll;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable reads the string resource only when the observable is subscribed, not when
        // it is built.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getArguments().getString(ARG_GAME_ID);
            }
        });
    }

    @Override
    protected Class<BoxScoreData> getClazz() {
        // Names the model type the loader should produce, so onDataAvailable receives a parsed
        // BoxScoreData.
        return BoxScoreData.class;
    }

    @Override
    protected void onDataAvailable(BoxScoreData data) {
        // Data can arrive after the view or activity is gone; without both there is nothing to
        // draw into.
        if (mFrame == null || getActivity() == null) return;
        // Clearing first makes repeated deliveries replace the page instead of appending a second
        // copy of every section.
        mFrame.removeAllViews();
        int left = LogoFactory.primaryColorIntForTriCode(data.awayTeam.triCode);
        int right = LogoFactory.primaryColorIntForTriCode(data.homeTeam.triCode);
        for (BoxScoreStatList section : data.statsSections) {
            // Sections with an empty heading show their stats without a header view.
            if (!TextUtils.isEmpty(section.heading)) {
                // Inflating with mFrame as parent but attachToRoot false gives the header mFrame's
                // layout params; addView then attaches it.
                View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_in_page, mFrame, false);
                ((TextView) header.findViewById(R.id.header_in_page_text)).setText(section.heading);
                mFrame.addView(header);
            }
            for (BoxScoreStat stat : section.stats) {
                LinearGraphStatView view = new LinearGraphStatView(getActivity());
                view.setColors(left, right);
                view.setValue(stat, LinearGraphStatView.Type.BOX_SCORE);
                mFrame.addView(view);
            }
        }
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
