/*
 * Reads a schedule: a Team built from the Team child, plus one GameSection per Section child.
 */
package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A schedule document: the team it belongs to (empty for the league schedule) and its game
 * sections in document order.
 */
public class ScheduleData extends ArrayList<GameSection> implements Serializable {

	private static final long serialVersionUID = 1L;

	public Team team;

	public ScheduleData(Node node)
	{
		Node teamNode = node.getChildWithName("Team");
		// When there is no Team child, an empty Node stands in, so team is never null.
		team = new Team(teamNode != null ? teamNode : new Node());
		for (Node sectionNode : node.getChildrenWithName("Section"))
		{
			add(new GameSection(sectionNode));
		}
	}
}
