/*
 * Builds the schedule list's views from ScheduleRow items, with one layout each for section
 * headers, bye rows and game rows. Game rows put the home side on the right and show either
 * records or scores, depending on whether the game is still scheduled. Both teams' logos are
 * requested through requestLogo with the game as token.
 */
package com.belravel.nba.mobile.gamestats.schedule.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

/**
 * The game tracker schedule's rows: section headers, games and byes. Game rows are tagged with
 * their game id; team logos are fetched through the image cache with the game as token, and the
 * listener (the activity) puts each one into the row with that tag.
 */
public class ScheduleListAdapter extends ArrayListAdapter<ScheduleRow>
{
	/**
	 * Given to the image cache along with each fetched logo; fixed at construction.
	 */
	private final Handler handler;
	private final ImageCache.ImageCacheListener imageListener;

	public ScheduleListAdapter(Activity activity, ArrayList<ScheduleRow> items, Handler handler, ImageCache.ImageCacheListener imageListener)
	{
		super(activity, items);
		this.handler = handler;
		this.imageListener = imageListener;
	}

	@Override
	protected View getView(View view, ScheduleRow row, int position)
	{
		switch (row.type)
		{
		case SECTION:
			return getHeaderView(view, row);
		case BYE:
			return getByeView(view, row);
		// Both GAME_SCHEDULED and GAME_FINAL rows use the game layout.
		default:
			return getGameView(view, row);
		}
	}

	private View getHeaderView(View view, ScheduleRow row)
	{
		if (view == null)
			view = inflate.inflate(R.layout.header_in_page, null);
		format.formatTextView(view, R.id.header_in_page_text, row.section.heading);
		return view;
	}

	private View getByeView(View view, ScheduleRow row)
	{
		if (view == null)
			view = inflate.inflate(R.layout.schedule_item_bye, null);
		format.formatTextView(view, R.id.schedule_item_week, row.game.round);
		// Bye rows carry the game id tag too, though no logos are requested for them.
		view.setTag(row.game.id);
		return view;
	}

	private View getGameView(View view, ScheduleRow row)
	{
		if (view == null)
			view = inflate.inflate(R.layout.schedule_item_view, null);
		ScheduleGame game = row.game;
		// A row without a client gets an empty Team, so the client's name, record and tri-code are
		// all "".
		Team client = row.client != null ? row.client : new Team(null);
		boolean scheduled = row.type == ScheduleRow.Type.GAME_SCHEDULED;

		// The home side is on the right: for a home game the client, else the opponent.
		String clientName = game.team != null ? game.team.name : client.name;
		// The game's own Team child, when present, overrides the schedule's client for this row.
		String clientRecord = game.team != null ? game.team.record : client.record;
		format.formatTextView(view, R.id.schedule_item_right_team, game.home ? clientName : game.opponent);
		format.formatTextView(view, R.id.schedule_item_left_team, game.home ? game.opponent : clientName);
		format.formatTextView(view, R.id.schedule_item_right_team_record, game.home ? clientRecord : game.opponentRecord);
		format.formatTextView(view, R.id.schedule_item_left_team_record, game.home ? game.opponentRecord : clientRecord);
		// Scores need no swap because the right side is always home. For an away game, the
		// opponent and homeScore go on the right, and the client and awayScore on the left.
		format.formatTextView(view, R.id.schedule_item_right_team_score, game.homeScore);
		format.formatTextView(view, R.id.schedule_item_left_team_score, game.awayScore);

		// Scheduled games show records and a start time; the others show scores and their state.
		format.setViewVisibility(view, R.id.schedule_item_right_team_score, scheduled ? View.GONE : View.VISIBLE);
		// Each visibility is set both ways because a recycled view may last have shown the other
		// kind of game.
		format.setViewVisibility(view, R.id.schedule_item_left_team_score, scheduled ? View.GONE : View.VISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_right_team_record, scheduled ? View.VISIBLE : View.GONE);
		format.setViewVisibility(view, R.id.schedule_item_left_team_record, scheduled ? View.VISIBLE : View.GONE);
		format.formatTextView(view, R.id.schedule_item_week, game.round);
		format.formatTextView(view, R.id.game_week_name, game.round);
		format.formatTextView(view, R.id.schedule_item_left_time, game.date_formatted);
		format.formatTextView(view, R.id.schedule_item_right_time, scheduled ? game.time_formatted : game.gameStateString);
		format.formatTextView(view, R.id.schedule_item_left_tv, game.tv);
		format.setViewVisibility(view, R.id.schedule_item_left_tv, TextUtils.isEmpty(game.tv) ? View.GONE : View.VISIBLE);
		// One app configuration puts a "V" between the logos; otherwise the divider keeps the text
		// from the layout or from an earlier bind.
		if (Config.isAFLApp())
			format.formatTextView(view, R.id.schedule_item_logo_divider, "V");
		// Both are always hidden in this list.
		format.setViewVisibility(view, R.id.schedule_item_sponsor_image, View.GONE);
		format.setViewVisibility(view, R.id.tickets_button_wrapper, View.GONE);

		// The tag must be set before the logos are asked for: the listener finds the row by it.
		view.setTag(game.id);
		// INVISIBLE rather than GONE keeps the logos' space, so the row does not shift when the
		// images arrive.
		format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
		requestLogo(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT), game);
		// In one app configuration only the opponent's logo is requested.
		if (!Config.isNCAAApp())
			requestLogo(LogoFactory.logoUrl(client.triCode, LogoFactory.BackgroundType.LIGHT), game);
		return view;
	}

	/** A cached logo is handed over at once; any other is fetched and reported later. */
	private void requestLogo(String url, ScheduleGame game)
	{
		// An empty URL means no logo: nothing is requested and that view stays invisible.
		if (TextUtils.isEmpty(url))
			return;
		Bitmap cached = ImageCache.cachedImageForUrl(url);
		if (cached != null)
			imageListener.onImageRetreived(url, cached, game);
		else
			ImageCache.retreiveImage(handler, url, imageListener, game);
	}

	@Override
	public boolean isEnabled(ScheduleRow row)
	{
		// Only game rows respond to taps; headers and byes do not.
		return row.type == ScheduleRow.Type.GAME_FINAL || row.type == ScheduleRow.Type.GAME_SCHEDULED;
	}

	@Override
	public int getItemViewType(ScheduleRow row)
	{
		// Ordinals 0 to 3 give one view type per row type, below getViewTypeCount.
		return row.type.ordinal();
	}

	@Override
	public int getViewTypeCount()
	{
		return ScheduleRow.Type.values().length;
	}
}
