/*
 * Indexes the venue's amenities in one map under two kinds of key, the amenity's own id and the id
 * of each of its places. A side list keeps every amenity exactly once, in feed order.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The venue's amenities, found by the amenity's id or by the id of any of its places (a tap on
 * the map names a place).
 */
public class Amenities extends HashMap<String, Amenity> {

    private static final long serialVersionUID = 1L;

    private final ArrayList<Amenity> mAll = new ArrayList<>();

    /** The {@code Amenity} children of a node, in order. */
    public Amenities(Node node) {
        if (node == null) return;
        for (Node amenityNode : node.getChildrenWithName("Amenity")) {
            Amenity amenity = new Amenity(amenityNode);
            mAll.add(amenity);
            // Empty ids are not indexed. When two entries share an id, the later put wins, so a
            // place id equal to another amenity's id points at whichever amenity came later.
            if (!amenity.id.isEmpty()) put(amenity.id, amenity);
            for (Location location : amenity) {
                if (!location.id.isEmpty()) put(location.id, amenity);
            }
        }
    }

    /** Every amenity once, in feed order (a new list each call). */
    public ArrayList<Amenity> getAllAmenities() {
        return new ArrayList<>(mAll);
    }
}
