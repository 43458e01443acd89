/*
 * Loads a game's shot tracker feed through the Rx loading base, with the path taken from resources
 * and the id from the arguments, and keeps it updated. Data arrives in onDataAvailable, which
 * stores it and the chosen team. showShots then rebuilds the court from mData, mTeam and the
 * period buttons' selected state, which acts as the period filter. Button handlers only change
 * that state and call showShots again. Views are checked for null before use, because data can
 * arrive while no view exists.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerTable;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerData;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerShot;
import com.belravel.nba.mobile.gamestats.shottracker.data.ShotTrackerTeam;

import java.util.concurrent.Callable;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;

/**
 * The match centre's shot tracker tab: one team's shots on the court (made and missed marks) for
 * the periods that are switched on, and both teams' shooting in the table. The team buttons pick
 * the team; each period button switches its period on or off (all on at first). Feed:
 * {@code LOADING_PATH_GAMESTATS_TRACKER} + the game id.
 */
public class ShotTrackerFragment extends RxLoadingFragment<ShotTrackerData> {

    /**
     * Bundle key for the game id; it is read back lazily in getLoadingIdObservable.
     */
    private static final String ARG_GAME_ID = "ShotTrackerFragment game id";

    /**
     * Bound to the layout in onCreateView and released by the unbinder in onDestroyView. They can
     * be null outside that span, which is why onDataAvailable and showShots check them before use.
     */
    FontButton buttonAway;
    FontButton buttonHome;
    FontButton button1st;
    FontButton button2nd;
    FontButton button3rd;
    FontButton button4th;
    FontButton buttonOT;
    ImageView shotCourtImage;
    AbsoluteIconView shotCourt;
    ShotTrackerTable table;
    TextView flowPreviewText;

    private Unbinder mUnbinder;
    private ShotTrackerData mData;
    /**
     * The team whose shots the court shows. It is null until the first data arrives, then holds
     * either the client team or the team last tapped.
     */
    private ShotTrackerTeam.Team mTeam;

    public static Fragment newInstance(String gameId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GAME_ID, gameId);
        ShotTrackerFragment fragment = new ShotTrackerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shot_tracker_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Every period starts switched on. A button's selected state is the only record of whether
        // its period is shown, so the filter resets whenever the view is recreated.
        for (FontButton period : periodButtons()) {
            period.setSelected(true);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references, and mUnbinder is set to null so a second call does
        // nothing.
        if (mUnbinder != null) mUnbinder.unbind();
        mUnbinder = null;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers getString until the observable is subscribed, rather than running it
        // when the observable is built.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getString(R.string.LOADING_PATH_GAMESTATS_TRACKER);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // Reads the id given to newInstance; this is null if the fragment was built
                // without it.
                return getArguments().getString(ARG_GAME_ID);
            }
        });
    }

    @Override
    protected Class<ShotTrackerData> getClazz() {
        return ShotTrackerData.class;
    }

    @Override
    protected void onDataAvailable(ShotTrackerData data) {
        mData = data;
        // the app's own team is shown first; a team picked by the user is kept across updates
        if (mTeam == null) mTeam = data.clientTeam;
        // Without views (not created yet, or already destroyed), only the data and the team are
        // kept.
        if (buttonHome == null) return;
        buttonHome.setText(data.homeTeam.name);
        buttonAway.setText(data.awayTeam.name);
        // The table is given both teams' data; the second argument is passed as null.
        table.setData(data, null);
        showShots();
    }

    void onClickAwayTeam() {
        mTeam = ShotTrackerTeam.Team.AWAY;
        showShots();
    }

    void onClickHomeTeam() {
        mTeam = ShotTrackerTeam.Team.HOME;
        showShots();
    }

    /** Switches the tapped period on or off. */
    void toggleButtonClicked(View button) {
        // Flipping the selected state is what adds the period to, or removes it from, the filter
        // in showShots.
        button.setSelected(!button.isSelected());
        showShots();
    }

    private FontButton[] periodButtons() {
        return new FontButton[]{button1st, button2nd, button3rd, button4th, buttonOT};
    }

    private void showShots() {
        if (shotCourt == null) return;
        buttonHome.setSelected(mTeam == ShotTrackerTeam.Team.HOME);
        buttonAway.setSelected(mTeam == ShotTrackerTeam.Team.AWAY);
        // The court is cleared before the data check, so old marks never remain when there is no
        // data.
        shotCourt.clearIcons();
        if (mData == null) return;
        // Any team other than AWAY, including HOME, shows the home side.
        ShotTrackerTeam team = mTeam == ShotTrackerTeam.Team.AWAY ? mData.awayTeam : mData.homeTeam;
        FontButton[] periods = periodButtons();
        int shown = 0;
        for (ShotTrackerShot shot : team.shots) {
            // Clamps the shot's period to a button. Period 1 maps to index 0 (1st) and 4 to index
            // 3 (4th). Period 5 or higher maps to the OT button: for a sixth period, min(6, 5) =
            // 5, giving index 4. Period 0 or below falls back to 1st.
            int index = Math.max(1, Math.min(shot.period, periods.length)) - 1;
            if (!periods[index].isSelected()) continue;
            // Made and missed shots get different marks, each placed at the shot's own x and y on
            // the court view.
            shotCourt.addIcon(shot.type == ShotTrackerShot.Type.MAKE ? R.drawable.tracker_make_mob : R.drawable.tracker_miss_mob,
                    shot.x, shot.y);
            shown++;
        }
        // Redraws the court once, after all icons have been added.
        shotCourt.invalidate();
        // with no shots to show (before the game or all periods off) the court says so
        flowPreviewText.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean shouldAutoUpdate() {
        // Asks the loading base to auto-update. Every new result comes through onDataAvailable,
        // which keeps mTeam once it has been set.
        return true;
    }
}
