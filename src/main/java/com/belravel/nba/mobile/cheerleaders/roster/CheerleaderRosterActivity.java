/*
 * Shows a cheerleader roster as a two-column grid built from CheerleaderRosterData. Roster and
 * gallery lists can arrive as serializable extras on the launching intent. When a roster list is
 * supplied, loadRequired reports that no load is needed. Otherwise loadWithNode builds the roster
 * from a loaded XML node. populateViews sets up the empty grid, and populate attaches an adapter
 * over rosterData, so the roster must be set by one of these two paths before populate runs.
 */
package com.belravel.nba.mobile.cheerleaders.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.cheerleaders.CheerleaderRecyclerViewAdapter;
import com.belravel.nba.mobile.cheerleaders.PhotoThumbsView;

import java.io.Serializable;
import java.util.ArrayList;

public class CheerleaderRosterActivity extends LoadingActivity {

    public static final String EXTRA_GALLERY_DATA = "Cheerleader roster activity extra gallery data";
    public static final String EXTRA_ROSTER_DATA = "Cheerleader roster activity extra roster data";

    protected PhotoThumbsView thumbsView;
    protected CheerleaderRosterData galleryData;
    protected CheerleaderRosterData rosterData;

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are parsed before super.onCreate, so both fields are already set by the time the
        // base class's creation logic runs.
        final Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_GALLERY_DATA)) {
            final Serializable serializableExtra = intent.getSerializableExtra(EXTRA_GALLERY_DATA);
            if (serializableExtra != null) {
                // The raw cast expects the extra to be an ArrayList; any other Serializable type
                // throws ClassCastException here.
                galleryData = new CheerleaderRosterData((ArrayList) serializableExtra);
            }
        }
        if (intent.hasExtra(EXTRA_ROSTER_DATA)) {
            final Serializable serializableExtra = intent.getSerializableExtra(EXTRA_ROSTER_DATA);
            if (serializableExtra != null) {
                rosterData = new CheerleaderRosterData((ArrayList) serializableExtra);
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        setTitle("CHEERLEADERS");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.cheerleader_roster_activity);

        // The second argument is the span count, so cells are laid out two per row.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView = findViewById(R.id.cheerleader_activity_recycler_view);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip relayout of the whole view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected boolean loadRequired() {
        // A load is needed only when no roster list came in through the intent.
        return rosterData == null;
    }

    @Override
    protected void loadWithNode(Node data) {
        rosterData = new CheerleaderRosterData(data);
    }

    @Override
    protected void populate() {
        // rosterData comes either from the intent extra or from loadWithNode; the adapter is built
        // fresh on each populate.
        final CheerleaderRecyclerViewAdapter cheerleaderRecyclerViewAdapter = new CheerleaderRecyclerViewAdapter(CheerleaderRosterActivity.this, rosterData);
        recyclerView.setAdapter(cheerleaderRecyclerViewAdapter);

    }


    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_cheerleader_roster;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_CHEERLEADER_ROSTER;
    }

    @Override
    protected boolean usesRefreshButton() {
        return false;
    }

}
