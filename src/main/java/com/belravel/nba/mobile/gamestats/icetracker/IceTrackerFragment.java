/*
 * Shows a hockey game's tracked events as icons on a rink image, with toggle buttons that filter
 * them by team and period, and a summary line of shot count and average shot distance. The view is
 * inflated hidden with default filters (shots, client team, all four periods) and is shown only
 * once onDataAvailable receives non-null data. That method labels the team buttons, syncs the
 * button states and creates one icon per event. Each later click rebuilds the team and period sets
 * from the buttons' selected states and reruns restrictIcons, which only changes icon visibility
 * and recomputes the summary.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.AbsoluteIconView.Icon;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent.Period;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent.Team;
import com.belravel.nba.mobile.gamestats.icetracker.data.IceTrackerEvent.Type;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;

public class IceTrackerFragment extends RxLoadingFragment<IcetrackerData> implements OnClickListener {
    /**
     * Decides which team button populateState marks as selected; exactly one of the two team
     * buttons is selected at any time.
     */
    private boolean homeSelected = true;

    protected IcetrackerData dataIcetracker;
    private AbsoluteIconView rink;

    /**
     * These filter sets are rebuilt from scratch by updateSelections on each click, and
     * restrictIcons reads them to decide icon visibility.
     */
    private Set<Team> selectedTeams;
    private Set<Period> selectedPeriods;
    private Type selectedType;

    private View rootView;
    private View buttonAway, buttonHome, buttonFirst, buttonSecond, buttonThird, buttonOT;
    private TextView buttonAwayText, buttonHomeText, buttonFirstText, buttonSecondText, buttonThirdText, buttonOTText;

    private String gameId;

    private View buttonShots;
    private TextView buttonShotsText;

    private View buttonHits;
    private TextView buttonHitsText;

    private View buttonPenalties;
    private TextView buttonPenaltiesText;

    /**
     * Holds one icon per event, so filtering can change visibility without adding icons again;
     * stays null until the first data arrives.
     */
    private Map<IceTrackerEvent, Icon> icons;

    public static Fragment newInstance(String gameId) {
        Bundle args = new Bundle();
        // The id is stored with putSerializable, and getString still returns it later because the
        // stored value is a String.
        args.putSerializable("GAME_ID", gameId);

        Fragment fragment = new IceTrackerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instate) {
        // These defaults match the initial button states that populateState sets: shots (which
        // also match goals), the client team and every period.
        selectedType = Type.SHOT;
        selectedTeams = new HashSet<>();
        selectedTeams.add(Team.CLIENT);
        selectedPeriods = new HashSet<>();
        selectedPeriods.add(Period.ONE);
        selectedPeriods.add(Period.TWO);
        selectedPeriods.add(Period.THREE);
        selectedPeriods.add(Period.OT);

        rootView = inflater.inflate(R.layout.icetracker_activity, container, false);

        // Stays invisible so empty labels and unplaced icons are not shown before data arrives.
        rootView.setVisibility(View.INVISIBLE);

        buttonAway = rootView.findViewById(R.id.icetracker_button_home);
        buttonAwayText = (TextView) buttonAway.findViewById(R.id.button_page_seg2_r_text);
        buttonAway.setOnClickListener(this);

        buttonHome = rootView.findViewById(R.id.icetracker_button_away);
        buttonHomeText = (TextView) buttonHome.findViewById(R.id.button_page_seg2_l_text);
        buttonHome.setOnClickListener(this);

        buttonFirst = rootView.findViewById(R.id.icetracker_button_first);
        buttonFirstText = (TextView) buttonFirst.findViewById(R.id.button_page_seg4_l_text);
        buttonFirstText.setText("1");
        buttonFirst.setOnClickListener(this);

        buttonSecond = rootView.findViewById(R.id.icetracker_button_second);
        buttonSecondText = (TextView) buttonSecond.findViewById(R.id.button_page_seg4_c_text);
        buttonSecondText.setText("2");
        buttonSecond.setOnClickListener(this);

        buttonThird = rootView.findViewById(R.id.icetracker_button_third);
        buttonThirdText = (TextView) buttonThird.findViewById(R.id.button_page_seg4_c_text);
        buttonThirdText.setText("3");
        buttonThird.setOnClickListener(this);

        buttonOT = rootView.findViewById(R.id.icetracker_button_ot);
        buttonOTText = (TextView) buttonOT.findViewById(R.id.button_page_seg4_r_text);
        buttonOTText.setText("OT");
        buttonOT.setOnClickListener(this);

        rink = (AbsoluteIconView) rootView.findViewById(R.id.icetracker_rink);

        return rootView;
    }

    @Override
    protected void onDataAvailable(IcetrackerData data) {
        dataIcetracker = data;

        // With null data the view stays invisible and no icons are built.
        if (dataIcetracker == null) {
            return;
        }

        // A mascot name is upper-cased for the label; without one, the plain team name is used as
        // it is.
        if (dataIcetracker.otherTeam.mascot != null) {
            buttonAwayText.setText(dataIcetracker.otherTeam.mascot.toUpperCase());
        } else {
            buttonAwayText.setText(dataIcetracker.otherTeam.name);
        }

        if (dataIcetracker.clientTeam.mascot != null) {
            buttonHomeText.setText(dataIcetracker.clientTeam.mascot.toUpperCase());
        } else {
            buttonHomeText.setText(dataIcetracker.clientTeam.name);
        }

        // Size the icon overlay to match the rink image once it has been measured
        rink.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this read until after a layout pass; read inline here, the
                // measured size could still be zero.
                ImageView img = (ImageView) rootView.findViewById(R.id.st_shot_court_image);
                int width = img.getMeasuredWidth();
                int height = img.getMeasuredHeight();
                rink.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            }
        });

        populateState();
        populateIcons();

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the stored filter state onto the buttons without changing the sets, so OT can stay in
     * selectedPeriods even when the OT button ends up unselected, until the next click rebuilds
     * the sets.
     */
    private void populateState() {
        buttonAway.setSelected(!homeSelected);
        buttonHome.setSelected(homeSelected);
        buttonFirst.setSelected(selectedPeriods.contains(Period.ONE));
        buttonSecond.setSelected(selectedPeriods.contains(Period.TWO));
        buttonThird.setSelected(selectedPeriods.contains(Period.THREE));

        // The OT button is enabled only for games with overtime; when disabled it is also forced
        // unselected, so updateSelections never adds OT for such games.
        if (dataIcetracker.hasOT) {
            buttonOT.setEnabled(true);
            buttonOTText.setEnabled(true);
            buttonOT.setSelected(selectedPeriods.contains(Period.OT));

        } else {
            buttonOT.setEnabled(false);
            buttonOTText.setEnabled(false);
            buttonOT.setSelected(false);
        }
    }

    /**
     * Rebuilds the whole icon set, so calling it again does not duplicate icons; restrictIcons
     * then applies visibility.
     */
    private void populateIcons() {
        rink.clearIcons();
        icons = new HashMap<>();
        for (IceTrackerEvent event : dataIcetracker.events) {
            boolean isGoal = event.type == Type.GOAL;
            // Goals get their own drawable and every other event type uses the shot drawable.
            int resId = isGoal ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob;
            // The arguments go in as (y, 2 × x); changing the order or the factor moves every icon
            // on the rink.
            Icon icon = rink.addIcon(resId, event.y, 2 * event.x);
            icons.put(event, icon);
        }
        restrictIcons();
    }

    private void restrictIcons() {
        // Covers clicks that arrive before any data; once icons exists, dataIcetracker was
        // non-null when it was built.
        if (icons == null) {
            return;
        }
        for (Entry<IceTrackerEvent, Icon> entry : icons.entrySet()) {
            Icon icon = entry.getValue();
            boolean teamSelected = selectedTeams.contains(entry.getKey().team);
            boolean periodSelected = selectedPeriods.contains(entry.getKey().period);
            // The shot filter also matches goals: with SHOT selected, a GOAL event from a selected
            // team and period is visible, while any other selected type would match only itself.
            boolean typeSelected = selectedType == entry.getKey().type ||
                    (selectedType == Type.SHOT && (entry.getKey().type == Type.GOAL));
            icon.visible = teamSelected && periodSelected && typeSelected;
        }

        // The summary sums per-period totals from the data rather than counting visible icons.
        int numShots = 0;
        float totalDistance = 0;
        // Home-suffixed fields are summed when the home button is selected and away-suffixed ones
        // otherwise; each selected period adds its shot count and distance value.
        if (buttonHome.isSelected()) {
            if (selectedPeriods.contains(Period.ONE)) {
                numShots += dataIcetracker.shots1H;
                totalDistance += dataIcetracker.shotDist1H;
            }
            if (selectedPeriods.contains(Period.TWO)) {
                numShots += dataIcetracker.shots2H;
                totalDistance += dataIcetracker.shotDist2H;
            }
            if (selectedPeriods.contains(Period.THREE)) {
                numShots += dataIcetracker.shots3H;
                totalDistance += dataIcetracker.shotDist3H;
            }
            if (selectedPeriods.contains(Period.OT)) {
                numShots += dataIcetracker.shotsOH;
                totalDistance += dataIcetracker.shotDistOH;
            }

        } else {
            if (selectedPeriods.contains(Period.ONE)) {
                numShots += dataIcetracker.shots1A;
                totalDistance += dataIcetracker.shotDist1A;
            }
            if (selectedPeriods.contains(Period.TWO)) {
                numShots += dataIcetracker.shots2A;
                totalDistance += dataIcetracker.shotDist2A;
            }
            if (selectedPeriods.contains(Period.THREE)) {

                numShots += dataIcetracker.shots3A;
                totalDistance += dataIcetracker.shotDist3A;
            }
            if (selectedPeriods.contains(Period.OT)) {
                numShots += dataIcetracker.shotsOA;
                totalDistance += dataIcetracker.shotDistOA;
            }
        }

        String total = "";
        // An empty selection leaves the line blank, and this check also keeps the average from
        // dividing by zero.
        if (numShots > 0) {
            total = numShots + " SHOTS";
            // For example, 10 shots with 300 plus 5 shots with 150 gives 450 / 15 = 30.0 ft, or in
            // metric 30 × 0.3048 = 9.144, shown as 9.1 meters.
            float aveDistance = (totalDistance / numShots);
            if (Config.USE_METRIC) {
                // feet to meters
                aveDistance *= 0.3048F;
            }
            // A zero average drops the distance part and leaves only the shot count.
            if (aveDistance > 0) {

                // Formats to one decimal place with the default locale, so the decimal separator
                // can be a comma.
                total = total + " - AVG DISTANCE " + String.format("%.01f", aveDistance);
                if (Config.USE_METRIC) {
                    total = total + " meters";
                } else {
                    total = total + " ft";
                }
            }
        }

        TextView total_view = (TextView) rootView.findViewById(R.id.icetracker_shot_stats);
        total_view.setText(total);

        // Icon visibility is a plain field, so the rink must redraw before the changes appear.
        rink.postInvalidate();
    }

    @Override
    public void onClick(View view) {
        // Only the six team and period buttons change the filters; clicks from any other view are
        // ignored.
        if (isRestrictButton(view)) {
            toggleButtonClicked(view);
        }
    }

    private boolean isRestrictButton(View view) {
        return view.equals(buttonAway) || view.equals(buttonHome) || view.equals(buttonFirst)
                || view.equals(buttonSecond) || view.equals(buttonThird) || view.equals(buttonOT);
    }

    private void toggleButtonClicked(View view) {
        // Clicking the already-selected home button does nothing, and clicking away always selects
        // away, so exactly one team stays selected.
        if (view.equals(buttonHome) && !buttonHome.isSelected()) {
            this.homeSelected = true;
            buttonHome.setSelected(true);
            buttonAway.setSelected(false);

        } else if (view.equals(buttonAway)) {
            this.homeSelected = false;
            buttonHome.setSelected(false);
            buttonAway.setSelected(true);

        } else if (view.equals(buttonFirst) || view.equals(buttonSecond) ||
                view.equals(buttonThird) || view.equals(buttonOT)) {
            // Period buttons toggle independently, so any combination is allowed; with none
            // selected, no icons show and the summary is empty.
            view.setSelected(!view.isSelected());
        }

        updateSelections();
    }

    /**
     * Rebuilds the sets from the buttons' selected states instead of tracking each click, so the
     * sets always mirror what the buttons show.
     */
    private void updateSelections() {
        selectedTeams = new HashSet<>();
        if (buttonAway.isSelected()) {
            selectedTeams.add(Team.OTHER);
        }
        if (buttonHome.isSelected()) {
            selectedTeams.add(Team.CLIENT);
        }
        selectedPeriods = new HashSet<>();
        if (buttonFirst.isSelected()) {
            selectedPeriods.add(Period.ONE);
        }
        if (buttonSecond.isSelected()) {
            selectedPeriods.add(Period.TWO);
        }
        if (buttonThird.isSelected()) {
            selectedPeriods.add(Period.THREE);
        }
        if (buttonOT.isSelected()) {
            selectedPeriods.add(Period.OT);
        }

        restrictIcons();
    }

    @Override
    protected Class<IcetrackerData> getClazz() {
        return IcetrackerData.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers the resource lookup until subscription, and getString needs the
        // fragment attached at that point.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getString(R.string.LOADING_PATH_GAMETRACKER_ICETRACKER);
            }
        });
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Bundle args = getArguments();
                // Reading the id here also stores it in gameId for getAnalyticsMinorString.
                gameId = args.getString("GAME_ID");
                return gameId;
            }
        });
    }

    @Override
    public String getAnalyticsMinorString() {
        // Falls back to the arguments while gameId is still empty; with no arguments, the current
        // empty or null value is returned.
        if (TextUtils.isEmpty(gameId)) {
            final Bundle args = getArguments();
            if (args != null) {
                gameId = args.getString("GAME_ID");
            }
        }
        return gameId;
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gt_ice;
    }
}
