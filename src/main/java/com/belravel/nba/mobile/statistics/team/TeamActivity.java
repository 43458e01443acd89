/*
 * Shows one team's page: it takes a team id from the launching intent, builds a TeamData from the
 * loaded node, and fills the title, navigation buttons, division standings table, logo, recent
 * results, grouped stat rows and a leaders grid. onCreate sets teamId and the include flags before
 * calling super.onCreate, so they are ready for whatever the base class does during creation.
 * populateViews binds the views and hides the root; populate fills everything from teamData and
 * only then makes the root visible. Buttons come either from server-supplied definitions opened as
 * app URLs or from the config-driven include flags, and are laid out two per row. Back presses,
 * configuration changes and activity results are also passed to the application object when it
 * implements YinzLifecycleCallbacks.
 */
package com.belravel.nba.mobile.statistics.team;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageCache.ImageCacheListener;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.LeaderGraphStatValue.Leader;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.CalendarActivity;
import com.belravel.nba.mobile.depth.DepthChartActivity;
import com.belravel.nba.mobile.gamestats.schedule.GamestatsScheduleActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.lines.LinesActivity;
import com.belravel.nba.mobile.roster.CoachRosterActivity;
import com.belravel.nba.mobile.roster.RedesignedSortRosterActivity;
import com.belravel.nba.mobile.scores.ScoresActivity;
import com.belravel.nba.mobile.standings.NrlStandingsActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.statistics.TeamStatisticsActivity;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.statistics.team.data.TeamData.NamedValueStatArray;
import com.belravel.nba.mobile.statistics.team.data.TeamLeaderData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * TeamActivity displays broad information about a single team
 * It includes:
 * a high level stats view
 * team standings and last results
 * team leaders
 */
public class TeamActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker
{
	/**
	 * Intent extra key whose string value becomes teamId; that id is then used as the loading id
	 * and passed to the statistics, roster, injuries and game-tracker screens.
	 */
	public static String EXTRA_ID = "Team Id";
	/**
	 * Hold the last stats and roster buttons built by getStatsButton and getRosterButton, so
	 * onClick can recognise them; they stay null when the server-supplied buttons are used
	 * instead.
	 */
	View buttonStats, buttonRoster;

	/**
	 * Defaults for which standard buttons appear; loadTeamConfig overrides any flag whose key is
	 * present, and onCreate sets includeSchedule from whether a team id was supplied.
	 */
	boolean includeSchedule = false;
    boolean includeRoster = true;
    boolean includeDepth = false;
    boolean includeCoaches = false;
	boolean includeFrontOffice = false;
	/**
	 * The default depends on an app-type check on Config and can still be overridden by the
	 * IncludeInjuries config key.
	 */
	boolean includeInjuries = Config.isNFLApp();
	boolean includeScores = false;

    /**
     * teamId comes from the intent and may be null; teamData stays null until loadWithNode runs,
     * which is what loadRequired tests.
     */
    private String teamId;
    private TeamData teamData;

    /**
     * Both specs are UNDEFINED, so GridLayout places each leader box in the next free cell instead
     * of at a fixed row or column.
     */
    private GridLayout.Spec teamColumnSpec = GridLayout.spec(GridLayout.UNDEFINED);
    private GridLayout.Spec teamRowSpec = GridLayout.spec(GridLayout.UNDEFINED);
    /**
     * Created in populateViews once teamStandings is bound, and filled in populate when division
     * data exists.
     */
    private StandingsStatsTable mStandingsStatsTable;
    @BindView(R.id.team_activity_root)View rootView;
    @BindView(R.id.team_stat_row_frame) LinearLayout statRowsFrame;
    @BindView(R.id.team_logo)ImageView logoView;
    @BindView(R.id.team_standings)ViewGroup teamStandings;
    @BindView(R.id.team_stats_last_games_layout) LinearLayout lastGamesLayout;
    @BindView(R.id.leaders_frame) GridLayout leadersFrame;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Must run before super.onCreate so the id and flags are already set for anything the base
    	// class does during creation.
    	teamId = getIntent().getStringExtra(EXTRA_ID);
	    // The schedule button is offered only when the intent carried a team id.
	    includeSchedule = (teamId != null);
	    loadTeamConfig();
        super.onCreate(savedInstanceState);
		if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
			((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
		}
    }
    
    /**
     * May return null when the intent had no EXTRA_ID.
     */
    @Override
    protected String getLoadingId() { return teamId; }


	/**
	 * Overridden from LoadingActivity
	 * Creates the team object from node
	 */
    @Override
    protected void loadWithNode(Node resultsNode)
    {
    	// Each load replaces teamData with a fresh parse of the result node; populate reads only
    	// this object.
    	DLog.v("Calling loadwithnode in RosterActivity");
    	teamData = new TeamData(resultsNode);
    }
    
    /**
     * Reports that a load is needed only while no TeamData has been built.
     */
    @Override
    protected boolean loadRequired(){
    	return (teamData == null);
    }
    
    @Override
    protected void populateTitlebar()
    {
    	super.populateTitlebar();

    	// Replaces whatever title the base class set with the fixed team string; populate calls
    	// this again once data has arrived.
    	setTitle(getString(R.string.team));
    }

    /**
     * Reads the team_config node and overrides a flag only when its key is present, so missing
     * keys keep the field defaults.
     */
    private void loadTeamConfig(){
	    Node teamConfig = ConfigLoader.retrieveConfig("team_config");

	    if(teamConfig.hasChildWithName("IncludeRoster")){
		    this.includeRoster = teamConfig.getBooleanChildWithName("IncludeRoster");
	    }

	    if(teamConfig.hasChildWithName("IncludeLines")){
		    this.includeDepth = teamConfig.getBooleanChildWithName("IncludeLines");
	    }

	    // IncludeLines and IncludeDepthChart both write includeDepth, so when both keys are
	    // present this later one decides.
	    if(teamConfig.hasChildWithName("IncludeDepthChart")){
		    this.includeDepth = teamConfig.getBooleanChildWithName("IncludeDepthChart");
	    }

	    if(teamConfig.hasChildWithName("IncludeInjuries")){
		    this.includeInjuries = teamConfig.getBooleanChildWithName("IncludeInjuries");
	    }

	    if(teamConfig.hasChildWithName("IncludeCoaches")){
		    this.includeCoaches = teamConfig.getBooleanChildWithName("IncludeCoaches");
	    }

	    if(teamConfig.hasChildWithName("IncludeFrontOffice")){
		    this.includeFrontOffice = teamConfig.getBooleanChildWithName("IncludeFrontOffice");
	    }

	    if(teamConfig.hasChildWithName("IncludeScores")){
		    this.includeScores = teamConfig.getBooleanChildWithName("IncludeScores");
	    }
    }


	/**
	 * Overridden from LoadingActivity
	 * Sets the content view and binds the views
	 */
    @Override
    protected void populateViews()
    {
        // ButterKnife.bind must follow setContentView, because the bound views exist only after
        // the layout is inflated.
        this.setContentView(R.layout.team_activity);
        ButterKnife.bind(this);
        // The page stays hidden until populate has filled it, so partly filled content is not
        // shown.
        rootView.setVisibility(View.INVISIBLE);

	    mStandingsStatsTable = new StandingsStatsTable(this, teamStandings);
    }

    /**
     * Overridden from LoadingActivity
     * Populates the views with team data
     */
    @Override
    protected void populate()
    {
    	// Without data, populate returns and leaves the root invisible.
    	if(teamData == null)
		    return;

    	populateTitlebar();

    	// Rebuilt on every populate call; setupTeamPageButtons clears the old buttons first.
    	setupTeamPageButtons();

        format.formatTextView(rootView, R.id.team_stats_team_name, teamData.name);


        // With no division data the standings table is hidden; otherwise it is filled from the
        // division's first entry and its teams.
        if (teamData.division == null || teamData.division.isEmpty())
        {
	        setViewVisibility(teamStandings, View.GONE);
        }else{
			mStandingsStatsTable.populateData_NEW(teamData.division.get(0), teamData.division.teams, false);
        }

	    // Picks the division caption by app type: two types show the upper-cased description, one
	    // hides it, and the rest show the heading plus " DIVISION", e.g. heading "Atlantic" gives
	    // "ATLANTIC DIVISION".
	    if (Config.isNBADLeagueApp() || Config.isNBLApp()) {
		    format.formatTextView(rootView, R.id.team_stats_team_division, teamData.description.toUpperCase());
	    }
	    else if(Config.isNRLApp())
	    {
		    TextView divisionTextView = (TextView) findViewById(R.id.team_stats_team_division);
		    divisionTextView.setVisibility(View.GONE);
	    }
	    else if (teamData.division == null || teamData.division.heading == null)
	    {
		    findViewById(R.id.team_stats_team_division).setVisibility(View.GONE);
	    }
	    else
	    {
		    // This branch is reached only when the data carries a named division, so
		    // division.heading can be read here.
		    format.formatTextView(rootView, R.id.team_stats_team_division, teamData.division.heading.toUpperCase() + " DIVISION");
	    }

	    // Fetches the team logo by tricode on a light background; the ImageCacheSetter puts the
	    // image into logoView when it arrives.
	    LogoFactory.logoForTriCode(
			    teamData.tricode,
			    LogoFactory.BackgroundType.LIGHT,
			    mainHandler,
			    new ImageCacheSetter(logoView),
			    null);

	    View lastGamesHeader = rootView.findViewById(R.id.team_stats_last_games_header);

	    // The header for recent games shows heading on the right and detail on the left, and is
	    // hidden when there are no games.
	    if (!teamData.lastGames.isEmpty()){
		    lastGamesHeader.setVisibility(View.VISIBLE);
		    TextView right = lastGamesHeader.findViewById(R.id.header_in_page_text_right);
		    right.setText(teamData.lastGamesHeading);

		    TextView left = lastGamesHeader.findViewById(R.id.header_in_page_text_left);
		    left.setText(teamData.lastGamesDetail);
	    }
	    else{
		    lastGamesHeader.setVisibility(View.GONE);
	    }


            // Rebuilds the stat boxes from teamData.stats; the method clears statRowsFrame first.
            this.populateStatRows(this.statRowsFrame, this.teamData.stats);

        this.populateStandings();
        this.populateLastResults();

	    // These app types use teamLeaders; the frame is hidden when there are fewer than two
	    // leaders or the first leader's name is the "--" placeholder, e.g. a single leader hides
	    // it.
	    if (Config.isNHLApp() || Config.isNBAApp() || Config.isWNBAApp() || Config.isAHLApp() || Config.isAFLApp() || Config.isNBLApp())
	    {
		    if (teamData.teamLeaders.size() < 2 || ( ! teamData.teamLeaders.isEmpty() && "--".equals(teamData.teamLeaders.get(0).name)))
		    {
			    leadersFrame.setVisibility(View.GONE);
		    }
		    else
		    {
			    View leaderHeader = this.rootView.findViewById(R.id.leaders_header);
			    leaderHeader.setVisibility(View.VISIBLE);
				  this.populateNHLLeaders(this.leadersFrame, this.teamData.teamLeaders);
		    }
        }
        else
        {
        	// Other app types use the leaders graph data, hiding both header and frame under the
        	// same two-leader and "--" rule, tested on the first entry's home leader.
        	View leaderHeader = this.rootView.findViewById(R.id.leaders_header);

	        if (teamData.leaders.size() < 2 || ( ! teamData.leaders.isEmpty() && "--".equals(teamData.leaders.get(0).homeLeader.name)))
	        {
		        leadersFrame.setVisibility(View.GONE);
		        leaderHeader.setVisibility(View.GONE);
	        }
	        else
	        {
		        leadersFrame.setVisibility(View.VISIBLE);
		        leaderHeader.setVisibility(View.VISIBLE);
		        this.populateLeaders(this.leadersFrame, this.teamData.leaders);
	        }
        }

        // The page is shown only after every section has been filled.
        this.rootView.setVisibility(View.VISIBLE);

	    // Analytics extra variables are signalled only after the page data is in place, since
	    // getAdobePageDetail reads teamData.
	    if (AdobeManager.ADOBE_ENABLED)
		    super.loadedAdobeExtraVarsReady();
    }

	/**
	 * Builds the button list, then places buttons two per row inside team_activity_button_layout.
	 */
	private void setupTeamPageButtons(){

		ViewGroup parent = (ViewGroup) findViewById(R.id.team_activity_button_layout);
		// Clearing first stops a repeated populate from stacking a second set of buttons.
		parent.removeAllViews();

		ArrayList<View> buttonList = new ArrayList<>();

		LinearLayout buttonRow = null;

		//Create and add each button
		if(teamData != null && teamData.teamButtons != null && !teamData.teamButtons.isEmpty()) {

			for (final TeamData.TeamButton teamButton : teamData.teamButtons) {
				// Zero width with weight 1 makes the buttons in a row share its width equally; the
				// height is 45dp converted to pixels.
				View view =  inflate.inflate(R.layout.button_item_box, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
				layoutParams.weight = 1.0F;
				view.setLayoutParams(layoutParams);
				((FontButton) view.findViewById(R.id.button_item_box_text)).setText(teamButton.label);
				final ImageView icon = view.findViewById(R.id.button_item_box_icon);
				Picasso.get().load(teamButton.iconUrl).into(icon);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping hands the button's app URL to YCUrlResolver, which opens the
						// target with the PUSH_TOP launch type.
						YCUrlResolver.get().resolveUrl(teamButton.ycUrl, TeamActivity.this, URLResolver.LaunchType.PUSH_TOP);

					}
				});
				buttonList.add(view);
			}
		}

		else {
			//Order buttons how it will appear on the screen
			buttonList.add(this.getStatsButton());

			if (includeRoster)
				buttonList.add(this.getRosterButton());

			if (includeSchedule)
				buttonList.add(this.getScheduleButton());

			if (includeDepth)
				buttonList.add(this.getDepthButton());

			if (includeCoaches)
				buttonList.add(this.getCoachesButton());

			if (includeFrontOffice)
				buttonList.add(this.getFrontOfficeButton());

			if (includeInjuries)
				buttonList.add(this.getInjuriesButton());
			if (includeScores){
					DLog.v("scoresButton", "includeScores");
					buttonList.add(this.getScoresButton());
			}

		}



		//Add buttons in rows of two
		for(int i=0; i<buttonList.size(); i++) {

			// An even index starts a new row; an odd index fills its second slot and attaches it.
			// A lone last button is attached at once, e.g. five buttons give rows [0,1], [2,3] and
			// [4].
			if(i%2==0) {
				buttonRow = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// A 1dp bottom margin separates the rows.
				layoutParams.setMargins(0, 0, 0, UiUtils.pixelsFromDips(1, this));
				buttonRow.setLayoutParams( layoutParams );
				buttonRow.setOrientation(LinearLayout.HORIZONTAL);
				buttonRow.addView(buttonList.get(i));
				if((i+1)==buttonList.size() && parent != null)
					parent.addView(buttonRow);
			}
			else {
				if(buttonRow != null)
					buttonRow.addView(buttonList.get(i));
				if(parent != null)
					parent.addView(buttonRow);
			}
		}

		// The container is hidden when the list ends up empty.
		if (parent != null)
		    parent.setVisibility(buttonList.size() > 0 ? View.VISIBLE : View.GONE);
	}

	private View getStatsButton(){
		// Stored in buttonStats so onClick can match it; this button's own listener opens team
		// statistics with the team id.
		buttonStats = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		buttonStats.setLayoutParams(layoutParams);
		((FontButton) buttonStats.findViewById(R.id.button_item_box_text)).setText(R.string.statistics);
		((ImageView) buttonStats.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_statistics);

		buttonStats.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamActivity.this, TeamStatisticsActivity.class);
				intent.putExtra("team stats activity extra team id", teamId);
				TeamActivity.this.startActivity(intent);
			}
		});
		return buttonStats;
	}

	private View getRosterButton(){
		// Stored in buttonRoster; the listener opens the sortable roster for teamId.
		buttonRoster = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		buttonRoster.setLayoutParams(layoutParams);
		((FontButton) buttonRoster.findViewById(R.id.button_item_box_text)).setText(R.string.roster);
		((ImageView) buttonRoster
				.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_players);
		buttonRoster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamActivity.this, RedesignedSortRosterActivity.class);
				intent.putExtra(RedesignedSortRosterActivity.EXTRA_TEAM_ID, teamId);
				TeamActivity.this.startActivity(intent);
			}
		});
		return buttonRoster;
	}

	private View getScheduleButton(){

		View scheduleButton = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		scheduleButton.setLayoutParams(layoutParams);
		((FontButton) scheduleButton.findViewById(R.id.button_item_box_text)).setText(R.string.schedule);
		((ImageView) scheduleButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_cal);
		scheduleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamActivity.this, CalendarActivity.class);
				// Builds a minimal Team from an empty Node carrying only the name and id, read
				// from teamData at tap time, for the calendar screen.
				Team team = new Team(new Node());
				team.name = teamData.name;
				team.id = teamData.id;
				intent.putExtra("CalendarActivity team data", team);
				TeamActivity.this.startActivity(intent);
			}
		});

		return scheduleButton;
	}

	private View getCoachesButton(){
		View coachesButton = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		coachesButton.setLayoutParams(layoutParams);
		((FontButton) coachesButton.findViewById(R.id.button_item_box_text)).setText("COACHES");
		((ImageView) coachesButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_coaching);
		coachesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the coach roster without extras, so it gets no team id.
				startActivity(new Intent(TeamActivity.this, CoachRosterActivity.class));
			}
		});
		return coachesButton;
	}

	private View getFrontOfficeButton(){
		View frontOfficeButton = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		frontOfficeButton.setLayoutParams(layoutParams);
		((FontButton) frontOfficeButton.findViewById(R.id.button_item_box_text)).setText("FRONT OFFICE");
		((ImageView) frontOfficeButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_corporate);
		frontOfficeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TeamActivity.this, CoachRosterActivity.class));
			}
		});
		return frontOfficeButton;
	}

	private View getInjuriesButton(){
		View injuriesButton = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		injuriesButton.setLayoutParams(layoutParams);
		((FontButton) injuriesButton.findViewById(R.id.button_item_box_text)).setText("INJURIES");
		((ImageView) injuriesButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_injury);
		injuriesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamActivity.this, InjuryActivity.class);
				// Passes the team id to the injury screen under its extra key.
				intent.putExtra("Injury Activity extra id", teamId);
				TeamActivity.this.startActivity(intent);
			}
		});
		return injuriesButton;
	}

	private View getScoresButton(){
		View scoresButton = inflate.inflate(R.layout.button_item_box, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		scoresButton.setLayoutParams(layoutParams);
		((FontButton) scoresButton.findViewById(R.id.button_item_box_text)).setText("SCORES");
		((ImageView) scoresButton.findViewById(R.id.button_item_box_icon)).setImageResource(R.drawable.icon_scores);
		scoresButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamActivity.this, ScoresActivity.class);
				// The scores screen gets the label string from resources as its default button
				// link label.
				intent.putExtra("Extra default button link label", getApplicationContext().getString(R.string.scores_link_label));
				TeamActivity.this.startActivity(intent);
			}
		});
		return scoresButton;
	}

	private View getDepthButton(){

    	View depthButton = inflate.inflate(R.layout.button_item_box, null);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
		layoutParams.weight = 1.0F;
		depthButton.setLayoutParams(layoutParams);

		// One app type labels this "DEPTH CHART"; the others use the lines string.
		if(Config.isNFLApp())
			((FontButton)depthButton.findViewById(R.id.button_item_box_text)).setText("DEPTH CHART");
		else
			((FontButton)depthButton.findViewById(R.id.button_item_box_text)).setText(R.string.lines);

		((ImageView)depthButton.findViewById(R.id.button_item_box_icon)).setImageDrawable(getResources().getDrawable(R.drawable.icon_draft));

		depthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For that same app type, a depth_chart_url string resource opens in WebActivity;
				// without it the in-app depth chart opens. Other types open the lines screen.
				if(Config.isNFLApp()){
					//If we have an external url in the string table defined, open the depth chart page as an external link
					String depthChartUrl = "DEFAULT";

					// getString throws NotFoundException when the resource is absent; catching it
					// leaves the "DEFAULT" marker, which selects the in-app chart.
					try{
						depthChartUrl = getResources().getString(R.string.depth_chart_url);
					} catch (Resources.NotFoundException exc){ }

					if(!depthChartUrl.equals(null) && !depthChartUrl.equals("DEFAULT")){
						DLog.v("DepthChart", "Found external depth chart url in strings:"+depthChartUrl);
						Intent startWebActivityIntent = new Intent(getApplicationContext(), WebActivity.class);
						startWebActivityIntent.putExtra("Web activity extra title", "DEPTH CHART");
						startWebActivityIntent.putExtra("Web activity extra url", depthChartUrl);
						TeamActivity.this.startActivity(startWebActivityIntent);
					}
					else {
						//Otherwise, show the depth chart page in the app
						TeamActivity.this.startActivity(new Intent(TeamActivity.this, DepthChartActivity.class));
						DLog.v("DepthChart", "No external depth chart url available in strings");
					}
				}
				else{
					//Other apps show lines instead of a depth chart
					TeamActivity.this.startActivity(new Intent(TeamActivity.this, LinesActivity.class));
				}
			}
		});

    	return depthButton;
	}

/**
 * Rebuilds the recent-results list, one row per game, followed by a game tracker button when there
 * is at least one game.
 */
private void populateLastResults()
{
    this.lastGamesLayout.removeAllViews();

	for (ScheduleGame lastGame : teamData.lastGames)
	{
		// Inflated against lastGamesLayout with attachToRoot false so the row keeps its XML layout
		// params; it is added after its fields are set.
		View lastResultView = inflate.inflate(R.layout.team_last_games_row, this.lastGamesLayout, false);

		((FontTextView)lastResultView.findViewById(R.id.team_last_game_at)).setText(lastGame.home ? "vs." :"@");
		((FontTextView)lastResultView.findViewById(R.id.team_last_game_opponent)).setText(lastGame.opponentTriCode);
		((FontTextView)lastResultView.findViewById(R.id.team_last_game_date)).setText(lastGame.date_formatted);
		((FontTextView)lastResultView.findViewById(R.id.team_last_game_result)).setText(lastGame.result);
		lastGamesLayout.addView(lastResultView);
	}
	
	if (!teamData.lastGames.isEmpty()){
	    View gameTrackerButton = inflate.inflate(R.layout.team_button_item_box_r, this.lastGamesLayout, false);
                ((FontButton) gameTrackerButton.findViewById(R.id.button_item_box_text)).setText(R.string.game_tracker);
                gameTrackerButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
	                    Intent intent = new Intent(TeamActivity.this, GamestatsScheduleActivity.class);
	                    // Only two app types pass the team id to the game tracker; the rest open
	                    // it unfiltered.
	                    if (Config.isNBLApp() || Config.isNBADLeagueApp())
		                    intent.putExtra("gametracker teamid", teamId);
	                    TeamActivity.this.startActivity(intent);
                    }
                });
            this.lastGamesLayout.addView(gameTrackerButton);
	}
}

/**
 * Sets the label and target of the standings button, and does nothing when the team has no
 * division data.
 */
private void populateStandings() {
            if(teamData.division == null || teamData.division.isEmpty())
            {
                DLog.v("No standings info for team to display");
                return;
            }

            View standingsButton = this.rootView.findViewById(R.id.standings_button_item);

		    // Two app types label the button with the ladder string, the rest with standings.
		    if(Config.isNBLApp())
		    {
				 ((TextView) standingsButton.findViewById(R.id.button_item_box_text)).setText(R.string.ladder);
		    }
		    else if (Config.isNRLApp()){
			    ((TextView) standingsButton.findViewById(R.id.button_item_box_text)).setText(R.string.ladder);
		    }
            else {
			    ((TextView) standingsButton.findViewById(R.id.button_item_box_text)).setText(R.string.standings);
		    }

			standingsButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// One app type opens its own standings screen; all others open the tabbed
					// standings.
					if(!Config.isNRLApp())
					{
						Intent intent = new Intent(TeamActivity.this, StandingsTabActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(TeamActivity.this, NrlStandingsActivity.class);
						startActivity(intent);
					}
				}
			});
}


    /**
     * For each stat group, adds a header and then a box row of up to four stats. Stat i uses
     * statsRowViewIds[i], so a group may hold at most four stats.
     */
    private void populateStatRows(LinearLayout parent, ArrayList<NamedValueStatArray> statRows) {
            parent.removeAllViews();
            for (NamedValueStatArray statRow : statRows) {
                View boxAndHeader = inflate.inflate(R.layout.team_stat_row_view, parent, false);
                View header = inflate.inflate(R.layout.header_in_page, parent, false);
                
                TextView headerText = (TextView)header.findViewById(R.id.header_in_page_text);
                // A null or empty header hides the header text but still adds the header view.
                if (statRow.header != null && statRow.header.length() != 0)
                    headerText.setText(statRow.header);
                else
                {
                    headerText.setVisibility(View.GONE);
                }
                for (int i = 0; i < statRow.size(); i++) {
                    NamedValueStat stat = statRow.get(i);
                    StatsRowViewIds viewids = statsRowViewIds[i];
	                TextView textView = ((TextView) boxAndHeader.findViewById(viewids.name));
                    // Tablets show the full name and detail; phones show the short name and hide
                    // the detail view.
                    textView.setText(getStatsName(stat));
                    setStatsContentDescription(textView, stat);
                    ((TextView) boxAndHeader.findViewById(viewids.value)).setText(stat.value);
                    TextView detail_tv = (TextView) boxAndHeader.findViewById(viewids.detail);
                    setStatDetail(detail_tv, getDetail(stat));
                }
                // hide the boxes this row has no stats for
                for (int i = statRow.size(); i < statsRowViewIds.length; i++) {
                    boxAndHeader.findViewById(statsRowViewIds[i].box).setVisibility(View.GONE);
                }
                // The header is added before its box row so it sits above it.
                parent.addView(header);
                parent.addView(boxAndHeader); // not header, has the box around it
            }
    }

    /*
     * Helper method that gets the detail from the stat object if it is a tablet, otherwise the shortName will be used
     * @return the correct detail, shortname if not tablet or detail if tablet.
     */
    
    private String getDetail(NamedValueStat stat){
        // On phones this returns shortName, but setStatDetail then hides the view, so phones show
        // no detail text.
        if (Config.isTABLET)
                return stat.detail;
        else
                return stat.shortName;
    }
    
    private String getDetail(NamedValueStatArray stats, int index){
        return getDetail(stats.get(index));
    }
    
    /*
     * Helper method that sets detail on tablets, but gets rid of detail on phones 
     */
    
    private void setStatDetail(TextView view, String text){
        // On phones the text argument is ignored and the view is only hidden.
        if (Config.isTABLET){
                view.setText(text);
                view.setVisibility(View.VISIBLE);
        }
        else{
                view.setVisibility(View.GONE);
        }
    }
    
    /*
     * A helper method to get the name of the stat. In tablet, you want the full name of the stat. On phones, there is not as much space, so we need to use shortname instead.
     *  @return the correct name of that stat object.
     */
    private String getStatsName(NamedValueStat stat){
        if (Config.isTABLET){
                return stat.name;
        }else{
                return stat.shortName;
        }
    }
    
    private String getStatsName(NamedValueStatArray stats, int index){
        return getStatsName(stats.get(index));
    }
    
    /*
     * A helper method that sets the content description to the singular or plural stat name, depending on the value.
     */
    
    private void setStatsContentDescription(TextView statsTextView, NamedValueStat stat){
    	// Gives screen readers the singular name only when the value parses to exactly 1 ("1" or
    	// "1.0"). Values such as "12" or "--" use the plural, because a failed parse leaves -1.
    	if(statsTextView == null){
    		return;
    	}
    	
    	float value = -1.0f;
    	try{
    		value = Float.parseFloat(stat.value); // The value corresponds to the stat number
    	}catch(NumberFormatException ex){ 
    	} 
    	
    	if(value != 1.0){
    		String contentDescription = stat.namePlural;
    		// An empty singular or plural form falls back to the plain stat name.
    		if(TextUtils.isEmpty(contentDescription)){
    			contentDescription = stat.name;
    		}
    		statsTextView.setContentDescription(contentDescription);
    	}else{
    		String contentDescription = stat.nameSingular;
    		if(TextUtils.isEmpty(contentDescription)){
    			contentDescription = stat.name;
    		}
    		statsTextView.setContentDescription(contentDescription);
    	}
    }
    
    private void setStatsContentDescription(TextView statsTextView, NamedValueStatArray stats, int index){
    	setStatsContentDescription(statsTextView, stats.get(index));
    }

    /**
     * Fills the grid with one player box per team leader, each opening that player's page when
     * tapped.
     */
    private void populateNHLLeaders(GridLayout frame, ArrayList<TeamLeaderData> teamLeaders) {
        frame.removeAllViews();

	    // An empty list leaves the cleared frame at whatever visibility it had.
	    if (teamLeaders.isEmpty())
	    {
		    return;
	    }

            for (final TeamLeaderData leader : teamLeaders) {
                View leaderboxView = inflate.inflate(R.layout.roster_player_nhl, frame, false);

                TextView indicatorText = ((TextView) leaderboxView.findViewById(R.id.roster_player_leader_text));
                indicatorText.setText(leader.heading);
                indicatorText.setVisibility(View.VISIBLE);

                ((TextView) leaderboxView.findViewById(R.id.roster_player_number)).setText(String.format("%s  %s", leader.number, leader.position));
                ((TextView) leaderboxView.findViewById(R.id.roster_player_name)).setText(leader.name);

                // The height and weight fields are cleared, and only the two leader stats are
                // shown.
                format.formatTextView(leaderboxView, R.id.roster_player_height, "", true);
                format.formatTextView(leaderboxView, R.id.roster_player_weight, "", true);
                format.formatTextView(leaderboxView, R.id.roster_player_stat1, leader.stat0, true);
                format.formatTextView(leaderboxView, R.id.roster_player_stat2, leader.stat1, true);

                final ImageView head = ((ImageView) leaderboxView.findViewById(R.id.roster_player_thumb));
	            // The image is loaded only for a non-empty URL, with player_missing shown while
	            // loading and on error.
	            if (!TextUtils.isEmpty(leader.imageUrl))
		            Picasso.get().load(leader.imageUrl).error(R.drawable.player_missing).placeholder(R.drawable.player_missing).into(head);

                leaderboxView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
	                    // The thumb is the shared element named "playerImage" for the transition,
	                    // and the image URL is passed so the player screen can show the same
	                    // picture.
	                    Intent intent = PlayerActivity.getIntent(TeamActivity.this, leader.id);
	                    ActivityOptionsCompat options = ActivityOptionsCompat.
			                    makeSceneTransitionAnimation(TeamActivity.this, head, "playerImage");
	                    intent.putExtra(TabletPlayerActivity.IMAGE_URL, leader.imageUrl);
	                    TeamActivity.this.startActivity(intent, options.toBundle());
                    }
                });



                frame.addView(leaderboxView, new GridLayout.LayoutParams(teamRowSpec, teamColumnSpec));

            }
            frame.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one leader_view per stat category using the away leader and the category title;
     * inflating with a null parent leaves GridLayout's default layout params in place.
     */
    private void populateLeaders(GridLayout frame, ArrayList<LeaderGraphStatValue> leaders) {
            frame.removeAllViews();
            for (LeaderGraphStatValue leader : leaders) {
                View leader_view = inflate.inflate(R.layout.leader_view, null);
                populateLeaderView(leader_view, leader.awayLeader, leader.title);
                frame.addView(leader_view);
            }
            frame.setVisibility(View.VISIBLE);
    }

    /**
     * Fills a leader view and tags it with its Leader, so the activity's onClick can open that
     * player.
     */
    private void populateLeaderView(View leaderView, Leader leader, String title) {
        ((TextView) leaderView.findViewById(R.id.leader_view_player_name)).setText(leader.name);
        ((TextView) leaderView.findViewById(R.id.leader_view_category)).setText(title);
        ((TextView) leaderView.findViewById(R.id.leader_view_stat_primary)).setText(leader.stat0Text);
        ((TextView) leaderView.findViewById(R.id.leader_view_stat_secondary)).setText(leader.stat1Text);
        ImageView thumb = (ImageView) leaderView.findViewById(R.id.leader_view_thumb);
        // A cached bitmap is set at once; otherwise the image is fetched, with the thumb passed as
        // the listener context.
        if (ImageCache.containsImageForUrl(leader.imageUrl))
            thumb.setImageBitmap(ImageCache.cachedImageForUrl(leader.imageUrl));
        else {
            ImageCacheListener listener = new ImageCacheListener() {
                @Override
                public void onImageRetreived(String url, final Bitmap image, Object context) {
                    // The context is the thumb passed to retreiveImage; runOnUiThread makes sure
                    // the bitmap is set on the UI thread.
                    final ImageView view = (ImageView) context;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            view.setImageBitmap(image);
                        }
                    });
                }
            };
            ImageCache.retreiveImage(mainHandler, leader.imageUrl, listener, thumb);
        }
        leaderView.setTag(leader);
        // Clicks go to the activity's onClick, which reads the Leader tag.
        leaderView.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View view)
	{
		// Matches the stored stats and roster buttons first, then any view tagged with a Leader;
		// super.onClick runs after every branch.
		if (view.equals(buttonStats))
        {
			Intent intent = new Intent(this, TeamStatisticsActivity.class);
			intent.putExtra("team stats activity extra team id", teamId);
		    startActivity(intent);
        }
        else if (view.equals(buttonRoster))
        {
            Intent intent = new Intent(this, RedesignedSortRosterActivity.class);
        	intent.putExtra(RedesignedSortRosterActivity.EXTRA_TEAM_ID, teamId);
            this.startActivity(intent);
        }

        else if (view.getTag() != null && view.getTag() instanceof Leader) {
            Leader leader = (Leader) view.getTag();
	        Intent intent = PlayerActivity.getIntent(this, leader.id);
	        ActivityOptionsCompat options = ActivityOptionsCompat.
			        makeSceneTransitionAnimation(this, view.findViewById(R.id.leader_view_thumb), "playerImage");
	        intent.putExtra(TabletPlayerActivity.IMAGE_URL, leader.imageUrl);
	        startActivity(intent, options.toBundle());
        }
        super.onClick(view);
	}

	@Override
	protected String getAdobePageDetail() {
		// Reads teamData, so it relies on data having been loaded.
		return teamData.name;
	}

	@Override
	public HashMap<String, String> getLoadedAdobeExtraVars() {
		// No extra analytics variables are sent for this page.
		return new HashMap<>();
	}

	@Override
	public void onBackPressed() {
		// When the application implements YinzLifecycleCallbacks it handles the back press first,
		// and a false result falls through to the default; other applications get the default
		// directly.
		if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
			if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
				if (!((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this)) {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded after the default handling runs.
		if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
			((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the base class has handled the result.
		if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
			((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected int getAnalyticsMajorResource(){
		return R.string.analytics_res_major_team;
	}
	@Override
	protected int getCannedLoadingId() {
		// Raw resource handed to the base class as the canned team stats data.
		return R.raw.team_stats;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_TEAM_STATS;
	}

	/**
	 * Each populate step clears the container it fills, so running populate again redraws the page
	 * rather than adding to it.
	 */
	@Override
	protected boolean usesRefreshButton() { return true; }

    /**
     * View ids for one stat box: its container, name, value and detail text views.
     */
    private static class StatsRowViewIds
    {
        private final int box;
        private final int name;
        private final int value;
        private final int detail;

        public StatsRowViewIds(int box, int name, int value, int detail)
        {
            this.box = box;
            this.name = name;
            this.value = value;
            this.detail = detail;
        }
    }

    /**
     * One entry per box in team_stat_row_view; populateStatRows maps the stat at index i to entry
     * i.
     */
    private static StatsRowViewIds [] statsRowViewIds =
    {
            new StatsRowViewIds(R.id.stat_box_1, R.id.stat_1_name, R.id.stat_1_value, R.id.stat_1_detail),
            new StatsRowViewIds(R.id.stat_box_2, R.id.stat_2_name, R.id.stat_2_value, R.id.stat_2_detail),
            new StatsRowViewIds(R.id.stat_box_3, R.id.stat_3_name, R.id.stat_3_value, R.id.stat_3_detail),
            new StatsRowViewIds(R.id.stat_box_4, R.id.stat_4_name, R.id.stat_4_value, R.id.stat_4_detail)
    };
}
