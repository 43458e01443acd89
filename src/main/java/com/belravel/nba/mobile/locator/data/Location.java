/*
 * Models one place of an amenity, with its map coordinates and a numeric section. It also supplies
 * the lenient parsing helpers that Amenity, Level and SeatingLocation reuse, which turn every
 * missing or malformed value into an empty string or zero instead of an error.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One place where an amenity is found, from a {@code <Location>} node of an amenity (attributes
 * Id, Name, Section, Level, X, Y: its place on the level's map).
 */
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String name = "";
    /** The section it is near, as its number (0 when not a number). */
    public int section;
    public String level = "";
    public float x;
    public float y;

    public Location(Node node) {
        id = attr(node, "Id");
        name = attr(node, "Name");
        section = number(attr(node, "Section"));
        level = attr(node, "Level");
        x = decimal(attr(node, "X"));
        y = decimal(attr(node, "Y"));
    }

    /** How far (in section numbers) this place is from a seat; 0 when no seat is chosen. */
    public int distanceFrom(SeatingLocation seat) {
        if (seat == null || seat.int_name == 0) return 0;
        // This is a plain difference of section numbers, e.g. seat 112 and section 101 give 11; a
        // place whose section is 0 counts as being as far away as the seat's own number.
        return Math.abs(section - seat.int_name);
    }

    static String attr(Node node, String name) {
        String value = node.getAttributeWithName(name);
        // An attribute wins over a child element of the same name; with neither, the result is
        // empty, never null.
        if (value == null) value = node.getTextForChild(name);
        return value == null ? "" : value.trim();
    }

    /** The digits of a name as a number ("Suite 12" gives 12); 0 when it has none. */
    static int number(String value) {
        String digits = value == null ? "" : value.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            // Digit strings too long for an int throw here and also yield 0.
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static float decimal(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
