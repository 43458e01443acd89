/*
 * Reads a Section node's label and scores into final strings; the graph's onDraw uses only the
 * label. The scores are not converted to numbers, so a caller doing arithmetic must parse them.
 * Any missing attribute becomes an empty string, never null.
 */
package com.belravel.nba.mobile.gamestats.gameflow.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One period of a game's flow (quarter or extra time), read from a {@code Section} node, e.g.
 * {@code <Section Label="Q2" HomeScore="12" AwayScore="8" HomeTotalScore="30" AwayTotalScore="25"/>}:
 * the points scored in the period and the totals at its end.
 */
public class Section implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String label;
    public final String homeScore;
    public final String awayScore;
    public final String homeTotalScore;
    public final String awayTotalScore;

    public Section(Node node) {
        label = text(node, "Label");
        homeScore = text(node, "HomeScore");
        awayScore = text(node, "AwayScore");
        homeTotalScore = text(node, "HomeTotalScore");
        awayTotalScore = text(node, "AwayTotalScore");
    }

    private static String text(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }
}
