/*
 * Reads one Player node's attributes and stat texts into public fields.
 */
package com.belravel.nba.mobile.lines.data;

import com.belravel.common.android.xml.Node;

/**
 * One player of the depth chart: id, name, headshot URL, slot ("LW", "C", "RW", "LD", "RD" or
 * "G") and two stat lines, read from a "Player" node.
 */
public class LinesPlayer {

    public String id, name, imageUrl, position, statLine1, statLine2;

    public LinesPlayer(Node node) {
        id = attr(node, "Id");
        name = attr(node, "Name");
        imageUrl = attr(node, "ImageUrl");
        position = attr(node, "Position");
        statLine1 = node.getTextForChild("StatLine1");
        statLine2 = node.getTextForChild("StatLine2");
    }

    private static String attr(Node node, String name) {
        String value = node.getAttributeWithName(name);
        // Missing attributes read as "" and not null, which keeps LinesData's switch on position
        // from meeting null.
        return value == null ? "" : value;
    }
}
