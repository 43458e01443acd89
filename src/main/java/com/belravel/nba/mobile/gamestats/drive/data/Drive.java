/*
 * Holds one drive's attributes as strings, with no number parsing; a missing attribute becomes an
 * empty string.
 */
package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One drive, read from a {@code Drive} node, e.g. {@code <Drive Id="12" Team="PIT" Result="Touchdown"
 * Start="PIT 25" Yards="75" Plays="9" Time="4:32" Firsts="4"/>}.
 */
public class Drive implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String team;
    public final String result;
    public final String start;
    public final String yards;
    public final String plays;
    public final String time;
    public final String firsts;

    public Drive(Node node) {
        id = text(node, "Id");
        team = text(node, "Team");
        result = text(node, "Result");
        start = text(node, "Start");
        yards = text(node, "Yards");
        plays = text(node, "Plays");
        time = text(node, "Time");
        firsts = text(node, "Firsts");
    }

    /**
     * Package-visible so Quarter and DriveStatsData read attributes the same way; a null from
     * getAttributeWithName becomes empty, so model fields are never null.
     */
    static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
