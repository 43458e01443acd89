/*
 * Builds a Division group from XML. The base StatsGroups constructor reads the node, and the
 * Standing children are collected and ordered by division rank. The first divider is then found in
 * that order, so dividerIndex matches the row positions shown.
 */
package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Division parsed from a node: its Standing children sorted by division rank, plus the position of the first divider.
 */
public class Division extends StatsGroups
{
	private static final long serialVersionUID = 1L;

	private static final String ATTR_NAME = "Name";
	private static final String NODE_STANDING = "Standing";

	public String heading;

	public ArrayList<Standing> teams;

	/**
	 * Index, in sorted order, of the first team flagged with a divider; -1 when none is.
	 */
	public int dividerIndex = -1;

	public Division(Node node)
	{
		super(node);
		teams = new ArrayList<Standing>();
		// A missing node (e.g. a team page without a group) gives an empty group.
		if (node == null) return;
		heading = node.getAttributeWithName(ATTR_NAME);

		for (Node standingNode : node.getChildrenWithName(NODE_STANDING)) {
			teams.add(new Standing(standingNode));
		}

		// Integer.compare gives ascending division rank. The stable sort keeps document order
		// among teams with equal ranks.
		Collections.sort(teams, new Comparator<Standing>() {
			@Override
			public int compare(Standing lhs, Standing rhs) {
				return Integer.compare(lhs.div_rank, rhs.div_rank);
			}
		});

		// Only the first flagged team counts. For example, flags at sorted positions 2 and 4 give
		// a dividerIndex of 2.
		int index = 0;
		for (Standing s : teams) {
			if (s.hasDivider) {
				dividerIndex = index;
				break;
			}
			index++;
		}
	}
}
