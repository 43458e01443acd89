/*
 * Draws play-list rows in one of three layouts, header, stat box or play, chosen by each row's
 * type. The view type is the type's ordinal and the count is the number of Type constants, so a
 * recycled convertView always comes from the same layout. Only Play rows whose play has a replay
 * are enabled, and no row is when Config.CANNED is set.
 */
package com.belravel.nba.mobile.gamestats.drive.play;

import android.content.Context;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nba.mobile.gamestats.drive.list.StatBox;
import com.belravel.nba.mobile.live.highlights.list.HighlightAdapter;
import com.belravel.nba.mobile.util.config.Config;

public class PlaysActivityListAdapter extends ArrayListAdapter<PlayRow> {

	public PlaysActivityListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(PlayRow item) {
		// Ordinals run from 0 to values().length - 1, which is the range getViewTypeCount allows.
		return item.type.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return PlayRow.Type.values().length;
	}

	@Override
	public boolean isEnabled(int position) {
		// With CANNED set every row is disabled, whatever its type.
		if(Config.CANNED) {
			return false;
		}
		
		PlayRow pr = (PlayRow) getItem(position);
		switch(pr.type) {
		case Play:
			return pr.play.has_replay;
		default:
			return false;
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Enabled state varies from row to row, so this must be false for isEnabled to be
		// consulted.
		return false;
	}

	@Override
	protected View getView(View convertView, PlayRow item, int position) {
		switch(item.type) {
		case Play:
			return getPlayView(convertView, item);
		case StatBox:
			return getStatBoxView(convertView, item);
		case Header:
			return getHeaderView(convertView, item);
		default:
			return convertView;
		}
	}
	
	private View getHeaderView(View convertView, PlayRow item) {
		if(convertView == null) {
			// The header layout is static, so nothing is bound after inflating.
			convertView = inflate.inflate(R.layout.plays_activity_list_title, null);
		}
		
		return convertView;
	}

	private View getStatBoxView(View convertView, PlayRow item) {
		if(convertView == null) {
			convertView = inflate.inflate(R.layout.plays_activity_list_item_stat_box, null);
		}

		StatBox sb = (StatBox)convertView.findViewById(R.id.plays_activity_stat_box);
		// The stat box fills four fixed slots, 0 to 3, in the order yards, plays, time, firsts,
		// and clears the title.
		sb.setTitle(null);
		sb.setStat(0, "YARDS", item.stats.yards);
		sb.setStat(1, "PLAYS", item.stats.plays);
		sb.setStat(2, "TIME", item.stats.time);
		sb.setStat(3, "FIRSTS", item.stats.firsts);
		
		return convertView;
	}

	private View getPlayView(View convertView, PlayRow item) {
		if(convertView == null) {
			convertView = inflate.inflate(R.layout.plays_activity_list_item, null);
		}
		
		format.formatImageView(convertView, R.id.plays_activity_list_item_thumb, HighlightAdapter.iconForType(item.play.type));
		// The quarter view is filled from play.down and the down view from play.start.
		format.formatTextView(convertView, R.id.plays_activity_list_item_quarter, item.play.down);
		format.formatTextView(convertView, R.id.plays_activity_list_item_down, item.play.start);
		format.formatTextView(convertView, R.id.plays_activity_list_item_summary, item.play.description);
		
		// Each dot is shown only for non-null, non-empty text; both branches set visibility
		// because a recycled view keeps the last row's state.
		if (item.play.time != null && !"".equals(item.play.time)) {
			convertView.findViewById(R.id.plays_activity_list_item_time_dot).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.plays_activity_list_item_time_dot).setVisibility(View.GONE);
		}
		
		if (item.play.down != null && !"".equals(item.play.down)) {
			convertView.findViewById(R.id.plays_activity_list_item_down_dot).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.plays_activity_list_item_down_dot).setVisibility(View.GONE);
		}
		
		// The replay icon and the row's enabled state both follow has_replay, matching isEnabled.
		format.setViewVisibility(convertView, R.id.plays_activity_list_item_replays, item.play.has_replay ? View.VISIBLE : View.GONE);
		convertView.setEnabled(item.play.has_replay);
		
		return convertView;
	}

}
