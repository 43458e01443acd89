/*
 * A tagged row value for the statistics list: each constructor fixes the type and sets only the
 * fields that type uses.
 */
package com.belravel.nba.mobile.statistics.list;

import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

/** A row of the statistics list: a team row, the header of a section or a player of a section. */
public class StatisticsRow
{
	public enum Type { Team, PlayerHeader, Player }

	/**
	 * A Team row carries neither section nor player, a header row has only section, and a player
	 * row has both.
	 */
	public final Type type;
	public StatisticsSection section;
	public StatisticsPlayer player;

	/** A team row. */
	public StatisticsRow()
	{
		type = Type.Team;
	}

	/** The header row of a section. */
	public StatisticsRow(StatisticsSection section)
	{
		type = Type.PlayerHeader;
		this.section = section;
	}

	/** A player row of a section. */
	public StatisticsRow(StatisticsSection section, StatisticsPlayer player)
	{
		type = Type.Player;
		this.section = section;
		this.player = player;
	}
}
