/*
 * Holds one level's id, display name and map URL, each read by Location.attr, so a missing value
 * is an empty string rather than null.
 */
package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One level (floor) of the venue, from a {@code <Level Id Name MapUrl>} node: the map page shows
 * one level's map at a time.
 */
public class Level implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String name;
    public final String mapUrl;

    public Level(Node node) {
        id = Location.attr(node, "Id");
        name = Location.attr(node, "Name");
        mapUrl = Location.attr(node, "MapUrl");
    }
}
