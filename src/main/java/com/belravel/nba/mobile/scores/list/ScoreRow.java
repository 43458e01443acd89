/*
 * A scores list row: a day header, or a game card typed by how many status lines it needs.
 */
package com.belravel.nba.mobile.scores.list;

import android.text.TextUtils;

import com.belravel.nba.mobile.scores.data.Day;
import com.belravel.nba.mobile.scores.data.Game;

/**
 * One row of the scores list: a day header, or a game card (one or two lines of status text).
 */
public class ScoreRow {

	public enum Type { HEADER, SCORE_1_LINE, SCORE_2_LINE }

	public final Type type;
	public Day day;
	public Game game;

	public ScoreRow(Day day)
	{
		this.type = Type.HEADER;
		this.day = day;
	}

	/**
	 * A game with a second status line gets the two-line card.
	 */
	public ScoreRow(Game game)
	{
		// isEmpty treats a null line2 like an empty one, so both give a one-line card.
		this.type = TextUtils.isEmpty(game.line2) ? Type.SCORE_1_LINE : Type.SCORE_2_LINE;
		this.game = game;
	}
}
