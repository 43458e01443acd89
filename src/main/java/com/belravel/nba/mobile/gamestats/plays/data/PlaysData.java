/*
 * Parses the play-by-play root into its header fields, the two teams and one Plays list per Plays
 * child, in document order. PlayByPlayFragment filters every group by each play's period, so the
 * group a play sits in does not decide which tab shows it.
 */
package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game's play-by-play, e.g. {@code <PlaysData Title="PLAY-BY-PLAY" DefaultTab="4" TotalPeriods="4">
 * <HomeTeam TriCode="PHI" Name="76ers"/><AwayTeam ../><Plays ..><Play ../></Plays></PlaysData>}:
 * the groups of plays, both teams, the period shown first and how many periods the game has.
 */
public class PlaysData extends ArrayList<Plays> {

    private static final long serialVersionUID = 1L;

    public static class Team implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String triCode;
        public final String name;

        public Team(Node node) {
            // A missing team node is replaced with an empty Node, so both fields are read the same
            // way instead of dereferencing null.
            if (node == null) node = new Node();
            triCode = SoccerPlay.text(node, "TriCode");
            name = SoccerPlay.text(node, "Name");
        }
    }

    public final String title;
    public final String defaultTab;
    public final int totalPeriods;
    public final Team homeTeam;
    public final Team awayTeam;
    /** The message shown when the game has no plays yet (the Unavailable attribute). */
    public final String unavailable;

    public PlaysData(Node node) {
        title = SoccerPlay.text(node, "Title");
        // Kept as text; PlayByPlayFragment parses it into a period number and falls back when it
        // is not one.
        defaultTab = SoccerPlay.text(node, "DefaultTab");
        // Passes 4 as the fallback for when TotalPeriods is absent.
        totalPeriods = node.getIntAttributeWithName("TotalPeriods", 4);
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        awayTeam = new Team(node.getChildWithName("AwayTeam"));
        unavailable = SoccerPlay.text(node, "Unavailable");
        for (Node plays : node.getChildrenWithName("Plays")) {
            add(new Plays(plays));
        }
    }
}
