/*
 * Shows assist statistics parsed into WallData: home, away and overall totals, a header for one
 * game, a season list of recent games, and a "wall" with one icon per assist. init builds the list
 * adapter before super.onCreate, so populateViews can attach it to the ListView it finds.
 * loadWithNode replaces the data, and populate then fills the totals, picks which sections are
 * visible from the game state, rebuilds the wall and refills the season list. Auto-update is
 * requested only while the game state is CURRENT.
 */
package com.belravel.nba.mobile.custom.was;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.PlayerRecentGameStats;

import java.util.ArrayList;

public class WallActivity extends LoadingActivity implements View.OnClickListener {


	private WallData data;


	private LinearLayout assistFrame;

	private View game_header;
	private TextView game_minutes;
	private TextView game_assists;
	private TextView game_info;
	private TextView game_opponent;

	private View season_header;
	private View totals_row;
	private TextView away_assists;
	private TextView home_assists;
	private TextView total_assists;

	private ListView seasonList;
	private ArrayListAdapter<SeasonRow> seasonAdapter;

	private static final int TOTAL_PADDING = 5;


	/**
	 * Wraps one recent game so it can be an item of the season list adapter.
	 */
	public static class SeasonRow
	{
		public PlayerRecentGameStats game;
		public SeasonRow(PlayerRecentGameStats game)
		{
			this.game = game;
		}
	}



	@Override
	public void onCreate(Bundle savedStateInstance)
	{
		// seasonAdapter must exist before populateViews hands it to the season list, so it is
		// created ahead of the base onCreate.
		init();
		super.onCreate(savedStateInstance);
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		titlebar.setCenterTitle("Great Wall of Assists");
	}

	@Override
	public boolean shouldAutoupdate()
	{
		// Before any data has loaded there is no game state, so no auto-update is requested.
		if (data == null)
		{
			return false;
		}
		else
		{
			return data.state == WallData.GameState.CURRENT;
		}
	}

	@Override
	protected void loadWithNode(Node data) {
		this.data = new WallData(data);
	}

	@Override
	public void populateViews() {
		setContentView(R.layout.wall_activity);

		game_header = findViewById(R.id.wall_header_game);
		// The game header stays hidden until populate knows the game state.
		game_header.setVisibility(View.GONE);
		season_header = findViewById(R.id.wall_season_header);

		totals_row = findViewById(R.id.wall_activity_totals_row);
		// INVISIBLE rather than GONE keeps the totals row's space in the layout while it is empty.
		totals_row.setVisibility(View.INVISIBLE);

		away_assists = (TextView)findViewById(R.id.wall_activity_away_total);
		home_assists = (TextView)findViewById(R.id.wall_activity_home_total);
		total_assists = (TextView)findViewById(R.id.wall_activity_total);

		game_minutes = (TextView)findViewById(R.id.wall_header_minutes);
		game_assists = (TextView)findViewById(R.id.wall_header_assists);
		game_info = (TextView)findViewById(R.id.wall_header_state);
		game_opponent = (TextView)findViewById(R.id.wall_header_opponent);

		assistFrame = (LinearLayout)findViewById(R.id.wall_assist_frame);

		seasonList = (ListView)findViewById(R.id.wall_season_list);
		seasonList.setAdapter(seasonAdapter);
	}

	@Override
	protected void populate()
	{
		away_assists.setText(data.away);
		home_assists.setText(data.home);
		total_assists.setText(data.total);
		totals_row.setVisibility(View.VISIBLE);

		game_minutes.setText(data.game_minutes);
		game_assists.setText(data.game_assists);
		game_opponent.setText(data.game_opponent);
		game_info.setText(data.game_info);

		// FINAL and CURRENT show the single-game header and the assist wall; PREVIEW shows the
		// season header and list instead; a state matching no case leaves visibility unchanged.
		switch(data.state)
		{
		case FINAL:
		case CURRENT:
		{
			game_header.setVisibility(View.VISIBLE);
			season_header.setVisibility(View.GONE);
			seasonList.setVisibility(View.GONE);
			assistFrame.setVisibility(View.VISIBLE);

		}
		break;
		case PREVIEW:
		{

			game_header.setVisibility(View.GONE);
			season_header.setVisibility(View.VISIBLE);
			seasonList.setVisibility(View.VISIBLE);
			assistFrame.setVisibility(View.GONE);
		}
		break;
		}


		// The wall is sized from the numeric game assist count, not from the displayed text.
		int assists = data.game_assists_int;
		populateWall(assists);

		ArrayList<SeasonRow> rows = new ArrayList<SeasonRow>();
		for (PlayerRecentGameStats game : data.gameStats.games)
		{
			rows.add( new SeasonRow(game));
		}

		// invalidateViews makes the list redraw its visible rows with the new items.
		seasonAdapter.setItems(rows);
		seasonList.invalidateViews();

	}

	/**
	 * Lays assist icons out in rows of display_width / icon width. For example, a 1080-pixel
	 * display and 100-pixel icon give 10 per row; with 23 assists, rows are added at i = 9 and 19,
	 * and the third row gets 3 icons plus 7 invisible pads. If the icon is wider than the display,
	 * assists_per_row is 0 and the modulo throws ArithmeticException.
	 */
	private void populateWall(int assists)
	{
		// One Drawable instance is shared by every icon and every pad.
		Drawable assist = getResources().getDrawable(R.drawable.wall_assist);
		int display_width = BaseConfig.DISPLAY_WIDTH;
		int width = assist.getIntrinsicWidth();
		int assists_per_row = display_width/width;

		LinearLayout current_row = null;

		// With zero or negative assists the loop body never runs and no rows are added. Rows from
		// an earlier populate are removed first, so the wall is rebuilt each time.
		assistFrame.removeAllViews();
		for (int i= 0;i < assists;i++)
		{
			int current_assist = i % assists_per_row;
			// A new row starts at every multiple of assists_per_row, including i = 0, so
			// current_row is set before the first icon.
			if (current_assist == 0)
			{
				current_row = new LinearLayout(this);
				current_row.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				current_row.setLayoutParams(params);
			}

			ImageView assistIV = new ImageView(this);
			assistIV.setImageDrawable(assist);
			if (current_row != null)
			{
				current_row.addView(assistIV);
			}

			if(i == (assists - 1))
			{
				//last row add alpha padding
				int assists_outstanding = assists_per_row - current_assist - 1;
				for(int j =0;j < assists_outstanding;j++)
				{
					ImageView pad = new ImageView(this);
					pad.setImageDrawable(assist);
					pad.setVisibility(View.INVISIBLE);

					if (current_row != null)
					{
						current_row.addView(pad);
					}
				}
			}

			// A row is added to the frame once, when it fills or when the final assist is placed,
			// whichever comes first.
			if (current_assist == (assists_per_row -1) || (i == (assists -1)) )
			{
				assistFrame.addView(current_row);
			}


		}
	}

	private void init()
	{
		// The season list uses a single view type and disables every row, so its cells cannot be
		// selected.
		seasonAdapter = new ArrayListAdapter<SeasonRow>(this)
		{

			@Override
			protected View getView(View convertView, SeasonRow result,
					int position)
			{
				if (convertView == null)
				{
					// A cell is inflated only when there is no recycled view to reuse.
					convertView = inflate.inflate(R.layout.wall_season_list_cell, null);
				}


				format.formatTextView(convertView, R.id.wall_season_list_cell_date, result.game.date);
				// Home games are prefixed "vs. " and away games "@ ".
				format.formatTextView(convertView, R.id.wall_season_list_cell_name, (result.game.is_home ? "vs. " : "@ ") + result.game.opponent);
				return convertView;
			}

			@Override
			public int getItemViewType(SeasonRow item) {
				return 0;
			}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean isEnabled(int position) {
				return false;
			}
		};

	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_tickets_feature;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_WALL;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
}
