/*
 * Holds either the stats rows of one table entry or, through the second constructor, a single ad
 * slot with no rows.
 */
package com.belravel.common.android.util.tablet;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The stats rows of one table entry (a team's standing, a player, or the header of a league):
 * the {@code StatsGroup} children of its node, in document order. An entry built from an ad is
 * an inline ad slot with no stats.
 */
public class StatsGroups extends ArrayList<StatsGroup> {

    private static final long serialVersionUID = 1L;

    /** The ad shown in this slot; null for a stats entry. */
    public transient AdsData.Ad ad;

    public StatsGroups(Node node) {
        // A null node gives an empty list rather than failing.
        if (node == null) return;
        for (Node groupNode : node.getChildrenWithName("StatsGroup")) {
            add(new StatsGroup(groupNode));
        }
    }

    public StatsGroups(AdsData.Ad ad) {
        this.ad = ad;
    }
}
