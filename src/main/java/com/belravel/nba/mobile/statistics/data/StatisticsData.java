/*
 * Builds the list of sections of a statistics document. Sections are numbered 0, 1, 2 in document
 * order, so each section's players carry their section's position.
 */
package com.belravel.nba.mobile.statistics.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A team statistics document: its StatsSection children (directly or under StatsSections), each
 * with its own heading, header stats and players.
 */
public class StatisticsData
{
	public ArrayList<StatisticsSection> sections = new ArrayList<>();

	public StatisticsData(Node node)
	{
		if (node == null) return;
		// Uses the node itself when there is no StatsSections wrapper. A null node leaves the list
		// empty.
		Node sectionsNode = node.hasChildWithName("StatsSections") ? node.getChildWithName("StatsSections") : node;
		int order = 0;
		for (Node sectionNode : sectionsNode.getChildrenWithName("StatsSection")) {
			sections.add(new StatisticsSection(sectionNode, order++));
		}
	}
}
