/*
 * Serves as the common base of the parsed game documents. It carries the game id they were loaded
 * for and a hasData check that is always true here.
 */
package com.belravel.nba.mobile.gamestats;

import java.io.Serializable;

/** Base of the parsed documents of one game's screens: the id of the game they belong to. */
public class GameStatsData implements Serializable {

    /**
     * Keeps serialized copies of the game documents compatible across builds, as long as the
     * fields stay the same.
     */
    private static final long serialVersionUID = 6262818000563553414L;

    public String gameId;

    public GameStatsData(String gameId) {
        this.gameId = gameId;
    }

    /** Whether the document held anything to show; a subclass narrows this to its own content. */
    public boolean hasData() {
        // The base has no content of its own to check, so it reports data present.
        return true;
    }
}
