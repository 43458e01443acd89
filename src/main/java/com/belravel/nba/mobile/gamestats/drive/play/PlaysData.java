/*
 * Is itself the list: the constructor appends one Play per Play child in the order returned, and
 * the list stays empty when there are none.
 */
package com.belravel.nba.mobile.gamestats.drive.play;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** A drive's plays in order: the {@code Play} children of the document. */
public class PlaysData extends ArrayList<Play> {

    private static final long serialVersionUID = 1L;

    public PlaysData(Node node) {
        for (Node play : node.getChildrenWithName("Play")) {
            add(new Play(play));
        }
    }
}
