/*
 * A tagged row value for the standings list. Each constructor fixes the type and sets only the
 * field that type uses, leaving the others null. Readers must therefore check type before touching
 * conf, div or standing.
 */
package com.belravel.nba.mobile.standings.list;

import com.belravel.nba.mobile.standings.data.Conference;
import com.belravel.nba.mobile.standings.data.Division;
import com.belravel.nba.mobile.standings.data.Standing;

/**
 * One row of the standings list: a conference or division heading, a team's standing, or a
 * divider line (the cut-off under the teams above it).
 */
public class StandingRow {

    public enum Type { HEADER_CONF, HEADER_DIV, STANDING, DIVIDER }

    /**
     * Set once by the constructor; the payload fields stay mutable.
     */
    public final Type type;
    public Conference conf;
    public Division div;
    public Standing standing;

    public StandingRow(Conference conf) {
        this.type = Type.HEADER_CONF;
        this.conf = conf;
    }

    public StandingRow(Division div) {
        this.type = Type.HEADER_DIV;
        this.div = div;
    }

    public StandingRow(Standing standing) {
        this.type = Type.STANDING;
        this.standing = standing;
    }

    /** A divider row. */
    public StandingRow() {
        this.type = Type.DIVIDER;
    }
}
