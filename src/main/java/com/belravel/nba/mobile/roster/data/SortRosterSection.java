/*
 * Reads a section heading and wraps each Player child as a StatisticsPlayer, passing every player
 * its section's heading and order.
 */
package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;

/** One position group of a roster: its Heading and its Player children, in document order. */
public class SortRosterSection
{
	public String heading;
	public ArrayList<StatisticsPlayer> players = new ArrayList<>();

	public SortRosterSection(Node node, int sectionOrder)
	{
		heading = node.getAttributeWithName("Heading");
		// The heading comes from the attribute first, then from a child element's text.
		if (heading == null) heading = node.getTextForChild("Heading");
		for (Node playerNode : node.getChildrenWithName("Player")) {
			// Every player of the section shares the same heading and sectionOrder.
			players.add(new StatisticsPlayer(playerNode, heading, sectionOrder));
		}
	}
}
