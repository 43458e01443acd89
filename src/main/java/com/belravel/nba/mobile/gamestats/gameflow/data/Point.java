/*
 * Holds one parsed flow moment. The X position and the raw scores drive the graph, while the time,
 * team codes, formatted scores, caption and image URL are kept as the feed gives them. Every
 * attribute is optional: missing numbers become 0 and missing text becomes the empty string.
 */
package com.belravel.nba.mobile.gamestats.gameflow.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One moment of a game's flow, read from a {@code Point} node, e.g.
 * {@code <Point X="0.25" Time="Q1 20:00" HomeTeam="PER" AwayTeam="EFC" HomeScore="30" AwayScore="22"
 * HomeAflScore="4.6 (30)" AwayAflScore="3.4 (22)" Line1="Goal - J. Smith" ImageUrl=".."/>}.
 * X is how far into the game the moment lies, from 0 (start) to 1 (end of regular time).
 */
public class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    public final float x;
    public final int homeScore;
    public final int awayScore;
    public final String time;
    public final String home_team;
    public final String away_team;
    public final String homeAflScore;
    public final String awayAflScore;
    public final String line1;
    public final String imageUrl;

    public Point(Node node) {
        // A missing or unparseable X gives 0, which places the point at the start of the graph.
        x = parseFloat(node.getAttributeWithName("X"));
        // The scores use the default 0 passed here for missing values.
        homeScore = node.getIntAttributeWithName("HomeScore", 0);
        awayScore = node.getIntAttributeWithName("AwayScore", 0);
        time = text(node, "Time");
        home_team = text(node, "HomeTeam");
        away_team = text(node, "AwayTeam");
        homeAflScore = text(node, "HomeAflScore");
        awayAflScore = text(node, "AwayAflScore");
        line1 = text(node, "Line1");
        imageUrl = text(node, "ImageUrl");
    }

    /** The lead of the given side (negative when it trails). */
    public int margin(boolean forHome) {
        // For example, with home 30 and away 22, margin(true) is 8 and margin(false) is -8. The
        // graph calls it with client_is_home, so the app's team leads upward.
        return forHome ? homeScore - awayScore : awayScore - homeScore;
    }

    private static float parseFloat(String value) {
        try {
            // Trimming lets values padded with spaces parse, for example " 0.25 ".
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
