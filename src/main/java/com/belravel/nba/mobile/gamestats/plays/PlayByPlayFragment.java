/*
 * Loads a game's play-by-play through RxLoadingFragment. The loader gets the feed path resource
 * and the game id argument, and the result arrives as PlaysData in onDataAvailable. State is the
 * latest data, the selected period (1 to 6) and the scoring-only flag; every change calls
 * showRows. showRows filters the plays into PlayRows for PlayListAdapter and sets the buttons'
 * selection, and the RecyclerView shows the adapter's row views through RowsAdapter. Related media
 * lives in a FrameLayout put in the list's place, and onCreateView rebuilds that frame when a
 * restored child fragment needs it.
 */
package com.belravel.nba.mobile.gamestats.plays;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.nba.mobile.gamestats.fragment.RelatedMediaFragment;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.plays.list.PlayListAdapter;
import com.belravel.nba.mobile.gamestats.plays.list.PlayRow;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;

/**
 * The match centre's play-by-play tab: the plays of one period (1st to 4th, OT, second OT), all
 * of them or only the scoring ones, picked with the buttons; the period shown first is the feed's
 * DefaultTab, else the last one with plays. The related media button swaps the list for the
 * game's related media and back. Feed: {@code LOADING_PATH_GAMESTATS_PLAYS} + the game id.
 */
public class PlayByPlayFragment extends RxLoadingFragment<PlaysData> {

    protected static final String ARG_GAME_ID = "PlayByPlayFragment game id";
    /**
     * Number of period buttons, four quarters and two overtimes; periods run 1 to 6 and button i
     * stands for period i + 1.
     */
    private static final int PERIODS = 6;

    FontButton mAllButton;
    RecyclerView mPlayByPlayRecylerView;
    FontButton mButtonScores;
    FontButton mButton1st;
    FontButton mButton2nd;
    FontButton mButton3rd;
    FontButton mButton4th;
    FontButton mButtonOT;
    FontButton mButtonOT2;
    View relatedMediaButton;

    private Unbinder mUnbinder;
    private PlayListAdapter mListAdapter;
    private PlaysData mData;
    /**
     * Set from the feed only when the first data arrives, so later updates keep the period the
     * user chose.
     */
    private int mPeriod;
    private boolean mScoresOnly;
    private FrameLayout mRelatedMediaFrame;

    public static Fragment newInstance(String gameId) {
        PlayByPlayFragment fragment = new PlayByPlayFragment();
        fragment.setArguments(arguments(gameId));
        return fragment;
    }

    protected static Bundle arguments(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.play_by_play_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mListAdapter = new PlayListAdapter(getActivity());
        mListAdapter.setCacheListener(null, new Handler(Looper.getMainLooper()));
        mPlayByPlayRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // RowsAdapter reads from mListAdapter on every call, which is why the list adapter is
        // created first.
        mPlayByPlayRecylerView.setAdapter(new RowsAdapter());
        // A child fragment with a container id still held after a restore is the related media; a
        // frame with that id is inserted so the fragment has a container, and the list is hidden
        // with the button selected, as when it was opened.
        for (Fragment media : getChildFragmentManager().getFragments()) {
            if (media.getId() == 0) continue;
            ViewGroup parent = (ViewGroup) mPlayByPlayRecylerView.getParent();
            mRelatedMediaFrame = new FrameLayout(parent.getContext());
            mRelatedMediaFrame.setId(media.getId());
            // Added at the list's index with the list's layout params, so the frame takes exactly
            // the list's place in the parent.
            parent.addView(mRelatedMediaFrame, parent.indexOfChild(mPlayByPlayRecylerView), mPlayByPlayRecylerView.getLayoutParams());
            mPlayByPlayRecylerView.setVisibility(View.GONE);
            relatedMediaButton.setSelected(true);
            break;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) mUnbinder.unbind();
        mUnbinder = null;
        // The frame belonged to the destroyed view hierarchy; onCreateView makes a new one if the
        // media fragment is still there.
        mRelatedMediaFrame = null;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getString(R.string.LOADING_PATH_GAMESTATS_PLAYS);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // Read when the observable runs, from the arguments set through newInstance and
                // arguments.
                return getArguments().getString(ARG_GAME_ID);
            }
        });
    }

    @Override
    protected Class<PlaysData> getClazz() {
        return PlaysData.class;
    }

    @Override
    protected void onDataAvailable(PlaysData data) {
        boolean first = mData == null;
        mData = data;
        // Before onCreateView there is no adapter, so the data is only stored.
        if (mListAdapter == null) return;
        mListAdapter.setTeams(data.homeTeam, data.awayTeam);
        // Only the first data picks the period, so auto-updates do not move the user off their
        // tab.
        if (first) mPeriod = firstPeriod(data);
        FontButton[] periods = periodButtons();
        for (int i = 0; i < periods.length; i++) {
            // Quarters 1 to 4 always show; the two overtime buttons show only when the data has
            // plays in period 5 or 6.
            periods[i].setVisibility(i < 4 || hasPlays(data, i + 1) ? View.VISIBLE : View.GONE);
        }
        showRows();
    }

    /** The feed's DefaultTab when it is a period number, else the last period with plays. */
    private static int firstPeriod(PlaysData data) {
        try {
            // DefaultTab "4" gives period 4; a blank value, a non-number or anything outside 1 to
            // 6 falls through to the search below.
            int period = Integer.parseInt(data.defaultTab.trim());
            if (period >= 1 && period <= PERIODS) return period;
        } catch (NumberFormatException ignored) {
        }
        // Searches down from 6 and stops at 2, since 1 is the result anyway; e.g. plays only in
        // periods 1 to 3 give 3.
        for (int period = PERIODS; period > 1; period--) {
            if (hasPlays(data, period)) return period;
        }
        return 1;
    }

    private static boolean hasPlays(PlaysData data, int period) {
        for (Plays plays : data) {
            for (Play play : plays) {
                // Periods are compared as strings, so a feed period of "02" does not match 2.
                if (String.valueOf(period).equals(play.period)) return true;
            }
        }
        return false;
    }

    private FontButton[] periodButtons() {
        return new FontButton[]{mButton1st, mButton2nd, mButton3rd, mButton4th, mButtonOT, mButtonOT2};
    }

    private void showRows() {
        if (mListAdapter == null) return;
        ArrayList<PlayRow> rows = new ArrayList<>();
        if (mData != null) {
            for (Plays plays : mData) {
                for (Play play : plays) {
                    if (!String.valueOf(mPeriod).equals(play.period)) continue;
                    if (mScoresOnly && !play.scoring) continue;
                    // Neutral plays use the one-argument row; team plays pass whether the play
                    // belongs to the home side.
                    rows.add(play.type == Play.PlayType.NEUTRAL ? new PlayRow(play) : new PlayRow(play, play.type == Play.PlayType.HOME));
                }
            }
        }
        // An empty result still shows a single NoPlay row instead of a blank list.
        if (rows.isEmpty()) rows.add(new PlayRow(PlayRow.PlayRowType.NoPlay));
        mListAdapter.setItems(rows);
        mAllButton.setSelected(!mScoresOnly);
        mButtonScores.setSelected(mScoresOnly);
        FontButton[] periods = periodButtons();
        for (int i = 0; i < periods.length; i++) {
            // Button i is selected for period i + 1; while no period has been set yet (0), none
            // is.
            periods[i].setSelected(i + 1 == mPeriod);
        }
        RecyclerView.Adapter adapter = mPlayByPlayRecylerView.getAdapter();
        // The RecyclerView reads counts and views through RowsAdapter, so it must be told that all
        // rows changed.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Button handlers each change one filter and rebuild the rows; the period handlers pass 1 to
     * 4, 5 for overtime and 6 for second overtime.
     */
    void onClickAll() {
        mScoresOnly = false;
        showRows();
    }

    void onClickScores() {
        mScoresOnly = true;
        showRows();
    }

    void onClickQ1() {
        selectPeriod(1);
    }

    void onClickQ2() {
        selectPeriod(2);
    }

    void onClickQ3() {
        selectPeriod(3);
    }

    void onClickQ4() {
        selectPeriod(4);
    }

    void onClickOt() {
        selectPeriod(5);
    }

    void onClickOt2() {
        selectPeriod(6);
    }

    private void selectPeriod(int period) {
        mPeriod = period;
        showRows();
    }

    /** Swaps the play list for the game's related media, or back. */
    void onClickRelatedMediaButton() {
        // Does nothing while there is no view.
        if (mPlayByPlayRecylerView == null) return;
        // An existing frame means the media is showing: remove the child fragment and the frame,
        // then show the list again.
        if (mRelatedMediaFrame != null) {
            Fragment media = getChildFragmentManager().findFragmentById(mRelatedMediaFrame.getId());
            if (media != null) getChildFragmentManager().beginTransaction().remove(media).commit();
            ((ViewGroup) mRelatedMediaFrame.getParent()).removeView(mRelatedMediaFrame);
            mRelatedMediaFrame = null;
            mPlayByPlayRecylerView.setVisibility(View.VISIBLE);
            relatedMediaButton.setSelected(false);
            return;
        }
        ViewGroup parent = (ViewGroup) mPlayByPlayRecylerView.getParent();
        mRelatedMediaFrame = new FrameLayout(parent.getContext());
        // A generated id is unique in the hierarchy and serves as the container id for the
        // transaction below; onCreateView reuses it after a restore.
        mRelatedMediaFrame.setId(View.generateViewId());
        parent.addView(mRelatedMediaFrame, parent.indexOfChild(mPlayByPlayRecylerView), mPlayByPlayRecylerView.getLayoutParams());
        mPlayByPlayRecylerView.setVisibility(View.GONE);
        relatedMediaButton.setSelected(true);
        getChildFragmentManager().beginTransaction()
                .replace(mRelatedMediaFrame.getId(), RelatedMediaFragment.createFragment(getArguments().getString(ARG_GAME_ID)))
                .commit();
    }

    @Override
    public boolean shouldAutoUpdate() {
        // Returns true to the base class's auto-update check; each new result comes through
        // onDataAvailable, which keeps the chosen period and filter.
        return true;
    }

    /** Shows the list adapter's row views in the recycler view. */
    private class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder is an empty frame; the row view itself comes from the list adapter at
            // bind time.
            FrameLayout holder = new FrameLayout(parent.getContext());
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holder) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The frame's current child goes to the list adapter as the view to reuse, and is then
            // replaced with whatever view it returns.
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            frame.removeAllViews();
            frame.addView(mListAdapter.getView(position, old, frame));
        }

        @Override
        public int getItemViewType(int position) {
            return mListAdapter.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // Zero until the list adapter exists.
            return mListAdapter == null ? 0 : mListAdapter.getCount();
        }
    }
}
