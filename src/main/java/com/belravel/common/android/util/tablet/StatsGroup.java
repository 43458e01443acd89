/*
 * Builds one row of stat cells from a StatsGroup element, numbering each cell by its column
 * position.
 */
package com.belravel.common.android.util.tablet;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One row of stats, read from a {@code StatsGroup} node holding {@code Stat} children in column
 * order, e.g. {@code <StatsGroup Primary="1"><Stat Value="Team"/>...</StatsGroup>}.
 */
public class StatsGroup extends ArrayList<SortStat> {

    private static final long serialVersionUID = 1L;

    /** Index of the last column pinned on the left of a table (the "Primary" attribute, 0 by default). */
    public int primary;
    /** Number of stats in the group. */
    public int count;

    public StatsGroup(Node node) {
        primary = node.getIntAttributeWithName("Primary", 0);
        for (Node statNode : node.getChildrenWithName("Stat")) {
            // Taking size() before each add numbers the cells 0, 1, 2 and so on; children other
            // than Stat are skipped.
            add(new SortStat(statNode, size()));
        }
        // Set once here, so it matches size() only while the list is left unchanged.
        count = size();
    }
}
