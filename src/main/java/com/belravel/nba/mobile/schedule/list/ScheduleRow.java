/*
 * A schedule list row: a section header, or a game. A game row is typed BYE or GAME from the game
 * itself.
 */
package com.belravel.nba.mobile.schedule.list;

import com.belravel.common.android.ads.AdsData;
import com.belravel.nba.mobile.schedule.data.GameSection;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;

/**
 * One row of the schedule list: a section header, a game, or a bye week.
 */
public class ScheduleRow {

	public enum Type { SECTION, GAME, BYE }

	public final Type type;
	public GameSection section;
	public ScheduleGame game;
	/** The game's sponsor, set when the sponsor map arrives; null until then. */
	public AdsData.GameSponsor sponsor;

	public ScheduleRow(GameSection section)
	{
		this.type = Type.SECTION;
		this.section = section;
	}

	public ScheduleRow(ScheduleGame game)
	{
		// Only a game whose own type is BYE becomes a BYE row; every other game becomes GAME.
		this.type = game.type == ScheduleGame.Type.BYE ? Type.BYE : Type.GAME;
		this.game = game;
	}
}
