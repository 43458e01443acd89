/*
 * Fetches a coaches roster from a base URL plus a resource path and optional query string, then
 * lists one row per coach with name, title and thumbnail. Tapping a row opens CoachActivity with
 * that Coach as an extra. loadRequired always returns true, so every load check asks for a fresh
 * fetch, and the refresh button is turned on. The root view is hidden in populateViews and shown
 * again in populate.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.coaches.CoachActivity;
import com.belravel.nba.mobile.roster.coaches.CoachRosterData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

public class CoachRosterActivity extends LoadingActivity {

	/**
	 * Intent extra key for the raw query string appended to the loading path.
	 */
	public static final String EXTRA_PARAM_STRING = "Coach Roster Activity param string";
    public static final String SAVE_DATA_COACH_ROSTER = "coach roster save coach roster data";
    private String param_string;
    private View rootView;
    private LinearLayout rosterFrame;
    private  CoachRosterData dataRoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so getLoadingUrl has it if it is called while the activity is
        // created.
        this.param_string = getIntent().getStringExtra(EXTRA_PARAM_STRING);
        super.onCreate(savedInstanceState);

    }

    protected void populateTitlebar() {

        super.populateTitlebar();

        setTitle("COACHES");
    }

    protected void populateViews()
    {
        setContentView(R.layout.coaches_roster_activity);

        rootView = findViewById(R.id.root);
        // Hidden so the empty layout is not shown before populate has built the rows.
        rootView.setVisibility(View.INVISIBLE);

        rosterFrame = (LinearLayout) findViewById(R.id.roster_frame);

        // no buttons
        findViewById(R.id.roster_seg_buttons).setVisibility(View.GONE);
    }

	@Override
	protected void loadWithNode(Node yml_node) {
        dataRoster = new CoachRosterData(yml_node);
	}

	@Override
	protected boolean loadRequired() {
		// Always true, so each load check fetches again instead of reusing dataRoster.
		return true;
	}

	@Override
	protected String getLoadingUrl() {
        String path  = getResources().getString(R.string.LOADING_PATH_ROSTER_COACHES);
        // The query is appended without encoding; the coaches path with season=2 becomes that path
        // followed by ?season=2.
        if (this.param_string != null)
            path = path+"?"+this.param_string;
        return Config.getBaseUrl(getOverrideLeagueString())+path;
	}

    @Override
	protected void populate()
    {
        final ArrayList<View> views = new ArrayList<View>();

        // Rows are inflated and filled here; only the step that attaches them to rosterFrame is
        // posted to the UI thread.
        for (Coach coach : dataRoster)
        {
            View entry = inflate.inflate(R.layout.roster_coach, null);

            populateRosterCoachView(entry, coach);

            // The Coach tag lets onClick pick out coach rows and recover which coach was tapped.
            entry.setTag(coach);
            entry.setOnClickListener(this);

            views.add(entry);
        }

        // Existing rows are cleared first, so a second populate replaces the list.
        runOnUiThread(new Runnable() {
            public void run() {
                rosterFrame.removeAllViews();

                for (View view : views)
                {
                    rosterFrame.addView(view);
                }

            }
        });

        // The root becomes visible here, ending the hidden state set in populateViews.
        rootView.setVisibility(View.VISIBLE);
    }


    private void populateRosterCoachView(View entry, Coach coach) {

        format.formatTextView(entry, R.id.roster_coach_name, coach.name);
        format.formatTextView(entry, R.id.roster_coach_title, coach.title, true);

        ImageView thumb = (ImageView) entry.findViewById(R.id.roster_coach_thumb);
        // A cached bitmap is set at once; otherwise it is fetched through mainHandler, and an
        // ImageCacheSetter bound to this thumb receives it.
        if (ImageCache.containsImageForUrl(coach.imageUrl))
        {
            thumb.setImageBitmap(ImageCache.cachedImageForUrl(coach.imageUrl));
        }
        else
        {
            ImageCache.retreiveImage(mainHandler, coach.imageUrl, new ImageCacheSetter(thumb), thumb);
        }
    }

    public void onClick (View v)
    {
        // Only views tagged with a Coach open CoachActivity; super.onClick still runs for every
        // view.
        if (v.getTag()!=null)
        {
            if (v.getTag() instanceof Coach)
            {
                Coach coach = (Coach)v.getTag();
                Intent intent = new Intent(CoachRosterActivity.this, CoachActivity.class);
                // The Coach object itself is the extra, so Coach has to be a type that Intent
                // extras accept.
                intent.putExtra("coach activity extra coach data", coach);
                startActivity(intent);
            }
        }
        super.onClick(v);
    }

    @Override
	protected boolean usesRefreshButton() {
		return true;
	}

    @Override
    protected int getAnalyticsMajorResource ()
    {
        return R.string.analytics_res_major_coaches;
    }

}
