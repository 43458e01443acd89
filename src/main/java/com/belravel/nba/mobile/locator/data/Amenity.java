/*
 * Builds one amenity from its XML node. The places become the list elements themselves, the name
 * and Keyword texts become a lower-case keyword list without repeats that Keywords later indexes,
 * and MenuItem children form the menu. getAllSections and distanceFrom both work over the places:
 * the first for display, the second for ordering results nearest a seat.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * One amenity of the venue (a food stand, a shop, restrooms...), from an {@code <Amenity Id Name
 * Type>} node: its places ({@code Location} children, this list), search words ({@code Keyword}
 * children; its name is one too) and, for places to eat, its menu ({@code MenuItem Name Price
 * Description} children, directly or under {@code Menu}).
 */
public class Amenity extends ArrayList<Location> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        EAT, DRINK, SHOP, RESTROOM, SERVICE, OTHER;

        static Type fromString(String value) {
            try {
                // Matching ignores case and surrounding spaces, so " eat " gives EAT; any value
                // that names no constant, such as "food", throws and falls back to OTHER.
                return valueOf(value.trim().toUpperCase(Locale.US));
            } catch (RuntimeException e) {
                return OTHER;
            }
        }
    }

    /** One entry of an amenity's menu. */
    public static class MenuItem implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String name;
        public final String price;
        public final String description;

        MenuItem(Node node) {
            name = Location.attr(node, "Name");
            price = Location.attr(node, "Price");
            description = Location.attr(node, "Description");
        }
    }

    public String id = "";
    public String name = "";
    public Type type = Type.OTHER;
    public final ArrayList<String> keywords = new ArrayList<>();
    public final ArrayList<MenuItem> menu = new ArrayList<>();

    public Amenity(Node node) {
        id = Location.attr(node, "Id");
        name = Location.attr(node, "Name");
        type = Type.fromString(Location.attr(node, "Type"));
        for (Node location : node.getChildrenWithName("Location")) {
            add(new Location(location));
        }
        if (!name.isEmpty()) {
            // The name goes in first, so it heads the keyword list and a Keyword child repeating
            // it is skipped.
            keywords.add(name.toLowerCase(Locale.US));
        }
        for (Node keyword : node.getChildrenWithName("Keyword")) {
            // A Keyword with no text becomes empty and is then dropped by the check below.
            String word = keyword.getText() == null ? "" : keyword.getText().trim().toLowerCase(Locale.US);
            if (!word.isEmpty() && !keywords.contains(word)) {
                keywords.add(word);
            }
        }
        Node menuNode = node.getChildWithName("Menu");
        // When a Menu child is present, menu items are read only from it, and items sitting
        // directly under the amenity are ignored.
        for (Node item : (menuNode != null ? menuNode : node).getChildrenWithName("MenuItem")) {
            menu.add(new MenuItem(item));
        }
    }

    /** The sections of all its places, in order and without repeats: "101, 112, 230". */
    public String getAllSections() {
        LinkedHashSet<String> sections = new LinkedHashSet<>();
        for (Location location : this) {
            // Places whose section had no digits (0) are left out. The set drops repeats but keeps
            // first-seen order, e.g. places in 112, 101, 112 give "112, 101".
            if (location.section != 0) sections.add(String.valueOf(location.section));
        }
        StringBuilder text = new StringBuilder();
        for (String section : sections) {
            if (text.length() > 0) text.append(", ");
            text.append(section);
        }
        return text.toString();
    }

    /** The distance from a seat to its nearest place (see {@link Location#distanceFrom}). */
    public int distanceFrom(SeatingLocation seat) {
        // With no places the loop never runs and MAX_VALUE is returned, which makes such an
        // amenity sort after all others.
        int best = Integer.MAX_VALUE;
        for (Location location : this) {
            best = Math.min(best, location.distanceFrom(seat));
        }
        return best;
    }
}
