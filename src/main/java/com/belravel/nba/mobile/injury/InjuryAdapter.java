/*
 * ListView adapter that draws four kinds of InjuryRow, each with its own layout: team header,
 * player, updated-time note, and no-players placeholder. The row's type picks the layout. View
 * types are the enum ordinals, so a recycled view only comes back for a row of the same type,
 * which lets each get*View method reuse a non-null view as it is. Only player rows are enabled.
 * Header columns pass clicks on to the fragment's sortTable.
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;

public class InjuryAdapter extends ArrayListAdapter<InjuryRow> {

    public boolean asc = false;
	/**
	 * Only the two-argument constructor sets this, and the header click handlers call into it.
	 */
	InjuryFragment fragment;

	public InjuryAdapter(Context context, InjuryFragment fragment) {
		super(context);
        this.fragment = fragment;

	}

    public InjuryAdapter(Context context) {
        super(context);
    }

	@Override
	public int getViewTypeCount() {
		// The count equals the number of Type constants, so every ordinal returned by
		// getItemViewType falls in the range 0 to count minus 1.
		return InjuryRow.Type.values().length;
	}

	@Override
	public int getItemViewType(InjuryRow item) {
		return item.type.ordinal();
	}

	@Override
	public boolean isEnabled(InjuryRow item) {
		switch (item.type) {
		case PLAYER:
			return true;
		case HEADER:
		case UPDATED:
		case NO_PLAYERS:
		default:
			return false;
		}
	}

	@Override
	public View getView(View view, InjuryRow item, int position) {
		switch (item.type) {
		case PLAYER:
			return getPlayerView(view, item);
		case HEADER:
			return getHeaderView(view, item);
		case UPDATED:
			return getUpdatedView(view, item);
		case NO_PLAYERS:
			return getNoPlayersView(view, item);
		}
		// Reached only for a type not handled above; the incoming view is returned unchanged.
		return view;
	}

	private View getHeaderView(View view, InjuryRow item) {
		if (view == null) {
			view = inflate.inflate(R.layout.injury_row_header, null);
		}

		format.formatTextView(view, R.id.injury_team, item.team.name);
		view.setTag(item.team.name);
        TextView injuryTeamTV = ((TextView)view.findViewById(R.id.injury_team));
        TextView injuryWedTV = ((TextView)view.findViewById(R.id.injury_row_header_wed));
        TextView injuryThuTV = ((TextView)view.findViewById(R.id.injury_row_header_thu));
        TextView injuryFriTV = ((TextView)view.findViewById(R.id.injury_row_header_fri));

        // All four header text views get a handler that carries this row's view and team name, so
        // the fragment receives the tapped column, its header row and the team.
        setOnClickCustomListener(view, injuryTeamTV, item.team.name);
        setOnClickCustomListener(view, injuryWedTV, item.team.name);
        setOnClickCustomListener(view, injuryThuTV, item.team.name);
        setOnClickCustomListener(view,injuryFriTV,item.team.name);

		return view;
	}

	private View getPlayerView(View view, InjuryRow item) {
		if (view == null) {
			view = inflate.inflate(R.layout.injury_row_player, null);
		}

		format.formatTextView(view, R.id.injury_player_injury, item.player.injury);
		TextView tv = (TextView) view.findViewById(R.id.injury_player_name);
		// The number comes first, followed by the name in bold markup. For example, number "12"
		// and name "Smith" become "12  <b>Smith</b>".
		tv.setText(
				Html.fromHtml(item.player.number
				+ "  <b>"
				+ item.player.name
				+ "</b>"));

		ImageView wed = (ImageView) view.findViewById(R.id.injury_status_week_wed);
		ImageView thu = (ImageView) view.findViewById(R.id.injury_status_week_thu);
		ImageView fri = (ImageView) view.findViewById(R.id.injury_status_week_fri);
		// Each weekday column shows the icon for that day's practice status.
		wed.setImageResource(iconForParticipation(item.player.wed));
		thu.setImageResource(iconForParticipation(item.player.thu));
		fri.setImageResource(iconForParticipation(item.player.fri));

		return view;
	}

	private View getNoPlayersView(View view, InjuryRow item) {
		// The placeholder row shows no item data, so a recycled view is returned without changes.
		return view != null ? view : inflate.inflate(R.layout.injury_row_no_injuries, null);
	}

	private View getUpdatedView(View view, InjuryRow item) {
		if (view == null) {
			view = inflate.inflate(R.layout.injury_row_updated, null);
		}
		format.formatTextView(
				view,
				R.id.injury_activity_list_item_updated_updated,
				item.updated_text);
		return view;
	}

	/**
	 * FULL, NONE and UNKNOWN each have their own icon, and any other constant gets the partial
	 * icon. ps must be non-null, because a switch on a null enum throws NullPointerException.
	 */
	public static int iconForParticipation(InjuryPlayer.PracticeStatus ps) {
		switch (ps) {
		case FULL:
			return R.drawable.icon_injury_practice_full;
		case NONE:
			return R.drawable.icon_injury_practice_none;
		case UNKNOWN:
			return R.drawable.icon_injury_practice_pending;
		default:
			return R.drawable.icon_injury_practice_partial;
		}
	}



    /**
     * The listener captures the header's parent view and team name, and passes sortTable the view
     * that was actually clicked.
     */
    private void setOnClickCustomListener(View parentView, View v, String teamName){
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.sortTable(parentView, v, teamName);
            }
        });
    }

}
