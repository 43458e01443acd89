/*
 * Reads one bracket game from a node into plain public fields, and attr turns every missing
 * attribute or node into an empty string.
 */
package com.belravel.nba.mobile.bracket.data;

import com.belravel.common.android.xml.Node;

/**
 * One bracket game (a series or a match): its id, status line and both teams, read from the
 * game node's attributes and its "HomeTeam"/"AwayTeam" children.
 */
public class BracketGame {

    public String id;
    public String status;
    public Team home, away;

    public BracketGame(Node node) {
        id = attr(node, "Id");
        status = attr(node, "Status");
        home = new Team(node.getChildWithName("HomeTeam"));
        away = new Team(node.getChildWithName("AwayTeam"));
    }

    /** One side of a bracket game; every field is "" when the node or attribute is missing. */
    public static class Team {
        public String name, triCode, score, seed, logoUrl;

        Team(Node node) {
            name = attr(node, "Name");
            triCode = attr(node, "TriCode");
            score = attr(node, "Score");
            seed = attr(node, "Seed");
            logoUrl = attr(node, "LogoUrl");
        }
    }

    /**
     * Null-safe lookup: a null node and an absent attribute both give "", so a team node without
     * Seed gives seed "".
     */
    private static String attr(Node node, String name) {
        String value = node == null ? null : node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
