/*
 * Lists the Team children of a node as Team objects; a null node leaves the list empty.
 */
package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The league's teams from the team config document: one Team per "Team" child, in document
 * order.
 */
public class TeamData extends ArrayList<Team> implements Serializable {

	private static final long serialVersionUID = 1L;

	public TeamData(Node node)
	{
		if (node == null) return;
		for (Node teamNode : node.getChildrenWithName("Team"))
		{
			add(new Team(teamNode));
		}
	}
}
