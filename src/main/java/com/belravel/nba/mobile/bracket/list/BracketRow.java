/*
 * A row of the bracket list holds a round for a title row or a game for a game row; the
 * constructor used fixes the type, and the other reference stays null.
 */
package com.belravel.nba.mobile.bracket.list;

import com.belravel.nba.mobile.bracket.data.BracketGame;
import com.belravel.nba.mobile.bracket.data.BracketSection;

/**
 * One row of the bracket list: the round's title row or one of its games.
 */
public class BracketRow {

    public enum Type { TITLE, GAME }

    public final Type type;
    public BracketSection section;
    public BracketGame game;

    public BracketRow(BracketSection section) {
        this.type = Type.TITLE;
        this.section = section;
    }

    public BracketRow(BracketGame game) {
        this.type = Type.GAME;
        this.game = game;
    }
}
