/*
 * Holds one section or suite read from XML and derives int_name from the digits of its name. For
 * example, "Suite 204" gives 204, and a name with no digits gives 0, the same value that marks no
 * seat chosen.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A seat area of the venue, a section or a suite, from a {@code <Section>} or {@code <Suite>}
 * node (attributes Name, Level, X, Y: its place on the level's map). {@link #int_name} is the
 * name's number (section "112" gives 112), used to find the amenities nearest the user's seat;
 * 0 means no seat is chosen.
 */
public class SeatingLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name = "";
    /**
     * Set only from the constructor argument, because sections and suites are read from the same
     * attributes.
     */
    public boolean is_suite;
    public int int_name;
    public String level = "";
    public float x;
    public float y;

    /** No seat: an empty name, and int_name 0. */
    public SeatingLocation() {
    }

    public SeatingLocation(Node node, boolean isSuite) {
        is_suite = isSuite;
        name = Location.attr(node, "Name");
        int_name = Location.number(name);
        level = Location.attr(node, "Level");
        x = Location.decimal(Location.attr(node, "X"));
        y = Location.decimal(Location.attr(node, "Y"));
    }
}
