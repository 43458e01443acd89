/*
 * Reads a play's attributes as strings, missing ones empty, and derives has_replay from the replay
 * id at construction.
 */
package com.belravel.nba.mobile.gamestats.drive.play;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One play of a drive, read from a {@code Play} node, e.g. {@code <Play Type="TD" Down="1st & 10"
 * Start="PIT 25" Time="12:04" Description=".." ReplayId="77"/>}; it has a replay when ReplayId is set.
 */
public class Play implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String type;
    public final String down;
    public final String start;
    public final String time;
    public final String description;
    public final String replay_id;
    public final boolean has_replay;

    public Play(Node node) {
        type = text(node, "Type");
        down = text(node, "Down");
        start = text(node, "Start");
        time = text(node, "Time");
        description = text(node, "Description");
        replay_id = text(node, "ReplayId");
        // Works because text never returns null: ReplayId="77" gives true, while a missing
        // attribute gives length 0 and false.
        has_replay = replay_id.length() > 0;
    }

    /**
     * Same null-to-empty rule as Drive.text, kept private here.
     */
    private static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
