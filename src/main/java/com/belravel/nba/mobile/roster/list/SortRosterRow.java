/*
 * A row of the roster list, tagged by type. Each constructor sets type and only its matching field
 * (section, group_header, player or coach), leaving the others null. Code reading a row should
 * check type before using any field.
 */
package com.belravel.nba.mobile.roster.list;

import com.belravel.nba.mobile.roster.coaches.Coach;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

/** A row of the sortable roster list: the sort header of a section, a group title, a player or a coach. */
public class SortRosterRow
{
	public enum Type { SortHeader, Group, Player, Coach }

	/**
	 * Final, fixed by the constructor chosen.
	 */
	public final Type type;
	public SortRosterSection section;
	public String group_header;
	public StatisticsPlayer player;
	public Coach coach;

	public SortRosterRow(SortRosterSection section)
	{
		type = Type.SortHeader;
		this.section = section;
	}

	public SortRosterRow(String groupHeader)
	{
		type = Type.Group;
		group_header = groupHeader;
	}

	public SortRosterRow(StatisticsPlayer player)
	{
		type = Type.Player;
		this.player = player;
	}

	public SortRosterRow(Coach coach)
	{
		type = Type.Coach;
		this.coach = coach;
	}
}
