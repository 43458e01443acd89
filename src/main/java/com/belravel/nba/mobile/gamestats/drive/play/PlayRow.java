/*
 * Each constructor fixes the type and its payload: play only for Play rows, stats only for StatBox
 * rows, and neither for the Header row, so readers must check type before using a field.
 */
package com.belravel.nba.mobile.gamestats.drive.play;

import com.belravel.nba.mobile.gamestats.drive.data.Drive;

/** One row of a drive summary: a play, the drive's stat box, or the heading. */
public class PlayRow {

    public enum Type {
        Play, StatBox, Header
    }

    public final Type type;
    public final Play play;
    /** The drive whose totals a StatBox row shows. */
    public final Drive stats;

    public PlayRow(Play play) {
        this.type = Type.Play;
        this.play = play;
        this.stats = null;
    }

    public PlayRow(Drive stats) {
        this.type = Type.StatBox;
        this.play = null;
        this.stats = stats;
    }

    /** The heading row. */
    public PlayRow() {
        this.type = Type.Header;
        this.play = null;
        this.stats = null;
    }
}
