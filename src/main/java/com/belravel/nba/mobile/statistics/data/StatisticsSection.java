/*
 * Parses one section. The StatsGroups base reads the header stats from the node; then the heading
 * is resolved and each Player child is built with that heading and the section's position.
 */
package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One stats section: its header stat groups (the section node's StatsGroup children), its Heading
 * attribute and its Player rows, in document order.
 */
public class StatisticsSection extends StatsGroups
{
	private static final long serialVersionUID = 1L;

	public String heading;
	public ArrayList<StatisticsPlayer> players = new ArrayList<>();

	/** sectionOrder is handed to every player so rows can be grouped by section. */
	public StatisticsSection(Node node, int sectionOrder)
	{
		super(node);
		heading = node.getAttributeWithName("Heading");
		// The Heading attribute wins; the child element is read only when the attribute is absent.
		if (heading == null) heading = node.getTextForChild("Heading");
		for (Node playerNode : node.getChildrenWithName("Player")) {
			players.add(new StatisticsPlayer(playerNode, heading, sectionOrder));
		}
	}

	public StatisticsSection(Node node)
	{
		this(node, 0);
	}
}
