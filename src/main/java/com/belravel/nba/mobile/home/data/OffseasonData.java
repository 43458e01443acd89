/*
 * Builds the offseason key-date list straight from a feed node, adding one KeyDate per KeyDate
 * child in feed order; a null node gives an empty list.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The key dates shown on the home headline in the offseason, in feed order. */
public class OffseasonData extends ArrayList<KeyDate> {

    public OffseasonData(Node node) {
        if (node == null)
            return;
        for (Node n : node.getChildrenWithName("KeyDate"))
            add(new KeyDate(n));
    }
}
