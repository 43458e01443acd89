/*
 * Wraps a play with the row type that the list adapter switches on. Each constructor fixes the
 * type, and the type-only constructor leaves the play null.
 */
package com.belravel.nba.mobile.gamestats.plays.list;

import com.belravel.nba.mobile.gamestats.plays.data.Play;

/** One row of a play-by-play list: a home, away or neutral play, or the "no plays" row. */
public class PlayRow {

    public enum PlayRowType {
        HomePlay, AwayPlay, NeutralPlay, NoPlay
    }

    public final PlayRowType type;
    /**
     * Null for rows made with the type-only constructor; the adapter reads it for every row type
     * except NoPlay.
     */
    public final Play play;

    /** A row without a play (NoPlay). */
    public PlayRow(PlayRowType type) {
        this.type = type;
        this.play = null;
    }

    /** A neutral play (game events such as period ends). */
    public PlayRow(Play play) {
        this.type = PlayRowType.NeutralPlay;
        this.play = play;
    }

    /** A team's play. */
    public PlayRow(Play play, boolean home) {
        this.type = home ? PlayRowType.HomePlay : PlayRowType.AwayPlay;
        this.play = play;
    }
}
