/*
 * Parses a team element into fixed totals and two lists. The constructor reads the three
 * made/attempted strings once and stores each under two field names. It converts them to fractions
 * with fraction, then builds a ShotTrackerShot for every Shot child and a ShotTrackerPlayer for
 * every Player child, in document order. text is also used by the other shot tracker classes to
 * read attributes.
 */
package com.belravel.nba.mobile.gamestats.shottracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One team's shooting, read from a {@code HomeTeam} / {@code AwayTeam} node, e.g.
 * {@code <HomeTeam TriCode="PHI" Name="76ers" FreeThrows="12/15" TwoPoints="20/41" ThreePoints="9/25">
 * <Shot ../><Player ../></HomeTeam>}: made/attempted per shot kind, the percentages made, the
 * shots and the players.
 */
public class ShotTrackerTeam implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Team {
        HOME, AWAY
    }

    public final String triCode;
    public final String name;
    public final String freeThrows;
    public final String twoPoints;
    public final String threePoints;
    /** The same made/attempted values, as the stat table shows them. */
    public final String freeThrowStat;
    public final String twoStat;
    public final String threeStat;
    /** Fractions made, 0 to 1. */
    public final float freeThrowsPercentage;
    public final float twoPointPercentage;
    public final float threePointPercentage;
    /**
     * These lists are initialized at declaration, so they exist and are empty even when the node
     * has no Shot or Player children.
     */
    public final ArrayList<ShotTrackerShot> shots = new ArrayList<>();
    public final ArrayList<ShotTrackerPlayer> players = new ArrayList<>();

    public ShotTrackerTeam(Node node) {
        // A null node is read as an empty one, which gives empty strings, 0 percentages and empty
        // lists.
        if (node == null) node = new Node();
        triCode = text(node, "TriCode");
        name = text(node, "Name");
        // Both field names hold the same String instance.
        freeThrows = freeThrowStat = text(node, "FreeThrows");
        twoPoints = twoStat = text(node, "TwoPoints");
        threePoints = threeStat = text(node, "ThreePoints");
        freeThrowsPercentage = fraction(freeThrows);
        twoPointPercentage = fraction(twoPoints);
        threePointPercentage = fraction(threePoints);
        for (Node shot : node.getChildrenWithName("Shot")) {
            shots.add(new ShotTrackerShot(shot));
        }
        for (Node player : node.getChildrenWithName("Player")) {
            players.add(new ShotTrackerPlayer(player));
        }
    }

    /** "9/25" → 0.36; 0 when nothing was attempted or the value is not of that form. */
    static float fraction(String madeOfAttempted) {
        // For example, "12/15/3" splits into three parts and "7" into one, so both give 0. "0/0"
        // passes the split, but attempted is 0, so the result is 0 instead of NaN.
        String[] parts = madeOfAttempted.split("/");
        if (parts.length != 2) return 0f;
        try {
            float made = Float.parseFloat(parts[0].trim());
            float attempted = Float.parseFloat(parts[1].trim());
            return attempted > 0 ? made / attempted : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * This never returns null: a missing attribute gives an empty string, so callers can use the
     * value directly.
     */
    static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
