/*
 * Holds a titled section of compared stats. The heading is taken from the Heading attribute or, if
 * that is absent, from the text of a Heading child, and each Stat child becomes a BoxScoreStat in
 * order.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A titled section of compared stats: the Heading attribute and one Stat child per stat. */
public class BoxScoreStatList implements Serializable {

    private static final long serialVersionUID = -2319902517383719804L;

    public String heading;
    public List<BoxScoreStat> stats = new ArrayList<>();

    public BoxScoreStatList(Node node) {
        heading = node.getAttributeWithName("Heading");
        // The attribute is tried first; the child text is read only when the attribute is null.
        if (heading == null) heading = node.getTextForChild("Heading");
        for (Node statNode : node.getChildrenWithName("Stat")) {
            stats.add(new BoxScoreStat(statNode));
        }
    }
}
