/*
 * Parses a stats roster into StatisticsSection objects, looking under a StatsSections child when
 * present; a null node gives no sections.
 */
package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

import java.util.ArrayList;

/** A CFL roster document: one stats section per StatsSection child (directly or under StatsSections). */
public class CFLRosterData
{
	public ArrayList<StatisticsSection> sections = new ArrayList<>();

	public CFLRosterData(Node node)
	{
		if (node == null) return;
		Node root = node.hasChildWithName("StatsSections") ? node.getChildWithName("StatsSections") : node;
		// Each section gets its zero-based position, so three sections get 0, 1 and 2.
		int order = 0;
		for (Node sectionNode : root.getChildrenWithName("StatsSection")) {
			sections.add(new StatisticsSection(sectionNode, order++));
		}
	}
}
