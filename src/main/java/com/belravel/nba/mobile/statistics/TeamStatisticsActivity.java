/*
 * Shows a team's statistics as a stack of stat tables, one per section of the loaded data. The
 * team id comes from the launching intent and is used as the loading id; loadWithNode parses the
 * returned XML into StatisticsData. populateViews inflates the layout and must run before
 * populate, which rebuilds the frame with an optional heading and a StatsGroupView for each
 * section. Tapping a row opens its clickthrough URL when it has one and otherwise opens the player
 * screen.
 */
package com.belravel.nba.mobile.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView.StatRow;
import com.belravel.nba.mobile.statistics.data.StatisticsData;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * This class implements the team statistics activity.
 */
public class TeamStatisticsActivity extends LoadingActivity {

	public static final String EXTRA_TEAM_ID = "team stats activity extra team id";

	private String teamId;
	StatisticsData data;
	
	private View rootView;

	private LinearLayout statsFrame;

	/**
	 * Called upon activity creation.
	 *
	 * @param savedInstanceState The previously saved instance state, where applicable.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so overrides that use teamId already see it during that
		// call.
		teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getLoadingId() {
		// A missing extra gives an empty loading id instead of null.
		return teamId == null ? "" : teamId;
	}

	/**
	 * The standard loading service call back, which parses the statistics data.
	 *
	 * @param node        The root XML node.
	 */
	@Override
	protected void loadWithNode(Node node) {
		DLog.v("Calling loadwithnode in RosterActivity");
		data = new StatisticsData(node);
	}

	@Override
	protected boolean loadRequired() {
		// Loading is needed only until data has been parsed; after that this returns false.
		return data == null;
	}

	/**
	 * Populates the titlebar.
	 */
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle("STATISTICS");
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.team_statistics_activity);
		rootView = findViewById(R.id.root);

		statsFrame = rootView.findViewById(R.id.stats_frame);

	}

	@Override
	protected void populate() {
		// Cleared first, so repeated populate calls do not stack duplicate sections.
		statsFrame.removeAllViews();

		for( StatisticsSection section : data.sections )
		{
			// A heading is shown only when it is non-null and non-empty; sections without one go
			// straight to their table.
			if( section.heading != null && !"".equals( section.heading ) )
			{
				View identifier = inflate.inflate( R.layout.header_in_page_left_aligned , null );
				((TextView) identifier.findViewById( R.id.header_in_page_text )).setText( section.heading );
				((TextView) identifier.findViewById( R.id.header_in_page_text )).setTextColor( Color.WHITE );

				identifier.setBackgroundColor(ContextCompat.getColor(this, R.color.team_primary));

				statsFrame.addView( identifier );
			}

			StatsGroupView fragment = new StatsGroupView( this );
			fragment.useZebraBGStyling = true;
			// Row clicks come back to this activity's onClick.
			fragment.setRowClickListener(this);
			fragment.setData( StatsGroupStatRow.StatType.NUMBER_POS , section, section.players, true, true, 0, true );

			statsFrame.addView( fragment);
		}
	}

	@Override
	public void onClick(View v)
	{
		DLog.v( "Team stats on click" );
		// Only stat-row views are handled; their tag is expected to be a StatRow, and a null tag
		// is ignored.
		if( v instanceof StatsGroupStatRow )
		{
			StatRow nodeData = (StatRow)((StatsGroupStatRow)v).getTag();
			if( nodeData != null ) {
				// A non-empty clickthrough URL on the card takes priority over opening the player
				// screen.
				if (nodeData.getCardData() != null && !TextUtils.isEmpty( nodeData.getCardData().getClickthroughURL() )) {
					YCUrlResolver.get().resolveUrl(nodeData.getCardData().getClickthroughURL(), this );
				}
				else {
					// pass context and player id
					startActivity(PlayerActivity.getIntent( this, nodeData.tag ) );
				}
			}
		}
		// Runs for every click, including rows already handled above.
		super.onClick( v );
	}

	@Override
	public String getAnalyticsMinorString() {
		// In the D-League app the team id is the analytics minor string; otherwise the base value
		// is used.
		if (Config.isNBADLeagueApp()) {
			return teamId;
		}
		return super.getAnalyticsMinorString();
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_roster;
	}

	@Override
	protected int getCannedLoadingId() {
		return R.raw.team_stats;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_ROSTER;
	}
}
