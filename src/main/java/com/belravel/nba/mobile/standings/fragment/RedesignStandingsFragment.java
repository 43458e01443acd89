/*
 * Shows team standings as a set of inflated tables, one per division and one per conference, with
 * two pill-shaped buttons that switch which set is visible. The base loading fragment fetches
 * StandingsData from a fixed path and hands it to onDataAvailable. That method rebuilds both
 * containers, picks the starting set from the data's defaultCategory through Type, and then
 * attaches the button listeners. The views and inflater saved in onCreateView, and the activity
 * saved in onAttach, must exist before data arrives. updateSelectorBackground restyles both
 * buttons together so exactly one looks selected.
 */
package com.belravel.nba.mobile.standings.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.StandingsData;
import com.belravel.nba.mobile.statistics.team.StandingsStatsTable;

import java.util.concurrent.Callable;

import rx.Observable;

public class RedesignStandingsFragment extends RxLoadingFragment<StandingsData> {

    private LinearLayout conferenceContainer, divisionContainer;
    private TextView conferenceButton, divisionButton;
    /**
     * Set in onAttach and checked in onDataAvailable, which does nothing while it is null.
     */
    private Activity activity;
    /**
     * Saved in onCreateView so onDataAvailable can inflate one table layout per group.
     */
    private LayoutInflater inflater;

    public static RedesignStandingsFragment newInstance() {
        return new RedesignStandingsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.redesign_standings_tab_fragment, container, false);

        conferenceContainer = (LinearLayout) v.findViewById(R.id.standings_tab_fragment_conferences_container);

        divisionContainer = (LinearLayout) v.findViewById(R.id.standings_tab_fragment_divisions_container);

        divisionButton = (TextView) v.findViewById(R.id.standings_fragment_divison_button);
        conferenceButton = (TextView) v.findViewById(R.id.standings_fragment_conference_button);

        this.inflater = inflater;

        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    protected void onDataAvailable(StandingsData data) {

        // Data that arrives before attach, or null data, is ignored, so the previous tables stay
        // as they are.
        if(data == null || activity == null) return;

        // Both containers are emptied first; without this an auto-update reload would append a
        // second copy of every table.
        divisionContainer.removeAllViews();
        divisionContainer.setBackgroundColor(Color.WHITE);

        conferenceContainer.removeAllViews();
        conferenceContainer.setBackgroundColor(Color.WHITE);

        for( Division division: data.divisions ){
            ViewGroup standingsStatsTableLayout = (ViewGroup) inflater.inflate(R.layout.team_standings, divisionContainer, false);
            StandingsStatsTable standingsStatsTable = new StandingsStatsTable(activity, standingsStatsTableLayout);
            // When the app customization turns the divider off, -1 is passed in place of the
            // group's own dividerIndex.
            standingsStatsTable.setDividerIndex(((YinzActivity)getActivity()).getAppCustomizations().useStandingsDivider() ? division.dividerIndex : -1);
            // The table gets the group's get(0) result together with the group's team list.
            standingsStatsTable.populateData(division.get(0), division.teams);
            divisionContainer.addView(standingsStatsTableLayout);
        }

        for( Conference conference: data.conferences){
            ViewGroup standingsStatsTableLayout = (ViewGroup) inflater.inflate(R.layout.team_standings, conferenceContainer, false);
            StandingsStatsTable standingsStatsTable = new StandingsStatsTable(activity, standingsStatsTableLayout);
            standingsStatsTable.setDividerIndex(((YinzActivity)getActivity()).getAppCustomizations().useStandingsDivider() ? conference.dividerIndex : -1);
            standingsStatsTable.populateData(conference.get(0), conference.conf_teams);
            conferenceContainer.addView(standingsStatsTableLayout);
        }

        // The server code picks the starting view, and showDefaultItemStandings shows conferences
        // only for CONFERENCE. For example "C" or an unknown code shows conferences, while "D",
        // "P" or "L" fall through to divisions.
        Type defaultType = Type.getTypeFromString( data.defaultCategory);
        showDefaultItemStandings(defaultType);

        // The listeners are attached again on every load; each call replaces the previous
        // listener, so taps never stack.
        handleSelection();

    }

    private void handleSelection(){

        divisionButton.setOnClickListener(v -> {
            divisionContainer.setVisibility(View.VISIBLE);
            conferenceContainer.setVisibility(View.GONE);
            updateSelectorBackground(true);
        });

        conferenceButton.setOnClickListener( v -> {
            divisionContainer.setVisibility(View.GONE);
            conferenceContainer.setVisibility(View.VISIBLE);
            updateSelectorBackground(false);
        });

    }

    /**
     * Sets the same visibility pair and selector style as a button tap, so the first screen
     * matches what a tap would produce.
     */
    private void showDefaultItemStandings( Type defaultType ){

        switch ( defaultType ){
            case CONFERENCE:
                divisionContainer.setVisibility(View.GONE);
                conferenceContainer.setVisibility(View.VISIBLE);
                updateSelectorBackground(false);
                break;

            default:
                divisionContainer.setVisibility(View.VISIBLE);
                conferenceContainer.setVisibility(View.GONE);
                updateSelectorBackground(true);
                break;
        }

    }

    /**
     * Builds fresh drawables on each call and applies them to both buttons, so the two styles
     * always swap together.
     */
    private void updateSelectorBackground(boolean isDivisionSelected){

        // The colour lookups below need a context, so a detached fragment leaves the buttons
        // unstyled.
        if (getActivity() == null)
            return;

        GradientDrawable drawableInactive = new GradientDrawable();
        GradientDrawable drawableActive = new GradientDrawable();

        float intRadius = UiUtils.dpToPixels(20);

        drawableActive.setShape(GradientDrawable.RECTANGLE);
        drawableInactive.setShape(GradientDrawable.RECTANGLE);

        // The array holds an x and a y radius for each of the four corners, so eight equal values
        // round every corner by 20 dp.
        drawableActive.setCornerRadii(new float[]{intRadius, intRadius, intRadius, intRadius, intRadius, intRadius, intRadius, intRadius});
        drawableInactive.setCornerRadii(new float[]{intRadius, intRadius, intRadius, intRadius, intRadius, intRadius, intRadius, intRadius});

        // The selected button gets a solid primary fill with white text. The other gets a white
        // fill, a 2 dp primary outline and primary text, so both keep the same outline.
        if(isDivisionSelected){

            // divison button style
            drawableActive.setColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
            drawableActive.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            divisionButton.setBackground(drawableActive);
            divisionButton.setTextColor(Color.WHITE);

            // conference button style
            drawableInactive.setColor(Color.WHITE);
            drawableInactive.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            conferenceButton.setBackground(drawableInactive);
            conferenceButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.team_primary));

        } else {

            //conference button style
            drawableActive.setColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
            drawableActive.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            conferenceButton.setBackground(drawableActive);
            conferenceButton.setTextColor(Color.WHITE);

            // division button style
            drawableInactive.setColor(Color.WHITE);
            drawableInactive.setStroke(UiUtils.dpToPixels(2), ContextCompat.getColor(getActivity(), R.color.team_primary));
            divisionButton.setBackground(drawableInactive);
            divisionButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.team_primary));
        }
    }

    @Override
    protected Class<StandingsData> getClazz() {
        return StandingsData.class;
    }

    /**
     * The request path is a constant, deferred only because the base class expects an Observable.
     */
    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return "/Stats/Standings";
            }
        });
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_standings;
    }

    /**
     * Returns true, so the base class may reload this screen; onDataAvailable clears the
     * containers to handle that.
     */
    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }

    public enum Type {

        DIVISION,
        CONFERENCE,
        PLAYOFFS,
        LEAGUE,
        COMPETITIONS;

        /**
         * Maps the one-letter server code to a Type; any code other than C, D, P or L gives
         * CONFERENCE, and COMPETITIONS is never returned.
         */
        static Type getTypeFromString ( String typeCode){

            if (typeCode.equals("C")) return CONFERENCE;
            if (typeCode.equals("D")) return DIVISION;
            if (typeCode.equals("P")) return PLAYOFFS;
            if (typeCode.equals("L")) return LEAGUE;

            return CONFERENCE; // Default case
        }
    }

}
