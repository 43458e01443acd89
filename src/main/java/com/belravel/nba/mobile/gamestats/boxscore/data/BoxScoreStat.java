/*
 * Holds one compared stat read from a Stat node. Its string attributes default to "", the Reverse
 * flag is read as a boolean, and a bar maximum comes from the Max attribute or, when that is
 * missing or not positive, from the larger of the two values. Values are kept as shown and turned
 * into numbers on demand by stripping every character except digits, dot and minus.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One compared stat of a stats section: its name, the home and away values as shown, the graph
 * type ("Bar", "VSCircle", "PercentCircle"), the bar maximum and whether the lower value is the
 * better one.
 */
public class BoxScoreStat implements Serializable {

    private static final long serialVersionUID = 2871734405137648211L;

    public String name;
    public String home;
    public String away;
    public String type;
    public String homeDescription;
    public String awayDescription;
    /** The value a full bar stands for; the larger of both values when the feed gives none. */
    public float max;
    /** True when the lower value wins (e.g. turnovers). */
    public boolean reverse;

    public BoxScoreStat(Node node) {
        name = text(node.getAttributeWithName("Name"));
        home = text(node.getAttributeWithName("Home"));
        away = text(node.getAttributeWithName("Away"));
        type = text(node.getAttributeWithName("Type"));
        homeDescription = text(node.getAttributeWithName("HomeDescription"));
        awayDescription = text(node.getAttributeWithName("AwayDescription"));
        reverse = node.getBooleanAttributeWithName("Reverse");
        // A missing Max attribute parses to 0, which leads to the fallback below.
        max = parse(node.getAttributeWithName("Max"));
        if (max <= 0) {
            // With home "54%" and away "46%" and no Max, the maximum becomes 54, so the home bar
            // is full.
            max = Math.max(getHomeValueAsFloat(), getAwayValueAsFloat());
        }
    }

    public float getHomeValueAsFloat() {
        return parse(home);
    }

    public float getAwayValueAsFloat() {
        return parse(away);
    }

    /** The number in a shown value ("54%", "1,204"); 0 when there is none. */
    private static float parse(String value) {
        if (value == null) return 0f;
        // Strips everything except digits, dot and minus, so "54%" gives 54 and "1,204" gives
        // 1204.
        String digits = value.replaceAll("[^0-9.\\-]", "");
        try {
            // Text left without digits, or a result such as "3-5" from "3-5" that does not parse,
            // gives 0 instead of throwing.
            return digits.isEmpty() ? 0f : Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
