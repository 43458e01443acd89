/*
 * Parses one rink event into enums and coordinates, falling back leniently on unexpected values:
 * unknown types count as shots, periods beyond the third as OT, and bad numbers as 0. parsePeriod
 * and parseFloat are package-private, so IcetrackerData reuses them for its period totals.
 */
package com.belravel.nba.mobile.gamestats.icetracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One event plotted on the rink, read from an {@code Event} node, e.g.
 * {@code <Event Type="SHOT" Team="CLIENT" Period="2" X="42.5" Y="31"/>}: what happened, for which
 * side, in which period (4 and up, or "OT", is overtime) and where (percent of the rink image).
 */
public class IceTrackerEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type { SHOT, GOAL, HIT, PENALTY }

    public enum Team { CLIENT, OTHER }

    public enum Period { ONE, TWO, THREE, OT }

    public final Type type;
    public final Team team;
    public final Period period;
    public final float x;
    public final float y;

    /** The event's Team is "CLIENT"/"OTHER" or a team id, compared with the client team's id. */
    public IceTrackerEvent(Node node, String clientTeamId) {
        type = parseType(node.getAttributeWithName("Type"));
        String teamValue = node.getAttributeWithName("Team");
        // Order matters: an explicit OTHER or CLIENT wins, a missing Team counts as the client,
        // and only then is the value treated as a team id.
        if ("OTHER".equalsIgnoreCase(teamValue)) {
            team = Team.OTHER;
        } else if ("CLIENT".equalsIgnoreCase(teamValue) || teamValue == null) {
            team = Team.CLIENT;
        } else {
            // For example, Team="PIT" with clientTeamId "pit" is CLIENT, because the match ignores
            // case. A null clientTeamId makes every id OTHER.
            team = teamValue.equalsIgnoreCase(clientTeamId) ? Team.CLIENT : Team.OTHER;
        }
        period = parsePeriod(node.getAttributeWithName("Period"));
        x = parseFloat(node.getAttributeWithName("X"));
        y = parseFloat(node.getAttributeWithName("Y"));
    }

    private static Type parseType(String value) {
        if ("GOAL".equalsIgnoreCase(value)) {
            return Type.GOAL;
        }
        if ("HIT".equalsIgnoreCase(value)) {
            return Type.HIT;
        }
        if ("PENALTY".equalsIgnoreCase(value)) {
            return Type.PENALTY;
        }
        // Anything unrecognised, or no Type at all, is treated as a shot.
        return Type.SHOT;
    }

    /** "1", "2" and "3" are the regulation periods; anything else ("OT", "4", ...) is overtime. */
    static Period parsePeriod(String value) {
        // Surrounding spaces are ignored, so " 2 " is TWO.
        String v = value == null ? "" : value.trim();
        if ("1".equals(v)) {
            return Period.ONE;
        }
        if ("2".equals(v)) {
            return Period.TWO;
        }
        if ("3".equals(v)) {
            return Period.THREE;
        }
        // A missing or blank Period counts as the first period, not overtime.
        return v.length() == 0 ? Period.ONE : Period.OT;
    }

    static float parseFloat(String value) {
        try {
            // Missing or unparseable values give 0.
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
