/*
 * Holds one entry of a flattened player list: a HEADER entry carries only its section, while a
 * PLAYER entry also carries the player. The constructor used fixes the type, so a PLAYER type
 * always comes with the player passed in and a HEADER type always has a null player.
 */
package com.belravel.nba.mobile.gamestats.player.list;

import com.belravel.nba.mobile.gamestats.player.data.GamePlayerSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

/** One row of a game's player list: a section's heading, or one of its players. */
public class GamePlayerRow {

    public enum Type {
        HEADER, PLAYER
    }

    public final Type type;
    public final GamePlayerSection section;
    /** The player of a PLAYER row, null for a HEADER. */
    public final StatisticsPlayer player;

    /** The heading row of a section. */
    public GamePlayerRow(GamePlayerSection section) {
        this.type = Type.HEADER;
        this.section = section;
        this.player = null;
    }

    /** A player row of a section. */
    public GamePlayerRow(GamePlayerSection section, StatisticsPlayer player) {
        this.type = Type.PLAYER;
        this.section = section;
        this.player = player;
    }
}
