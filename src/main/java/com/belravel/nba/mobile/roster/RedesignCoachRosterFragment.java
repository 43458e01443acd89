/*
 * Shows the coaches roster inside a fragment. getInstance stores an optional query string in the
 * arguments, onCreate reads it back, and getLoadingPathObservable emits the resource path with
 * that query appended. The RxLoadingFragment base is typed to CoachRosterData through getClazz,
 * and onDataAvailable receives that data and rebuilds one row per coach with name, title and a
 * Picasso-loaded thumbnail. Tapping a row opens CoachActivity with that Coach as an extra, and
 * shouldAutoUpdate returns true.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.roster.coaches.CoachRosterData;

import rx.Observable;

public class RedesignCoachRosterFragment extends RxLoadingFragment<CoachRosterData> {

    /**
     * Same key string as CoachRosterActivity's extra, used here as an argument key.
     */
    public static final String EXTRA_PARAM_STRING = "Coach Roster Activity param string";

    private String paramString;
    private LinearLayout rosterFrame;

    /**
     * A null paramString is stored as is and later gives a path with no query.
     */
    public static RedesignCoachRosterFragment getInstance(String paramString) {
        RedesignCoachRosterFragment fragment = new RedesignCoachRosterFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PARAM_STRING, paramString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so the query is set before any setup in the base class runs.
        if (getArguments() != null) {
            this.paramString = getArguments().getString(EXTRA_PARAM_STRING);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the coaches roster activity layout, keeping a reference only to its roster frame.
        View v = inflater.inflate(R.layout.coaches_roster_activity, container, false);
        rosterFrame = (LinearLayout) v.findViewById(R.id.roster_frame);
        return v;
    }

    @Override
    protected void onDataAvailable(CoachRosterData data) {
        // Existing rows are cleared first, so an auto-update replaces the list.
        rosterFrame.removeAllViews();
        for (Coach coach : data) {
            // Inflated against rosterFrame without attaching, so the row gets its layout params
            // from the parent; it is attached below.
            View entry = inflate.inflate(R.layout.roster_coach, rosterFrame, false);
            populateRosterCoachView(entry, coach);
            entry.setTag(coach);
            entry.setOnClickListener(v -> {
                // Checks the host activity first, so a tap after the fragment has detached does
                // nothing.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CoachActivity.class);
                    intent.putExtra("coach activity extra coach data", coach);
                    startActivity(intent);
                }
            });
            rosterFrame.addView(entry);
        }
    }

    @Override
    protected Class<CoachRosterData> getClazz() {
        return CoachRosterData.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void populateRosterCoachView(View entry, Coach coach) {

        format.formatTextView(entry, R.id.roster_coach_name, coach.name);
        format.formatTextView(entry, R.id.roster_coach_title, coach.title, true);

        ImageView thumb = (ImageView) entry.findViewById(R.id.roster_coach_thumb);
        // Skips the image when the fragment has no context, which leaves the thumb empty.
        if(getContext() != null) {
            Picasso.get().load(coach.imageUrl).into(thumb);
        }
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        String path  = getResources().getString(R.string.LOADING_PATH_ROSTER_COACHES);
        // With paramString team=3 the result is the path followed by ?team=3; with null it is the
        // bare path.
        path += paramString != null ? "?" + paramString : "";
        return Observable.just(path);
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_coaches;
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }
}
