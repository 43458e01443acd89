/*
 * Parses a RecentGames node into a table the same way PlayerStatSection parses a Section.
 * StatsGroups reads the header groups from the node itself, the heading prefers the attribute over
 * the child, and each Game child becomes one row. PlayerData builds one of these per RecentGames
 * child.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * Recent games table: the header stat groups of the RecentGames node, its Heading and one stats row
 * per Game child.
 */
public class RecentGameStats extends StatsGroups
{
	private static final long serialVersionUID = 1L;

	public String heading;
	public ArrayList<StatsGroups> games = new ArrayList<>();

	public RecentGameStats(Node node)
	{
		super(node);
		heading = node.getAttributeWithName("Heading");
		if (heading == null) heading = node.getTextForChild("Heading");
		for (Node gameNode : node.getChildrenWithName("Game")) {
			games.add(new StatsGroups(gameNode));
		}
	}
}
