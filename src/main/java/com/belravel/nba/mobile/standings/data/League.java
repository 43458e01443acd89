/*
 * Parses one league table from a node: its name, the nested Competition, the LadderPosition text
 * and the teams from its Standing children. Teams are sorted by conference rank before the first
 * divider is located.
 */
package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;
import com.belravel.lfp.data.LFPCompetition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class League extends StatsGroups {
	
	private static final String ATTR_NAME = "Name";
	private static final String NODE_STANDING = "Standing";
	
	public String name;
	public ArrayList<Standing> teams;
	public LFPCompetition competition;
	public String ladderPosition;
	
	/**
	 * Index in the sorted teams of the first team flagged HasDivider; stays -1 if none is flagged.
	 */
	public int dividerIndex = -1;

	public League(Node node) {
		super(node);
		name = node.getAttributeWithName(ATTR_NAME);
		this.teams = new ArrayList<>();
		competition = new LFPCompetition(node.getChildWithName("Competition"));
		ladderPosition = node.getTextForChild("LadderPosition");

		for (Node standingNode : node.getChildrenWithName(NODE_STANDING)) {
			Standing standing = new Standing(standingNode);
			teams.add(standing);
		}

		sortTeams();

		// The scan runs after sortTeams, so the index refers to sorted order.
		int index = 0;
		for(Standing s: teams) {
			if(s.hasDivider) {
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
				// Ascending by conf_rank; Collections.sort is stable, so equal ranks keep the
				// order of the Standing nodes.
				return Integer.valueOf(lhs.conf_rank).compareTo(rhs.conf_rank);
			}
		};
		Collections.sort(teams, compareByConfRank);
	}

}
