/*
 * Builds the whole locator model from one XML root in a fixed order: levels, seating, amenities,
 * and last the keywords, which must come after the amenities they index. Every part copes with a
 * missing node, so a null root yields an empty venue rather than an error.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A venue for the amenity locator (the {@code LOADING_PATH_VENUE} document, a
 * {@code <Venue Id Name>} root): {@code Levels/Level}, {@code Seating} (sections and suites) and
 * {@code Amenities/Amenity}; the search words are built from the amenities.
 */
public class Venue implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id = "";
    public String name = "";
    public final ArrayList<Level> levels = new ArrayList<>();
    public final Seating seating;
    public final Amenities amenities;
    public final Keywords keywords;

    public Venue(Node node) {
        if (node == null) node = new Node();
        id = Location.attr(node, "Id");
        name = Location.attr(node, "Name");
        Node levelsNode = node.getChildWithName("Levels");
        // Without a Levels wrapper no levels are read, even if Level nodes sit directly under the
        // root.
        if (levelsNode != null) {
            for (Node level : levelsNode.getChildrenWithName("Level")) {
                levels.add(new Level(level));
            }
        }
        seating = new Seating(node.getChildWithName("Seating"));
        amenities = new Amenities(node.getChildWithName("Amenities"));
        keywords = new Keywords(amenities.getAllAmenities());
    }
}
