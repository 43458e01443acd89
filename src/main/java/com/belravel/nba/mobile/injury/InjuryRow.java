/*
 * One class covers every row kind; only the field that matches type is set and the others stay
 * null.
 */
package com.belravel.nba.mobile.injury;

/** A row of the injury list: a team header, a player, the "no injuries" row or the updated line. */
public class InjuryRow
{
	/** The order is the order the rows keep when a team's rows are sorted. */
	public enum Type { HEADER, PLAYER, NO_PLAYERS, UPDATED }

	public final Type type;
	public InjuryTeam team;
	public InjuryPlayer player;
	public String updated_text;

	/**
	 * Used directly for NO_PLAYERS rows, which carry no team, player or text.
	 */
	public InjuryRow(Type type)
	{
		this.type = type;
	}

	public InjuryRow(InjuryTeam team)
	{
		this(Type.HEADER);
		this.team = team;
	}

	public InjuryRow(InjuryPlayer player)
	{
		this(Type.PLAYER);
		this.player = player;
	}

	public InjuryRow(String updatedText)
	{
		this(Type.UPDATED);
		this.updated_text = updatedText;
	}
}
