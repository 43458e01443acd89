/*
 * Reads a Plays node into a list of Play objects in document order, keeping LastPlayTime as an
 * int.
 */
package com.belravel.nba.mobile.gamestats.plays.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One group of plays (a period, or a whole timeline), read from a {@code Plays} node holding
 * {@code Play} children in time order; LastPlayTime is the last time unit the group covers.
 */
public class Plays extends ArrayList<Play> {

    private static final long serialVersionUID = 1L;

    public final int lastPlayTime;

    public Plays(Node node) {
        // Passes 0 as the fallback for when the attribute is absent.
        lastPlayTime = node.getIntAttributeWithName("LastPlayTime", 0);
        for (Node play : node.getChildrenWithName("Play")) {
            add(new Play(play));
        }
    }
}
