/*
 * Loads depth-chart data for one team and shows it as a field of positions with a player list
 * under it. The base loading fragment fetches the data using a path from a string resource and the
 * team id, then calls onDataAvailable, which wires the three unit selectors and picks Offense.
 * Choosing a unit stores that unit in team and re-initialises the FieldView. Tapping a position on
 * the field comes back through onPositionClick, which fills the list with player cards in the
 * layout set by the card preset. onCreateView must run before data arrives, because
 * onDataAvailable and selectTeam use the selector and field views it looks up.
 */
package com.belravel.nba.mobile.depth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.depth.data.DepthChartData;
import com.belravel.nba.mobile.depth.data.Player;
import com.belravel.nba.mobile.depth.data.Position;
import com.belravel.nba.mobile.depth.data.Team;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RedesignDepthChartFragment extends RxLoadingFragment<DepthChartData>
		implements OnPositionClickListener {

	/**
	 * Bundle key for the team id; onCreate reads it back, and the value becomes the loading id.
	 */
	public static final String EXTRA_TEAM_ID = "depth chart activity extra team id";
	public static final String PLAYER_CARD_PRESET = "player card preset";

	private enum SelectedTeam {
		Offense, Defense, Special
	}

	/**
	 * Null until a unit is chosen; selectTeam compares against it to skip re-selecting the same
	 * unit.
	 */
	private SelectedTeam selectedTeam = null;

	private Team team;
	private DepthChartData data;
	private String teamId;
	private String playerCardPreset;

	private FieldView field;
	private LinearLayout player_frame;

    private FontTextView selectorLeft;
    private FontTextView selectorCenter;
    private FontTextView selectorRight;

	private Map<View, String> player_stats_buttons;

	/**
	 * Created in onCreate and emptied each time populatePlayers rebuilds the list.
	 */
	private Map<Player, ImageView> player_thumb_views;

	/**
	 * Both values go into the fragment arguments rather than fields, so they survive recreation;
	 * onCreate reads them back.
	 */
	public static RedesignDepthChartFragment getInstance(String teamId, String playerCardPreset) {
		RedesignDepthChartFragment f = new RedesignDepthChartFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_TEAM_ID, teamId);
		args.putString(PLAYER_CARD_PRESET, playerCardPreset);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.teamId = getArguments().getString(EXTRA_TEAM_ID);
			// A missing preset becomes "", which the switch in populatePlayers sends to the
			// default card layout.
			this.playerCardPreset = getArguments().getString(PLAYER_CARD_PRESET, "");
		}

		this.player_thumb_views = new HashMap<>();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; the fragment's host attaches the returned
		// view.
		View v =  inflater.inflate(R.layout.redesign_depth_chart_fragment, container, false);

		player_frame = (LinearLayout) v
				.findViewById(R.id.depth_chart_activity_flinger);

		field = (FieldView) v.findViewById(R.id.depth_chart_activity_field);
		// Position taps on the field are routed to onPositionClick below.
		field.setOnPositionClickListener(this);
		field.setIsRedesign(true);

		selectorLeft = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
		selectorCenter = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
		selectorRight = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_right);

		return v;
	}

	@Override
	protected void onDataAvailable(DepthChartData data) {
		this.data = data;

		// The fragment itself is the listener; onClick tells the three selectors apart by
		// comparing the clicked view.
		selectorLeft.setText("OFFENSE");
		selectorLeft.setOnClickListener(this);

		selectorCenter.setText("DEFENSE");
		selectorCenter.setOnClickListener(this);

		selectorRight.setText("SPECIAL");
		selectorRight.setOnClickListener(this);


		// The buttons are marked here as well; selectTeam marks them again when it runs.
		setSegButtons(SelectedTeam.Offense);
		// The selection is cleared first so that on auto-update the team, field and player list
		// are rebuilt from the new data even if Offense is already selected.
		selectedTeam = null;
		// Sets team to data.offense and initialises the field with the QB position label.
		selectTeam(SelectedTeam.Offense);
	}

	/**
	 * Default card: number and position label share one text, e.g. number 12 and "QB" give "12
	 * QB", and the two stats go through format into their own views.
	 */
	private View getPlayerView(final Player player, String positionLabel) {
		View player_view = inflate.inflate(R.layout.roster_player_nfl, null,
				false);

		((TextView) player_view.findViewById(R.id.roster_player_number))
				.setText(player.number + "  " + positionLabel);
		((TextView) player_view.findViewById(R.id.roster_player_name))
				.setText(player.name);

		DLog.v("stat1 = " + player.stat1);
		
		format.formatTextView(player_view,
				R.id.roster_player_stat1, player.stat1, true);
		format.formatTextView(player_view,
				R.id.roster_player_stat2, player.stat2, true);

		ImageView player_thumb = player_view
				.findViewById(R.id.roster_player_thumb);

		// The thumbnail is only requested while the fragment is attached to an activity; otherwise
		// the card shows no image.
		if (getActivity() != null) {
			Picasso.get().load(player.image_url).into(player_thumb);
		}
		
		return player_view;

	}

	/**
	 * Inflate a card preset related to F2
	 *
	 * @param player, positionLabel
	 **/
	private View getF2PlayerView(final Player player, String positionLabel) {
		// The F2 card fades the position label to 15% alpha and builds one info line, e.g. number
		// 12, height 6-2 and weight 215 give "#12 6-2, 215".
		final int parentLabelID = R.layout.card_roster_f2_player_layout;
		final int childPositionTextID = R.id.card_roster_player_position;
		final int childNameTextID = R.id.card_roster_player_name;
		final int childInfoTextID = R.id.card_roster_player_info;
		final int childImageID = R.id.card_roster_player_image;

		// inflate the content
		View player_view = inflate.inflate(parentLabelID, null);

		TextView playerPosition = player_view.findViewById(childPositionTextID);
		TextView playerName = player_view.findViewById(childNameTextID);
		TextView playerInfo = player_view.findViewById(childInfoTextID);
		ImageView playerImage = player_view.findViewById(childImageID);

		player_view.setBackgroundColor(Color.WHITE);
		playerName.setText(player.name);
		playerPosition.setText(positionLabel);
		playerPosition.setAlpha(0.15f);

		String numName = "#" + player.number + " " + player.height + ", " + player.weight;
		playerInfo.setText(numName);

		// load the image from the url
		if (getActivity() != null) {
			Picasso.get().load(player.image_url).into(playerImage);
		}

		return player_view;
	}

	/**
	 * Inflate a card preset related to F35
	 *
	 * @param player, positionLabel
	 **/
	private View getF35PlayerView(final Player player, String positionLabel) {
		// Unlike F2, the F35 card puts the number in its own view, so the info line holds only
		// "height, weight".
		final int parentLabelID = R.layout.card_roster_f35_player_layout;
		final int childPositionTextID = R.id.card_roster_player_position;
		final int childNameTextID = R.id.card_roster_player_name;
		final int childInfoTextID = R.id.card_roster_player_info;
        final int childImageID = R.id.card_roster_player_image;
		final int childNumberID = R.id.card_roster_player_number;

		// inflate the content
		View player_view = inflate.inflate(parentLabelID, null);

		TextView playerPosition = player_view.findViewById(childPositionTextID);
		TextView playerName = player_view.findViewById(childNameTextID);
		TextView playerInfo = player_view.findViewById(childInfoTextID);
		TextView playerNumber = player_view.findViewById(childNumberID);
        ImageView playerImage = player_view.findViewById(childImageID);

		player_view.setBackgroundColor(Color.WHITE);
		playerName.setText(player.name);
		playerNumber.setText(player.number);
		playerPosition.setText(positionLabel);
		playerPosition.setAlpha(0.15f);

		String num_name = player.height + ", " + player.weight;
		playerInfo.setText(num_name);

		// load the image from the url
		if (getActivity() != null) {
			Picasso.get().load(player.image_url).into(playerImage);
		}

		return player_view;
	}

	@Override
	public void onClick(View v) {

		// Any view other than the three selectors changes no unit and is only passed to the base
		// class.
		if (v.equals(selectorCenter)) {

			selectTeam(SelectedTeam.Defense);

		} else if (v.equals(selectorLeft)) {

			selectTeam(SelectedTeam.Offense);

		} else if (v.equals(selectorRight)) {

			selectTeam(SelectedTeam.Special);

		}

		// Runs after the unit switch for every click, so the base class still handles its own
		// views.
		super.onClick(v);
	}

	private void populatePlayers(final Position position, String positionLabel) {
		// Each call throws away the previous list before building the new one; a null position
		// leaves the list empty.
		player_stats_buttons = new HashMap<View, String>();
		player_frame.removeAllViews();
		player_thumb_views.clear();

		if (position == null) {
			DLog.v("Positoin is null in populatePlayers()");
			return;
		}

		for (final Player player : position.players) {

			// F2 or F35 card if the preset is set from outside
			final View player_view;
			// The preset picks the card layout: "F2" and "F35" have their own layouts, and any
			// other value uses the default card.
			switch (playerCardPreset) {
				case "F2":
					player_view = getF2PlayerView(player, positionLabel);
					break;
				case "F35":
					player_view = getF35PlayerView(player, positionLabel);
					break;
				default:
					player_view = getPlayerView(player, positionLabel);
					break;
			}

			// Cards are added in the order of position.players.
			player_frame.addView(player_view);

			// Is responsible to navigate to player stats
			player_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A tap that arrives after the fragment is detached is ignored.
					if (getActivity() == null) return;

					// A non-empty clickthrough URL takes precedence; otherwise the player's stats
					// activity opens with player.id.
					if (!TextUtils.isEmpty(player.getCardData().getClickthroughURL()))
						YCUrlResolver.get().resolveUrl(player.getCardData().getClickthroughURL(), getActivity());
					else
						startActivity(PlayerActivity.getIntent(getActivity(), player.id));
				}
			});
		}

	}

	@Override
	public void onPositionClick(String key) {
		DLog.v("Calling onPositionClick for pos: " + key);
		// Taps before any unit is chosen are ignored, as are keys with no position; the list is
		// labelled with the position's own name.
		if (team == null) {
			return;
		}
		Position pos = team.positions.get(key);
		if (pos != null) {
			populatePlayers(pos, pos.name);
		}
	}

	private void selectTeam(SelectedTeam team) {

		// Re-choosing the current unit rebuilds nothing, which is why onDataAvailable clears
		// selectedTeam first.
		if (team.equals(selectedTeam)) {
			return;
		}

		selectedTeam = team;

		switch (team) {

			case Offense:

				// Each case swaps in one unit and initialises the field with that unit's ids,
				// labels and the label of a fixed starting key: QB, LDE or KR.
				this.team = this.data.offense;
				field.init(this.team.getIds(), this.team.labels,
						this.team.getPositionLabel("QB"));
				setSegButtons(SelectedTeam.Offense);
				break;

			case Defense:

				this.team = this.data.defense;
				field.init(this.team.getIds(), this.team.labels,
						this.team.getPositionLabel("LDE"));
				setSegButtons(SelectedTeam.Defense);
				break;

			case Special:

				this.team = this.data.special;
				field.init(this.team.getIds(), this.team.labels,
						this.team.getPositionLabel("KR"));
				setSegButtons(SelectedTeam.Special);
				break;
		}
	}

	/**
	 * Leaves exactly one of the three selectors in the selected state, matching the chosen unit.
	 */
	private void setSegButtons(SelectedTeam team) {

		switch (team){

			case Offense:
				selectorLeft.setSelected(true);
				selectorCenter.setSelected(false);
				selectorRight.setSelected(false);
				break;
			case Defense:
				selectorLeft.setSelected(false);
				selectorCenter.setSelected(true);
				selectorRight.setSelected(false);
				break;
			case Special:
				selectorLeft.setSelected(false);
				selectorCenter.setSelected(false);
				selectorRight.setSelected(true);
				break;
		}

	}

	@Override
	protected Class<DepthChartData> getClazz() {
		return DepthChartData.class;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected Observable<String> getLoadingPathObservable() {
		return Observable.just(getResources().getString(R.string.LOADING_PATH_DEPTH));
	}

	@Override
	protected Observable<String> getLoadingIdObservable() {
		// A null team id is sent as "" so the observable always emits a value.
		return teamId == null ? Observable.just("") : Observable.just(teamId);
	}

	@Override
	public int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_depth;
	}

	@Override
	public boolean shouldAutoUpdate() {
		// The base class reloads periodically; every reload re-enters onDataAvailable, which
		// rebuilds from Offense.
		return true;
	}
}
