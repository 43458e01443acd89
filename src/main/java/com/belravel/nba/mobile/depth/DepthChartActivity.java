/*
 * Shows a team's depth chart. getLoadingId hands the team id to the loading base class,
 * loadWithNode parses the returned Node into DepthChartData, and populate then shows the offense
 * unit, requests images for all three units and sets the unavailable overlay. The three segmented
 * titlebar buttons switch units through selectTeam, which rebuilds the FieldView with that unit's
 * position grid and default position. A tap on a field position calls back onPositionClick, which
 * fills the player list, and a tap on a player row opens PlayerActivity with that player's id.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.depth.data.DepthChartData;
import com.belravel.nba.mobile.depth.data.Player;
import com.belravel.nba.mobile.depth.data.Position;
import com.belravel.nba.mobile.depth.data.Team;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class DepthChartActivity extends LoadingActivity implements OnPositionClickListener, View.OnClickListener, ImageCache.ImageCacheListener
{
	/**
	 * Intent extra key for the team id. onCreate reads it and getLoadingId returns it.
	 */
	public static final String EXTRA_TEAM_ID = "depth chart activity extra team id";
	public static final String SAVE_DATA_DEPTH_CHART = "depth chart activity save depth chart data";
	/**
	 * Each unit maps to one Team in DepthChartData and to one segmented titlebar button.
	 */
	private static enum SelectedTeam {Offense, Defense, Special};
	
	private DepthChartData data;
	private TextView positionIndicator;
	private LinearLayout player_frame;
	private FieldView field;
	/**
	 * Null until the first selectTeam, so the first call always gets past the same-team check.
	 */
	private SelectedTeam selectedTeam = null;
	
	private Team team;
	/**
	 * Maps each player row's tappable frame to that player's id. It is rebuilt in every
	 * populatePlayers call and read in onClick.
	 */
	private Map<View, String> player_stats_buttons;
	
	private FontTextView titlebarButtonLeft;
	private FontTextView titlebarButtonCenter;
	private FontTextView titlebarButtonRight;
	
	private String teamId;
	
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		// Set before super.onCreate, so any overridden hook reached from the base class's
		// onCreate, such as getLoadingId, already sees the team id.
		teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		super.onCreate(savedInstanceState);
	}
	
	@Override protected void onSaveInstanceState(Bundle icicle)
	{
		super.onSaveInstanceState(icicle);
	}

	@Override protected void populateTitlebar()
	{
		super.populateTitlebar();
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Inflates the three-segment control and puts it in the titlebar centre in place of the
		// text title, which the line above hides.
		View customNav = inflate.inflate(R.layout.gamestats_activity_titlebar_segmented, null);
		titlebar.setCenterView(customNav);		
		
		// Setup our buttons
		titlebarButtonLeft = (FontTextView) customNav.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
		titlebarButtonLeft.setText("OFFENSE");
		titlebarButtonLeft.setOnClickListener(this);
		
		titlebarButtonCenter = (FontTextView) customNav.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
		titlebarButtonCenter.setText("DEFENSE");
		titlebarButtonCenter.setOnClickListener(this);
		
		titlebarButtonRight = (FontTextView) customNav.findViewById(R.id.gamestats_activity_titlebar_segmented_right);
		titlebarButtonRight.setText("SPECIAL");
		titlebarButtonRight.setOnClickListener(this);
		// Offense is highlighted first, which matches the unit that populate selects.
		setSegButtons(Titlebar.Position.LEFT);
	}
	
	/**
	 * Marks exactly one segment as selected. Any other Titlebar.Position leaves all three
	 * unchanged.
	 */
	private void setSegButtons(Titlebar.Position temp_position)
	{
		switch(temp_position)
		{		
		case LEFT :
			titlebarButtonLeft.setSelected(true);
			titlebarButtonCenter.setSelected(false);
			titlebarButtonRight.setSelected(false);
			break;
		case CENTER :
			titlebarButtonLeft.setSelected(false);
			titlebarButtonCenter.setSelected(true);
			titlebarButtonRight.setSelected(false);
			break;
		case RIGHT :
			titlebarButtonLeft.setSelected(false);
			titlebarButtonCenter.setSelected(false);
			titlebarButtonRight.setSelected(true);
			break;
		}
	}
	
	@Override protected void populateViews()
	{
		setContentView(R.layout.depth_chart_activity);
		
		positionIndicator = (TextView)findViewById(R.id.depth_chart_position_indicator);
		player_frame = (LinearLayout)findViewById(R.id.depth_chart_activity_flinger);
		field = (FieldView)findViewById(R.id.depth_chart_activity_field);
		field.setOnPositionClickListener(this);
		
		// Holds the thumbnails of the players currently listed, so image callbacks know which
		// views to refresh.
		player_thumb_views = new HashMap<Player,ImageView>();
	}
	
	@Override protected String getLoadingId()
	{
		// With no team id in the intent, the loading id is an empty string rather than null.
		return (this.teamId == null) ? "" : this.teamId;
	}

	@Override protected void loadWithNode(Node node)
	{
		data = new DepthChartData(node);
	}
	
	@Override protected boolean loadRequired()
	{
		// True only while no DepthChartData has been parsed yet.
		return (data == null);
	}
	
	@Override public void populate()
	{
		//default team on activity launch
		selectTeam(SelectedTeam.Offense);
		
		//downloads images from data object after parsing
		downloadPlayerImages(data.offense);
		// Defense and special are requested as well, so their Player objects may already carry
		// bitmaps when the user switches to them.
		downloadPlayerImages(data.defense);
		downloadPlayerImages(data.special);
		
		titlebarButtonLeft.setOnClickListener(this);
		titlebarButtonRight.setOnClickListener(this);
		titlebarButtonCenter.setOnClickListener(this);
		
		handleOverlay();
	}
	
	private void handleOverlay()
	{
		// When the data flags the feature as unavailable, the overlay is shown with
		// data.unavailable_text and takes clicks, and onClick passes those to super.onClick.
		if(data.unavailable)
		{
			overlayView.setVisibility(View.VISIBLE);
			if(data != null)
				overlayLabel.setText(data.unavailable_text);
			else
				overlayLabel.setText("This feature is not currently available.");
			overlayView.setOnClickListener(this);
		}
		else
			overlayView.setVisibility(View.GONE);
	}
	
	private void selectTeam(SelectedTeam team)
	{
		// The tab change is registered before the same-team check, so tapping the active segment
		// again is still recorded.
		registerTabChange(team.name());
		
		if (team.equals(selectedTeam)) { return; }
		selectedTeam = team;
		switch (team) {
		    case Offense:
			    this.team = data.offense;
			    // Each unit opens on a fixed position: QB, LDE or KR. field.init selects the tile
			    // with that label and, through onPositionClick, fills the player list.
			    field.init(this.team.getIds(), this.team.labels, this.team.getPositionLabel("QB"));
			    setSegButtons(Titlebar.Position.LEFT);
			    break;
			    
		    case Defense:
		    	this.team = data.defense;
			    field.init(this.team.getIds(), this.team.labels, this.team.getPositionLabel("LDE"));
			    setSegButtons(Titlebar.Position.CENTER);
			    break;
			    
		    case Special:
		    	this.team = data.special;
			    field.init(this.team.getIds(), this.team.labels, this.team.getPositionLabel("KR"));
			    setSegButtons(Titlebar.Position.RIGHT);
			    break;
		}		
	}
	
	@Override public void onPositionClick(String pos)
	{
		DLog.v("Calling onPositionClick for pos: " + pos);
		// Can run before any unit is chosen, because FieldView calls back as soon as this listener
		// is attached in populateViews. At that point team is null and nothing happens.
		if (team == null) return;
		// pos is an icon id from the field grid. An id with no Position entry is ignored.
		Position position = team.positions.get(pos);
		if(position != null)
			populatePlayers(position, position.name);
			
	}

	public void onChildCountChanged(int new_count, int old_count)
	{
	    onSelectedChildChanged(old_count);
	}
	
	public void onSelectedChildChanged(int index)
	{
		
	}

	/**
	 * Rebuilds the player list for one position. It clears the rows, the thumbnail map and the
	 * stats-button map, then adds one row per player in list order.
	 */
	private void populatePlayers(Position position, String label)
	{	
		positionIndicator.setText(label);
		
		player_stats_buttons = new HashMap<View, String>();
		
		player_frame.removeAllViews();
		// Thumbnails of removed rows leave the map, so image callbacks stop touching views that
		// are no longer listed.
		player_thumb_views.clear();
		
		if(position == null)
		{
			DLog.v("Positoin is null in populatePlayers()");
			return;
		}
		
		for(Player player : position.players)
		{
			View player_view = getPlayerView(player, label);
			player_frame.addView(player_view);
			View player_stats_button = player_view.findViewById(R.id.roster_player_frame);
			if(player_stats_button != null)
			{
				player_stats_button.setOnClickListener(this);
				// Only rows whose layout contains the frame view become tappable.
				player_stats_buttons.put(player_stats_button, player.id);
			}
		}
	}
	
	private View getPlayerView(Player player, String position_name)
	{
		View v = inflate.inflate(R.layout.roster_player_nfl, null);
		
		TextView pos = (TextView)v.findViewById(R.id.roster_player_number);
		// For example, player number 12 under position label QB shows "12  QB".
		pos.setText(player.number + "  " + position_name);
		TextView name = (TextView)v.findViewById(R.id.roster_player_name);
		name.setText(player.name);
		DLog.v("stat1 = " + player.stat1);
		
		format.formatTextView(v, R.id.roster_player_stat1, player.stat1, true);
		format.formatTextView(v, R.id.roster_player_stat2, player.stat2, true);

		ImageView thumb = (ImageView)v.findViewById(R.id.roster_player_thumb);
		// A bitmap that has already been downloaded is shown at once. Otherwise the placeholder
		// stays until onImageRetreived replaces it.
		if(player.image != null)
			thumb.setImageBitmap(player.image);
		else
			thumb.setImageResource(R.drawable.stats_player_missing);
		
		player_thumb_views.put(player, thumb);
		
		// Each row also requests its image, so a row whose Player has no bitmap yet gets filled
		// when the callback arrives.
		ImageCache.retreiveImage(mainHandler, player.image_url, this, player);
		
		return v;
	}
	
	@Override public void onClick(View v)
	{
		// A segment tap switches units, and a tap on a registered player row opens that player's
		// stats. Every click is then also passed to super.onClick.
		if(v.equals(titlebarButtonCenter)) 
			selectTeam(SelectedTeam.Defense);
		else if(v.equals(titlebarButtonLeft)) 
			selectTeam(SelectedTeam.Offense);
		else if(v.equals(titlebarButtonRight)) 
			selectTeam(SelectedTeam.Special);
		else if (player_stats_buttons != null && player_stats_buttons.containsKey(v))
		{
			Intent intent = PlayerActivity.getIntent(this, player_stats_buttons.get(v));
			startActivity(intent);
		}
		super.onClick(v);
	}
	
	private void downloadPlayerImages(Team team)
	{
		// Walks every player in every position of the unit. A player listed under several
		// positions is requested once per position.
		for(String pos : team.positions.keySet())
			for(Player p : team.positions.get(pos).players)
				ImageCache.retreiveImage(mainHandler, p.image_url, this, p);	
	}
	
	private Map<Player,ImageView> player_thumb_views;
	
	/**
	 * ImageCache passes back the Player given as the tag. The bitmap is stored on that Player so
	 * rows built later pick it up.
	 */
	@Override public void onImageRetreived(String url, final Bitmap b, Object obj)
	{
		((Player)obj).image = b;
		// View updates run on the UI thread. The loop refreshes every listed thumbnail whose
		// player has an image, not only the one just fetched.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				for(Player p : player_thumb_views.keySet())
					if(p.image != null)
						player_thumb_views.get(p).setImageBitmap(p.image);
			}
		});
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_depth;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DEPTH;
	}
}
