/*
 * Holds one conference's table parsed from a node: its name, color and the teams from its Standing
 * children, sorted by conference rank. The constructor parses, sorts, then finds the first
 * divider, so dividerIndex counts sorted positions.
 */
package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Conference extends StatsGroups
{

	private static final long serialVersionUID = 2764520638899596446L;

	public String name;

	private static final String ATTR_NAME = "Name";
	private static final String ATTR_COLOR = "Color";
	private static final String NODE_STANDING = "Standing";
	
	/**
	 * Position in the sorted conf_teams of the first team flagged HasDivider, or -1 if no team is
	 * flagged.
	 */
	public int dividerIndex = -1;
	public String color;

	public ArrayList<Standing> conf_teams ;

	public Conference(Node resultsNode)
	{
		super(resultsNode);
		name = resultsNode.getAttributeWithName(ATTR_NAME);
		conf_teams = new ArrayList<Standing>();
		color = resultsNode.getAttributeWithName(ATTR_COLOR);
		
		for (Node standingNode : resultsNode.getChildrenWithName(NODE_STANDING)) {
			Standing standing = new Standing(standingNode);
			conf_teams.add(standing);
		}

		// Sorting before the divider scan matters: ranks [3,1,2] with rank 2 flagged become
		// [1,2,3], giving dividerIndex 1.
		sortTeams();

		// first team flagged with a divider
		int index = 0;
		for (Standing s : conf_teams) {
			if (s.hasDivider) {
				dividerIndex = index;
				break;
			}
			index++;
		}
	}

	private void sortTeams() {
		Comparator<Standing> compareByConfRank = new Comparator<Standing>() {
			@Override
			public int compare(Standing lhs, Standing rhs) {
				// Ascending, so rank 1 comes first.
				return Integer.valueOf(lhs.conf_rank).compareTo(rhs.conf_rank);
			}
		};
		Collections.sort(conf_teams, compareByConfRank);
	}

}
