/*
 * Keeps the full roster, headings included, in mAllPlayers, and rebuilds the displayed rows in
 * mShown whenever the players or the sort change. Each row's view type is a layout id that
 * onCreateViewHolder inflates directly. onBindViewHolder fills either a heading or a player card.
 * Player taps go to the host context when it is a click listener, and otherwise open the player
 * screen.
 */
package com.belravel.nba.mobile.roster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.roster.SortRosterActivity.SortSelection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Roster rows for a RecyclerView. POSITION shows the players by section under their headings; NAME
 * and NUMBER show the players alone, sorted by last name or shirt number. The view type of a row is
 * its layout id (R.layout.roster_section_header for headings).
 */
public class RosterRecyclerViewAdapter extends RecyclerView.Adapter<RosterRecyclerViewAdapter.ViewHolder>
{
	private final Context mContext;
	/**
	 * The list is kept by reference, not copied, so changes to the caller's list show up the next
	 * time applySort runs.
	 */
	private ArrayList<StatisticsPlayer> mAllPlayers = new ArrayList<>();
	private final ArrayList<StatisticsPlayer> mShown = new ArrayList<>();
	private SortSelection mSort = SortSelection.NUMBER;
	private String mPlayerCardPreset = "";

	public RosterRecyclerViewAdapter(Context context)
	{
		mContext = context;
	}

	/** The card style of the player rows ("NFL_F1" shows position and info lines); "" is the plain row. */
	public void setPlayerCardPreset(String preset)
	{
		mPlayerCardPreset = preset == null ? "" : preset;
	}

	/** All rows in section order, headings included; shown according to the current sort. */
	public void updatePlayers(ArrayList<StatisticsPlayer> players)
	{
		mAllPlayers = players == null ? new ArrayList<StatisticsPlayer>() : players;
		applySort();
	}

	public void updateSort(SortSelection selection)
	{
		mSort = selection;
		applySort();
	}

	private void applySort()
	{
		mShown.clear();
		// Position sort keeps the given order, headings included, while the other two sorts drop
		// the headings because sections no longer apply.
		if (mSort == SortSelection.POSITION) {
			mShown.addAll(mAllPlayers);
			return;
		}
		for (StatisticsPlayer p : mAllPlayers) {
			if (!p.isHeader()) mShown.add(p);
		}
		if (mSort == SortSelection.NAME) {
			// Collections.sort is stable, so players with equal keys keep their section order.
			Collections.sort(mShown, new Comparator<StatisticsPlayer>() {
				@Override
				public int compare(StatisticsPlayer a, StatisticsPlayer b) {
					return nameKey(a).compareToIgnoreCase(nameKey(b));
				}
			});
		} else {
			Collections.sort(mShown, new Comparator<StatisticsPlayer>() {
				@Override
				public int compare(StatisticsPlayer a, StatisticsPlayer b) {
					return Integer.compare(numberKey(a), numberKey(b));
				}
			});
		}
	}

	private static String nameKey(StatisticsPlayer p)
	{
		// The rank name wins when present. Otherwise the key is last name then first, so "Smith"
		// and "Joe" give "Smith Joe". Failing both, it is the plain name, or else "".
		if (!TextUtils.isEmpty(p.name_rank)) return p.name_rank;
		if (!TextUtils.isEmpty(p.lastName)) return p.lastName + " " + (p.firstName == null ? "" : p.firstName);
		return p.name == null ? "" : p.name;
	}

	/** Players without a numeric number go last. */
	private static int numberKey(StatisticsPlayer p)
	{
		try {
			// " 23 " is trimmed and parses to 23. "7A" throws on parsing and a null number throws
			// on trim, and both then map to Integer.MAX_VALUE.
			return Integer.parseInt(p.number.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		// Returning layout ids lets onCreateViewHolder inflate the type without a lookup table.
		return mShown.get(position).isHeader() ? R.layout.roster_section_header : R.layout.roster_player_nhl;
	}

	@Override
	public int getItemCount()
	{
		return mShown.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		final StatisticsPlayer player = mShown.get(position);
		if (player.isHeader()) {
			// Headings fill only the shared name view. Their holders have null player fields, so
			// returning before the lines that use those fields is required.
			holder.name.setText(player.heading);
			holder.itemView.setTag(null);
			holder.itemView.setOnClickListener(null);
			return;
		}
		holder.name.setText(player.fullName);
		holder.number.setText(TextUtils.isEmpty(player.number) ? "" : "#" + player.number);
		holder.stat1.setText(player.position);
		// The one named preset shows height and weight on the second line, and any other preset,
		// including "", shows college.
		holder.stat2.setText("NFL_F1".equals(mPlayerCardPreset) ? join(player.height, player.weight) : player.college);
		if (!TextUtils.isEmpty(player.imageUrl)) {
			// The placeholder shows while loading and the same image shows on error. With no URL,
			// that image is set directly.
			Picasso.get().load(player.imageUrl).placeholder(R.drawable.player_missing).error(R.drawable.player_missing).into(holder.thumb);
		} else {
			holder.thumb.setImageResource(R.drawable.player_missing);
		}
		// The tag carries the player, so a host click listener, which receives only the view, can
		// find who was tapped.
		holder.itemView.setTag(player);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A host screen that listens for clicks opens the player itself.
				if (mContext instanceof View.OnClickListener) {
					((View.OnClickListener) mContext).onClick(v);
				} else {
					mContext.startActivity(PlayerActivity.getIntent(mContext, player.id));
				}
			}
		});
	}

	private static String join(String a, String b)
	{
		// For example, ("6-2", "190") gives "6-2 | 190", ("", "190") gives "190", and ("6-2",
		// null) gives "6-2".
		if (TextUtils.isEmpty(a)) return b == null ? "" : b;
		if (TextUtils.isEmpty(b)) return a;
		return a + " | " + b;
	}

	static class ViewHolder extends RecyclerView.ViewHolder
	{
		final TextView name;
		final TextView number;
		final TextView stat1;
		final TextView stat2;
		final ImageView thumb;

		ViewHolder(View itemView)
		{
			super(itemView);
			// Heading rows carry only the header text.
			TextView playerName = itemView.findViewById(R.id.roster_player_name);
			// A heading layout has no player name view, so its header text view serves as the
			// name, and the other fields stay null for headings.
			name = playerName != null ? playerName : (TextView) itemView.findViewById(R.id.header_in_page_text);
			number = itemView.findViewById(R.id.roster_player_number);
			stat1 = itemView.findViewById(R.id.roster_player_stat1);
			stat2 = itemView.findViewById(R.id.roster_player_stat2);
			thumb = itemView.findViewById(R.id.roster_player_thumb);
		}
	}
}
