/*
 * Builds Team objects from a node's Team children, in order, and is itself that list. A null node
 * gives an empty list.
 */
package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.util.ArrayList;

/** A list of teams (a Teams node or a teams config): one Team per Team child, in document order. */
public class TeamListData extends ArrayList<Team>
{
	private static final long serialVersionUID = 1L;

	public TeamListData(Node node)
	{
		if (node == null) return;
		for (Node teamNode : node.getChildrenWithName("Team")) {
			add(new Team(teamNode));
		}
	}
}
