/*
 * Splits a Seating node into two name-keyed maps, one of sections and one of suites, so a section
 * and a suite may share a name without clashing. A null node leaves both maps empty.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The venue's sections and suites by name, from a {@code <Seating>} node's {@code Section} and
 * {@code Suite} children.
 */
public class Seating implements Serializable {

    private static final long serialVersionUID = 1L;

    public final HashMap<String, SeatingLocation> sections_map = new HashMap<>();
    public final HashMap<String, SeatingLocation> suites_map = new HashMap<>();

    public Seating(Node node) {
        if (node == null) return;
        for (Node section : node.getChildrenWithName("Section")) {
            SeatingLocation seat = new SeatingLocation(section, false);
            // A repeated name replaces the earlier entry.
            sections_map.put(seat.name, seat);
        }
        for (Node suite : node.getChildrenWithName("Suite")) {
            SeatingLocation seat = new SeatingLocation(suite, true);
            suites_map.put(seat.name, seat);
        }
    }
}
