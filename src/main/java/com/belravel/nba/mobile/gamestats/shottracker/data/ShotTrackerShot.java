/*
 * Turns one Shot element into typed values: the kind, the court position as floats, the period and
 * the shooter's id. Missing or unreadable attributes fall back to MISS, 0, the default period of 1
 * and an empty id.
 */
package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One shot, read from a {@code Shot} node, e.g.
 * {@code <Shot Type="MAKE" X="42" Y="31" Period="2" PlayerId="123"/>}: where on the court it
 * was taken (percent of the court image's width and height), in which period (5 and up is
 * overtime) and whether it went in.
 */
public class ShotTrackerShot implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        MAKE, MISS
    }

    public final Type type;
    public final float x;
    public final float y;
    public final int period;
    public final String playerId;

    public ShotTrackerShot(Node node) {
        // Any value other than MAKE, in any letter case and including a missing one, counts as a
        // miss.
        type = "MAKE".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.MAKE : Type.MISS;
        x = parse(node.getAttributeWithName("X"));
        y = parse(node.getAttributeWithName("Y"));
        period = node.getIntAttributeWithName("Period", 1);
        String id = node.getAttributeWithName("PlayerId");
        playerId = id == null ? "" : id;
    }

    /**
     * " 42.5 " gives 42.5 after trimming, while null or non-numeric text gives 0.
     */
    private static float parse(String value) {
        try {
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
