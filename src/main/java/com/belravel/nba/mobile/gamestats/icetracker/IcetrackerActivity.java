/*
 * Shows a shot chart on a hockey rink for one game, with segmented buttons that filter the plotted
 * events by team and period. Once game data arrives, populate labels the team buttons and sizes
 * the rink overlay to the rink image. It then matches the buttons to the filter state and plots
 * one icon per event. A click on a filter button updates the buttons, rebuilds the selected team
 * and period sets from them, and reruns restrictIcons. restrictIcons hides icons and recomputes
 * the shot count and average distance line. The title bar switches to the box score screen.
 */
package com.belravel.nba.mobile.gamestats.icetracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.AbsoluteIconView.Icon;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NHLBoxScoreActivity;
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

public class IcetrackerActivity extends GameStatsActivity{
	
	private View buttonFirst;
	private TextView buttonFirstText;
	private View buttonSecond;
	private TextView buttonSecondText;
	private View buttonThird;
	private TextView buttonThirdText;
	private View buttonOT;
	private TextView buttonOTText;
	
	private View buttonAway;
	private View buttonHome;
	private TextView buttonAwayText;
	private TextView buttonHomeText;
	
	private View buttonPenalties;
	private TextView buttonPenaltiesText;
	private View buttonShots;
	private TextView buttonShotsText;
	private View buttonHits;
	private TextView buttonHitsText;
	
	/**
	 * Team choice kept apart from the button state; populateState copies it onto the two team
	 * buttons, which are kept mutually exclusive.
	 */
	private boolean homeSelected = true;
	
	private AbsoluteIconView rink;
	
	/**
	 * Maps each plotted event to its rink icon so restrictIcons can change visibility without
	 * re-adding icons; stays null until populateIcons first runs.
	 */
	private Map<IceTrackerEvent, Icon> icons;
	
	/**
	 * Filter state read by restrictIcons; selectedType is only ever set to SHOT, a selection that
	 * also shows goals.
	 */
	private Type selectedType;
	private Set<Team> selectedTeams;
	private Set<Period> selectedPeriods;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// These defaults match homeSelected: client team, all four periods, shots. They are set
		// before super.onCreate so the sets are non-null for any filtering that follows.
		selectedType = Type.SHOT;
		selectedTeams = new HashSet<Team>();
		selectedTeams.add(Team.CLIENT);
		selectedPeriods = new HashSet<Period>();
		selectedPeriods.add(Period.ONE);
		selectedPeriods.add(Period.TWO);
		selectedPeriods.add(Period.THREE);
		selectedPeriods.add(Period.OT);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateViews() {
		super.populateViews();
		setContentView(R.layout.icetracker_activity);
		
		// Each segmented button is a container whose label is found inside it by that segment's
		// left, center or right text id; onClick handles all their clicks.
		buttonAway = (View) findViewById(R.id.icetracker_button_home);
		buttonAwayText = (TextView) buttonAway.findViewById(R.id.button_page_seg2_r_text);
		buttonAway.setOnClickListener(this);
		buttonHome = (View) findViewById(R.id.icetracker_button_away);
		buttonHomeText = (TextView) buttonHome.findViewById(R.id.button_page_seg2_l_text);
		buttonHome.setOnClickListener(this);
		
		buttonFirst = (View) findViewById(R.id.icetracker_button_first);
		buttonFirstText = (TextView) buttonFirst.findViewById(R.id.button_page_seg4_l_text);
		buttonFirstText.setText("1");
		buttonFirst.setOnClickListener(this);
		buttonSecond = (View) findViewById(R.id.icetracker_button_second);
		buttonSecondText = (TextView) buttonSecond.findViewById(R.id.button_page_seg4_c_text);
		buttonSecondText.setText("2");
		buttonSecond.setOnClickListener(this);
		buttonThird = (View) findViewById(R.id.icetracker_button_third);
		buttonThirdText = (TextView) buttonThird.findViewById(R.id.button_page_seg4_c_text);
		buttonThirdText.setText("3");
		buttonThird.setOnClickListener(this);
		buttonOT = (View) findViewById(R.id.icetracker_button_ot);
		buttonOTText = (TextView) buttonOT.findViewById(R.id.button_page_seg4_r_text);
		buttonOTText.setText("OT");
		buttonOT.setOnClickListener(this);
		
		rink = (AbsoluteIconView) findViewById(R.id.icetracker_rink);
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		// The title bar reuses the box score's segmented layout; both segments stay disabled until
		// populate enables them after data has loaded.
		View chromeTitlebar = inflate.inflate(R.layout.nhl_box_score_titlebar_segmented, null);
		titlebar.setCenterView(chromeTitlebar);
		
		this.titlebarButtonLeft = (TextView) chromeTitlebar.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_left);
		this.titlebarButtonLeft.setText(getResources().getString(R.string.box_score));
		this.titlebarButtonLeft.setOnClickListener(this);
		this.titlebarButtonLeft.setEnabled(false);
		
		this.titlebarButtonRight = (TextView) chromeTitlebar.findViewById(R.id.nhl_boxscore_activity_titlebar_segmented_right);
		this.titlebarButtonRight.setText(getResources().getString(R.string.play_by_play));
		this.titlebarButtonRight.setOnClickListener(this);
		this.titlebarButtonRight.setEnabled(false);
		
		setSegButtons(getType());
	}
	
	@Override
	protected void loadWithNode(Node node) 
	{
		// The parsed data is assigned before delegating to super.loadWithNode, so it is already
		// set when the superclass continues.
		this.dataIcetracker = new IcetrackerData(node, gameId);
		super.loadWithNode(node);
	} 
	
	@Override
	protected boolean loadRequired() 
	{
		// Data is fetched only while nothing has been parsed yet.
		return this.dataIcetracker  == null;
	}
	
	@Override
	protected void populate() 
	{
		super.populate();
		// Everything below reads dataIcetracker, so nothing can run without it.
		if (dataIcetracker == null) return;
		
		// The upper-cased mascot is preferred as the label, and the plain team name is used when
		// there is no mascot.
		if (dataIcetracker.otherTeam.mascot != null)
		{
			buttonAwayText.setText(dataIcetracker.otherTeam.mascot.toUpperCase());
		}
		else
			buttonAwayText.setText(dataIcetracker.otherTeam.name);
		
		
		if (dataIcetracker.clientTeam.mascot != null)
		{
			buttonHomeText.setText(dataIcetracker.clientTeam.mascot.toUpperCase());
		}
		else
			buttonHomeText.setText(dataIcetracker.clientTeam.name);
		
		rink.post(new Runnable() { // post a runnable, so this runs once the rink image has been measured
			public void run()
			{
				final ImageView st_shot_court_image = (ImageView)findViewById(R.id.st_shot_court_image);
        		int width = st_shot_court_image.getMeasuredWidth();
        		int height = st_shot_court_image.getMeasuredHeight();
				rink.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			}
		});
		
		// populateState runs first because populateIcons ends in restrictIcons, whose totals
		// depend on the selected state of buttonHome.
		populateState();
		populateIcons();
		
		enableTitlebarButtons();
	}
	
	private void populateIcons()
	{
		// Clearing first keeps a repeated populate from stacking duplicate icons.
		rink.clearIcons();
		
		icons = new HashMap<IceTrackerEvent, Icon>();
		
		// goals and shots
		for (IceTrackerEvent event: dataIcetracker.events)
		{
			boolean isGoal = (event.type == Type.GOAL);
			Team eventTeam = event.team;
			Team clientTeam = Team.CLIENT;
			
			// Goals get the goal drawable, and every other event type gets the shot drawable.
			int iconId = (isGoal) ? R.drawable.tracker_goal_mob : R.drawable.tracker_shot_mob;
			
			// The event's y is passed first and its doubled x second. The returned Icon is kept so
			// its visibility can be changed later.
			Icon icon = rink.addIcon(iconId, event.y, (float)(event.x * 2));
			
			icons.put(event, icon);
		}
		restrictIcons();
	}
	
	private void restrictIcons()
	{
		if (icons == null) return;
		
		// loop once through for visibility
		for (Entry<IceTrackerEvent, Icon> iconEntry : icons.entrySet())
		{
			Icon icon = iconEntry.getValue();
			icon.visible = true;
			
			if (!selectedTeams.contains(iconEntry.getKey().team)) { icon.visible = false; continue; }
			if (!selectedPeriods.contains(iconEntry.getKey().period)) { icon.visible = false; continue; }
			
			if ((selectedType == iconEntry.getKey().type) || ((selectedType == Type.SHOT) && (iconEntry.getKey().type == Type.GOAL)))
			{
				// visible
			}
			else
				icon.visible = false;
		}
		
		// teams are exclusive, so sum the selected team's shot totals per period
		int shotCount = 0;
		float distAcc = 0.0f;
		// Totals come from one side's per-period fields, chosen by the selected state of
		// buttonHome, and only periods in selectedPeriods are added.
		if (buttonHome.isSelected())
		{	
			if (selectedPeriods.contains(Period.ONE))
			{
				shotCount = shotCount + dataIcetracker.shots1H;
				distAcc = distAcc + dataIcetracker.shotDist1H;
			}
			
			if (selectedPeriods.contains(Period.TWO))
			{
				shotCount = shotCount + dataIcetracker.shots2H;
				distAcc = distAcc + dataIcetracker.shotDist2H;
			}
			
			if (selectedPeriods.contains(Period.THREE))
			{
				shotCount = shotCount + dataIcetracker.shots3H;
				distAcc = distAcc + dataIcetracker.shotDist3H;
			}
			
			if (selectedPeriods.contains(Period.OT))
			{
				shotCount = shotCount + dataIcetracker.shotsOH;
				distAcc = distAcc + dataIcetracker.shotDistOH;
			}
		}
		else
		{
			if (selectedPeriods.contains(Period.ONE))
			{
				shotCount = shotCount + dataIcetracker.shots1A;
				distAcc = distAcc + dataIcetracker.shotDist1A;
			}
			
			if (selectedPeriods.contains(Period.TWO)) 
			{
				shotCount = shotCount + dataIcetracker.shots2A;
				distAcc = distAcc + dataIcetracker.shotDist2A;
			}
			
			if (selectedPeriods.contains(Period.THREE))
			{
				shotCount = shotCount + dataIcetracker.shots3A;
				distAcc = distAcc + dataIcetracker.shotDist3A;
			}
			
			if (selectedPeriods.contains(Period.OT))
			{
				shotCount = shotCount + dataIcetracker.shotsOA;
				distAcc = distAcc + dataIcetracker.shotDistOA;
			}
		}
		
		// Stays empty when no shots are counted, which also keeps the division below from dividing
		// by zero.
		String distStr = "";
		if (shotCount > 0)
		{
			distStr = shotCount + " SHOTS";
			// Example: periods one and two are selected, with 10 shots totalling 300 and 5
			// totalling 200. That gives 15 shots over 500, an average of 33.3, shown as "15 SHOTS
			// - AVG DISTANCE 33.3 ft", or 10.2 meters after the 0.3048 factor.
			float convertedVal = distAcc/((float)shotCount);
        	if(Config.USE_METRIC)
        		convertedVal *= 0.3048f; // units are in feet
        	// If the average is zero or negative, the label shows only the shot count.
        	if(convertedVal > 0.0f)
        	{
        		distStr = distStr + " - AVG DISTANCE " + String.format("%.01f", convertedVal);
        		if (Config.USE_METRIC)
        			distStr = distStr + " meters";
        		else
        			distStr = distStr + " ft";
        	}
		}
		
		format.formatTextView(this, R.id.icetracker_shot_stats, distStr);
		
		// Queues a redraw so the changed icon visibility appears.
		rink.postInvalidate();
	}
	
	private void populateState()
	{
		// teams
		buttonAway.setSelected(!homeSelected);
		buttonHome.setSelected(homeSelected);
		
		// periods
		buttonFirst.setSelected(selectedPeriods.contains(Period.ONE));
		buttonSecond.setSelected(selectedPeriods.contains(Period.TWO));
		buttonThird.setSelected(selectedPeriods.contains(Period.THREE));
		
		// Without overtime, the OT button and its label are disabled and shown as unselected.
		if (dataIcetracker.hasOT)
		{
			buttonOT.setEnabled(true);
			buttonOTText.setEnabled(true);
			buttonOT.setSelected(selectedPeriods.contains(Period.OT));
		}
		else
		{
			buttonOT.setEnabled(false);
			buttonOTText.setEnabled(false);
			buttonOT.setSelected(false);
		}
	}
	
	private boolean isRestrictButton(View button)
	{
		// Only these six buttons are filters; any other view, such as a title bar segment, goes on
		// to the navigation checks in onClick.
		return button.equals(buttonAway) || button.equals(buttonHome) || button.equals(buttonFirst)
			|| button.equals(buttonSecond) || button.equals(buttonThird) || button.equals(buttonOT);
	}
	
	private void toggleButtonClicked(View button)
	{
		// The team buttons behave as a radio pair, so pressing home while it is selected does
		// nothing. Each period button toggles on its own, so all four can be off, which hides
		// every icon and empties the stats line.
		if (button.equals(buttonHome) && !buttonHome.isSelected()) {
			homeSelected = true;
			buttonHome.setSelected(true);
			buttonAway.setSelected(false);
		}
		else if (button.equals(buttonAway)) {
			homeSelected = false;
			buttonHome.setSelected(false);
			buttonAway.setSelected(true);
		}
		else if (button.equals(buttonFirst) || button.equals(buttonSecond) || button.equals(buttonThird) || button.equals(buttonOT)) {
			button.setSelected(!button.isSelected());
		}
		// The button states are the source of truth, so they are changed first and then read back
		// by updateSelections.
		updateSelections();
	}
	
	private void updateSelections()
	{
		// teams
		selectedTeams = new HashSet<Team>();
		if (buttonAway.isSelected()) selectedTeams.add(Team.OTHER);
		if (buttonHome.isSelected()) selectedTeams.add(Team.CLIENT);
		
		// periods
		selectedPeriods = new HashSet<Period>();
		if (buttonFirst.isSelected()) selectedPeriods.add(Period.ONE);
		if (buttonSecond.isSelected()) selectedPeriods.add(Period.TWO);
		if (buttonThird.isSelected()) selectedPeriods.add(Period.THREE);
		if (buttonOT.isSelected()) selectedPeriods.add(Period.OT);
		restrictIcons();
	}

	@Override
	public void onClick(View v) {
		if (isRestrictButton(v))
		{
			toggleButtonClicked(v);
		}
		
		GameStatsActivityType currentType = getType();
		// Opens the box score in place of this screen through replaceTopActivity, after writeState
		// fills the Intent.
		if (v.equals(titlebarButtonLeft) && currentType != GameStatsActivityType.BOX)
		{
			setSegButtons(GameStatsActivityType.BOX);
			Intent i = new Intent(this, NHLBoxScoreActivity.class);
			writeState(i);
			NavigationManager.replaceTopActivity(this, i);
		}
		else if (v.equals(titlebarButtonRight) && currentType != GameStatsActivityType.TRACKER)
		{
			setSegButtons(GameStatsActivityType.TRACKER);
			Intent i = new Intent(this, IcetrackerActivity.class);
			writeState(i);
			NavigationManager.replaceTopActivity(this, i);
		}
		
	}
	
	@Override
	protected GameStatsActivityType getType() 
	{
		return GameStatsActivityType.TRACKER;
	}
	
	@Override
	public String getAnalyticsMinorString() 
	{
		// The game id serves as the analytics minor string.
		return gameId;
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{ 
		return R.string.analytics_res_major_gt_ice;
	}
	
	@Override
	protected int getLoadingPath() { return R.string.LOADING_PATH_GAMETRACKER_ICETRACKER; }
	
	@Override
	public boolean shouldAutoupdate() 
	{
		// Always opts in to automatic updates.
		return true;
	}
}
