/*
 * Parses the Score node of a game into its score grid. Each Period child whose Column attribute
 * names a known column is stored under that column and, if still free, under its alias. Both grid
 * layouts can therefore read the same data. The constructor also records the State label, the team
 * names and codes, whether an OT column exists and whether any period has super goals. getScore
 * reads one team's score from a column.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The score grid of a game: one {@link BoxScoreBoxPeriod} per column, keyed by its column (read
 * from the Period children of the Score node) and by its alias (Q1..Q4, FT as ONE..FOUR, TOTAL and
 * back), the state label and the team names.
 */
public class BoxScoreBoxData implements Serializable {

    private static final long serialVersionUID = 3391880316016937446L;

    public enum Team {HOME, AWAY}

    /**
     * A column and its alias point to the same period object, so the map can hold more entries
     * than there are Period children.
     */
    public HashMap<BoxScoreBoxPeriod.Column, BoxScoreBoxPeriod> periods = new HashMap<>();
    /** The grid's state label ("FINAL", "Q3 12:10"...). */
    public String state;
    public String homeTeam;
    public String awayTeam;
    public String homeTriCode;
    public String awayTriCode;
    public BoxScoreData.BoxState box_state;
    public boolean hasOT;
    /** True when any period has super goals (AFLW). */
    public boolean hasSuperGoals;

    /** A missing Score node gives an empty grid. */
    public BoxScoreBoxData(Node node, String homeTeam, String awayTeam, BoxScoreData.BoxState boxState,
                           String homeTriCode, String awayTriCode) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.box_state = boxState;
        this.homeTriCode = homeTriCode;
        this.awayTriCode = awayTriCode;
        // A missing node still gives a usable grid, with an empty state and no periods, so
        // getScore returns "" everywhere.
        if (node == null) {
            state = "";
            return;
        }
        state = node.getAttributeWithName("State");
        if (state == null) state = "";
        for (Node periodNode : node.getChildrenWithName("Period")) {
            BoxScoreBoxPeriod.Column column = BoxScoreBoxPeriod.Column.fromString(periodNode.getAttributeWithName("Column"));
            // Period children with an unknown or missing Column are skipped.
            if (column == null) continue;
            BoxScoreBoxPeriod period = new BoxScoreBoxPeriod(periodNode, column);
            // An explicitly served column always wins. It overwrites an entry that an alias put
            // there earlier, and a later alias never replaces an entry that is already present.
            periods.put(column, period);
            // one served grid answers both callers: the widget's ONE..FOUR/TOTAL and AFL's Q1..Q4/FT
            if (column.alias() != null && !periods.containsKey(column.alias())) periods.put(column.alias(), period);
            // A single non-empty super-goal value on either side, in any period, sets the flag for
            // the whole grid.
            if (!period.getHomeSuperGoals().isEmpty() || !period.getAwaySuperGoals().isEmpty()) {
                hasSuperGoals = true;
            }
        }
        // Checked after the loop, so an OT period in any position counts.
        hasOT = periods.containsKey(BoxScoreBoxPeriod.Column.OT);
    }

    /** The team's score in the column; "" when the grid has no such column. */
    public String getScore(BoxScoreBoxPeriod.Column column, Team team) {
        BoxScoreBoxPeriod period = periods.get(column);
        if (period == null) return "";
        // Any team other than HOME reads the away score.
        return team == Team.HOME ? period.home : period.away;
    }
}
