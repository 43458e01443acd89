/*
 * Reads one leaders category node into a serializable title plus an away and a home Leader, each
 * copying its fields out of its node. Every field comes from the shared value helper, which takes
 * an attribute over a child element's text of the same name. Leaders are always built, even from a
 * missing node, so callers can read their fields without null checks.
 */
package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One stat category of a game's or team's leaders, e.g.
 * {@code <Category0 Title="Disposals"><AwayLeader Id="12" Name="J. Smith" StatLine="25 D, 6 M"
 * Stat0="25" Stat1="6"><ImageUrl>...</ImageUrl></AwayLeader><HomeLeader .../></Category0>}.
 * Plain {@code Leader} children are read in order as the away and then the home leader, so a
 * team's single leader is the away one. Missing leaders and values are empty, never null.
 */
public class LeaderGraphStatValue implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public Leader awayLeader;
    public Leader homeLeader;

    public LeaderGraphStatValue(Node node) {
        title = value(node, "Title");
        // A null category node gives an empty title and two empty leaders.
        Node away = node == null ? null : node.getChildWithName("AwayLeader");
        Node home = node == null ? null : node.getChildWithName("HomeLeader");
        // Plain Leader children are used only when neither named child exists; if just one named
        // child is present, the other leader stays empty.
        if (node != null && away == null && home == null) {
            java.util.ArrayList<Node> leaders = node.getChildrenWithName("Leader");
            if (leaders.size() > 0) away = leaders.get(0);
            if (leaders.size() > 1) home = leaders.get(1);
        }
        // Built even when the node is null, in which case every field is "".
        awayLeader = new Leader(away);
        homeLeader = new Leader(home);
    }

    /** A leader: the player and the stat values shown for him. */
    public static class Leader implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;
        public String name;
        public String imageUrl;
        /** The whole stat line, e.g. "25 D, 6 M". */
        public String statLineText;
        /** The main stat value. */
        public String stat0Text;
        /** The second stat value. */
        public String stat1Text;

        public Leader(Node node) {
            id = value(node, "Id");
            name = value(node, "Name");
            // Works whether ImageUrl is an attribute or, as in the example, a child element.
            imageUrl = value(node, "ImageUrl");
            statLineText = value(node, "StatLine");
            stat0Text = value(node, "Stat0");
            stat1Text = value(node, "Stat1");
        }
    }

    /** The attribute, else the child's text; "" when the node has neither. */
    static String value(Node node, String name) {
        if (node == null) return "";
        String attribute = node.getAttributeWithName(name);
        // An attribute wins over a child element with the same name.
        return attribute != null ? attribute : node.getTextForChild(name);
    }
}
