/*
 * Builds a Competition group from XML. The StatsGroups base reads the node first; then the
 * Standing children are collected, sorted and scanned for the divider. The sort must come before
 * the scan so that dividerIndex counts positions in the order shown.
 */
package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Competition parsed from a node: its Standing children sorted by conference (ladder) rank, plus the position of the first divider.
 */
public class Competition extends StatsGroups
{
	private static final long serialVersionUID = 1L;

	private static final String ATTR_NAME = "Name";
	private static final String NODE_STANDING = "Standing";

	public String name;

	public ArrayList<Standing> comp_teams;

	/**
	 * Index, in sorted order, of the first team flagged with a divider; -1 when none is.
	 */
	public int dividerIndex = -1;

	public Competition(Node node)
	{
		super(node);
		comp_teams = new ArrayList<Standing>();
		// A missing node (e.g. a team page without a group) gives an empty group.
		if (node == null) return;
		name = node.getAttributeWithName(ATTR_NAME);

		for (Node standingNode : node.getChildrenWithName(NODE_STANDING)) {
			comp_teams.add(new Standing(standingNode));
		}

		// Integer.compare sorts by ascending conference rank. The sort is stable, so teams with
		// equal ranks keep their document order.
		Collections.sort(comp_teams, new Comparator<Standing>() {
			@Override
			public int compare(Standing lhs, Standing rhs) {
				return Integer.compare(lhs.conf_rank, rhs.conf_rank);
			}
		});

		// For example, ranks 3, 1, 2 with the divider on the rank-2 team sort to 1, 2, 3 and give
		// a dividerIndex of 1.
		int index = 0;
		for (Standing s : comp_teams) {
			if (s.hasDivider) {
				dividerIndex = index;
				break;
			}
			index++;
		}
	}
}
