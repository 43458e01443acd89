/*
 * Built from a whole report node. The view model's preview copies start from an empty Node and are
 * then filled field by field.
 */
package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.FilterData;

import java.util.ArrayList;

/**
 * An injury report document: one InjuryTeam per Team child (one for a team report, home and away
 * for a game), the Updated text shown under the list and the week choices (a Filter child; no
 * items when absent).
 */
public class InjuryData extends ArrayList<InjuryTeam>
{
	private static final long serialVersionUID = 1L;

	public String updated;
	public FilterData.Filter weekFilter;

	public InjuryData(Node node)
	{
		// A null node is read as an empty one, so the report has no teams.
		if (node == null) node = new Node();
		updated = node.getTextForChild("Updated");
		// When Filter is absent, the week filter is built from an empty node.
		Node filterNode = node.hasChildWithName("Filter") ? node.getChildWithName("Filter") : new Node();
		weekFilter = new FilterData.Filter(filterNode);
		for (Node teamNode : node.getChildrenWithName("Team")) {
			add(new InjuryTeam(teamNode));
		}
	}
}
