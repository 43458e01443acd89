/*
 * Maps schedule sections and games onto the four row kinds that the schedule adapter lays out. A
 * section row holds only its section; a game row holds its game and the client team.
 */
package com.belravel.nba.mobile.gamestats.schedule.list;

import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;

/**
 * One row of the game tracker schedule: a section header, a game still to come, or a game with a
 * score (a finished or live one), or a bye week.
 */
public class ScheduleRow
{
	public enum Type { SECTION, GAME_SCHEDULED, GAME_FINAL, BYE }

	public final Type type;
	/**
	 * Null on game rows, while game and client are null on section rows.
	 */
	public GameSection section;
	public ScheduleGame game;
	/** The schedule's own team, the other side of each game. */
	public Team client;

	public ScheduleRow(GameSection section)
	{
		this.type = Type.SECTION;
		this.section = section;
	}

	public ScheduleRow(ScheduleGame game, Team client)
	{
		this.game = game;
		this.client = client;
		// The game's Type decides the row kind and must not be null, since switching on a null
		// enum throws NullPointerException.
		switch (game.type)
		{
		case SCHEDULED:
			type = Type.GAME_SCHEDULED;
			break;
		case BYE:
			type = Type.BYE;
			break;
		default:
			// Live games show their score like finished ones.
			type = Type.GAME_FINAL;
			break;
		}
	}
}
