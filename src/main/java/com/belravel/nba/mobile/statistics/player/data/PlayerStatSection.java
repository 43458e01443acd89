/*
 * Parses a Section node into a stats table. super(node) reads the header groups through
 * StatsGroups. The heading then comes from the Heading attribute or, failing that, the Heading
 * child, and each Season child becomes one StatsGroups row in document order.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A season/career stats section: the header stat groups of the Section node, its Heading and one
 * stats row per Season child.
 */
public class PlayerStatSection extends StatsGroups
{
	private static final long serialVersionUID = 1L;

	public String heading;
	public ArrayList<StatsGroups> seasons = new ArrayList<>();

	public PlayerStatSection(Node node)
	{
		super(node);
		heading = node.getAttributeWithName("Heading");
		if (heading == null) heading = node.getTextForChild("Heading");
		for (Node seasonNode : node.getChildrenWithName("Season")) {
			seasons.add(new StatsGroups(seasonNode));
		}
	}
}
