/*
 * Loads a roster document from a base URL plus a resource path, with an optional raw query string
 * from the launching Intent, and shows it as a header and a stats group for each section. Its
 * methods override LoadingActivity hooks: loadRequired decides whether to fetch, getLoadingUrl
 * gives the address, and loadWithNode parses the result into data. populate depends on the
 * statsFrame set up in populateViews and on the data from loadWithNode, so both must run before
 * it. Tapping a player row opens that player's screen.
 */
package com.belravel.nba.mobile.roster;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.CFLRosterData;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

public class CFLRosterActivity extends LoadingActivity {

    /**
     * Intent extra key for a raw query string that is appended to the loading path.
     */
    public static final String EXTRA_PARAM_STRING = "CFL Roster Activity param string";
    CFLRosterData data;
    private View rootView;
    private LinearLayout statsFrame;
    private String param_string;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so the query is known if the base class builds the URL while
        // it is created.
        this.param_string = getIntent().getStringExtra(EXTRA_PARAM_STRING);
        super.onCreate(savedInstanceState);

    }

    protected void loadWithNode(Node yml_node) {
        DLog.v("Calling loadwithnode in CFLRosterActivity");
        data = new CFLRosterData(yml_node);
    }

    @Override
    protected boolean loadRequired() {
        // Only the first load fetches; once data is set, later checks report that no load is
        // needed.
        return (data == null);
    }

    @Override
    protected String getLoadingUrl() {
        String path  = getResources().getString(R.string.LOADING_PATH_SORT_ROSTER);
        // The string is appended as is, without encoding; a path /roster with the extra team=5
        // becomes /roster?team=5.
        if (this.param_string != null)
            path = path+"?"+this.param_string;
        return Config.getBaseUrl(getOverrideLeagueString())+path;
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        setTitle("ROSTER");
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.cfl_roster_activity);

        rootView = findViewById(R.id.root);
        statsFrame = (LinearLayout) rootView.findViewById(R.id.stats_frame);

    }

    @Override
    protected void populate()
    {
        // Clears old rows so that calling populate again replaces the list instead of adding to
        // it.
        statsFrame.removeAllViews();
        for (final StatisticsSection section : data.sections)
        {
            View header_view = inflate.inflate(R.layout.header_in_page_wrap, null);
            ((TextView)header_view.findViewById(R.id.header_in_page_text)).setText(section.heading);

            StatsGroupView sg_view = new StatsGroupView(CFLRosterActivity.this);
            // The activity is the row click listener, so taps on rows land in onClick below.
            sg_view.setRowClickListener(CFLRosterActivity.this);
            sg_view.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, true, true);
            statsFrame.addView(header_view);
            statsFrame.addView(sg_view);
        }
    }

    // Present a PlayerActivity when clicking on a player row
    public void onClick (View v)
    {
        if (v instanceof StatsGroupStatRow){

            StatsGroupStatRow row = (StatsGroupStatRow)v;
            // Each row's tag holds its StatRow, whose tag field is the value handed to
            // PlayerActivity.getIntent.
            StatsGroupView.StatRow data = (StatsGroupView.StatRow)row.getTag();
            startActivity(PlayerActivity.getIntent(this, data.tag));
        }
        // The base handler runs for every click, player rows included.
        super.onClick(v);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_sort_roster;
    }
}
