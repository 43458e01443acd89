/*
 * Parses the destinations root node into a list of Destination objects, once, in the constructor;
 * a null node gives an empty list.
 */
package com.belravel.nba.mobile.media.photos.submit;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The photo-upload destinations document: its {@code <Destination>} children, in document order.
 */
public class Destinations extends ArrayList<Destination> {

    public Destinations(Node node) {
        if (node == null) {
            return;
        }
        for (Node destination : node.getChildrenWithName("Destination")) {
            add(new Destination(destination));
        }
    }
}
