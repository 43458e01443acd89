/*
 * Turns one Section node into a table. super(node) receives the whole section node, and the
 * heading comes from the Heading attribute, then a Heading child's text, then empty. Each Player
 * child becomes one StatisticsPlayer, given the heading and the section order, and that same
 * object goes into both players and playerGroups.
 */
package com.belravel.nba.mobile.gamestats.player.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;

/**
 * One table of a team's player box score, read from a {@code Section} node: the column headings
 * (its own {@code StatsGroup} children), its {@code Heading} and one row per {@code Player} child.
 */
public class GamePlayerSection extends StatsGroups {

    private static final long serialVersionUID = 1L;

    public String heading;
    /** The player rows, in document order. */
    public final ArrayList<StatisticsPlayer> players = new ArrayList<>();
    /** The same rows seen as plain stats rows. */
    public final ArrayList<StatsGroups> playerGroups = new ArrayList<>();

    public GamePlayerSection(Node node, int sectionOrder) {
        super(node);
        heading = node.getAttributeWithName("Heading");
        if (heading == null) heading = node.getTextForChild("Heading");
        if (heading == null) heading = "";
        for (Node playerNode : node.getChildrenWithName("Player")) {
            StatisticsPlayer player = new StatisticsPlayer(playerNode, heading, sectionOrder);
            players.add(player);
            // Both lists hold the same instances in the same order, so index i in one matches
            // index i in the other.
            playerGroups.add(player);
        }
    }
}
