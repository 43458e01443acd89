/*
 * Models one column of the score grid, read from a Period node: its label, the home and away
 * scores, and the goals, behinds and super goals of each side. A missing attribute is stored as
 * "", never null. The Column enum names the feed's columns, parses them leniently and maps the
 * ONE..FOUR/TOTAL columns to Q1..Q4/FT and back.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One column of the score grid (a period or the total): its label and both teams' scores; for
 * AFL also the goals, behinds and super goals of each side.
 */
public class BoxScoreBoxPeriod implements Serializable {

    private static final long serialVersionUID = -5092217326601883450L;

    /**
     * The grid's columns. ONE..FOUR, OT and TOTAL are the periods of the basketball/hockey grids,
     * R/H/E the baseball totals, FT, Q1..Q4 and ET1/ET2 the AFL full time, quarters and extra time.
     */
    public enum Column {
        /**
         * Enum names double as the feed's column names, so renaming a constant changes what
         * fromString accepts and what a period's default label reads.
         */
        ONE, TWO, THREE, FOUR, OT, TOTAL, R, H, E, FT, Q1, Q2, Q3, Q4, ET1, ET2;

        /** The column named by the feed (any case); null when none matches. */
        public static Column fromString(String value) {
            if (value == null) return null;
            for (Column column : values()) {
                // The value is trimmed and compared ignoring case, so " q3 " finds Q3. The first
                // constant that matches wins.
                if (column.name().equalsIgnoreCase(value.trim())) return column;
            }
            return null;
        }

        /** The same column in the other grids: ONE..FOUR and TOTAL are AFL's Q1..Q4 and FT; null for the rest. */
        public Column alias() {
            // The mapping works both ways: ONE gives Q1 and Q1 gives ONE. Columns without a
            // counterpart (OT, R, H, E, ET1, ET2) return null.
            switch (this) {
                case ONE: return Q1;
                case TWO: return Q2;
                case THREE: return Q3;
                case FOUR: return Q4;
                case TOTAL: return FT;
                case Q1: return ONE;
                case Q2: return TWO;
                case Q3: return THREE;
                case Q4: return FOUR;
                case FT: return TOTAL;
                default: return null;
            }
        }
    }

    public Column column;
    public String name;
    public String home;
    public String away;

    private String mHomeGoals;
    private String mHomeBehinds;
    private String mHomeSuperGoals;
    private String mAwayGoals;
    private String mAwayBehinds;
    private String mAwaySuperGoals;

    public BoxScoreBoxPeriod(Node node, Column column) {
        this.column = column;
        name = text(node.getAttributeWithName("Name"));
        // When the feed gives no Name, the enum name becomes the label, for example "Q1".
        if (name.isEmpty() && column != null) name = column.toString();
        home = text(node.getAttributeWithName("Home"));
        away = text(node.getAttributeWithName("Away"));
        // These values stay empty unless the feed sends them. An empty super-goal value on both
        // sides is what BoxScoreBoxData reads as "no super goals".
        mHomeGoals = text(node.getAttributeWithName("HomeGoals"));
        mHomeBehinds = text(node.getAttributeWithName("HomeBehinds"));
        mHomeSuperGoals = text(node.getAttributeWithName("HomeSuperGoals"));
        mAwayGoals = text(node.getAttributeWithName("AwayGoals"));
        mAwayBehinds = text(node.getAttributeWithName("AwayBehinds"));
        mAwaySuperGoals = text(node.getAttributeWithName("AwaySuperGoals"));
    }

    public String getHomeGoals() {
        return mHomeGoals;
    }

    public String getHomeBehinds() {
        return mHomeBehinds;
    }

    /** Empty when the game has no super goals. */
    public String getHomeSuperGoals() {
        return mHomeSuperGoals;
    }

    public String getAwayGoals() {
        return mAwayGoals;
    }

    public String getAwayBehinds() {
        return mAwayBehinds;
    }

    /** Empty when the game has no super goals. */
    public String getAwaySuperGoals() {
        return mAwaySuperGoals;
    }

    /**
     * Turns missing attributes into "" so that the getters and isEmpty checks never see null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
